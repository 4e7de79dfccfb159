package com.ixberio.klikinapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.CustomerDTO;
import com.ixberio.klikinapp.model.entities.IxberioSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationConfirmationActivityTest extends ScreenTestBase {

    private RegistrationConfirmationActivity open(String customerId, String commerceId) {
        CustomerDTO customer = new CustomerDTO();
        customer.setId(customerId);
        IxberioSession.getInstance().setCustomer(customer);
        Intent intent = new Intent().putExtra("email", "eva@klikin.test");
        if (commerceId != null)
            intent.putExtra("commerce", new Gson().fromJson("{id:" + commerceId + "}", CommerceDTO.class));
        return Robolectric.buildActivity(RegistrationConfirmationActivity.class, intent).setup().get();
    }

    private JsonObject customer() {
        return mData.getAsJsonArray("customers").get(0).getAsJsonObject();
    }

    @Test
    public void confirmSavesTheCustomerRecordsTheLoginAndOpensHome() throws Exception {
        RegistrationConfirmationActivity activity = open("customer-eva", "commerce-2");
        type(activity, R.id.name, "Eva");
        type(activity, R.id.last_name, "Soto");
        type(activity, R.id.phone, "600100200");
        click(activity, R.id.confirm);
        started(activity, MapActivity.class);
        assertEquals("Eva", customer().get("name").getAsString());
        assertEquals("eva@klikin.test", customer().get("email").getAsString());
        assertEquals("MALE", customer().get("gender").getAsString());
        assertEquals("{\"customerId\":\"customer-eva\",\"commerceId\":\"commerce-2\",\"event\":\"WHITE_LABEL_LOGIN\",\"points\":0}",
                mData.getAsJsonArray("transactions").get(0).toString());
    }

    @Test
    public void birthDateIsPickedAndShownFormatted() throws Exception {
        RegistrationConfirmationActivity activity = open("customer-eva", null);
        activity.findViewById(R.id.birth_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2000, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("15/05/2000", ((TextView) activity.findViewById(R.id.birth_date)).getText().toString());
    }

    @Test
    public void genderSpinnerShowsLabelsAndSetsTheChoice() throws Exception {
        RegistrationConfirmationActivity activity = open("customer-eva", null);
        Spinner spinner = activity.findViewById(R.id.gender);
        assertEquals("Female", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        shadowOf(getMainLooper()).idle();
        click(activity, R.id.confirm);
        assertEquals("FEMALE", customer().get("gender").getAsString());
    }

    @Test
    public void refusedEditShowsTheErrorAndStays() throws Exception {
        RegistrationConfirmationActivity activity = open("customer-unknown", null);
        click(activity, R.id.confirm);
        assertEquals("Your account could not be saved", dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(mData.getAsJsonArray("transactions").get(0).getAsJsonObject().has("commerceId"));
    }
}
