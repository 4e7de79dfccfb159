package com.ixberio.klikinapp.ui;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;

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

/** Each job, J1 to J8, run through its screen against a fresh stand-in backend. */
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

    private static String markers(Activity activity) {
        ViewGroup map = activity.findViewById(R.id.map);
        String names = "";
        for (int i = 0; i < map.getChildCount(); i++)
            names += ((TextView) map.getChildAt(i)).getText() + ";";
        return names;
    }

    private static String search(MapActivity activity, String query) {
        view(activity, R.id.query).setText(query);
        click(view(activity, R.id.search));
        return markers(activity);
    }

    @Test
    public void j1EmailLoginOpensHome() {
        started(logIn("ana@klikin.test", "ana-pass"), MapActivity.class);
    }

    @Test
    public void j1RefusedLoginsSayWhy() throws Exception {
        LoginActivity activity = logIn("ana@", "");
        assertEquals("Enter a valid email", view(activity, R.id.email).getError().toString());
        assertNull(view(activity, R.id.password).getError());
        activity = logIn("ana@klikin.test", " ");
        assertNull(view(activity, R.id.email).getError());
        assertEquals("Enter your password", view(activity, R.id.password).getError().toString());
        logIn("ana@klikin.test", "wrong");
        assertEquals("Wrong email or password", dialog());
        assertNull(shadowOf(logIn("bob@klikin.test", "bob-pass")).getNextStartedActivity());
        assertEquals("Klikin Demo needs you to accept its contract first", dialog());
        stopBackend();
        logIn("ana@klikin.test", "ana-pass");
        assertEquals("Something went wrong", dialog());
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
        for (String favourite : new String[]{"new@klikin.test", null}) {
            LoginActivity activity = logIn("new@klikin.test", "");
            click(view(activity, R.id.facebook));
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE));
            assertEquals(favourite, started(activity, MapActivity.class).getStringExtra("email"));
        }
        assertTrue(Files.readString(Path.of("target/backend.json")).contains(
                "\"customerId\": \"" + IxberioSession.getInstance().getCustomer().getId()));
    }

    @Test
    public void j5MapShowsTheFranchiseCommercesOrAnError() throws Exception {
        assertEquals("Cafe Sol;Cafe Luna;Book Corner;", markers(open(MapActivity.class, null)));
        stopBackend();
        open(MapActivity.class, null);
        assertEquals("Something went wrong", dialog());
    }

    @Test
    public void j6SearchKeepsTheWhiteLabelGroupAndClearOrNoQueryShowsAll() {
        MapActivity activity = open(MapActivity.class, null);
        assertEquals("Cafe Sol;Cafe Luna;", search(activity, "cafe"));
        click(view(activity, R.id.clear));
        assertEquals("Cafe Sol;Cafe Luna;Book Corner;", markers(activity));
        search(activity, "cafe");
        assertEquals("Cafe Sol;Cafe Luna;Book Corner;", search(activity, ""));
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
}
