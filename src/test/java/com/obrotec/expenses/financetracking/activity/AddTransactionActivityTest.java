/*
 * Robolectric tests of adding and editing transactions. They press the keypad, pick a category,
 * attach a camera photo or choose a date, save, and then read the TRANS and category tables
 * directly. openAdd starts from the main list's add button so results can be passed back to the
 * list. openEdit builds the screen from the extras the history screen sends. The static helpers
 * idle the main looper after each click, so every assertion sees the screen after posted work has
 * run.
 */
package com.obrotec.expenses.financetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrotec.expenses.financetracking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class AddTransactionActivityTest {
    /**
     * Set by openAdd and read by tests that pass results back; each openAdd call replaces all
     * three.
     */
    TransactionListActivity list;
    ShadowActivity.IntentForResult addStart;
    ActivityController<AddTransactionActivity> addRun;

    /** The main list's add button, as the user presses it, and the add screen it starts. */
    AddTransactionActivity openAdd() {
        list = Robolectric.buildActivity(TransactionListActivity.class).setup().get();
        click(list, R.id.btnAdd);
        // The add screen is started for a result, so the list can later react to its result code.
        addStart = shadowOf(list).getNextStartedActivityForResult();
        // Cleared so that a later read of the list's started activities sees only what comes
        // after, such as the add screen reopened on 1023.
        shadowOf(list).clearNextStartedActivities();
        // The controller is kept so a test can pause and resume this same add screen.
        addRun = Robolectric.buildActivity(AddTransactionActivity.class, addStart.intent).setup();
        return addRun.get();
    }

    /** Edit mode for a stored row, as the history screen opens it. */
    static AddTransactionActivity openEdit(String id, String imagePath) {
        // The date extra is day-month-year, while rows store year-month-day.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddTransactionActivity.class)
                .putExtra("T_MODE", "EDIT").putExtra("transactionID", id).putExtra("amount", "125")
                .putExtra("type", "expense").putExtra("date", "05-03-2024").putExtra("image_path", imagePath)
                .putExtra("description", "popcorn");
        return Robolectric.buildActivity(AddTransactionActivity.class, edit).setup().get();
    }

    /** Answers the latest camera permission request. */
    static void answerCamera(Activity a, int result) {
        // Hands back the request code and permission names of the last request with a single
        // result, so it fits only a request for one permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }

    /** Attach, camera allowed, "Take Photo", and the camera returns an 8x8 shot. */
    static void attachPhoto(Activity a) {
        click(a, R.id.imgAttach);
        // Granted on the application as well, so a later permission check agrees with the result
        // handed back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerCamera(a, PackageManager.PERMISSION_GRANTED);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // "Take Photo"
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        // The shot comes back as an 8x8 bitmap under the data extra, the form a camera thumbnail
        // result takes.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** Keypad digits, then Next: the detail form. */
    static void keypadNext(Activity a, String keys) {
        // '<' presses delete. Any other character presses the view whose id name is btn followed
        // by it, so '5' presses btn5. getIdentifier gives 0 for a character with no such id, so
        // only those characters may appear. An empty string presses Next alone.
        for (char c : keys.toCharArray()) {
            if (c == '<') click(a, R.id.btnKeyDelete);
            else click(a, a.getResources().getIdentifier("btn" + c, "id", a.getPackageName()));
        }
        click(a, R.id.btnAddTrans);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles the main looper so work posted by the click has run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickCategory(Activity a, String name) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains name, ignoring case. The parent of the
        // first match, its row, is clicked, and no match throws.
        a.findViewById(R.id.lay_category).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Cursor rows(String sql) {
        // Each call opens the database through a new helper. The cursor is left on its first row,
        // and getCount still works when there is none.
        Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        c.moveToFirst();
        return c;
    }

    @Test
    public void addSavesTheRowAndTheSuccessScreenLeadsOn() {
        AddTransactionActivity add = openAdd();
        // tab1 is the expense tab, as the stored type below shows.
        click(add, R.id.tab1);
        keypadNext(add, "125");
        // The amount line ends with a space and the typed digits.
        assertTrue(text(add, R.id.txtAmount).endsWith(" 125"));
        pickCategory(add, "Cinema");
        ((TextView) add.findViewById(R.id.txtDesc)).setText("popcorn");
        click(add, R.id.save_txn);

        // t.c_id = k.c_id yields 1 when the saved row points at Cinema. The join returns one row
        // because TRANS holds a single row.
        Cursor c = rows("select t.amount, t.c_id = k.c_id, t.tdate, t.type, t.description from TRANS t, category k where k.name = 'Cinema'");
        assertEquals(1, c.getCount());
        assertEquals("125", c.getString(0));
        assertEquals(1, c.getInt(1));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()), c.getString(2));
        assertEquals("expense", c.getString(3));
        assertEquals("popcorn", c.getString(4));

        // With add another unchecked, a save opens the success screen for a result.
        ShadowActivity.IntentForResult success = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(AddTransactionSuccessActivity.class.getName(), success.intent.getComponent().getClassName());
        // "add another": the add screen reports 1023 and the main list opens the add screen again
        AddTransactionSuccessActivity done = Robolectric.buildActivity(AddTransactionSuccessActivity.class, success.intent).setup().get();
        click(done, R.id.btn_add_another_txn);
        // The success screen's result code is handed back to the add screen, which then finishes
        // with 1023 itself.
        shadowOf(add).receiveResult(success.intent, shadowOf(done).getResultCode(), null);
        assertTrue(add.isFinishing());
        assertEquals(1023, shadowOf(add).getResultCode());
        shadowOf(list).receiveResult(addStart.intent, 1023, null);
        assertEquals(AddTransactionActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // the dashboard button gives RESULT_OK
        done = Robolectric.buildActivity(AddTransactionSuccessActivity.class, success.intent).setup().get();
        click(done, R.id.btn_dashboard);
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
    }

    @Test
    public void emptyAmountAndMissingCategoryAreRefused() {
        AddTransactionActivity add = openAdd();
        // Next with no digits is refused with a toast.
        keypadNext(add, "");
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        keypadNext(add, "7");
        click(add, R.id.save_txn);
        // Saving without a category is refused, and the toast names category and date.
        assertEquals("Please select category and Date", ShadowToast.getTextOfLatestToast());
        // Neither refusal stores a row or starts a screen.
        assertEquals(0, rows("select * from TRANS").getCount());
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void addAnotherCheckedGoesStraightBack() {
        AddTransactionActivity add = openAdd();
        keypadNext(add, "9");
        // With add another checked, the save skips the success screen and finishes the add screen
        // with 1023 at once.
        click(add, R.id.chk_add_another);
        pickCategory(add, "Home");
        click(add, R.id.save_txn);
        assertEquals(1, rows("select * from TRANS").getCount());
        assertEquals(null, shadowOf(add).getNextStartedActivity());
        assertTrue(add.isFinishing());
        assertEquals(1023, shadowOf(add).getResultCode());
    }

    @Test
    public void pickedDateRepeatAndReminderAreSavedAndScheduled() {
        AddTransactionActivity add = openAdd();
        keypadNext(add, "125");
        pickCategory(add, "Cinema");
        // The date row opens DateSelectActivity for a result.
        click(add, R.id.layDateSelect);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        DateSelectActivity dates = Robolectric.buildActivity(DateSelectActivity.class, pick.intent).setup().get();
        // imgNext shows the next month, where the 15th is picked.
        click(dates, R.id.imgNext);
        Calendar day = Calendar.getInstance();
        // The 15th of next month, the month imgNext moved to.
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 15);
        // Cells are tagged day-month-year using Calendar's zero-based month, so the 15th of March
        // 2025 is tag 15-2-2025.
        dates.findViewById(R.id.calendar).findViewWithTag("15-" + day.get(Calendar.MONTH) + "-" + day.get(Calendar.YEAR)).performClick();
        ((android.widget.Gallery) dates.findViewById(R.id.galleryRepeat)).setSelection(4, true);
        ((android.widget.Gallery) dates.findViewById(R.id.galleryRemind)).setSelection(2, true);
        // Idled before leaving so work posted by the gallery selections has run.
        shadowOf(Looper.getMainLooper()).idle();
        click(dates, R.id.imgBack);
        // imgBack sets the result, which is passed by hand to the add screen.
        shadowOf(add).receiveResult(pick.intent, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        // Gallery positions 4 and 2 read as Weekly and 2 days before.
        assertEquals("Weekly", text(add, R.id.txtRepeat));
        assertEquals("2 days before", text(add, R.id.txtRemind));
        click(add, R.id.save_txn);

        Cursor c = rows("select tdate, repeat_mode, remind_mode from TRANS");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), c.getString(0));
        // The gallery positions are stored unchanged as the repeat and remind modes.
        assertEquals(4, c.getInt(1));
        assertEquals(2, c.getInt(2));
        AlarmManager alarms = (AlarmManager) add.getSystemService(Context.ALARM_SERVICE);
        // The reminder's scheduled alarm carries a PendingIntent that opens NotificationActivity.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void attachedPhotoIsSavedUnderDailyExpense() {
        AddTransactionActivity add = openAdd();
        keypadNext(add, "40");
        pickCategory(add, "Gift");
        attachPhoto(add);
        click(add, R.id.save_txn);

        String name = rows("select image_path from TRANS").getString(0);
        // The first attached photo is named image01.jpg and is written under DailyExpense on
        // external storage.
        assertEquals("image01.jpg", name);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DailyExpense/" + name).exists());
    }

    @Test
    public void photoAddedOnEditKeepsItsOwnFile() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Two rows without images, ids 1 and 2, so the edit below changes row 1 and the new add
        // becomes row 3.
        db.insertTransaction("125", null, "popcorn", "2024-03-05", 0, 0, "expense", 1, "NO_IMAGE");
        db.insertTransaction("7", null, "", "2024-03-06", 0, 0, "expense", 1, "NO_IMAGE");
        AddTransactionActivity edit = openEdit("1", "NO_IMAGE");
        attachPhoto(edit);
        click(edit, R.id.save_txn);
        AddTransactionActivity add = openAdd();
        keypadNext(add, "40");
        pickCategory(add, "Gift");
        attachPhoto(add);
        click(add, R.id.save_txn);

        // Two distinct image names among the rows with photos, so the edit and the new add did not
        // share a file.
        Cursor c = rows("select count(distinct image_path) from TRANS where image_path <> 'NO_IMAGE'");
        assertEquals(2, c.getInt(0));
    }

    @Test
    public void deniedCameraOpensNoPicker() {
        AddTransactionActivity add = openAdd();
        keypadNext(add, "40");
        click(add, R.id.imgAttach);
        // With the camera denied, no Take Photo dialog appears.
        answerCamera(add, PackageManager.PERMISSION_DENIED);
        answerCamera(add, PackageManager.PERMISSION_DENIED); // the request is asked once more
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void incomeChosenOnTheKeypadStaysIncomeAcrossAPause() {
        AddTransactionActivity add = openAdd();
        // tab2 picks income, and the pause and resume check that this choice survives them.
        click(add, R.id.tab2);
        addRun.pause().resume();
        keypadNext(add, "5");
        // Income amounts start with +.
        assertTrue(text(add, R.id.txtAmount).startsWith("+"));
        pickCategory(add, "Salary");
        click(add, R.id.save_txn);
        assertEquals("income", rows("select type from TRANS").getString(0));
    }

    @Test
    public void editChangesTheAmountAndKeepsTheNote() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertTransaction("125", null, "popcorn", "2024-03-05", 0, 0, "expense", 1, "image01.jpg");
        AddTransactionActivity add = openEdit("1", "image01.jpg");
        // Tapping the amount reopens the keypad on the stored value.
        click(add, R.id.txtAmount);
        // Three deletes clear 125 before 90 is typed.
        keypadNext(add, "<<<90");
        assertTrue(text(add, R.id.txtAmount).endsWith(" 90"));
        click(add, R.id.save_txn);

        // Only the amount changes; the note, date and image stay as stored.
        Cursor c = rows("select amount, description, tdate, image_path from TRANS");
        assertEquals("90", c.getString(0));
        assertEquals("popcorn", c.getString(1));
        assertEquals("2024-03-05", c.getString(2));
        assertEquals("image01.jpg", c.getString(3));
        // An edit save reports RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // the note is shown from the row, so a save straight away keeps it too
        add = openEdit("1", "image01.jpg");
        assertEquals("popcorn", text(add, R.id.txtDesc));
    }
}
