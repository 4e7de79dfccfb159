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

    private static TextView view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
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
        view(activity, R.id.email).setText(email);
        view(activity, R.id.password).setText(password);
        click(view(activity, R.id.login));
        return activity;
    }

    private static String facebook(String email) {
        LoginActivity activity = logIn(email, "");
        click(view(activity, R.id.facebook));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE));
        return started(activity, MapActivity.class).getStringExtra("email");
    }

    private static String markers(Activity activity) {
        ViewGroup map = activity.findViewById(R.id.map);
        String names = "";
        for (int i = 0; i < map.getChildCount(); i++)
            names += ((TextView) map.getChildAt(i)).getText() + ";";
        return names;
    }

    private static Activity confirm(String customerId, String commerce) {
        CustomerDTO customer = new CustomerDTO();
        customer.setId(customerId);
        IxberioSession.getInstance().setCustomer(customer);
        return open(RegistrationConfirmationActivity.class, new Intent().putExtra("email", "eva@klikin.test")
                .putExtra("commerce", new Gson().fromJson(commerce, CommerceDTO.class)));
    }

    @Test
    public void j1EmailLoginChecksFieldsPasswordAndContract() {
        started(logIn("ana@klikin.test", "ana-pass"), MapActivity.class);
        LoginActivity activity = logIn("ana@", "");
        assertEquals("Enter a valid email", view(activity, R.id.email).getError().toString());
        assertNull(view(activity, R.id.password).getError());
        activity = logIn("ana@klikin.test", "");
        assertEquals("Enter your password", view(activity, R.id.password).getError().toString());
        logIn("ana@klikin.test", "wrong");
        assertEquals("Wrong email or password", dialog());
        assertNull(shadowOf(logIn("bob@klikin.test", "bob-pass")).getNextStartedActivity());
        assertEquals("Klikin Demo needs you to accept its contract first", dialog());
    }

    @Test
    public void j2FranchiseInfoIsFetchedOnEveryResume() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        stopBackend();
        login.pause().resume();
        shadowOf(getMainLooper()).idle();
        click(view(login.get(), R.id.facebook));
        assertEquals("I accept the terms of Klikin", dialog());
    }

    @Test
    public void j3TermsNameTheFranchise() {
        click(view(open(LoginActivity.class, null), R.id.facebook));
        assertEquals("I accept the terms of Klikin and of Klikin Demo (588896c9c7367a0001e6a7fe)", dialog());
    }

    @Test
    public void j4FacebookLoginRegistersANewUserOnce() throws Exception {
        assertEquals("new@klikin.test", facebook("new@klikin.test"));
        assertTrue(state().contains(IxberioSession.getInstance().getCustomer().getId()));
        assertNull(facebook("new@klikin.test"));
    }

    @Test
    public void j5MapShowsTheFranchiseCommercesOrAnError() throws Exception {
        assertEquals("Cafe Sol;Cafe Luna;Book Corner;", markers(open(MapActivity.class, null)));
        stopBackend();
        open(MapActivity.class, null);
        assertEquals("Something went wrong", dialog());
    }

    @Test
    public void j6SearchKeepsTheWhiteLabelGroupAndClearShowsAll() {
        MapActivity activity = open(MapActivity.class, null);
        view(activity, R.id.query).setText("cafe");
        click(view(activity, R.id.search));
        assertEquals("Cafe Sol;Cafe Luna;", markers(activity));
        click(view(activity, R.id.clear));
        assertEquals("Cafe Sol;Cafe Luna;Book Corner;", markers(activity));
    }

    @Test
    public void j7ListShowsTheCommercesOnTheMap() {
        click(view(open(MapActivity.class, null), R.id.list));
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
    public void j9ConfirmSavesTheCustomerOrShowsTheRefusal() throws Exception {
        Activity activity = confirm("nobody", null);
        click(view(activity, R.id.confirm));
        assertEquals("Your account could not be saved", dialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity = confirm("customer-eva", "{id: luna}");
        view(activity, R.id.name).setText("Eva");
        click(view(activity, R.id.confirm));
        started(activity, MapActivity.class);
        assertTrue(state().contains("\"name\": \"Eva\", \"lastName\": \"\", \"email\": \"eva@klikin.test\""));
        assertTrue(state().endsWith("[{\"customerId\": \"nobody\", \"event\": \"WHITE_LABEL_LOGIN\", \"points\": 0}, "
                + "{\"customerId\": \"customer-eva\", \"commerceId\": \"luna\", \"event\": \"WHITE_LABEL_LOGIN\", \"points\": 0}]}"));
    }

    @Test
    public void j10BirthDateIsPickedAndShownFormatted() {
        Activity activity = confirm("customer-eva", null);
        view(activity, R.id.birth_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2000, 4, 15);
        click(picker.getButton(BUTTON_POSITIVE));
        assertEquals("15/05/2000", view(activity, R.id.birth_date).getText().toString());
    }

    @Test
    public void j11GenderIsMaleOrTheChoice() throws Exception {
        Activity activity = confirm("customer-eva", null);
        click(view(activity, R.id.confirm));
        assertTrue(state().contains("\"gender\": \"MALE\""));
        Spinner spinner = activity.findViewById(R.id.gender);
        assertEquals("Female", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        click(view(activity, R.id.confirm));
        assertTrue(state().contains("\"gender\": \"FEMALE\""));
    }
}
