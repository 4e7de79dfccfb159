/*
 * Account confirmation screen. It pre-fills the email from the Intent, lets the presenter fill the
 * gender spinner, passes the picked birth date to the presenter, and on confirm sends the typed
 * details and the chosen commerce to the presenter.
 */
package com.ixberio.klikinapp.ui;

import android.app.*;
import android.os.*;

import com.ixberio.klikinapp.*;
import com.ixberio.klikinapp.model.entities.*;
import com.ixberio.klikinapp.mvp.presenters.*;
import com.ixberio.klikinapp.mvp.views.*;

import java.util.*;

public class RegistrationConfirmationActivity extends BaseActivity implements RegistrationConfirmationView {

    private RegistrationConfirmationPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        mPresenter = component().registrationConfirmationPresenter();
        mPresenter.attachView(this);
        mPresenter.onCreate();
        mPresenter.setSpinner(this, findViewById(R.id.gender));
        field(R.id.email).setText(getIntent().getStringExtra(EXTRA_EMAIL));
        // The picker opens at 1 January 1990, since Calendar months start at 0; the chosen day
        // goes to the presenter as a Date.
        findViewById(R.id.birth_date).setOnClickListener(v -> new DatePickerDialog(this, (picker, year, month, day) ->
                mPresenter.updateDate(new GregorianCalendar(year, month, day).getTime()), 1990, 0, 1).show());
        findViewById(R.id.confirm).setOnClickListener(v -> {
            // Progress is shown before the request. The customer id comes from the shared session,
            // and a missing commerce extra gives null.
            showProgress();
            mPresenter.updateCustomer(IxberioSession.getInstance().getCustomer().getId(), text(R.id.name),
                    text(R.id.last_name), text(R.id.email), text(R.id.phone),
                    (CommerceDTO) getIntent().getSerializableExtra(EXTRA_COMMERCE));
        });
    }

    @Override
    public void showCreateCustomerError() {
        showDialog(getString(R.string.error_customer));
    }

    @Override
    public void updateDate(String date) {
        field(R.id.birth_date).setText(date);
    }
}
