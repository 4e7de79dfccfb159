package com.ixberio.klikinapp.ui;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.IxberioSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends ScreenTestBase {

    private LoginActivity logIn(String email, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        type(activity, R.id.email, email);
        type(activity, R.id.password, password);
        click(activity, R.id.login);
        return activity;
    }

    private LoginActivity acceptTerms(String email) throws InterruptedException {
        LoginActivity activity = logIn(email, "");
        click(activity, R.id.facebook);
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        settle();
        return activity;
    }

    private static CharSequence error(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    @Test
    public void emailLoginWithTheContractAcceptedOpensHome() throws Exception {
        started(logIn("ana@klikin.test", "ana-pass"), MapActivity.class);
    }

    @Test
    public void refusedLoginsSayWhy() throws Exception {
        LoginActivity activity = logIn("ana@", "");
        assertEquals("Enter a valid email", error(activity, R.id.email).toString());
        assertNull(error(activity, R.id.password));
        activity = logIn("ana@klikin.test", "");
        assertNull(error(activity, R.id.email));
        assertEquals("Enter your password", error(activity, R.id.password).toString());
        logIn("ana@klikin.test", "wrong");
        assertEquals("Wrong email or password", dialogMessage());
        activity = logIn("bob@klikin.test", "bob-pass");
        assertEquals("Klikin Demo needs you to accept its contract before you log in.", dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void franchiseInfoIsFetchedAgainOnResume() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        mData.getAsJsonObject("franchises").getAsJsonObject("588896c9c7367a0001e6a7fe").addProperty("doubleLopd", false);
        controller.pause().resume();
        settle();
        click(controller.get(), R.id.facebook);
        assertEquals("I accept the terms and conditions of Klikin.", dialogMessage());
    }

    @Test
    public void termsDialogNamesTheFranchise() throws Exception {
        click(logIn("", ""), R.id.facebook);
        assertEquals("I accept the terms and conditions of Klikin and of Klikin Demo (franchise 588896c9c7367a0001e6a7fe).",
                dialogMessage());
    }

    @Test
    public void newFacebookUserIsRegisteredAndPicksAFavouriteCommerce() throws Exception {
        LoginActivity activity = acceptTerms("new@klikin.test");
        assertEquals("new@klikin.test", started(activity, MapActivity.class).getStringExtra("email"));
        String customerId = IxberioSession.getInstance().getCustomer().getId();
        assertEquals(customerId, mData.getAsJsonObject("users").getAsJsonObject("new@klikin.test").get("customerId").getAsString());
    }

    @Test
    public void existingFacebookUserGoesHome() throws Exception {
        assertNull(started(acceptTerms("eva@klikin.test"), MapActivity.class).getStringExtra("email"));
    }
}
