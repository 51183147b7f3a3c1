/*
 * Robolectric tests that walk the app's start paths. The launcher intent passes through
 * EnterPasswordActivity and LauncherActivity to SplashActivity, then on to the transaction list or
 * the share chooser. Further tests cover the PIN gate when a password is stored and the exit
 * screen opened by back on the list. follow moves from one activity to the next by reading the
 * intent the current one started and building that activity from it.
 */
package com.obrotec.expenses.financetracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.obrotec.expenses.financetracking.activity.EnterPasswordActivity;
import com.obrotec.expenses.financetracking.activity.TransactionListActivity;
import com.obrotec.expenses.financetracking.ui.ExitActivity;
import com.obrotec.expenses.financetracking.ui.LauncherActivity;
import com.obrotec.expenses.financetracking.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs the main looper five seconds ahead so delayed starts fire. It then asserts that the
     * next intent started by from names expected, and returns that activity built and set up with
     * the intent.
     */
    private <T extends Activity> T follow(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private SplashActivity startToSplash() {
        // The launcher intent, as the platform would send it, opens the PIN gate, which leads on
        // without input when no password is stored.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        EnterPasswordActivity gate = Robolectric.buildActivity(EnterPasswordActivity.class, launch).setup().get();
        return follow(follow(gate, LauncherActivity.class), SplashActivity.class);
    }

    @Test
    public void startReachesTheMainListWithStoredTransactions() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // One expense row dated today, amount 42, category id 1 and no image, with the date in the
        // yyyy-MM-dd form the add screen saves.
        new DatabaseHelper(app).insertTransaction("42", null, "lunch", today, 0, 0, "expense", 1, "NO_IMAGE");
        // Granted before the splash is reached, so the permission check made on Start finds both
        // permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = startToSplash();

        splash.findViewById(R.id.btnStart).performClick();
        TransactionListActivity list = follow(splash, TransactionListActivity.class);
        TextView category = list.findViewById(R.id.transCategory);
        // Category id 1 is shown as Cinema.
        assertEquals("Cinema", category.getText().toString());
        // An expense of 42 reads as a minus sign, the INR currency symbol, a space, then 42.
        assertEquals("-" + java.util.Currency.getInstance("INR").getSymbol() + " 42", ((TextView) list.findViewById(R.id.transAmount)).getText().toString());

        list.findViewById(R.id.incomeTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The income tab has no rows, so no view with transCategory exists.
        assertNull(list.findViewById(R.id.transCategory));
    }

    @Test
    public void shareOnTheSplashOffersTheStoreLink() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = startToSplash();
        splash.findViewById(R.id.btnShare).performClick();
        // The chooser is read right after the click, without running the looper first.
        Intent chooser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(new File(splash.getExternalCacheDir(), "image.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aSetPinIsAskedForAtStart() {
        // commit rather than apply, so the PIN is written before the gate is created.
        app.getSharedPreferences("Preference", Context.MODE_PRIVATE).edit().putString("password", "1234").commit();
        EnterPasswordActivity gate = Robolectric.buildActivity(EnterPasswordActivity.class).setup().get();
        // A task list holding one activity, with the gate on top, installed after setup and before
        // any key is pressed.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        task.topActivity = new ComponentName(app, EnterPasswordActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // 1235 is one digit off the stored 1234, so nothing starts and the gate stays open.
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn5}) {
            gate.findViewById(id).performClick();
        }
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertTrue(!gate.isFinishing());

        // Four deletes clear the four wrong digits before the right PIN is typed.
        for (int i = 0; i < 4; i++) {
            gate.findViewById(R.id.btnKeyDelete).performClick();
        }
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4}) {
            gate.findViewById(id).performClick();
        }
        // The correct PIN leads straight to the transaction list.
        assertEquals(TransactionListActivity.class.getName(),
                shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheMainListOpensTheExitScreen() {
        TransactionListActivity list = Robolectric.buildActivity(TransactionListActivity.class).setup().get();
        list.onBackPressed();
        // Back on the list starts ExitActivity.
        ExitActivity exit = follow(list, ExitActivity.class);

        exit.findViewById(R.id.btnRate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.btnStay).performClick();
        // Stay only closes the exit screen.
        assertTrue(exit.isFinishing());

        // A fresh exit screen is built because the first one is already finishing.
        ExitActivity again = Robolectric.buildActivity(ExitActivity.class).setup().get();
        again.findViewById(R.id.btnExit).performClick();
        assertTrue(again.isFinishing());
    }
}
