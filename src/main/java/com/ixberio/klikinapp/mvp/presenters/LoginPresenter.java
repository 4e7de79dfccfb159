/*
 * Drives the login screen for email and Facebook sign-in, storing the resulting id, token and
 * email both in the IxberioSession singleton and in CredentialsPreference. Each onResume fetches
 * the franchise public info for a fixed id again. Email login then either logs in directly or,
 * when that info marks the franchise as double LOPD, first fetches the user's accepted contracts.
 * It proceeds only if one of them matches the franchise contract, and otherwise asks the view for
 * the LOPD dialog. Facebook login registers through RegistrationUsecase and sends new users
 * through a commerce lookup that picks the next screen, and each login outcome is logged as an
 * Answers event.
 */
package com.ixberio.klikinapp.mvp.presenters;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.domain.commerces.GetCommercesByFranchiseUsecase;
import com.ixberio.klikinapp.domain.commerces.GetFranchisePublicInfoUsecase;
import com.ixberio.klikinapp.domain.security.GetLopdInfoUsecase;
import com.ixberio.klikinapp.domain.security.LoginUsecase;
import com.ixberio.klikinapp.domain.security.RegistrationUsecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.CustomerDTO;
import com.ixberio.klikinapp.model.entities.FacebookRegistrationDTO;
import com.ixberio.klikinapp.model.entities.FranchisePublicInfoDTO;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.model.entities.LopdInfoDTO;
import com.ixberio.klikinapp.model.entities.SecurityDTO;
import com.ixberio.klikinapp.mvp.views.LoginView;
import com.ixberio.klikinapp.mvp.views.View;
import com.ixberio.klikinapp.utils.CredentialsPreference;
import com.ixberio.klikinapp.utils.ValidationUtils;

import java.net.HttpURLConnection;
import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

import rx.Subscription;

public class LoginPresenter extends BasePresenter {

    private final LoginUsecase mLoginUsecase;
    private final RegistrationUsecase mRegistrationUsecase;
    private final GetFranchisePublicInfoUsecase mGetFranchisePublicInfoUsecase;
    private final GetLopdInfoUsecase mGetLopdInfoUsecase;
    private final GetCommercesByFranchiseUsecase mGetCommercesByFranchiseUsecase;
    private LoginView mView;
    /**
     * Credentials kept from loginByEmail so that the asynchronous LOPD check and doLogin can still
     * read them after validation has returned.
     */
    private String mUser;
    private String mPass;
    private CredentialsPreference mCredentialsPreference;

    private Subscription mFranchiseSubscription;
    private Subscription mLopdSubscription;
    private Subscription mCommercesSubscription;
    /**
     * Last franchise info received; it stays null until the first successful fetch and is reset to
     * null on a fetch error, which makes email login skip the LOPD check.
     */
    private FranchisePublicInfoDTO mFranchisePublicInfoDTO;

    @Inject
    public LoginPresenter(LoginUsecase loginUsecase, RegistrationUsecase registrationUsecase,
                          GetFranchisePublicInfoUsecase getFranchisePublicInfoUsecase,
                          GetLopdInfoUsecase getLopdInfoUsecase,
                          CredentialsPreference credentialsPreference,
                          GetCommercesByFranchiseUsecase getCommercesByFranchiseUsecase) {
        mLoginUsecase = loginUsecase;
        mRegistrationUsecase = registrationUsecase;
        mCredentialsPreference = credentialsPreference;
        mGetFranchisePublicInfoUsecase = getFranchisePublicInfoUsecase;
        mGetLopdInfoUsecase = getLopdInfoUsecase;
        mGetCommercesByFranchiseUsecase = getCommercesByFranchiseUsecase;
    }

