/*
 * Robolectric tests that drive the real screens against a Python backend script started for each
 * test. Each test opens activities, types into fields, clicks and idles the main looper. It then
 * checks field errors, dialog text, started Intents, the buttons on the map, and the JSON the
 * backend writes to target/backend.json. Some tests call stopBackend partway through so that later
 * requests fail.
 */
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
import org.robolectric.shadows.*;

import rx.plugins.*;
import rx.schedulers.*;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Marker names in map order, each followed by a semicolon, as markers() builds them.
     */
    private static final String ALL = "Cafe Sol;Cafe Luna;Book Corner;";
    private Process mBackend;
    private Activity mScreen;

    @Before
    public void startBackend() throws Exception {
        // Backend calls run at once, so one idle of the main looper delivers their results.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        mBackend = new ProcessBuilder("python3", "stubs/backend.py").inheritIO().start();
        // Polls every 20 ms until localhost:8089 accepts a connection, so no test sends a request
        // before the script is listening.
        for (;;)
            try (Socket socket = new Socket("localhost", 8089)) {
                return;
            } catch (IOException e) {
                Thread.sleep(20);
            }
    }

    @After
    public void stopBackend() throws Exception {
        // This also runs after a test has already stopped the backend; destroying an exited
        // process has no effect. waitFor makes sure the port is released before the next test.
        mBackend.destroy();
        mBackend.waitFor();
    }

    private void open(Class<? extends Activity> screen, Intent intent) {
        // setup runs create, start, resume and visible, so the work done in onCreate and onResume
        // has already been triggered.
        mScreen = Robolectric.buildActivity(screen, intent).setup().get();
    }

    private TextView view(int id) {
        return mScreen.findViewById(id);
    }

    private void click(int id) {
        click(view(id));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private Intent started(Class<?> screen) {
        // Takes the next started Intent off the queue, so each call consumes one; if none was
        // started, the lookup throws.
        Intent intent = shadowOf(mScreen).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void logIn(String email, String password) {
        open(LoginActivity.class, null);
        view(R.id.email).setText(email);
        view(R.id.password).setText(password);
        click(R.id.login);
    }

    private void facebook(String email) {
        // The email typed here is what the Facebook sign-in reads when the conditions dialog is
        // accepted.
        logIn(email, "");
        click(R.id.facebook);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE));
    }

    private String markers() {
        ViewGroup map = mScreen.findViewById(R.id.map);
        String names = "";
        for (int i = 0; i < map.getChildCount(); i++)
            names += ((TextView) map.getChildAt(i)).getText() + ";";
        return names;
    }

    private String search(String query) {
        view(R.id.query).setText(query);
        click(R.id.search);
        return markers();
    }

    private static String saved() throws IOException {
        // Double quotes become single quotes so the expected JSON fits in Java string literals.
        return Files.readString(Path.of("target/backend.json")).replace('"', '\'');
    }

    private void confirmation(String customerId) {
        // The confirmation screen reads the customer id from the shared session, so it is set
        // before the screen opens.
        IxberioSession.getInstance().getCustomer().setId(customerId);
        open(RegistrationConfirmationActivity.class, null);
    }

    @Test
    public void emailLoginOpensHome() {
        logIn("ana@klikin.test", "ana-pass");
        started(MapActivity.class);
    }

    @Test
    public void refusedLoginsSayWhy() throws Exception {
        logIn("ana@", "");
        assertEquals("Enter a valid email", view(R.id.email).getError().toString());
        assertNull(view(R.id.password).getError());
        logIn("ana@klikin.test", " ");
        assertNull(view(R.id.email).getError());
        assertEquals("Enter your password", view(R.id.password).getError().toString());
        logIn("ana@klikin.test", "wrong");
        assertEquals("Wrong email or password", dialog());
        logIn("bob@klikin.test", "bob-pass");
        // A login refused for an unaccepted contract starts no screen and names the franchise in a
        // dialog instead.
        assertNull(shadowOf(mScreen).getNextStartedActivity());
        assertEquals("Klikin Demo needs you to accept its contract first", dialog());
        // With the backend gone, the connection failure reaches the view as the generic error
        // text.
        stopBackend();
        logIn("ana@klikin.test", "ana-pass");
        assertEquals("Something went wrong", dialog());
    }

    @Test
    public void franchiseInfoIsFetchedOnEveryResume() throws Exception {
        var login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Stopping after setup keeps nothing from the first fetch: the pause and resume cycle
        // fetches again, fails, and the terms fall back to Klikin alone.
        stopBackend();
        login.pause().resume();
        shadowOf(getMainLooper()).idle();
        click(login.get().findViewById(R.id.facebook));
        assertEquals("I accept the terms of Klikin", dialog());
    }

    @Test
    public void termsNameTheFranchise() {
        open(LoginActivity.class, null);
        click(R.id.facebook);
        assertEquals("I accept the terms of Klikin and of Klikin Demo (588896c9c7367a0001e6a7fe)", dialog());
    }

    @Test
    public void facebookLoginRegistersANewUserOnce() {
        // The first login registers the email and opens favourite-commerce selection with the
        // email extra; the second finds the user and goes home without it.
        for (String favourite : new String[]{"new@klikin.test", null}) {
            facebook("new@klikin.test");
            assertEquals(favourite, started(MapActivity.class).getStringExtra("email"));
        }
    }

    @Test
    public void mapShowsTheFranchiseCommercesOrAnError() throws Exception {
        open(MapActivity.class, null);
        assertEquals(ALL, markers());
        stopBackend();
        open(MapActivity.class, null);
        assertEquals("Something went wrong", dialog());
    }

    @Test
    public void searchKeepsTheWhiteLabelGroupAndClearOrNoQueryShowsAll() {
        mScreen = Robolectric.buildActivity(MapActivity.class).setup().pause().resume().get();
        // The query cafe narrows the map to the two cafes.
        assertEquals("Cafe Sol;Cafe Luna;", search("cafe"));
        click(R.id.clear);
        assertEquals(ALL, markers());
        search("cafe");
        assertEquals(ALL, search(""));
    }

    @Test
    public void listShowsTheCommercesOnTheMap() {
        open(MapActivity.class, null);
        click(R.id.list);
        // Index 2 is the third button, so the list keeps the map's order.
        assertEquals("Book Corner", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(2));
    }

    @Test
    public void newUserPicksACommerceConfirmsTheAccountAndLandsHome() throws Exception {
        facebook("new@klikin.test");
        // Robolectric does not launch started activities, so each captured Intent is opened by
        // hand, with its extras.
        open(MapActivity.class, started(MapActivity.class));
        ((ViewGroup) mScreen.findViewById(R.id.map)).getChildAt(1).performClick();
        // Clicking the second marker, Cafe Luna, started the confirmation screen with the email
        // and that commerce.
        open(RegistrationConfirmationActivity.class, started(RegistrationConfirmationActivity.class));
        assertEquals("new@klikin.test", view(R.id.email).getText().toString());
        view(R.id.name).setText("Nia");
        view(R.id.last_name).setText("Roe");
        view(R.id.phone).setText("600");
        click(R.id.confirm);
        started(MapActivity.class);
        // The gender is MALE when the spinner is left alone, and the transaction names the picked
        // commerce, luna.
        assertTrue(saved().contains("'name': 'Nia', 'lastName': 'Roe', 'email': 'new@klikin.test', 'phone': '600', 'gender': 'MALE'}"));
        assertTrue(saved().contains("{'customerId': '" + IxberioSession.getInstance().getCustomer().getId()
                + "', 'commerceId': 'luna', 'event': 'WHITE_LABEL_LOGIN'"));
    }

    @Test
    public void pickedBirthDateIsShownFormatted() {
        confirmation("customer-eva");
        click(R.id.birth_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months start at 0, so 4 is May and the field shows 17/05/1990.
        picker.updateDate(1990, 4, 17);
        click(picker.getButton(BUTTON_POSITIVE));
        assertEquals("17/05/1990", view(R.id.birth_date).getText().toString());
    }

    @Test
    public void chosenGenderIsSaved() throws Exception {
        confirmation("customer-eva");
        Spinner gender = mScreen.findViewById(R.id.gender);
        // Position 1 of the spinner is the female label, which is saved as the code FEMALE.
        assertEquals("Female", gender.getAdapter().getItem(1));
        gender.setSelection(1);
        click(R.id.confirm);
        assertTrue(saved().contains("'gender': 'FEMALE'"));
    }

    @Test
    public void refusedEditShowsTheErrorAndATransactionWithoutCommerceHasNoCommerceId() throws Exception {
        // The backend refuses the customer id nobody, so no home screen opens. The transaction is
        // still posted without a commerce extra, and Gson leaves the null commerceId out.
        confirmation("nobody");
        click(R.id.confirm);
        assertEquals("Your account could not be saved", dialog());
        assertNull(shadowOf(mScreen).getNextStartedActivity());
        assertTrue(saved().contains("{'customerId': 'nobody', 'event': 'WHITE_LABEL_LOGIN', 'points': 0}"));
    }
}
