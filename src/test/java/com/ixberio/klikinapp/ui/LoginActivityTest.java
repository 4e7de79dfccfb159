package com.ixberio.klikinapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import com.ixberio.klikinapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends ScreenTestBase {

    private LoginActivity open(String email, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        type(activity, R.id.email, email);
        type(activity, R.id.password, password);
        return activity;
    }

    private LoginActivity acceptTerms(String email) throws InterruptedException {
        LoginActivity activity = open(email, "");
        click(activity, R.id.facebook);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return activity;
    }

    @Test
    public void emailLoginWithAcceptedContractOpensHome() throws Exception {
        LoginActivity activity = open("ana@klikin.test", "ana-pass");
        click(activity, R.id.login);
        started(activity, MapActivity.class);
    }

    @Test
    public void fieldErrorsShowOneAtATime() throws Exception {
        LoginActivity activity = open("not-an-email", "");
        click(activity, R.id.login);
        assertEquals("Enter a valid email", ((EditText) activity.findViewById(R.id.email)).getError().toString());
        assertNull(((EditText) activity.findViewById(R.id.password)).getError());
        type(activity, R.id.email, "ana@klikin.test");
        click(activity, R.id.login);
        assertNull(((EditText) activity.findViewById(R.id.email)).getError());
        assertEquals("Enter your password", ((EditText) activity.findViewById(R.id.password)).getError().toString());
    }

    @Test
    public void contractNotAcceptedShowsLopdDialog() throws Exception {
        LoginActivity activity = open("bob@klikin.test", "bob-pass");
        click(activity, R.id.login);
        assertEquals("Klikin Demo needs you to accept its contract before you log in.", dialogMessage());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsLoginError() throws Exception {
        LoginActivity activity = open("ana@klikin.test", "wrong");
        click(activity, R.id.login);
        assertEquals("Wrong email or password", dialogMessage());
    }

    @Test
    public void franchiseInfoIsFetchedAgainOnResume() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        settle();
        mData.getAsJsonArray("franchises").get(0).getAsJsonObject().addProperty("doubleLopd", false);
        controller.pause().resume();
        settle();
        click(controller.get(), R.id.facebook);
        assertEquals("I accept the terms and conditions of Klikin.", dialogMessage());
    }

    @Test
    public void termsDialogNamesTheFranchiseAndLeadsToFacebookLogin() throws Exception {
        LoginActivity activity = open("new@klikin.test", "");
        click(activity, R.id.facebook);
        assertEquals("I accept the terms and conditions of Klikin and of Klikin Demo (franchise 588896c9c7367a0001e6a7fe).",
                dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        started(activity, MapActivity.class);
    }

    @Test
    public void newFacebookUserPicksAFavouriteCommerce() throws Exception {
        LoginActivity activity = acceptTerms("new@klikin.test");
        assertEquals("new@klikin.test", started(activity, MapActivity.class).getStringExtra("email"));
        assertTrue(mData.getAsJsonArray("customers").toString().contains(
                com.ixberio.klikinapp.model.entities.IxberioSession.getInstance().getCustomer().getId()));
    }

    @Test
    public void existingFacebookUserGoesHome() throws Exception {
        LoginActivity activity = acceptTerms("eva@klikin.test");
        assertNull(started(activity, MapActivity.class).getStringExtra("email"));
    }
}
