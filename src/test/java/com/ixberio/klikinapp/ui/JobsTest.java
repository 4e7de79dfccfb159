package com.ixberio.klikinapp.ui;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;

import com.google.gson.*;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

import rx.plugins.*;
import rx.schedulers.*;

/** Each job, J1 to J11, run through its screen against a fresh stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private Process mBackend;

    @Before
    public void startBackend() throws Exception {
        mBackend = backend();
        // Backend calls run at once, so one idle of the main looper delivers their results.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void stopBackend() throws Exception {
        mBackend.destroy();
        mBackend.waitFor();
    }

    /** Starts the stand-in backend on its data file and waits until it listens. */
    public static Process backend() throws Exception {
        Process backend = new ProcessBuilder("python3", "stubs/backend.py").inheritIO().start();
        for (;;)
            try (Socket socket = new Socket("localhost", 8089)) {
                return backend;
            } catch (IOException e) {
                Thread.sleep(20);
            }
    }

    private static String state() throws IOException {
        return Files.readString(Path.of("target/backend.json"));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static TextView click(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        view.performClick();
        shadowOf(getMainLooper()).idle();
        return view;
    }

    private static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static LoginActivity logIn(String email, String password) {
        LoginActivity activity = open(LoginActivity.class, null);
        ((TextView) activity.findViewById(R.id.email)).setText(email);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        click(activity, R.id.login);
        return activity;
    }

    private static String markers(Activity activity) {
        ViewGroup map = activity.findViewById(R.id.map);
        String names = "";
        for (int i = 0; i < map.getChildCount(); i++)
            names += ((TextView) map.getChildAt(i)).getText() + ";";
        return names;
    }

    private static Activity confirmation(String commerce) {
        CustomerDTO customer = new CustomerDTO();
        customer.setId("customer-eva");
        IxberioSession.getInstance().setCustomer(customer);
        return open(RegistrationConfirmationActivity.class, new Intent().putExtra("email", "eva@klikin.test")
                .putExtra("commerce", new Gson().fromJson(commerce, CommerceDTO.class)));
    }

    @Test
    public void j1EmailLoginNeedsTheContractAndTheRightPassword() {
        started(logIn("ana@klikin.test", "ana-pass"), MapActivity.class);
        assertEquals("Enter a valid email", click(logIn("ana@", ""), R.id.email).getError().toString());
        logIn("ana@klikin.test", "wrong");
        assertEquals("Wrong email or password", dialog());
        logIn("bob@klikin.test", "bob-pass");
        assertEquals("Klikin Demo needs you to accept its contract first", dialog());
    }

    @Test
    public void j2FranchiseInfoIsFetchedOnEveryResume() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        stopBackend();
        login.pause().resume();
        shadowOf(getMainLooper()).idle();
        click(login.get(), R.id.facebook);
        assertEquals("I accept the terms of Klikin", dialog());
    }

    @Test
    public void j3TermsNameTheFranchise() {
        click(open(LoginActivity.class, null), R.id.facebook);
        assertEquals("I accept the terms of Klikin and of Klikin Demo (588896c9c7367a0001e6a7fe)", dialog());
    }

    @Test
    public void j4FacebookLoginRegistersANewUserOnce() throws Exception {
        for (String favourite : new String[]{"new@klikin.test", null}) {
            LoginActivity activity = logIn("new@klikin.test", "");
            click(activity, R.id.facebook);
            ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(favourite, started(activity, MapActivity.class).getStringExtra("email"));
        }
        assertTrue(state().contains(IxberioSession.getInstance().getCustomer().getId()));
    }

    @Test
    public void j5MapShowsTheFranchiseCommerces() {
        assertEquals("Cafe Sol;Cafe Luna;Book Corner;", markers(open(MapActivity.class, null)));
    }

    @Test
    public void j6SearchKeepsTheWhiteLabelGroupAndClearShowsAll() {
        MapActivity activity = open(MapActivity.class, null);
        ((TextView) activity.findViewById(R.id.query)).setText("cafe");
        click(activity, R.id.search);
        assertEquals("Cafe Sol;Cafe Luna;", markers(activity));
        click(activity, R.id.clear);
        assertEquals("Cafe Sol;Cafe Luna;Book Corner;", markers(activity));
    }

    @Test
    public void j7ListShowsTheCommercesOnTheMap() {
        click(open(MapActivity.class, null), R.id.list);
        assertEquals("Book Corner", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(2));
    }

    @Test
    public void j8FavouriteScreenPicksTheTappedCommerce() {
        MapActivity activity = open(MapActivity.class, new Intent().putExtra("email", "new@klikin.test"));
        ((ViewGroup) activity.findViewById(R.id.map)).getChildAt(1).performClick();
        Intent intent = started(activity, RegistrationConfirmationActivity.class);
        assertEquals("new@klikin.test", intent.getStringExtra("email"));
        assertEquals("luna", ((CommerceDTO) intent.getSerializableExtra("commerce")).getId());
    }

    @Test
    public void j9ConfirmSavesTheCustomerAndRecordsTheLogin() throws Exception {
        Activity activity = confirmation("{id: luna}");
        click(activity, R.id.confirm);
        started(activity, MapActivity.class);
        assertTrue(state().contains("\"lastName\": \"\", \"email\": \"eva@klikin.test\", \"phone\": \"\", \"gender\": \"MALE\""));
        assertTrue(state().contains("\"customerId\": \"customer-eva\", \"commerceId\": \"luna\", \"event\": \"WHITE_LABEL_LOGIN\""));
    }

    @Test
    public void j10BirthDateIsPickedAndShownFormatted() {
        Activity activity = confirmation(null);
        click(activity, R.id.birth_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2000, 4, 15);
        picker.getButton(BUTTON_POSITIVE).performClick();
        assertEquals("15/05/2000", click(activity, R.id.birth_date).getText().toString());
    }

    @Test
    public void j11GenderSpinnerSetsTheChoice() throws Exception {
        Activity activity = confirmation(null);
        Spinner spinner = activity.findViewById(R.id.gender);
        assertEquals("Female", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        click(activity, R.id.confirm);
        assertTrue(state().contains("\"gender\": \"FEMALE\""));
    }
}
