package com.ixberio.klikinapp.ui;

import com.ixberio.klikinapp.mvp.views.*;

// The account confirmation screen: login and the favourite-commerce screen open it with the user's
// email and the chosen commerce. Its form and RegistrationConfirmationPresenter are not joined yet.
public class RegistrationConfirmationActivity extends BaseActivity implements RegistrationConfirmationView {

    @Override
    public void showCreateCustomerError() {
    }

    @Override
    public void updateDate(String date) {
    }
}
