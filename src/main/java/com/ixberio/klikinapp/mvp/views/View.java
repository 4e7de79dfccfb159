/*
 * Operations every screen offers: a progress indicator and an error dialog.
 */
package com.ixberio.klikinapp.mvp.views;

public interface View {

    void showProgress();

    void hideProgress();

    void showErrorDialog(String message);
}
