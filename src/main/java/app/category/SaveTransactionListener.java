/*
 * Saves the add-or-edit transaction form when the save control is tapped. It hides the keyboard,
 * refuses to save until a category is chosen, and builds the date from the fragment's calendar. It
 * then inserts or updates the row, stores any attached image and schedules the reminder. All input
 * comes from fields of the fragment, and the static transactionMode chooses the branch: "ADD"
 * inserts and any other value updates. An add then finishes with result 1023 or opens the success
 * screen, and an "EDIT" finishes with RESULT_OK.
 */
package app.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obrotec.expenses.financetracking.activity.AddTransactionSuccessActivity;
import com.obrotec.expenses.financetracking.activity.NotificationActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SaveTransactionListener implements View.OnClickListener {

    public final AddOtherTransactionFragment fragment;

    public SaveTransactionListener(AddOtherTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.saveLayout.getWindowToken(), 0);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // A categoryId of 0 means no category was picked, so nothing is saved and a toast asks the
        // user to choose one.
        if (fragment.categoryId == 0) {
            Toast.makeText(fragment.getActivity(), "Please select category and Date", Toast.LENGTH_SHORT)
                    .show();
        } else {

            // With eight or more categories loaded, the chosen name is cleared, so the row is
            // stored with a null name and only categoryId.
            if (AddOtherTransactionFragment.categories.size() >= 8) {
                fragment.selectedCategoryName = null;
                new StringBuilder("-----------------> selected cat:").append(0);
            }

            String description = fragment.descriptionInput.getText().toString();

            // Calendar months are zero-based, hence the +1. No fields are zero-padded, so month
            // index 2 and day 5 give "...-3-5".
            String letDate = fragment.calendar.get(Calendar.YEAR) + "-"
                    + (fragment.calendar.get(Calendar.MONTH) + 1) + "-"
                    + fragment.calendar.get(Calendar.DATE);
            new StringBuilder("------->Date:").append(letDate);

            Date cur_date = null;
            try {
                // The yyyy-MM-dd pattern parses the unpadded string, and formatting it again pads
                // it, so "-3-5" becomes "-03-05".
                cur_date = sdf.parse(letDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // fragment.date holds the padded form, which insert, update and scheduleReminder all
            // receive.
            fragment.date = sdf.format(cur_date);

            if (AddOtherTransactionFragment.transactionMode.equals("ADD")) {

                if (fragment.imageAttached) {
                    // The name comes from the last id read before this insert plus a literal "1",
                    // so a last id of 41 gives "image411.jpg". The row is stored with that name
                    // before the file is written.
                    String imageName = "image" + fragment.database.getLastTransactionId() + "1" + ".jpg";
                    new StringBuilder("ImageName: ").append(imageName);
                    fragment.database.insertTransaction(fragment.amount, fragment.selectedCategoryName,
                            description, fragment.date, fragment.repeatPos, fragment.remindPos,
                            fragment.transactionType, fragment.categoryId, imageName);
                    fragment.saveImage(imageName);

                } else {
                    fragment.database.insertTransaction(fragment.amount, fragment.selectedCategoryName,
                            description, fragment.date, fragment.repeatPos, fragment.remindPos,
                            fragment.transactionType, fragment.categoryId, "NO_IMAGE");
                }
                // getLastTransactionId() is called here after the insert, unlike the call used for
                // the image name above.
                NotificationActivity.scheduleReminder(fragment.getActivity(), fragment.database.getLastTransactionId(), fragment.date, fragment.remindPos);

                // When checked, the activity finishes with result 1023, the same code the list
                // used to launch it. Otherwise the success screen opens with request code 123 and
                // this activity stays open.
                if (fragment.addAnotherCheck.isChecked()) {
                    fragment.getActivity().setResult(1023);
                    fragment.getActivity().finish();
                } else {
                    fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), AddTransactionSuccessActivity.class),
                            123);
                }
            } else {

                // An image attached during an edit is written under the derived name, and the row
                // is updated to point at it.
                if (fragment.imageAttached) {
                    // The name the add branch gave this row: its id less one, then "1".
                    String imageName = "image" + (Long.parseLong(fragment.transactionId) - 1) + "1" + ".jpg";
                    fragment.database.updateTransaction(fragment.transactionId, fragment.amount,
                            fragment.selectedCategoryName, description, fragment.date, fragment.repeatPos,
                            fragment.remindPos, fragment.transactionType, fragment.categoryId, imageName);

                    fragment.saveImage(imageName);

                } else {
                    new StringBuilder("-----------------> selected cat:").append(fragment.categoryId);
                    // Without a new image, the path from the launching intent's image_path extra
                    // is written back unchanged.
                    fragment.database.updateTransaction(fragment.transactionId, fragment.amount,
                            fragment.selectedCategoryName, description, fragment.date, fragment.repeatPos,
                            fragment.remindPos, fragment.transactionType, fragment.categoryId, fragment.intent.getExtras().getString("image_path"));
                }
                // transactionId is held as a string, and parseLong throws NumberFormatException if
                // it isn't numeric.
                NotificationActivity.scheduleReminder(fragment.getActivity(), Long.parseLong(fragment.transactionId), fragment.date, fragment.remindPos);
            }

            // This test is separate from the "ADD" test, so only an explicit "EDIT" mode finishes
            // here with RESULT_OK. Any other non-"ADD" mode updates the row but leaves the screen
            // open.
            if (AddOtherTransactionFragment.transactionMode.equals("EDIT")) {
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
            }
        }

    }
}
