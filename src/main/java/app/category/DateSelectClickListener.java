/*
 * Opens the date selection screen for AddOtherTransactionFragment with the fragment's date-select
 * position, its calendar day, zero-based month and year, and its repeat and remind positions. The
 * screen is started from the fragment with request code 3, so the result reaches case 3 of the
 * fragment's onActivityResult, which reads back the same keys.
 */
package app.category;

import android.content.Intent;
import android.view.View;

import com.obrotec.expenses.financetracking.activity.DateSelectActivity;

import java.util.Calendar;

public class DateSelectClickListener implements View.OnClickListener {

	public final AddOtherTransactionFragment fragment;

	public DateSelectClickListener(AddOtherTransactionFragment _fragment) {
        fragment = _fragment;
    }

	@Override
	public void onClick(View v) {
		Intent dateSelectIntent = new Intent(fragment.getActivity(), DateSelectActivity.class);
		dateSelectIntent.putExtra("date_select_pos", fragment.dateSelectPos);
		dateSelectIntent.putExtra("day", fragment.calendar.get(Calendar.DAY_OF_MONTH));
		dateSelectIntent.putExtra("month", fragment.calendar.get(Calendar.MONTH));
		dateSelectIntent.putExtra("year", fragment.calendar.get(Calendar.YEAR));

		dateSelectIntent.putExtra("repeat_pos", fragment.repeatPos);
		dateSelectIntent.putExtra("remind_pos", fragment.remindPos);

		fragment.startActivityForResult(dateSelectIntent, 3);
	}
}
