/*
 * Returns the tapped currency's code to the calling screen as a result and closes the currency
 * picker.
 */
package app.category;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrotec.expenses.financetracking.activity.CurrencySelectActivity;

public class CurrencyItemClickListener implements AdapterView.OnItemClickListener {

    public final CurrencySelectActivity activity;

    public CurrencyItemClickListener(CurrencySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes activity.currencies directly, so that list must match what the current
        // adapter shows. CurrencySearchListener replaces the list and the adapter together.
        intent.putExtra("cur_code", activity.currencies.get(position).first);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
