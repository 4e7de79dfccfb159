package com.ixberio.klikinapp.ui;

import static android.os.Looper.getMainLooper;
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

/** Runs each screen against the stand-in backend, with fresh data for every test. */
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

    /** Waits until every background call has ended and its result reached the main thread. */
    protected static void settle() throws InterruptedException {
        do {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        } while (BUSY.get() > 0 || !shadowOf(getMainLooper()).isIdle());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    protected static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
