package com.ixberio.klikinapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixberio.klikinapp.KlikinApplication;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.di.AppComponent;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.mvp.views.View;

/** What the screens share: the progress view, dialogs and the screens they open. */
public abstract class BaseActivity extends Activity implements View {

    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_COMMERCE = "commerce";

    protected AppComponent component() {
        return ((KlikinApplication) getApplication()).getComponent();
    }

    protected String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    protected void showDialog(CharSequence message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showProgress() {
        findViewById(R.id.progress).setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.progress).setVisibility(android.view.View.GONE);
    }

    /** An empty message shows the generic error text. */
    @Override
    public void showErrorDialog(String message) {
        showDialog(TextUtils.isEmpty(message) ? getString(R.string.error_generic) : message);
    }

    public void showHomeScreen() {
        startActivity(new Intent(this, MapActivity.class));
    }

    public void showConfirmationAccountScreen(String userName, CommerceDTO commerce) {
        startActivity(new Intent(this, RegistrationConfirmationActivity.class)
                .putExtra(EXTRA_EMAIL, userName).putExtra(EXTRA_COMMERCE, commerce));
    }
}
