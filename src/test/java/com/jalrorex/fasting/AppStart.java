/*
 * Walks through the app's screens under Robolectric as they appear when nothing is tapped. Each
 * started activity is built, its main looper is advanced, and its window is drawn to a PNG. The
 * intent it starts next becomes the following step. The walk ends after ten screens or when a
 * screen starts nothing.
 */
package com.jalrorex.fasting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (not a test of jobs): starts the manifest's launcher activity
 * as Android would, lets the splash delay pass, prints each activity reached and saves a PNG of
 * its screen under app/target/screens. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads the JVM system property, so passing -Dis_intro_done=true stores
        // the pref before launch; without it the pref is left as it is.
        if (Boolean.getBoolean("is_intro_done")) {
            Prefs.putBoolean("is_intro_done", true);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        // A screen that starts no activity leaves intent null, which ends the walk; the cap of ten
        // stops a chain of screens that keep starting others.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Advances the main looper clock by 3.5 s, so delayed tasks posted during setup, such
            // as a splash timer, run before the screenshot.
            ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
            System.out.println("Reached " + type.getName());
            save(activity.getWindow().getDecorView(),
                    new File(screens, screen + "-" + type.getSimpleName() + ".png"));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(View view, File file) throws Exception {
        // The decor view must already have a size; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
