package com.ixberio.klikinapp;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;

import com.ixberio.klikinapp.ui.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

/** Starts the stand-in backend and the launcher screen, then prints the texts that the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Process backend = JobsTest.backend();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        for (View view : screen.getWindow().getDecorView().getTouchables())
            System.out.println(((TextView) view).length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint());
        backend.destroy();
    }
}
