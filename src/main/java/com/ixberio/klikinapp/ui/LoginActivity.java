package com.ixberio.klikinapp.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.mvp.presenters.LoginPresenter;
import com.ixberio.klikinapp.mvp.views.LoginView;
import com.ixberio.klikinapp.stubs.FacebookSignIn;

/** The launcher: email login, and Facebook login once the terms are accepted. */
public class LoginActivity extends BaseActivity implements LoginView {

    private LoginPresenter mPresenter;
    private EditText mEmail;
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEmail = findViewById(R.id.email);
        mPassword = findViewById(R.id.password);
        mPresenter = component().loginPresenter();
        mPresenter.attachView(this);
        findViewById(R.id.login).setOnClickListener(
                v -> mPresenter.loginByEmail(text(R.id.email), text(R.id.password)));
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
        mEmail.setError(getString(R.string.error_email));
    }

    @Override
    public void hideEmailError() {
        mEmail.setError(null);
    }

    @Override
    public void showPasswordError() {
        mPassword.setError(getString(R.string.error_password));
    }

    @Override
    public void hidePasswordError() {
        mPassword.setError(null);
    }

    @Override
    public void showErrorDialog(int messageId) {
        showDialog(getString(messageId));
    }

    @Override
    public void showLopdDialog(String franchiseId, String franchiseName) {
        showDialog(getString(R.string.lopd_message, franchiseName));
    }

    // Accepting signs the typed email in with Facebook and logs in with that account.
    @Override
    public void showConditionsDialog(CharSequence conditions) {
        new AlertDialog.Builder(this).setMessage(conditions)
                .setPositiveButton(R.string.accept, (dialog, which) -> {
                    String[] account = FacebookSignIn.signIn(text(R.id.email));
                    mPresenter.loginByFacebook(account[0], account[1], account[2]);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showFavouriteCommerceScreen(String userName) {
        startActivity(new Intent(this, MapActivity.class).putExtra(EXTRA_EMAIL, userName));
    }
}