    @Override
    public void onResume() {
        super.onResume();
        getFranchiseInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the franchise and LOPD requests are cancelled here; the null checks cover a pause
        // before either request was ever started.
        if (mFranchiseSubscription != null) {
            mFranchiseSubscription.unsubscribe();
        }
        if (mLopdSubscription != null) {
            mLopdSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(View v) {
        mView = (LoginView) v;
    }

    public void loginByEmail(String user, String pass) {
        // Both errors are cleared first so a message from an earlier attempt does not linger; then
        // only the first failing check is shown, email before password.
        mView.hideEmailError();
        mView.hidePasswordError();
        if(!ValidationUtils.isValidEmail(user))
            mView.showEmailError();
        else if(ValidationUtils.isEmpty(pass))
            mView.showPasswordError();
        else {
            mView.showProgress();
            mUser = user;
            mPass = pass;
            checkFranchiseInfo();
        }
    }

    // Franchises with double LOPD need the user's accepted contracts checked before logging in
    private void checkFranchiseInfo() {
        if ("588896c9c7367a0001e6a7fe".isEmpty() || mFranchisePublicInfoDTO == null
                || !mFranchisePublicInfoDTO.isDoubleLopd())
            doLogin();
        else
            getLopdSettings();

    }

    private void getFranchiseInfo() {
        // Runs on every onResume; a null emission keeps the previous value instead of clearing it,
        // while an error does clear it.
        mFranchiseSubscription = mGetFranchisePublicInfoUsecase.execute("588896c9c7367a0001e6a7fe")
                .subscribe(franchisePublicInfoDTO -> {
                    if (franchisePublicInfoDTO != null)
                        mFranchisePublicInfoDTO = franchisePublicInfoDTO;
                }, throwable -> {
                    Log.e("ERROR", "" + throwable.getMessage());
                    mFranchisePublicInfoDTO = null;
                });
    }

    private void getLopdSettings() {
        // If the contract lookup fails, the login goes ahead without the check rather than leaving
        // the user stuck on the progress indicator.
        mLopdSubscription = mGetLopdInfoUsecase.execute(mUser)
                .subscribe(lopdInfoList -> checkLopd(lopdInfoList), throwable -> doLogin());
    }

    private void checkLopd(List<LopdInfoDTO> lopdInfoList) {
        // Valid when any accepted contract id equals the franchise contract id, and a null list
        // counts as no match. For example, accepted ids A and B against franchise contract C leave
        // valid false and show the dialog.
        boolean valid = false;
        if (lopdInfoList != null) {
            for (LopdInfoDTO lopd : lopdInfoList) {
                if (lopd.getContractId().equals(mFranchisePublicInfoDTO.getContractId()))
                    valid = true;
            }
        }
        if (valid)
            doLogin();
        else {
            // Progress is hidden because the flow stops here and waits for the view to act on the
            // LOPD dialog.
            mView.hideProgress();
            mView.showLopdDialog("588896c9c7367a0001e6a7fe", mFranchisePublicInfoDTO.getName());
        }
    }

    /**
     * Public, and it reads mUser and mPass, so loginByEmail must have stored them before any call.
     */
    public void doLogin() {
        mSubscription = mLoginUsecase.execute(mUser, mPass)
                .subscribe((SecurityDTO s) -> {
                    // The session and CredentialsPreference receive the same id, token and email,
                    // so both must be updated together here.
                    IxberioSession.getInstance().setId(s.getId());
                    IxberioSession.getInstance().setToken(s.getToken());
                    IxberioSession.getInstance().setEmail(mUser);
                    mCredentialsPreference.setToken(s.getToken());
                    mCredentialsPreference.setId(s.getId());
                    mCredentialsPreference.setEmail(mUser);

                    createAnswerEvent(mUser, "email", true);
                    launchHomeScreen();
                }, throwable -> {
                    mView.hideProgress();
                    createAnswerEvent(mUser, "email", false);
                    // A 400 response shows the specific login error, and any other failure a generic dialog.
                    if(throwable instanceof HttpException
                            && ((HttpException)throwable).code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                        mView.showErrorDialog(R.string.error_login);
                    }
                    else {
                        mView.showErrorDialog("");
                    }
                });
    }

    public void loginByFacebook(String mail, String userId, String token) {
        mView.showProgress();
        // Facebook login skips the franchise and LOPD checks that email login goes through.
        mSubscription = mRegistrationUsecase.executeByFacebook(new FacebookRegistrationDTO(mail, userId, token))
                .subscribe(registration -> {
                    // A CustomerDTO is built from the registration's customer id and user id so
                    // that the session and preferences also hold a customer, which email login
                    // does not set.
                    CustomerDTO customer = new CustomerDTO();
                    customer.setId(registration.getCustomerId());
                    customer.setUserId(registration.getId());
                    IxberioSession.getInstance().setId(registration.getId());
                    IxberioSession.getInstance().setToken(registration.getToken());
                    IxberioSession.getInstance().setEmail(mail);
                    IxberioSession.getInstance().setCustomer(customer);
                    mCredentialsPreference.setToken(registration.getToken());
                    mCredentialsPreference.setId(registration.getId());
                    mCredentialsPreference.setEmail(mail);
                    mCredentialsPreference.setCustomer(customer);

                    createAnswerEvent(mail, "facebook", true);

                    // New users go through checkWhiteLabelGroup, which keeps progress shown until
                    // the commerce list arrives, while returning users go straight home.
                    if(registration.isNewUser())
                        checkWhiteLabelGroup(mail);
                    else
                        launchHomeScreen();

                }, throwable -> {
                    mView.hideProgress();
                    // Unlike email login, the dialog here shows the throwable's own message.
                    mView.showErrorDialog(throwable.getMessage());
                    createAnswerEvent(mail, "facebook", false);
                });
    }

    private void launchHomeScreen() {
        mView.hideProgress();
        mView.showHomeScreen();
    }

    private void createAnswerEvent(String mail, String loginMethod, boolean success) {
        // Analytics failures are caught and printed so that they never interrupt the login flow
        // that called this.
        try{
            Answers.getInstance().logLogin(new LoginEvent()
                    .putMethod(loginMethod)
                    .putCustomAttribute("loginUser", mail)
                    .putSuccess(success));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showFbConditionsDialog(Context context) {
        // Double LOPD franchises get terms text formatted with the franchise name and the fixed
        // id. Otherwise, including when the info is still null, the plain terms string is used.
        // Both are parsed as HTML before reaching the view.
        if (mFranchisePublicInfoDTO != null && mFranchisePublicInfoDTO.isDoubleLopd())
            mView.showConditionsDialog(Html.fromHtml(String.format(
                    context.getString(R.string.registration_accept_double_terms_label),
                    mFranchisePublicInfoDTO.getName(), "588896c9c7367a0001e6a7fe")));
        else
            mView.showConditionsDialog(Html.fromHtml(String.format(
                    context.getString(R.string.registration_accept_terms_label))));
    }

    private void checkWhiteLabelGroup(final String userName) {
        mCommercesSubscription = mGetCommercesByFranchiseUsecase.execute("588896c9c7367a0001e6a7fe", "")
                .subscribe(commerceDTOs -> {
                    mView.hideProgress();
                    // Two or more commerces open the favourite commerce screen. Exactly one is
                    // passed to the confirmation screen, and an empty list passes null there
                    // instead.
                    if (commerceDTOs.size() > 1) {
                        mView.showFavouriteCommerceScreen(userName);
                    } else {
                        CommerceDTO commerceDTO = null;
                        if (commerceDTOs.size() == 1)
                            commerceDTO = commerceDTOs.get(0);

                        mView.showConfirmationAccountScreen(userName, commerceDTO);
                    }
                }, throwable -> {
                    mView.hideProgress();
                    mView.showErrorDialog("");
                });
    }
}
