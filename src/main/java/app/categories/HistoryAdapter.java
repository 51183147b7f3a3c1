/*
 * Builds a flat list for a PinnedSectionListView from a transactions cursor, mixing IndexHolder
 * section headers (index 1) with TransactionItem rows (index 0). The constructor reads every
 * cursor row once, formats its date and picks a grouping key, then inserts a header each time that
 * key differs from the previous row's key, so the cursor must already be sorted by that key.
 * getView builds a fresh header or row view; each row gets an overflow popup with edit, repeat and
 * delete actions, and a tap on the row body opens the detail screen. The menu actions read the
 * adapter fields copied by the most recent overflow tap, not the row they were attached to.
 * Deleting rebuilds a new adapter from fresh cursors and sets it on the list view.
 */
package app.categories;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.Utils.PinnedSectionListView;
import com.obrotec.expenses.financetracking.activity.AddTransactionActivity;
import com.obrotec.expenses.financetracking.activity.CategoryListActivity;
import com.obrotec.expenses.financetracking.activity.DateSelectActivity;
import com.obrotec.expenses.financetracking.activity.ViewTransactionDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

import app.core.Indexed;
import app.core.IndexHolder;
import app.core.TransactionItem;
import app.database.DatabaseHelper;
import util.DebugLog;

public class HistoryAdapter extends ArrayAdapter<Indexed> implements PinnedSectionListView.PinnedSectionListAdapter
{
    public Context context;
    public LayoutInflater inflater;
    /**
     * Grouping keys of the previous and the current row while the constructor runs; sectionDate
     * starts null, so the first row always gets a header.
     */
    public String previousDate = null, sectionDate = null;
    /**
     * Number of section headers the constructor added.
     */
    public int sectionCount = 0;
    /**
     * dateField is the grouping mode: "tdate" groups by formatted date, any other value groups by
     * column 1. Both values are passed back to the database when the list is rebuilt after a
     * delete.
     */
    public String dateField, filterValue;
    public DatabaseHelper db;
    public String currencySymbol;
    public SharedPreferences prefs;
    /**
     * Set from the row whose overflow menu was last opened; the edit and repeat actions read it
     * together with date, description, amount, type and imagePath.
     */
    public int transactionId;
    /**
     * Static and shared by all instances: menuView is replaced on every row bind, and menuPopup on
     * every overflow tap.
     */
    public static View menuView;
    public static PopupWindow menuPopup;
    public static LayoutInflater menuInflater;
    public String date, description, amount, type, imagePath;
    public ListView listView;
    /**
     * Static copy of transactionId, read by the delete action.
     */
    public static int selectedTransactionId;

