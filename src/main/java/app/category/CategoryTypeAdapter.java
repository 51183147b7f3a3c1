/*
 * Spinner adapter for the custom-category screen that treats its first entry as a prompt. Position
 * 0 is disabled and drawn grey, and every other entry is enabled and drawn in the expense colour.
 */
package app.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrotec.expenses.financetracking.activity.NewCategoryCustomActivity;
import com.obrotec.expenses.financetracking.R;

public class CategoryTypeAdapter extends ArrayAdapter {

    public final NewCategoryCustomActivity activity;

    public CategoryTypeAdapter(NewCategoryCustomActivity activity, Context context, int textViewResourceId, Object[] objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling position 0 stops the prompt row from being picked in the drop-down.
        if (position == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View mView = super.getDropDownView(position, convertView, parent);
        // The cast requires the item layout given as textViewResourceId to be a TextView, which
        // ArrayAdapter's default view creation also needs.
        TextView mTextView = (TextView) mView;
        if (position == 0) {
            mTextView.setTextColor(activity.getResources().getColor(R.color.material_grey_600));
        } else {
            mTextView.setTextColor(activity.getResources().getColor(com.obrotec.expenses.financetracking.R.color.expensecol));
        }

        return mView;
    }
}
