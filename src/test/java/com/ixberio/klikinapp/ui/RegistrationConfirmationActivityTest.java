package com.ixberio.klikinapp.ui;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.CustomerDTO;
import com.ixberio.klikinapp.model.entities.IxberioSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RegistrationConfirmationActivityTest extends ScreenTestBase {

    private RegistrationConfirmationActivity open(String customerId, String commerceJson) {
        CustomerDTO customer = new CustomerDTO();
        customer.setId(customerId);
        IxberioSession.getInstance().setCustomer(customer);
        Intent intent = new Intent().putExtra("email", "eva@klikin.test")
                .putExtra("commerce", new Gson().fromJson(commerceJson, CommerceDTO.class));
        return Robolectric.buildActivity(RegistrationConfirmationActivity.class, intent).setup().get();
    }

    private String saved() {
        return mData.getAsJsonObject("customers").get("customer-eva") + " " + mData.get("transactions");
    }

    @Test
    public void confirmSavesTheCustomerRecordsTheLoginAndOpensHome() throws Exception {
        RegistrationConfirmationActivity activity = open("customer-eva", "{id: commerce-2}");
        type(activity, R.id.name, "Eva");
        type(activity, R.id.last_name, "Soto");
        type(activity, R.id.phone, "600");
        click(activity, R.id.confirm);
        started(activity, MapActivity.class);
        assertEquals("{\"id\":\"customer-eva\",\"userId\":\"user-eva\",\"name\":\"Eva\",\"lastName\":\"Soto\","
                + "\"email\":\"eva@klikin.test\",\"phone\":\"600\",\"gender\":\"MALE\"} [{\"customerId\":\"customer-eva\","
                + "\"commerceId\":\"commerce-2\",\"event\":\"WHITE_LABEL_LOGIN\",\"points\":0}]", saved());
    }

    @Test
    public void birthDateIsPickedAndShownFormatted() throws Exception {
        RegistrationConfirmationActivity activity = open("customer-eva", null);
        activity.findViewById(R.id.birth_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2000, 4, 15);
        picker.getButton(BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("15/05/2000", ((TextView) activity.findViewById(R.id.birth_date)).getText().toString());
    }

    @Test
    public void genderSpinnerShowsLabelsAndSetsTheChoice() throws Exception {
        RegistrationConfirmationActivity activity = open("customer-eva", null);
        Spinner spinner = activity.findViewById(R.id.gender);
        assertEquals("Female", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        settle();
        click(activity, R.id.confirm);
        assertEquals("FEMALE", mData.getAsJsonObject("customers").getAsJsonObject("customer-eva").get("gender").getAsString());
    }

    @Test
    public void refusedEditShowsTheErrorAndStaysAndNoCommerceIsSent() throws Exception {
        RegistrationConfirmationActivity activity = open("customer-unknown", null);
        click(activity, R.id.confirm);
        assertEquals("Your account could not be saved", dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[{\"customerId\":\"customer-unknown\",\"event\":\"WHITE_LABEL_LOGIN\",\"points\":0}]",
                mData.get("transactions").toString());
    }
}