    /**
     * Columns are read by index: 0 id, 1 title, 2 amount, 3 description, 4 stored date in
     * yyyy-MM-dd form, 5 type, 6 icon resource id, 8 detail icon, 9 image path. The cursor is not
     * closed here; the caller owns it.
     */
    public HistoryAdapter(final Context context, int resource, int textViewResourceId, Cursor cursor, int arrayListSize, String type, String value, ListView listview) {
        super(context, resource, textViewResourceId);

        this.context = context;
        ArrayList<TransactionItem> transactionItems = new ArrayList<>();
        db = new DatabaseHelper(context);
        filterValue = value;
        dateField = type;
        listView = listview;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The currency code defaults to "INR"; Currency.getInstance throws
        // IllegalArgumentException for a code it does not know.
        String currencyCode = prefs.getString("currency_code", "INR");
        currencySymbol = Currency.getInstance(currencyCode).getSymbol();
        // An empty cursor adds nothing, leaving an empty list with no headers.
        if (cursor.moveToFirst()) {
            do {
                // Keep the key of the last row before this row sets its own, so the two can be
                // compared below.
                previousDate = sectionDate;
                final TransactionItem data = new TransactionItem();
                DebugLog.message("").append(cursor.getString(4));

                String parsedDate = "";
                SimpleDateFormat sdf;
                // Read once per row from the "Preference" file. With YearFirst true the stored
                // text is shown as it is; otherwise it is converted to day-month-year order.
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("Preference", Context.MODE_PRIVATE);
                boolean yearFirst = sharedPreferences.getBoolean("YearFirst", false);
                if (yearFirst) {

                    parsedDate = cursor.getString(4);

                } else {

                    try {
                        // Parse the stored year-month-day text and re-emit the same numbers in
                        // dd-MM-yyyy order.
                        sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date testDate = sdf.parse(cursor.getString(4));
                        SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy");
                        parsedDate = newFormat.format(testDate);
                        new StringBuilder().append("List parsedDate==>").append(parsedDate);
                    } catch (ParseException exp) {
                        exp.printStackTrace();
                        // After a parse failure the row's date is null.
                        parsedDate = null;
                    }


                }

                // Under "tdate" rows are grouped by the formatted date. Any other mode groups by
                // column 1, the title, while each row still shows its formatted date.
                if (dateField.equals("tdate")) {
                    sectionDate = parsedDate;
                    data.date = parsedDate;
                    data.title = cursor.getString(1);

                } else {
                    sectionDate = cursor.getString(1);
                    data.title = cursor.getString(1);
                    data.date = parsedDate;
                }
                data.id = cursor.getInt(0);
                data.amount = cursor.getString(2);
                data.description = cursor.getString(3);
                data.type = cursor.getString(5);
                data.icon = cursor.getInt(6);
                cursor.getInt(7);
                data.detailIcon = cursor.getInt(8);
                data.imagePath = cursor.getString(9);
                data.index = 0;

                // Insert a section header whenever the grouping key changes
                if (previousDate == null) {
                    IndexHolder indexHolder = new IndexHolder(sectionDate);
                    // Index 1 makes this entry a header in getItemViewType and a pinned type in
                    // isItemViewTypePinned.
                    indexHolder.index = 1;
                    sectionCount++;
                    add(indexHolder);
                } else {
                    // Example: keys A, A, B give header A, row, row, header B, row; a key that
                    // reappears after another key gets a second header.
                    if (!sectionDate.equals(previousDate)) {
                        IndexHolder indexHolder = new IndexHolder(sectionDate);
                        indexHolder.index = 1;
                        sectionCount++;
                        add(indexHolder);

                    }
                }
                DebugLog.message("Data found:").append(data.title);
                // The data row always follows its header, so each header sits directly above the
                // first row of its group.
                add(data);

            } while (cursor.moveToNext());
        }


        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only headers, whose view type is 1, are reported as pinned.
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, 0 for rows and 1 for headers; getItemViewType returns the item's index,
        // which must stay 0 or 1 to fit this count.
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        Indexed item = getItem(position);
        // IndexHolder entries carry 1 and TransactionItem entries carry 0, both set in the
        // constructor.
        return item.getIndex();
    }

