package com.ixberio.klikinapp;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;

import com.ixberio.klikinapp.ui.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

/** Starts the stand-in backend and the launcher screen, then prints the texts the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Process backend = JobsTest.backend();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        print(Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                launcher).setup().get().getWindow().getDecorView());
        backend.destroy();
    }

    private static void print(View view) {
        if (view instanceof TextView)
            System.out.println(((TextView) view).length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }
}
