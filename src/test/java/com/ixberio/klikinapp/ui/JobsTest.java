package com.ixberio.klikinapp.ui;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.*;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.*;
import com.ixberio.klikinapp.stubs.BackendServer;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import rx.plugins.RxJavaHooks;

/** The jobs J1-J11, each run through its screen against the stand-in backend with fresh data. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private static final AtomicInteger BUSY = new AtomicInteger();
    private JsonObject mData;

    @Before
    public void startBackend() throws Exception {
        mData = BackendServer.start();
        RxJavaHooks.setOnScheduleAction(action -> {
            BUSY.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    BUSY.decrementAndGet();
                }
            };
        });
    }

    /** Waits until every background call has ended and its result has reached the main thread. */
    private static void settle() throws InterruptedException {
        do {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        } while (BUSY.get() > 0 || !shadowOf(getMainLooper()).isIdle());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static TextView field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void click(android.view.View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    private static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static LoginActivity logIn(String email, String password) throws InterruptedException {
        LoginActivity activity = open(LoginActivity.class, null);
        field(activity, R.id.email).setText(email);
        field(activity, R.id.password).setText(password);
        click(activity.findViewById(R.id.login));
        return activity;
    }

    private static LoginActivity acceptTerms(String email) throws InterruptedException {
        LoginActivity activity = logIn(email, "");
        click(activity.findViewById(R.id.facebook));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE));
        return activity;
    }

    private static List<String> markers(MapActivity activity) {
        List<String> names = new ArrayList<>();
        ViewGroup map = activity.findViewById(R.id.map);
        for (int i = 0; i < map.getChildCount(); i++)
            names.add(((TextView) map.getChildAt(i)).getText().toString());
        return names;
    }

    private RegistrationConfirmationActivity confirm(String customerId, String commerce) throws Exception {
        CustomerDTO customer = new CustomerDTO();
        customer.setId(customerId);
        IxberioSession.getInstance().setCustomer(customer);
        return open(RegistrationConfirmationActivity.class, new Intent().putExtra("email", "eva@klikin.test")
                .putExtra("commerce", new Gson().fromJson(commerce, CommerceDTO.class)));
    }

    @Test
    public void j1EmailLoginWithTheContractAcceptedOpensHome() throws Exception {
        started(logIn("ana@klikin.test", "ana-pass"), MapActivity.class);
    }

    @Test
    public void j1RefusedLoginsSayWhy() throws Exception {
        LoginActivity activity = logIn("ana@", "");
        assertEquals("Enter a valid email", field(activity, R.id.email).getError().toString());
        assertNull(field(activity, R.id.password).getError());
        activity = logIn("ana@klikin.test", "");
        assertNull(field(activity, R.id.email).getError());
        assertEquals("Enter your password", field(activity, R.id.password).getError().toString());
        logIn("ana@klikin.test", "wrong");
        assertEquals("Wrong email or password", dialog());
        activity = logIn("bob@klikin.test", "bob-pass");
        assertEquals("Klikin Demo needs you to accept its contract before you log in.", dialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void j2FranchiseInfoIsFetchedOnEveryResume() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        mData.getAsJsonObject("franchises").getAsJsonObject("588896c9c7367a0001e6a7fe").addProperty("doubleLopd", false);
        login.pause().resume();
        settle();
        click(login.get().findViewById(R.id.facebook));
        assertEquals("I accept the terms and conditions of Klikin.", dialog());
    }

    @Test
    public void j3TermsDialogNamesTheFranchise() throws Exception {
        click(logIn("", "").findViewById(R.id.facebook));
        assertEquals("I accept the terms and conditions of Klikin and of Klikin Demo (franchise 588896c9c7367a0001e6a7fe).",
                dialog());
    }

    @Test
    public void j4NewFacebookUserIsRegisteredAndPicksAFavouriteCommerce() throws Exception {
        assertEquals("new@klikin.test", started(acceptTerms("new@klikin.test"), MapActivity.class).getStringExtra("email"));
        assertEquals(mData.getAsJsonObject("users").getAsJsonObject("new@klikin.test").get("customerId").getAsString(),
                IxberioSession.getInstance().getCustomer().getId());
    }

    @Test
    public void j4ExistingFacebookUserGoesHome() throws Exception {
        assertNull(started(acceptTerms("eva@klikin.test"), MapActivity.class).getStringExtra("email"));
    }

    @Test
    public void j5MapShowsTheFranchiseCommerces() throws Exception {
        assertEquals(List.of("Cafe Sol", "Cafe Luna", "Book Corner"), markers(open(MapActivity.class, null)));
    }

    @Test
    public void j5ServerFailureShowsTheErrorDialog() throws Exception {
        mData.remove("commerces");
        open(MapActivity.class, null);
        assertEquals("Something went wrong. Try again later.", dialog());
    }

    @Test
    public void j6SearchKeepsTheWhiteLabelGroupAndAnEmptyOneOrClearShowsAll() throws Exception {
        MapActivity activity = open(MapActivity.class, null);
        field(activity, R.id.query).setText("cafe");
        click(activity.findViewById(R.id.search));
        assertEquals(List.of("Cafe Sol", "Cafe Luna"), markers(activity));
        click(activity.findViewById(R.id.clear));
        assertEquals(3, markers(activity).size());
        field(activity, R.id.query).setText("cafe");
        click(activity.findViewById(R.id.search));
        field(activity, R.id.query).setText("");
        click(activity.findViewById(R.id.search));
        assertEquals(3, markers(activity).size());
    }

    @Test
    public void j7ListShowsTheCommercesOnTheMap() throws Exception {
        click(open(MapActivity.class, null).findViewById(R.id.list));
        assertEquals("Book Corner", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(2));
    }

    @Test
    public void j8FavouriteScreenPicksTheTappedCommerce() throws Exception {
        MapActivity activity = open(MapActivity.class, new Intent().putExtra("email", "new@klikin.test"));
        ((ViewGroup) activity.findViewById(R.id.map)).getChildAt(1).performClick();
        Intent confirmation = started(activity, RegistrationConfirmationActivity.class);
        assertEquals("new@klikin.test", confirmation.getStringExtra("email"));
        assertEquals("commerce-2", ((CommerceDTO) confirmation.getSerializableExtra("commerce")).getId());
    }

    @Test
    public void j9ConfirmSavesTheCustomerRecordsTheLoginAndOpensHome() throws Exception {
        RegistrationConfirmationActivity activity = confirm("customer-eva", "{id: commerce-2}");
        field(activity, R.id.name).setText("Eva");
        field(activity, R.id.last_name).setText("Soto");
        field(activity, R.id.phone).setText("600");
        click(activity.findViewById(R.id.confirm));
        started(activity, MapActivity.class);
        assertEquals("{\"id\":\"customer-eva\",\"userId\":\"user-eva\",\"name\":\"Eva\",\"lastName\":\"Soto\",\"email\":"
                + "\"eva@klikin.test\",\"phone\":\"600\",\"gender\":\"MALE\"}[{\"customerId\":\"customer-eva\","
                + "\"commerceId\":\"commerce-2\",\"event\":\"WHITE_LABEL_LOGIN\",\"points\":0}]",
                mData.getAsJsonObject("customers").get("customer-eva") + "" + mData.get("transactions"));
    }

    @Test
    public void j9RefusedEditShowsTheErrorAndStaysAndNoCommerceIsSent() throws Exception {
        RegistrationConfirmationActivity activity = confirm("customer-unknown", null);
        click(activity.findViewById(R.id.confirm));
        assertEquals("Your account could not be saved", dialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[{\"customerId\":\"customer-unknown\",\"event\":\"WHITE_LABEL_LOGIN\",\"points\":0}]",
                mData.get("transactions").toString());
    }

    @Test
    public void j10BirthDateIsPickedAndShownFormatted() throws Exception {
        RegistrationConfirmationActivity activity = confirm("customer-eva", null);
        activity.findViewById(R.id.birth_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2000, 4, 15);
        click(picker.getButton(BUTTON_POSITIVE));
        assertEquals("15/05/2000", field(activity, R.id.birth_date).getText().toString());
    }

    @Test
    public void j11GenderSpinnerShowsLabelsAndSetsTheChoice() throws Exception {
        RegistrationConfirmationActivity activity = confirm("customer-eva", null);
        Spinner spinner = activity.findViewById(R.id.gender);
        assertEquals("Female", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        settle();
        click(activity.findViewById(R.id.confirm));
        assertEquals("\"FEMALE\"", mData.getAsJsonObject("customers").getAsJsonObject("customer-eva").get("gender").toString());
    }
}