    /**
     * convertView is not reused; every call inflates a fresh layout with a null parent.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View retval;
        previousDate = sectionDate;
        Indexed item = getItem(position);

        if (item.getIndex() == 1) {
            final IndexHolder indexer = (IndexHolder) item;
            retval = inflater.inflate(R.layout.list_item_section, null);
            TextView tv = (TextView) retval.findViewById(R.id.txtSection);
            DebugLog.message(" ").append(indexer.key);
            tv.setText(indexer.key);

        } else {
            final TransactionItem transaction = (TransactionItem) item;
            retval = inflater.inflate(R.layout.history_activity_day_lay, null);
            sectionDate = transaction.date;

            ImageView imgEdit = (ImageView) retval.findViewById(R.id.img_more);

            TextView category = (TextView) retval.findViewById(R.id.category);
            TextView dateView = (TextView) retval.findViewById(R.id.date);

            TextView transAmount = (TextView) retval.findViewById(R.id.transAmount);
            ImageView imgicon = (ImageView) retval.findViewById(R.id.imgIcon);

            category.setText(transaction.title);
            dateView.setText(transaction.date);
            // Only the type "expense" (after trimming) gets a minus sign and the expense colour;
            // any other type gets a plus sign and the income colour.
            if (transaction.type.toString().trim().equals("expense")) {
                DebugLog.showAmount(DebugLog.message("-").append(currencySymbol).append(" "), transaction.amount, transAmount);

                transAmount.setTextColor(context.getResources().getColor(R.color.expensecol));
            } else {
                DebugLog.showAmount(DebugLog.message("+").append(currencySymbol).append(" "), transaction.amount, transAmount);

                transAmount.setTextColor(context.getResources().getColor(R.color.incomecol));
            }
            // icon holds the drawable resource id read from column 6.
            imgicon.setImageResource((transaction.icon));

            menuInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh menu layout is inflated on each row bind and put in the static field,
            // replacing the previous one. The popup later shows whichever menuView was inflated
            // last, with the handlers that were attached to it.
            menuView = menuInflater.inflate(R.layout.menu_layout, null, false);

            final LinearLayout txtEdit = (LinearLayout) menuView.findViewById(R.id.txt_edit);
            LinearLayout txtRepeat = (LinearLayout) menuView.findViewById(R.id.txt_repeat);
            LinearLayout txtDelete = (LinearLayout) menuView.findViewById(R.id.txt_delete);

            // The overflow tap copies this row's values into the adapter fields first, because the
            // edit and repeat handlers read those fields rather than the row.
            imgEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    transactionId = transaction.id;
                    amount = transaction.amount;
                    date = transaction.date;
                    description = transaction.description;
                    type = transaction.type;
                    imagePath = transaction.imagePath;


                    selectedTransactionId = transactionId;

                    menuPopup = new PopupWindow(context);

                    menuPopup.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
                    menuPopup.setTouchable(true);
                    menuPopup.setFocusable(true);
                    menuPopup.setOutsideTouchable(true);
                    // IgnoreTouchListener returns false, so touches are not consumed and reach the
                    // popup's normal handling.
                    menuPopup.setTouchInterceptor(new IgnoreTouchListener());
                    menuPopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                    menuPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                    // This later call sets outside touch to false, replacing the true set a few
                    // lines above.
                    menuPopup.setOutsideTouchable(false);
                    menuPopup.setContentView(menuView);

                    // The popup appears under the tapped overflow icon with no offset.
                    menuPopup.showAsDropDown(v, 0, 0);

                }
            });
            txtEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Editing is only allowed while the transaction's category is enabled
                    int status = 0;
                    Cursor cursorTransaction = db.getTransactionCursor(transactionId);
                    // If the transaction row is not found, category id 0 is looked up instead.
                    Cursor cursorCat = db.getCategoryCursor(cursorTransaction.moveToFirst() ? cursorTransaction.getInt(cursorTransaction.getColumnIndex("c_id")) : 0);
                    if (cursorCat.moveToFirst()) {
                        // Column 9 of the category row holds the enabled flag as text. Only 1 lets
                        // the edit go ahead; a missing category leaves status 0, and the dialog is
                        // shown.
                        status = Integer.valueOf(cursorCat.getString(9));
                    }
                    // Both cursors are closed before any screen is started.
                    cursorTransaction.close();
                    cursorCat.close();
                    (new StringBuilder())
                            .append("==").append(status).toString();
                    if (status == 1) {
                        menuPopup.dismiss();

                        Intent intent = new Intent(context, AddTransactionActivity.class);
                        intent.putExtra("T_MODE", "EDIT");
                        // The id is sent as a String under "transactionID"; the repeat action uses
                        // "transactionId" with the same kind of value.
                        intent.putExtra("transactionID", String.valueOf(transactionId));
                        intent.putExtra("amount", amount);
                        intent.putExtra("type", type);
                        intent.putExtra("date", date);

                        intent.putExtra("image_path", imagePath);
                        intent.putExtra("description", description);
                        context.startActivity(intent);

                    } else {
                        menuPopup.dismiss();
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                                context);
                        builder.setTitle("Category Disable");
                        builder.setMessage("Your Category is disable in Setting page, Do you want to change it ? ");
                        builder.setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.dismiss();
                                        // YES opens the category list, where the category can be
                                        // enabled; NO only closes the dialog.
                                        Intent catActivity = new Intent(context, CategoryListActivity.class);
                                        context.startActivity(catActivity);

                                    }
                                })
                                .setNegativeButton("NO",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                dialog.dismiss();

                                            }
                                        });
                        android.app.AlertDialog alert = builder.create();
                        alert.show();


                    }
                }
            });
            txtRepeat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HistoryAdapter.menuPopup.dismiss();


                    // The repeat action opens date selection with the old transaction's date,
                    // repeat mode and remind mode.
                    Intent intent = new Intent(context, DateSelectActivity.class);
                    intent.putExtra("T_MODE", "REPEAT");
                    intent.putExtra("transactionId", String.valueOf(transactionId));
                    intent.putExtra("date_select_pos", -1);

                    try {
                        // The pattern has to match how date was set in the constructor: the raw
                        // stored text with YearFirst, otherwise dd-MM-yyyy.
                        SimpleDateFormat sdf = new SimpleDateFormat(context.getSharedPreferences("Preference", Context.MODE_PRIVATE).getBoolean("YearFirst", false) ? "yyyy-MM-dd" : "dd-MM-yyyy");
                        // The parse pattern is the shown one. A ParseException skips the launch and
                        // only prints the stack trace.
                        java.util.Date dateSend = sdf.parse(date);
                        // The repeat and remind modes are read from the stored transaction, not
                        // from the adapter fields.
                        Cursor cursorTran = db.getTransactionCursor(transactionId);
                        if (cursorTran.moveToFirst()) {
                            // Date.getDate gives the day of the month, and getMonth gives a
                            // 0-based month (0 for January).
                            intent.putExtra("day",
                                    dateSend.getDate());

                            intent.putExtra("month",
                                    dateSend.getMonth());

                            // getYear returns the year minus 1900, so adding 1900 restores the
                            // full year.
                            intent.putExtra("year",
                                    dateSend.getYear() + 1900);

                            // repeat_mode and remind_mode are found by column name, so their place
                            // in the cursor does not matter.
                            int repeatPosition = cursorTran.getInt(cursorTran.getColumnIndex("repeat_mode"));
                            intent.putExtra("repeat_pos",
                                    repeatPosition);
                            int remindPosition = cursorTran.getInt(cursorTran.getColumnIndex("remind_mode"));
                            intent.putExtra("remind_pos",
                                    remindPosition);
                            // The screen is started only when the transaction still exists; the
                            // cursor is closed in either case.
                            context.startActivity(intent);
                        }
                        cursorTran.close();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
            txtDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    HistoryAdapter.menuPopup.dismiss();
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                    builder.setTitle("Daily Expense");
                    builder.setMessage("Are you sure." +
                            "You want to delete?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Deletes the id stored by the last overflow tap on any
                            // HistoryAdapter, since the field is static.
                            db.deleteTransaction(selectedTransactionId);
                            Cursor cursor = db.getGroupedTransactions(dateField, filterValue);
                            Cursor transactions = db.getTransactionsCursor(filterValue, dateField);
                            // The new adapter copies every transaction row in its constructor, so
                            // both cursors can be closed right after it is built. The grouped
                            // cursor is used only for its count.
                            listView.setAdapter(new HistoryAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, transactions, cursor.getCount(), dateField, filterValue, listView));
                            cursor.close();
                            transactions.close();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    android.app.AlertDialog alert = builder.create();
                    alert.show();

                }
            });


            // Unlike the menu actions, a tap on the row body uses this row's own values captured
            // in transaction.
            retval.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ViewTransactionDetail.class);
                    intent.putExtra("transactionId", transaction.id);
                    intent.putExtra("amount", transaction.amount);
                    intent.putExtra("type", transaction.type);
                    intent.putExtra("title", transaction.title);
                    intent.putExtra("description", transaction.description);
                    intent.putExtra("date", transaction.date);
                    intent.putExtra("detailIcon", transaction.detailIcon);
                    intent.putExtra("image_path", transaction.imagePath);
                    context.startActivity(intent);

                }
            });


        }

        return retval;
    }
}
