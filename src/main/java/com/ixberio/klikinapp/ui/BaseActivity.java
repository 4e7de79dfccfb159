/*
 * Shared base for the screens. It gives them the app's Dagger component, shortcuts for reading
 * text fields, a one-button dialog, and the progress and navigation methods that several view
 * interfaces declare.
 */
package com.ixberio.klikinapp.ui;

import android.app.*;
import android.content.*;
import android.text.*;
import android.widget.*;

import com.ixberio.klikinapp.*;
import com.ixberio.klikinapp.di.*;
import com.ixberio.klikinapp.model.entities.*;
import com.ixberio.klikinapp.mvp.views.*;

public abstract class BaseActivity extends Activity implements View {

    /**
     * Extra keys shared by the activities that start one another and read each other's Intents.
     */
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_COMMERCE = "commerce";

    protected AppComponent component() {
        return ((KlikinApplication) getApplication()).getComponent();
    }

    protected TextView field(int id) {
        return findViewById(id);
    }

    /**
     * Assumes the id names a TextView in the current layout; otherwise the cast fails or the null
     * lookup throws.
     */
    protected String text(int id) {
        return field(id).getText().toString();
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

    @Override
    public void showErrorDialog(String message) {
        // A null or empty message falls back to the generic error text.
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
