/*
 * Login screen. The email button and the Facebook button both go to the presenter it gets from the
 * Dagger component, and the screen renders what the presenter asks for as field errors, dialogs or
 * new screens. The Facebook path has two steps: the presenter shows the conditions dialog, and
 * accepting it signs in and hands the account to the presenter. Resume and pause are forwarded to
 * the presenter.
 */
package com.ixberio.klikinapp.ui;

import android.app.*;
import android.content.*;
import android.os.*;

import com.ixberio.klikinapp.*;
import com.ixberio.klikinapp.mvp.presenters.*;
import com.ixberio.klikinapp.mvp.views.*;
import com.ixberio.klikinapp.stubs.*;

public class LoginActivity extends BaseActivity implements LoginView {

    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mPresenter = component().loginPresenter();
        mPresenter.attachView(this);
        // The fields are read at click time, so the presenter gets whatever is typed at that
        // moment.
        findViewById(R.id.login).setOnClickListener(v -> mPresenter.loginByEmail(text(R.id.email), text(R.id.password)));
        findViewById(R.id.facebook).setOnClickListener(v -> mPresenter.showFbConditionsDialog(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void showEmailError() {
        field(R.id.email).setError(getString(R.string.error_email));
    }

    @Override
    public void hideEmailError() {
        field(R.id.email).setError(null);
    }

    @Override
    public void showPasswordError() {
        field(R.id.password).setError(getString(R.string.error_password));
    }

    @Override
    public void hidePasswordError() {
        field(R.id.password).setError(null);
    }

    @Override
    public void showErrorDialog(int messageId) {
        showDialog(getString(messageId));
    }

    @Override
    public void showLopdDialog(String franchiseId, String franchiseName) {
        // The franchise name fills the format argument of the lopd_message string.
        showDialog(getString(R.string.lopd_message, franchiseName));
    }

    @Override
    public void showConditionsDialog(CharSequence conditions) {
        new AlertDialog.Builder(this).setMessage(conditions).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The email field is read when OK is pressed, so the typed email is what signs
                    // in; the three returned values are passed on in their returned order.
                    String[] account = FacebookSignIn.signIn(text(R.id.email));
                    mPresenter.loginByFacebook(account[0], account[1], account[2]);
                }).show();
    }

    @Override
    public void showFavouriteCommerceScreen(String userName) {
        startActivity(new Intent(this, MapActivity.class).putExtra(EXTRA_EMAIL, userName));
    }
}
