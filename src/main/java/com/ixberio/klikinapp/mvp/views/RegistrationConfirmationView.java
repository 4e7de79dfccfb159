/*
 * Screen operations for confirming a new account's details and showing its picked birth date.
 */
package com.ixberio.klikinapp.mvp.views;

public interface RegistrationConfirmationView extends View {

    void showHomeScreen();

    void showCreateCustomerError();

    void updateDate(String date);
}
