/*
 * Robolectric run that starts the launcher activity, then repeatedly builds whatever activity the
 * current one started. For each screen it prints the class and writes a PNG. The loop ends when an
 * activity starts nothing. Native graphics mode lets decor.draw produce real pixels.
 */
package com.obrotec.expenses.financetracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): runs the app under Robolectric as Android would, from the
 * launcher intent, following each activity that is started, and saves a screenshot of each screen
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // screen numbers the files from 1. Each started intent must name its component, since
        // Class.forName reads the activity class from it.
        for (int screen = 1; intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Ten seconds of main-looper time let delayed work, such as timed starts, run before
            // the screen is captured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            System.out.println("Screen " + screen + ": " + activity.getClass().getName());
            View decor = activity.getWindow().getDecorView();
            // A decor with no size is skipped, since createBitmap refuses a zero width or height.
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                // Files are named in start order, for example 1-EnterPasswordActivity.png for the
                // gate the launcher intent opens.
                try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // A null here ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
