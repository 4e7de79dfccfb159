/*
 * Screen operations a login presenter can call: field errors, dialogs, and navigation to home,
 * favourite-commerce selection or account confirmation.
 */
package com.ixberio.klikinapp.mvp.views;

import com.ixberio.klikinapp.model.entities.*;

public interface LoginView extends View {

    void showEmailError();

    void hideEmailError();

    void showPasswordError();

    void hidePasswordError();

    /**
     * Takes a string resource id, unlike the message overload in View.
     */
    void showErrorDialog(int messageId);

    void showLopdDialog(String franchiseId, String franchiseName);

    void showConditionsDialog(CharSequence conditions);

    void showHomeScreen();

    void showFavouriteCommerceScreen(String userName);

    void showConfirmationAccountScreen(String userName, CommerceDTO commerce);
}
