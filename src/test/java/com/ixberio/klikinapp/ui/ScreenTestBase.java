package com.ixberio.klikinapp.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixberio.klikinapp.stubs.BackendServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import rx.plugins.RxJavaHooks;

/** Runs the screens against the stand-in backend, with fresh data for every test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    private static final AtomicInteger BUSY = new AtomicInteger();
    protected JsonObject mData;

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
    static void settle() throws InterruptedException {
        do {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        } while (BUSY.get() > 0 || !shadowOf(getMainLooper()).isIdle());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
