/*
 * Collects a new customer's profile on the confirmation screen, sends it with EditCustomerUsecase
 * and also records a white label login transaction. The customer object is created in onCreate and
 * filled in gradually. updateDate sets the birth date, the spinner listener writes the gender
 * code, and updateCustomer sets the remaining fields before sending. For this reason onCreate must
 * run before the other methods.
 */
package com.ixberio.klikinapp.mvp.presenters;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.ixberio.klikinapp.domain.customers.EditCustomerUsecase;
import com.ixberio.klikinapp.domain.points.AddWhiteLabelLoginTransactionUsecase;
import com.ixberio.klikinapp.model.constants.Gender;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.CustomerDTO;
import com.ixberio.klikinapp.model.entities.WhiteLabelLoginTransactionDTO;
import com.ixberio.klikinapp.mvp.views.RegistrationConfirmationView;
import com.ixberio.klikinapp.mvp.views.View;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class RegistrationConfirmationPresenter extends BasePresenter {

    private final EditCustomerUsecase mEditCustomerUsecase;
    private final AddWhiteLabelLoginTransactionUsecase mAddWhiteLabelLoginTransactionUsecase;
    private RegistrationConfirmationView mView;
    /**
     * Built in onCreate and shared by updateDate, the spinner listener and updateCustomer, each of
     * which writes only its own fields.
     */
    private CustomerDTO mCustomer;
    private Subscription mAddWhiteLabelLoginTransactionSubscription;

    @Inject
    public RegistrationConfirmationPresenter(EditCustomerUsecase editCustomerUsecase,
                                             AddWhiteLabelLoginTransactionUsecase addWhiteLabelLoginTransactionUsecase) {
        mEditCustomerUsecase = editCustomerUsecase;
        mAddWhiteLabelLoginTransactionUsecase = addWhiteLabelLoginTransactionUsecase;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mCustomer = new CustomerDTO();
        // MALE matches the first entry that setSpinner adds, so the default agrees with the
        // spinner's initial position.
        mCustomer.setGender("MALE");
    }

    @Override
    public void attachView(View v) {
        mView = (RegistrationConfirmationView) v;
    }

    public void updateCustomer(String id, String name, String lastName, String email, String phone, CommerceDTO commerceDTO) {
        mCustomer.setId(id);
        mCustomer.setName(name);
        mCustomer.setLastName(lastName);
        mCustomer.setPhone(phone);
        mCustomer.setEmail(email);
        // Only this call decides what the screen does next: success opens home, and failure shows
        // the customer error.
        mSubscription = mEditCustomerUsecase.execute(mCustomer)
                .subscribe(customerDTO -> {
                    mView.hideProgress();
                    mView.showHomeScreen();
                }, throwable -> {
                    mView.hideProgress();
                    mView.showCreateCustomerError();
                });

        if (!"588896c9c7367a0001e6a7fe".isEmpty()) {
            // The transaction uses the WHITE_LABEL_LOGIN event with zero points, and its commerce
            // id stays unset when commerceDTO is null. It is sent alongside the edit rather than
            // after it, and its result and any error are ignored.
            WhiteLabelLoginTransactionDTO whiteLabelLogin = new WhiteLabelLoginTransactionDTO();
            whiteLabelLogin.setCustomerId(id);
            whiteLabelLogin.setEvent("WHITE_LABEL_LOGIN");
            whiteLabelLogin.setPoints(0);
            if (commerceDTO != null)
                whiteLabelLogin.setCommerceId(commerceDTO.getId());
            mAddWhiteLabelLoginTransactionSubscription = mAddWhiteLabelLoginTransactionUsecase
                    .execute(whiteLabelLogin)
                    .subscribe(whiteLabelLoginTransactionDTO -> {
                    }, throwable -> {
                    });
        }
    }

    public void updateDate(Date date) {
        mCustomer.setBirthDate(date);
        // The view gets the customer's string form of the date, not the raw Date.
        mView.updateDate(mCustomer.getStringBirthDate());
    }

    public void setSpinner(Context context, Spinner spinner) {
        // Codes and localized labels are added in the same order, so one spinner position indexes
        // both lists. For example, position 1 shows the FEMALE label and stores "FEMALE".
        final List<String> genders = new ArrayList<>();
        genders.add("MALE");
        genders.add("FEMALE");
        List<String> gendersStrings = new ArrayList<>();
        gendersStrings.add(new Gender("MALE").getLocaleValue(context));
        gendersStrings.add(new Gender("FEMALE").getLocaleValue(context));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, gendersStrings);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                mCustomer.setGender(genders.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
