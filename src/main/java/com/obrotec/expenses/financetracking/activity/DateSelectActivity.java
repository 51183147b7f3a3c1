/*
 * Shows a month grid where the user picks a start date and sees which days a chosen repeat rule
 * and a chosen reminder lead time would mark, then hands that choice back. onCreate reads the
 * incoming date, repeat index and remind index from the intent extras. It wires two option
 * galleries and the month arrows, then builds the grid through showMonth; each gallery change
 * stores the new option label on the adapter and redraws it. CalendarAdapter keeps one label per
 * grid cell in the form day-color-month-year, and its getView styles each cell from that label,
 * the static selection fields and the two option labels. The chosen day, zero-based month, year
 * and cell position live in static fields shared by the activity, every adapter and the cell click
 * listener, so they outlast adapter swaps and later launches in the same process. On back, the
 * REPEAT mode writes the date to the database and schedules a reminder, while any other mode
 * returns the values as an activity result.
 */
package com.obrotec.expenses.financetracking.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.expenses.financetracking.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import app.category.DateSelectDoneListener;
import app.database.DatabaseHelper;
import util.DebugLog;

/**
 * onCreate reads these launch extras: transactionId, T_MODE, date_select_pos, day, month
 * (zero-based), year, repeat_pos and remind_pos. Bundle.getInt yields 0 for an absent int key, so
 * a caller that sends some extras but omits a number gets 0 for it, not the -1 defaults below.
 */
public class DateSelectActivity extends AppCompatActivity {

    /**
     * Grid position of the selected cell, as last stored by setSelectedPosition, the cell click
     * listener or onCreate. -1 means no selection cell has been drawn yet, which sends getView
     * into the branches measured from today's cell. Being static, the value survives adapter swaps
     * and later launches of this activity in the same process.
     */
    public static int selectedPos = -1;
    /**
     * Repeat labels loaded from R.array.repeat_arr. getView compares repeatKey against entries 1
     * to 8 by position, so the array's order fixes which drawing rule each label gets; a label
     * equal to none of those entries adds no repeat highlight.
     */
    public String[] repeatOptions;
    /**
     * Remind labels loaded from R.array.remind_arr. getView draws entry k, for k from 1 to 7, as a
     * reminder k days before each repeat day; any other entry adds no remind style.
     */
    public String[] remindOptions;
    /**
     * Label of the chosen repeat option. onCreate and the repeat gallery listener keep it equal to
     * repeatOptions[repeatPos] and copy it into the adapter's repeatKey.
     */
    public String repeatValue;
    /**
     * Row id as text. The REPEAT path parses it with Integer.parseInt, so there it must hold a
     * decimal integer.
     */
    public String transactionId;
    /**
     * Label of the chosen remind option, kept equal to remindOptions[remindPos] and copied into
     * the adapter's remindKey by onCreate and the remind gallery listener.
     */
    public String remindValue;
    public int currentMonth;
    public int currentYear;
    /**
     * Starts empty, so without extras onBackPressed takes the result-intent path. onCreate
     * overwrites it with the T_MODE extra, which is null when that key is absent; this is why
     * onBackPressed tests for null first.
     */
    public String transactionMode = "";
    /**
     * Activity-level calendar that showMonth moves to the 1st of the shown month. The title is
     * formatted from it, while the adapter keeps its own calendar for today's date.
     */
    public Calendar calendar;
    public TextView monthTitle;
    public GridView calendarGrid;
    /**
     * Replaced on every month change by showMonth. Listeners always reach the adapter through this
     * field, so their key updates land on the adapter that is on screen.
     */
    public CalendarAdapter calendarAdapter;
    public ImageView prevButton, nextButton;
    public LinearLayout backButton;
    /**
     * Gallery item last enlarged to 18sp. Both galleries share this one field, so a selection in
     * either gallery shrinks back whichever item was enlarged before, even one in the other
     * gallery.
     */
    public View selectedView;
    public DateFormat dateFormat = new DateFormat();
    /**
     * Indices into remindOptions and repeatOptions. Both go back in the result intent on the plain
     * path and go to the database and reminder calls on the REPEAT path.
     */
    public int remindPos = 0, repeatPos = 0;
    /**
     * Title pattern for DateFormat.format: the full month name followed by the four-digit year.
     */
    public String monthPattern = "MMMM yyyy";

    /**
     * Static read of selectedPos. getView calls it to choose between the branches measured from
     * today's cell (when it is -1) and those measured from the selected cell.
     */
    public static int getSelectedPosition() {
        return selectedPos;
    }

    /**
     * Stores pos in the static selectedPos and returns it. getView calls this when it binds the
     * cell matching the selected day, month and year, so later cells in the same pass see that
     * position.
     */
    public static int setSelectedPosition(int pos) {
        selectedPos = pos;
        return selectedPos;
    }

    /**
     * -1 in all three means no date is chosen. In that case getView adopts today's date the first
     * time it binds today's cell. The month follows Calendar's zero-based numbering, so 0 is
     * January.
     */
    public static int selectedDay = -1;
    public static int selectedMonth = -1;
    public static int selectedYear = -1;

    /**
     * Back confirms the choice rather than cancelling it. super.onBackPressed is not called, so
     * the activity closes only through the finish calls below; if parsing fails on the REPEAT
     * path, it stays open.
     */
    @Override
    public void onBackPressed() {


        // A T_MODE of REPEAT saves the chosen date to an existing transaction. Any other value,
        // including null or the empty default, returns the selection to the caller instead.
        if (transactionMode != null && transactionMode.equals("REPEAT")) {

            // Store the selected date details to the database

            DebugLog.log("SLECMONTHLENGTH: ").append(String.valueOf(selectedMonth).length());

            // Builds year-month-day with the month turned 1-based. The test is on the zero-based
            // value, so selectedMonth 0 to 8 (months 1 to 9) gets a leading zero, and so do days 1
            // to 9. Example: selectedMonth 2 and selectedDay 5 give year-03-05, and selectedMonth
            // 10 with day 21 gives year-11-21.
            String strDate = (selectedMonth < 9 ? selectedYear + "-0" + (selectedMonth + 1) : selectedYear + "-" + (selectedMonth + 1)) + (selectedDay < 10 ? "-0" : "-") + selectedDay;

            // YearFirst comes from the private Preference file. getBoolean falls back to false
            // when the key is absent, which picks the day-first pattern.
            SharedPreferences preferences = getSharedPreferences("Preference", Context.MODE_PRIVATE);
            boolean yearFirst = preferences.getBoolean("YearFirst", false);
            new StringBuilder().append("strDate: ").append(strDate);
            new StringBuilder().append("Value: ").append(yearFirst);
            // The chosen pattern is used only to parse strDate into newDate. The string written to
            // the database and handed to the reminder is strDate itself, which is built year first
            // whatever the preference says.
            SimpleDateFormat dateformat;
            String formatCode;
            //yyyy-mm-dd
            if (yearFirst) {
                dateformat = new SimpleDateFormat("yyyy-MM-dd");
                formatCode = "1";
            } else {//dd-mm-yyyy
                dateformat = new SimpleDateFormat("dd-MM-yyyy");
                formatCode = "2";
            }
            new StringBuilder().append("dateformat==>").append(dateformat);
            new StringBuilder().append("s==>").append(formatCode);
            Date newDate;
            // On a ParseException the database write, the reminder and finish are all skipped. The
            // stack trace is printed and the screen stays open.
            try {
                newDate = dateformat.parse(strDate);
                // A fresh helper is opened for this one update and closed right after it, before
                // the reminder is scheduled.
                DatabaseHelper db = new DatabaseHelper(getApplicationContext());

                new StringBuilder().append("NEWDATE: ").append(newDate);
                new StringBuilder().append("strDate: ").append(strDate);
                new StringBuilder().append("format: ").append(dateformat.format(newDate));
                // Stores strDate together with the repeat and remind indices for the parsed id.
                // Integer.parseInt throws NumberFormatException for a null or non-numeric
                // transactionId, and the ParseException catch below does not cover that.
                db.updateTransactionDate(Integer.parseInt(transactionId), strDate, repeatPos, remindPos);
                db.close();
                // Receives the same id, the same date string and the remind index, so the
                // scheduled reminder follows the date just stored.
                NotificationActivity.scheduleReminder(this, Integer.parseInt(transactionId), strDate, remindPos);
                // Reached only after both calls return without throwing. This path sets no
                // activity result.
                finish();
            } catch (ParseException e) {
                // Only parse failures land here; the activity stays on screen so the user can
                // still leave by another route.
                e.printStackTrace();
            }
        } else {

            // onCreate reads these same keys, so passing this intent's extras back in on the next
            // launch restores the day, month, year, grid position and both option indices.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("date_select_pos", selectedPos);
            returnIntent.putExtra("day", selectedDay);
            // Sent zero-based as stored in selectedMonth, unlike the REPEAT path, which writes the
            // month 1-based into its date string.
            returnIntent.putExtra("month", selectedMonth);
            returnIntent.putExtra("year", selectedYear);
            returnIntent.putExtra("repeat_pos", repeatPos);
            returnIntent.putExtra("remind_pos", remindPos);
            // RESULT_OK is set on every back press in this mode; this code path produces no cancel
            // result.
            setResult(RESULT_OK, returnIntent);
            finish();
        }


    }

    /**
     * The steps run in a fixed order. The window feature is requested before any content, and the
     * option arrays load before the extras that index them. The galleries get their listeners
     * before the adapter exists, and showMonth runs last because it copies the keys from the
     * adapter it replaces.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to run before content is added to the window, so it comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_date_select_main);

        // Loaded before the extras are read, because repeat_pos and remind_pos are used as indices
        // into these arrays.
        repeatOptions = getResources().getStringArray(R.array.repeat_arr);
        remindOptions = getResources().getStringArray(R.array.remind_arr);
        // The layout must provide every id looked up here. findViewById returns null for a missing
        // id, and the listeners and setText calls below would then throw NullPointerException.
        monthTitle = (TextView) findViewById(R.id.txtCurMonth);
        calendarGrid = (GridView) findViewById(R.id.calendar);
        prevButton = (ImageView) findViewById(R.id.imgPrev);
        nextButton = (ImageView) findViewById(R.id.imgNext);
        backButton = (LinearLayout) findViewById(R.id.imgBack);
        TextView title = findViewById(R.id.txtTitle);

        // Without extras every static selection field keeps its current value, which may be one
        // left by an earlier launch in the same process.
        Bundle args = getIntent().getExtras();

        if (args != null) {
            // Bundle.getString returns null when transactionId is absent; only the REPEAT path
            // parses it.
            transactionId = args.getString("transactionId");
            DebugLog.log("TransactionId ::").append(transactionId);
            // The mode decides which path onBackPressed takes; it stays null when T_MODE is
            // missing.
            transactionMode = args.getString("T_MODE");
            // getInt returns 0, not -1, when date_select_pos is missing, so such a launch starts
            // with position 0 treated as a drawn selection.
            selectedPos = args.getInt("date_select_pos");

            // The month extra is zero-based, matching the labels CalendarAdapter builds. A missing
            // day, month or year reads as 0.
            selectedDay = args.getInt("day");
            selectedMonth = args.getInt("month");
            selectedYear = args.getInt("year");

            DebugLog.log("onCreate: DateSelectActivity ===").append(selectedDay).append("-").append(selectedMonth).append("-").append(selectedYear);

            // Both indices must lie within repeatOptions and remindOptions, or the lookups just
            // below throw ArrayIndexOutOfBoundsException.
            repeatPos = args.getInt("repeat_pos");
            remindPos = args.getInt("remind_pos");

            // The index is turned into its label text, because getView matches options by
            // comparing label strings, not indices.
            repeatValue = repeatOptions[repeatPos];
            remindValue = remindOptions[remindPos];

            DebugLog.log("date:").append(selectedDay).append(" ").append(selectedMonth).append(" ").append(selectedYear).append(" repeat::").append(repeatValue).append(" remind::").append(remindValue).append(" sel_pos::").append(selectedPos);
        }


        // Two horizontal option strips: one for the repeat rule and one for the reminder lead
        // time, each backed by an OptionAdapter over its string array.
        Gallery galleryRepeat = (Gallery) findViewById(R.id.galleryRepeat);
        Gallery galleryRemind = (Gallery) findViewById(R.id.galleryRemind);

        // simple_gallery_item goes to ArrayAdapter's constructor, but OptionAdapter.getView builds
        // its own TextView for every item.
        OptionAdapter repeatAdapter = new OptionAdapter(this, android.R.layout.simple_gallery_item, repeatOptions);
        OptionAdapter remindAdapter = new OptionAdapter(this, android.R.layout.simple_gallery_item, remindOptions);

        galleryRepeat.setAdapter(repeatAdapter);
        galleryRemind.setAdapter(remindAdapter);

        // Preselects the incoming indices so the strips open on the options passed in, or on index
        // 0 when no extras arrived.
        galleryRepeat.setSelection(repeatPos);
        galleryRemind.setSelection(remindPos);

        // On each repeat change the label and index are stored. The previously enlarged item goes
        // back to 14sp in the cal_repeat_unsel color, and the new one becomes 18sp white. The
        // adapter then gets the new repeatKey and is redrawn.
        galleryRepeat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                repeatValue = repeatOptions[pos];
                repeatPos = pos;
                // selectedView is null until the first selection in either gallery, so there is
                // nothing to restore yet.
                if (selectedView != null) {
                    ((TextView) selectedView).setTextSize(14);
                    ((TextView) selectedView).setTextColor(getResources().getColor(R.color.cal_repeat_unsel));
                }
                // The item view is cast to TextView. OptionAdapter.getView returns TextViews, so
                // the cast holds for items from these galleries.
                selectedView = view;
                TextView tv = (TextView) selectedView;
                tv.setTextSize(18);
                tv.setTextColor(getResources().getColor(R.color.white));
                // calendarAdapter is created further down in onCreate and must exist before a
                // selection reaches this listener. Setting the key alone does not redraw, hence
                // notifyDataSetChanged, which rebinds every visible cell through getView.
                calendarAdapter.repeatKey = repeatValue;
                calendarAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Same pattern as the repeat listener, applied to remindValue, remindPos and the adapter's
        // remindKey.
        galleryRemind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                remindValue = remindOptions[pos];
                remindPos = pos;

                // Shares selectedView with the repeat gallery, so the item returned to 14sp may
                // belong to either strip.
                if (selectedView != null) {
                    ((TextView) selectedView).setTextSize(14);
                    ((TextView) selectedView).setTextColor(getResources().getColor(R.color.cal_repeat_unsel));
                }
                selectedView = view;
                TextView tv = (TextView) selectedView;
                tv.setTextSize(18);
                tv.setTextColor(getResources().getColor(R.color.white));

                // getView reads remindKey after repeatKey, so the remind styling drawn after this
                // redraw lays over the repeat highlights.
                calendarAdapter.remindKey = remindValue;
                calendarAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The current time. currentMonth and currentYear are seeded from it here and then moved to
        // the selected month further down.
        calendar = Calendar.getInstance();

        // currentMonth is 1-based (1 to 12), unlike selectedMonth, hence the + 1. The arrow
        // buttons step from these fields, which are moved to the shown month below.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.YEAR);

        // An adapter for the current month is built first so that showMonth has an adapter to read
        // repeatKey and remindKey from; showMonth replaces it almost at once.
        calendarAdapter = new CalendarAdapter(this, currentMonth, currentYear);
        // The keys are set here because showMonth copies them from this adapter into its
        // replacement. getView calls equals on both keys, so they must be non-null by the time the
        // grid binds cells.
        calendarAdapter.repeatKey = repeatValue;
        calendarAdapter.remindKey = remindValue;
        calendarAdapter.notifyDataSetChanged();
        calendarGrid.setAdapter(calendarAdapter);

        // selectedMonth is zero-based and showMonth takes a 1-based month, hence the + 1. Example:
        // selectedMonth 0 shows month 1, January. selectedMonth must be 0 to 11, since
        // CalendarAdapter indexes monthNames with month - 1.
        showMonth(selectedMonth + 1, selectedYear);
        // The arrows step from these fields, so they must match the month on screen. This is why
        // they are set to the shown month after the showMonth call.
        currentMonth = selectedMonth + 1;
        currentYear = selectedYear;
        // Writes the title again from the activity calendar, which showMonth has already moved to
        // the 1st of the selected month.
        monthTitle.setText(android.text.format.DateFormat.format(monthPattern, calendar.getTime()));
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Move to the previous month
                if (currentMonth <= 1) {
                    // January wraps to December of the year before. Example: month 1 of year Y
                    // becomes month 12 of year Y - 1.
                    currentMonth = 12;
                    currentYear--;
                } else {
                    currentMonth--;
                }
                // Each step builds a new adapter. The highlights for the new month are recomputed
                // from the unchanged static selection and the carried-over keys.
                showMonth(currentMonth, currentYear);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Move to the next month
                if (currentMonth >= 12) {
                    // December wraps to January of the next year. Example: month 12 of year Y
                    // becomes month 1 of year Y + 1.
                    currentMonth = 1;
                    currentYear++;
                } else {
                    currentMonth++;
                }
                showMonth(currentMonth, currentYear);
            }
        });

        // The back layout gets a DateSelectDoneListener built with this activity; no other
        // listener is set on it here.
        backButton.setOnClickListener(new DateSelectDoneListener(DateSelectActivity.this));
    }

    /**
     * Swaps in a new CalendarAdapter for a 1-based month and its year and keeps the repeat and
     * remind keys of the adapter it replaces. Callers must pass a month from 1 to 12, or the
     * constructor's array lookups throw.
     */
    public final void showMonth(int currentMonth, int currentYear) {

        // Read before the field is reassigned. A new adapter starts with null keys, and getView
        // calls equals on both, so they have to be carried over before the grid binds the new
        // adapter.
        String repeat = calendarAdapter.repeatKey;
        String remind = calendarAdapter.remindKey;

        // Built on the application context, which the adapter uses to inflate cells and apply text
        // appearances.
        calendarAdapter = new CalendarAdapter(getApplicationContext(), currentMonth, currentYear);
        // Calendar months are zero-based, hence currentMonth - 1. The day is set to the 1st, so a
        // shorter month does not roll over into the next. The title below is formatted from this
        // calendar, not from the adapter.
        calendar.set(currentYear, currentMonth - 1, 1);
        monthTitle.setText(android.text.format.DateFormat.format(monthPattern, calendar.getTime()));
        calendarAdapter.notifyDataSetChanged();

        calendarAdapter.repeatKey = repeat;
        calendarAdapter.remindKey = remind;
        // setAdapter makes the grid request cells from the new adapter, which by now has both keys
        // set.
        calendarGrid.setAdapter(calendarAdapter);
    }

    /**
     * Grid adapter for one month. The constructor lays out the previous month's last days, every
     * day of this month and the next month's first days in rows of seven starting on Sunday.
     * getView draws each cell from its label and the shared selection state. As an inner class it
     * reads the activity's option arrays and static selection fields directly.
     */
    public class CalendarAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * Current repeat and remind labels, set by onCreate, showMonth and the gallery listeners.
         * Both must be non-null whenever getView runs.
         */
        public String repeatKey, remindKey;
        /**
         * Cell labels in the form day-color-month-year
         */
        public final List<String> cellLabels;

        /**
         * Day of month of the current date. Only a cell in the current month and year with this
         * day is tagged BLUE.
         */
        public int todayDay;
        /**
         * Position of today's BLUE cell, set when getView binds it. It stays -1 when today is not
         * in the shown month. The today-based branches measure repeat and remind steps from it.
         */
        public int selectedCellPos = -1;
        public Context context;
        /**
         * Indexed with month - 1 in the constructor, so a month outside 1 to 12 throws there.
         */
        public final String[] monthNames = {"January", "February", "March",
                "April", "May", "June", "July", "August", "September",
                "October", "November", "December"};

        /**
         * Indexed zero-based, like Calendar.JANUARY to Calendar.DECEMBER. February holds 28; the
         * constructor adds the leap day.
         */
        public final int[] daysPerMonth = {31, 28, 31, 30, 31, 30, 31, 31,
                30, 31, 30, 31};
        /**
         * Fixed at construction to the current time; it supplies today's day, month and year to
         * the constructor.
         */
        public Calendar calendar;
        /**
         * Days in the shown month after the leap-year step; it sets how many WHITE or BLUE cells
         * the constructor adds.
         */
        public int monthLength;


        /**
         * month is 1-based and year is the full year. The labels store months zero-based: the
         * shown month is written as month - 1, and its neighbours come from Calendar constants or
         * offsets.
         */
        public CalendarAdapter(Context context, int month, int year) {
            new SimpleDateFormat("dd-MMM-yyyy");
            this.context = context;
            cellLabels = new ArrayList<String>();
            calendar = Calendar.getInstance();
            todayDay = calendar.get(Calendar.DAY_OF_MONTH);
            int currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            // The first use of month as an index, so a month of 0 or 13 fails here with
            // ArrayIndexOutOfBoundsException before any label is built.
            String currentMonthName = monthNames[month - 1];
            // The table holds 28 for February. The leap-year check below adds the 29th day to the
            // displayed month or to the leading cells of March. Example: month 2 in a leap year
            // gets 29 cells.
            monthLength = daysPerMonth[month - 1];

            // GregorianCalendar months are zero-based, so month - 1 with day 1 gives the first of
            // the shown month. Its weekday and its year's leap status are read below.
            GregorianCalendar cal = new GregorianCalendar(year,
                    month - 1, 1);

            int prevMonth, nextMonth;
            int prevYear, nextYear;
            int prevMonthDays;
            // Determine the previous month and year, and the next month
            // and year
            if (month - 1 == Calendar.DECEMBER) {
                // For December, the previous month is November, month - 2 = 10 (30 days), in the
                // same year, and the next is January of year + 1.
                prevMonth = month - 2;
                prevMonthDays = daysPerMonth[prevMonth];
                prevYear = year;
                nextMonth = Calendar.JANUARY;
                nextYear = year + 1;
            } else if (month - 1 == Calendar.JANUARY) {
                // For January, the previous month is December of year - 1 with 31 days. nextMonth
                // = month = 1 is February in zero-based terms.
                prevMonth = Calendar.DECEMBER;
                prevMonthDays = daysPerMonth[Calendar.DECEMBER];
                prevYear = year - 1;
                nextMonth = month;
                nextYear = year;
            } else {
                // For the remaining months, month - 2 and month are the zero-based previous and
                // next months. Example: month 5 (May) gives prevMonth 3 (April, 30 days) and
                // nextMonth 5 (June).
                prevMonth = month - 2;
                prevMonthDays = daysPerMonth[prevMonth];
                prevYear = year;
                nextMonth = month;
                nextYear = year;
            }

            // Find the day of the week that the first day of this month falls on
            int firstWeekday = cal.get(Calendar.DAY_OF_WEEK);

            // Calendar starts on Sunday, which becomes index zero
            firstWeekday = firstWeekday - 1;

            // Deal with leap years
            if (cal.isLeapYear(cal.get(Calendar.YEAR)))
                if (month - 1 == Calendar.FEBRUARY)
                    ++monthLength;
                else if (prevMonth == Calendar.FEBRUARY)
                    ++prevMonthDays;

            // Add the previous month's last days before the first day of this month
            for (int i = 0; i < firstWeekday; i++) {
                // Fills the leading cells with the previous month's last days, ending on its final
                // day. Example: a month starting on a Wednesday (DAY_OF_WEEK 4, so firstWeekday
                // 3) after a 30-day month gets 28, 29 and 30.
                final int day = prevMonthDays - firstWeekday + 1 + i;
                // The grey cells carry the previous month's zero-based index and year, so the
                // repeat tests in getView, which compare months, treat them as dates in that
                // month.
                cellLabels.add(String.valueOf(day) + "-GREY"
                        + "-" + prevMonth + "-" + prevYear);
            }

            // Add this month's days
            for (int i = 1; i <= monthLength; i++) {
                // BLUE needs the day and both the month and year to match the current date. The
                // same day number in another month or year stays WHITE.
                if (i == todayDay && month - 1 == calendar.get(Calendar.MONTH) && year == calendar.get(Calendar.YEAR)) {
                    cellLabels.add(String.valueOf(i) + "-BLUE" + "-" + (month - 1) + "-" + year);
                } else {
                    // Non-today days are labelled WHITE with the zero-based month. getView leaves
                    // them enabled or disabled as the recycled view was, apart from the background
                    // and text resets.
                    cellLabels.add(String.valueOf(i) + "-WHITE" + "-" + (month - 1) + "-" + year);
                }
            }


            // Add next month's days
            int nextDay = 1;
            // The bound is recomputed on each pass while the list grows. Starting from s cells
            // with r = s % 7 greater than 0, k additions leave (r + k) % 7, which stays above k
            // until r + k reaches 7. So exactly 7 - r cells are added. Example: 3 leading days and
            // 30 days give 33 cells, r 5, so 2 cells are added for 35; r 0 adds none.
            for (int i = 0; i < cellLabels.size() % 7; i++) {
                // Next-month days count up from 1 and use the nextMonth and nextYear worked out
                // above.
                cellLabels.add(String.valueOf(nextDay) + "-GREY" + "-" + nextMonth + "-" + nextYear);
                nextDay++;
            }
        }

        /**
         * After the constructor's padding the count is always a multiple of seven, so each row of
         * the grid is a full week.
         */
        @Override
        public int getCount() {
            return cellLabels.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the raw label string; getView parses the same string for the cell it binds.
            return cellLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onClick(final View v) {
        }

        /**
         * Binds one cell in passes, each of which may overwrite the previous background and text
         * style. The passes are: a reset, today and other-month styling, the selected date, the
         * repeat rule, then the remind rule. Because the remind pass runs last, its drawable wins
         * on any cell that both rules mark.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            View v = convertView;

            // Cells are inflated only when the grid offers no view to reuse. Otherwise the old
            // view is rebound, which is why the style is reset below.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the cell's own layout params in calendar_grid_cell
                // are not applied against the grid.
                v = vi.inflate(R.layout.calendar_grid_cell, null);
            }

            final TextView date = (TextView) v.findViewById(R.id.txtCell);
            // The text style is reset first, because a recycled view may still carry the selected
            // or disabled style of the cell it showed before.
            date.setTextAppearance(context, R.style.cal_date_current);

            // The split on '-' relies on the constructor's four-part format: day, color tag,
            // zero-based month, year. A negative year would add a part and shift the fields.
            final String[] dayInfo = cellLabels.get(position).split("-");//"day-color-month-year"
            final int day = Integer.parseInt(dayInfo[0]);
            final String colorTag = dayInfo[1];
            // Zero-based, as written by the constructor; every comparison with selectedMonth below
            // works in the same numbering.
            final int month = Integer.parseInt(dayInfo[2]);
            final int year = Integer.parseInt(dayInfo[3]);

            date.setText(String.valueOf(day));
            // The tag holds day-month-year with the zero-based month.
            date.setTag(day + "-" + month + "-" + year);

            // The column within the week, with 0 for Sunday, because the constructor starts each
            // row on Sunday.
            int dayInWeek = position % 7;
            // Zero exactly when position % 7 is 6, the Saturday column. Example: position 13 gives
            // (13 + 1) % 7 = 0.
            int isSat = (position + 1) % 7;

            // Every cell gets the cal_date_whitebg background first, so a recycled view loses any
            // highlight from its earlier binding before the passes below run.
            if (dayInWeek != 0)
                date.setBackgroundResource(R.drawable.cal_date_whitebg);
            else
                date.setBackgroundResource(R.drawable.cal_date_whitebg);

            if (isSat == 0)
                date.setBackgroundResource(R.drawable.cal_date_whitebg);

            // Highlight today and disable the days of other months
            if (colorTag.equals("BLUE")) {
                // Today's cell is enabled and drawn with cal_date_sel_current. Later passes can
                // still replace that style if it is the selection or a repeat or remind day.
                v.setEnabled(true);
                date.setEnabled(true);
                date.setBackgroundResource(R.drawable.cal_date_sel_current);
                date.setTextAppearance(context, R.style.cal_date_selected);
                // Records today's position for the today-based branches. Cells bound before it in
                // the same pass still see its earlier value.
                selectedCellPos = position;

                // With no date chosen, today becomes the selection, which the next condition then
                // draws as selected.
                if (selectedDay == -1) {
                    selectedDay = day;
                    selectedMonth = month;
                    selectedYear = year;
                }

            } else if (colorTag.equals("GREY")) {
                // Days of the neighbouring months are disabled and greyed. The repeat and remind
                // passes can still restyle them, since those compare month indices.
                v.setEnabled(false);
                date.setEnabled(false);
                date.setBackgroundResource(R.drawable.disable);
                date.setTextAppearance(context, R.style.cal_date_disable);
            }


            // Matches on day, zero-based month and year together, so the same day number in a grey
            // neighbouring cell is not taken for the selection.
            if (selectedDay == day && selectedMonth == month && selectedYear == year) {
                date.setBackgroundResource(R.drawable.cal_date_sel);
                date.setTextAppearance(context, R.style.cal_date_selected);
                date.setSelected(true);
                // From here on, within this pass and later ones, getSelectedPosition returns this
                // cell's position, so cells bound after it take the selection-based branches.
                setSelectedPosition(position);
            }

            // The repeat pass. Daily marks every cell from the start date onward, plus every cell
            // whose month index is later than the start month.
            if (repeatKey.equals(repeatOptions[1])) {// Daily

                // The -1 branch measures from today's cell because no selection cell has been
                // bound yet. After that, selectedPos keeps the position from whichever grid last
                // drew or clicked the selection, also while other months are shown.
                if (getSelectedPosition() == -1) {
                    // The test on selectedCellPos keeps this branch off in a month that does not
                    // show today.
                    if (position >= selectedCellPos && selectedCellPos != -1) {
                        date.setBackgroundResource(R.drawable.cal_date_sel);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    } else {
                        // Months are compared by index alone. Example: with selectedMonth 2, every
                        // cell labelled month 3 or later is highlighted.
                        if (month > selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    }
                } else {
                    // With a selection drawn, the start is selectedDay within selectedMonth, and
                    // later days of that month are highlighted.
                    if (day >= selectedDay && month == selectedMonth) {
                        DebugLog.log("-----> date selected:").append(selectedDay).append(" :: theday::").append(day);
                        date.setBackgroundResource(R.drawable.cal_date_sel);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    } else {
                        if (month > selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    }
                }

            } else if (repeatKey.equals(repeatOptions[2])) { // Alternate Days

                // Alternate days: every second cell counted from the start cell.
                if (getSelectedPosition() == -1) {
                    if (position >= selectedCellPos && selectedCellPos != -1) {
                        // Positions at or after today's cell, at an even distance from it.
                        // Example: today at position 10 highlights 10, 12, 14 and so on.
                        if ((position - selectedCellPos) % 2 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else {
                        if (month > selectedMonth) {

                            // In this branch getSelectedPosition() is -1, so the test reads
                            // (position + 1) % 2 == 0 and marks the odd positions.
                            if ((position - getSelectedPosition()) % 2 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }

                    }
                } else {
                    if (day >= selectedDay && month == selectedMonth) {
                        // Java's % keeps the sign of the left side, but a negative even distance
                        // still gives 0. Example: the selected cell at 12 marks 12, 14 and 16, and
                        // in a later month also 8 or 10.
                        if ((position - getSelectedPosition()) % 2 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else {
                        if (month > selectedMonth) {

                            if ((position - getSelectedPosition()) % 2 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }

                    }
                }


            } else if (repeatKey.equals(repeatOptions[3])) { // Week days

                // Week days: every cell from the start that is not in the Sunday or Saturday
                // column.
                if (getSelectedPosition() == -1) {
                    if (position >= selectedCellPos && selectedCellPos != -1) {
                        // Column 0 is Sunday and isSat 0 is Saturday, so only columns 1 to 5 are
                        // highlighted.
                        if (!(dayInWeek == 0 || isSat == 0)) {
                            date.setBackgroundResource(R.drawable.cal_date_sel);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else {
                        if (month > selectedMonth) {
                            if (!(dayInWeek == 0 || isSat == 0)) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    }

                } else {
                    // Same weekday rule, counted from selectedDay within selectedMonth instead of
                    // today's cell.
                    if (day >= selectedDay && month == selectedMonth) {
                        if (!(dayInWeek == 0 || isSat == 0)) {
                            DebugLog.log("-----> date selected:").append(selectedDay).append(" :: theday::").append(day);
                            date.setBackgroundResource(R.drawable.cal_date_sel);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else {
                        if (month > selectedMonth) {
                            if (!(dayInWeek == 0 || isSat == 0)) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    }
                }

            } else if (repeatKey.equals(repeatOptions[4])) { // Weekly

                // Weekly: every seventh cell from the start, which in a seven-column grid is the
                // start's column.
                if (getSelectedPosition() == -1) {
                    if (position >= selectedCellPos && selectedCellPos != -1) {
                        // A distance that divides by 7 keeps the column. Example: today at
                        // position 10 (column 3) highlights 10, 17, 24 and 31.
                        if ((position - selectedCellPos) % 7 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else {
                        if (month > selectedMonth) {
                            // In later months the column is taken as selectedDay % 7. Example:
                            // selectedDay 10 gives column 3.
                            if (dayInWeek == selectedDay % 7) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    }
                } else {
                    if (day >= selectedDay && month == selectedMonth) {
                        // Cells at a multiple of seven from the selected cell, which share its
                        // column, on or after selectedDay.
                        if ((position - getSelectedPosition()) % 7 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else {
                        if (month > selectedMonth) {
                            // In later months the column of the selected cell's position is used.
                            // Example: a selected cell at position 16 gives column 2.
                            if (dayInWeek == getSelectedPosition() % 7) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    }
                }


            } else if (repeatKey.equals(repeatOptions[5])) { // Biweekly

                // Biweekly: every fourteenth cell, which is the start's column in every second
                // row.
                if (getSelectedPosition() == -1) {
                    if (position >= selectedCellPos && selectedCellPos != -1) {
                        // Example: today at position 5 highlights 5, 19 and 33.
                        if ((position - selectedCellPos) % 14 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else {
                        // To highlight dates in future months
                        if (month > selectedMonth) {
                            // In later months, cells whose position % 14 equals selectedDay % 7
                            // are highlighted. Example: selectedDay 9 matches positions 2, 16 and
                            // 30.
                            if (position % 14 == selectedDay % 7) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    }
                } else {
                    if (day >= selectedDay && month == selectedMonth) {
                        if ((position - getSelectedPosition()) % 14 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else {
                        // To highlight dates in future months
                        if (month > selectedMonth) {
                            // In later months a cell matches when its position % 14 equals the
                            // selected cell's column. Example: a selected cell at position 11
                            // gives column 4, matching positions 4, 18 and 32.
                            if (position % 14 == getSelectedPosition() % 7) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    }
                }
            } else if (repeatKey.equals(repeatOptions[6])) { // Monthly
                // Monthly. Both branches apply the same test, so the result does not depend on
                // whether a selection has been drawn.
                if (getSelectedPosition() == -1) {
                    // The same day number in the start month or a later month index. Example:
                    // selectedDay 15 and selectedMonth 3 mark day 15 of months 3 to 11. In a month
                    // too short for that day number, no cell matches.
                    if (day == selectedDay && month >= selectedMonth) {
                        date.setBackgroundResource(R.drawable.cal_date_sel);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }
                } else if (day == selectedDay && month >= selectedMonth) {
                    date.setBackgroundResource(R.drawable.cal_date_sel);
                    date.setTextAppearance(context, R.style.cal_date_selected);
                }


            } else if (repeatKey.equals(repeatOptions[7])) { // Quarterly
                // Quarterly. Both branches apply the same test.
                if (getSelectedPosition() == -1) {
                    if (day == selectedDay) {
                        // The day must match, and the month index must be the start month or a
                        // multiple of three later. Example: selectedMonth 1 matches months 1, 4, 7
                        // and 10.
                        if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    }
                } else if (day == selectedDay) {
                    if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                        date.setBackgroundResource(R.drawable.cal_date_sel);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }
                }


            } else if (repeatKey.equals(repeatOptions[8])) { // Yearly
                // Yearly. Both branches apply the same test.
                if (getSelectedPosition() == -1) {
                    // Only the same day and month index match, in the start year or any later
                    // year.
                    if (day == selectedDay && month == selectedMonth && year >= selectedYear) {

                        date.setBackgroundResource(R.drawable.cal_date_sel);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }
                } else if (day == selectedDay && month == selectedMonth && year >= selectedYear) {

                    date.setBackgroundResource(R.drawable.cal_date_sel);
                    date.setTextAppearance(context, R.style.cal_date_selected);
                }


            }

            // The below condition is for remind dates
            if (remindKey.equals(remindOptions[1])) { // 1 day before

                // Remind one day before, for the daily repeat. The cell before the start takes
                // cal_date_sel_remind, and cells from the start onward take cal_date_sel_both.
                if (repeatKey.equals(repeatOptions[1])) { // Daily

                    if (getSelectedPosition() == -1) {
                        // Positions are compared against today's cell here. Example: today at 10
                        // gives the remind style at 9 and the both style from 10 onward.
                        if (position == selectedCellPos - 1) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else if (position >= selectedCellPos) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_both);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else {
                            if (month > selectedMonth) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    } else {
                        // The selection-based form. The day before selectedDay in selectedMonth
                        // takes the remind style. When selectedDay is 1 the target is day 0, which
                        // no cell has.
                        if (day == selectedDay - 1 && month == selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_both);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else {
                            if (month > selectedMonth) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[2])) { // Alternate Days

                    // The alternate-days remind. Cells from one before today's cell onward are
                    // handed to DebugLog.offsetCheck.
                    if (getSelectedPosition() == -1) {
                        if (position >= selectedCellPos - 1 && selectedCellPos != -1) {
                            // DebugLog.offsetCheck gets today's cell, the one-day lead, this
                            // position and the two-day step. A result of 0 draws the remind style.
                            if (DebugLog.offsetCheck(selectedCellPos, 1, position, 2) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                // For later months the test goes to DebugLog.modCheck with the
                                // one-day lead, this position and the two-day step. A result of 0
                                // draws the remind style.
                                if (DebugLog.modCheck(1, position, 2) == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        // The selection-based range starts one day before selectedDay and runs
                        // through the rest of selectedMonth, with the same DebugLog.modCheck test.
                        if (day >= selectedDay - 1 && month == selectedMonth) {
                            if (DebugLog.modCheck(1, position, 2) == 0) {

                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (DebugLog.modCheck(1, position, 2) == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[3])) { // Week days

                    // Remind one day before, for week days. The pass marks the day before the
                    // start, then sorts each later weekday column into remind, repeat-only or both
                    // styles.
                    if (getSelectedPosition() == -1) {
                        // The cell just before today's takes the remind style whatever its column.
                        // In a month without today, selectedCellPos - 1 is -2 and matches nothing.
                        if (position == selectedCellPos - 1) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }

                        if (position >= selectedCellPos && selectedCellPos != -1) {
                            // Saturday is skipped. Sunday is the day before Monday, so it takes
                            // only the remind style. Friday plus one day is Saturday, so it keeps
                            // only the repeat style. Monday to Thursday are a repeat day and the
                            // day before one, so they take cal_date_sel_both.
                            if (isSat != 0) {
                                if (dayInWeek == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else if (dayInWeek == 5) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }

                            }
                        } else {
                            if (month > selectedMonth) {
                                if (isSat != 0) {
                                    if (dayInWeek == 0) {
                                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    } else if (dayInWeek == 5) {
                                        date.setBackgroundResource(R.drawable.cal_date_sel);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    } else {
                                        date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    }
                                }
                            }
                        }

                    } else {
                        // The selection-based form: the day before selectedDay gets the remind
                        // style, then the same column rules apply from selectedDay onward.
                        if (day == selectedDay - 1 && month == selectedMonth) {

                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {
                            // The same column mapping as the today-based branch: Sunday takes
                            // remind, Friday takes repeat only, and Monday to Thursday take both.
                            if (isSat != 0) {
                                if (dayInWeek == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else if (dayInWeek == 5) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }

                            }
                        } else {
                            if (month > selectedMonth) {
                                if (isSat != 0) {
                                    if (dayInWeek == 0) {
                                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    } else if (dayInWeek == 5) {
                                        date.setBackgroundResource(R.drawable.cal_date_sel);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    } else {
                                        date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    }

                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[4])) { // Weekly
                    // Weekly with a one-day lead. The day before today's cell and later cells are
                    // tested through DebugLog.offsetCheck with the seven-day step.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 1 && selectedCellPos != -1) {
                            // This branch only runs for the cell one before today's. Its remind
                            // style still depends on the helper returning 0 for the lead of 1 and
                            // the step of 7.
                            if (DebugLog.offsetCheck(selectedCellPos, 1, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 1, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                // In later months a cell is marked when its column equals
                                // DebugLog.weekdayIndex(7, 1).
                                if (dayInWeek == DebugLog.weekdayIndex(7, 1)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);

                                }
                            }
                        }
                    } else {
                        // The selection-based tests pass this position, the one-day lead and the
                        // seven-day step to DebugLog.modCheck. Only a result of 0 draws the remind
                        // style.
                        if (day == selectedDay - 1 && month == selectedMonth) {
                            if (DebugLog.modCheck(1, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(1, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (dayInWeek == DebugLog.weekdayIndex(7, 1)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[5])) { // Biweekly

                    // Biweekly with a one-day lead. The cell before today's is tested with a
                    // seven-day step, and cells from today onward with a fourteen-day step.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 1 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 1, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            // The fourteen-day step here matches the biweekly repeat spacing. The
                            // lead stays at one day.
                            if (DebugLog.offsetCheck(selectedCellPos, 1, position, 14) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                // In later months, cells whose position % 14 equals
                                // DebugLog.weekdayIndex(7, 1) take the remind style.
                                if (position % 14 == DebugLog.weekdayIndex(7, 1)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 1 && month == selectedMonth) {
                            if (DebugLog.modCheck(1, position, 7) == 0) {

                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(1, position, 14) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == DebugLog.weekdayIndex(7, 1)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[6])) { // Monthly

                    // Monthly with a one-day lead: the day before selectedDay in the start month
                    // and every later month index. Both branches apply the same test.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 1 && month >= selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 1 && month >= selectedMonth) {
                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }

                } else if (repeatKey.equals(repeatOptions[7])) { // Quarterly

                    // Quarterly with a one-day lead: the day before selectedDay, limited to months
                    // a multiple of three after selectedMonth. Both branches apply the same test.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 1) {
                            if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    } else if (day == selectedDay - 1) {
                        if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[8])) { // Yearly

                    // Yearly with a one-day lead: the day before selectedDay in selectedMonth, in
                    // the start year or later. When selectedDay is 1, day 0 matches no cell.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 1 && month == selectedMonth && year >= selectedYear) {

                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 1 && month == selectedMonth && year >= selectedYear) {

                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }


                }

            } else if (remindKey.equals(remindOptions[2])) { // 2 days before

                // Remind two days before, for the daily repeat. Two remind cells come before the
                // start, and cal_date_sel_both is used from the start onward.
                if (repeatKey.equals(repeatOptions[1])) { // Daily

                    if (getSelectedPosition() == -1) {
                        // Example: today at position 10 gives the remind style at 8 and 9.
                        if (position == selectedCellPos - 1 || position == selectedCellPos - 2) {
                            applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                        } else if (position >= selectedCellPos) {
                            applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                        } else {
                            if (month > selectedMonth) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        }
                    } else {
                        // The selection-based form marks selectedDay - 2 and selectedDay - 1
                        // within selectedMonth. Days 0 or below, as for selectedDay 1 or 2, match
                        // no cell.
                        if ((day == selectedDay - 1 || day == selectedDay - 2) && month == selectedMonth) {
                            applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {
                            applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                        } else {
                            if (month > selectedMonth) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[2])) { // Alternate Days

                    // In this block the selection-based branch comes first, and the else below
                    // holds the today-based one, the reverse of the neighbouring blocks.
                    if (getSelectedPosition() != -1) {
                        if (day >= selectedDay - 2 && day <= selectedDay - 1 && month == selectedMonth) {
                            if (DebugLog.modCheck(2, position, 2) == 0) {

                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if ((position - getSelectedPosition()) % 2 == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (DebugLog.modCheck(2, position, 2) == 0) {
                                    applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        // The today-based range covers the two cells before today's. Each goes to
                        // DebugLog.offsetCheck with the two-day lead and two-day step.
                        if (position >= selectedCellPos - 2 && position <= selectedCellPos - 1 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 2, position, 2) == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                            }
                        } else if (position == selectedCellPos && selectedCellPos != -1) {
                            if ((position - selectedCellPos) % 2 == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (DebugLog.modCheck(2, position, 2) == 0) {
                                    applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[3])) { // Week days

                    // Remind two days before, for week days. The cell two before today's takes the
                    // remind style, then later cells are sorted by column.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 2) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            // Saturday plus two days is Monday and Sunday plus two is Tuesday, so
                            // both weekend columns take the remind style. Thursday and Friday plus
                            // two land on the weekend, so they keep only the repeat style. Monday
                            // to Wednesday take both.
                            if (dayInWeek == 0 || isSat == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else if (dayInWeek == 4 || dayInWeek == 5) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {

                                if (dayInWeek == 0 || isSat == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else if (dayInWeek == 4 || dayInWeek == 5) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }

                    } else {
                        // The selection-based form marks the two days before selectedDay as
                        // remind, then applies the same column mapping from selectedDay onward.
                        if (day >= selectedDay - 2 && day <= selectedDay - 1 && month == selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (dayInWeek == 0 || isSat == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else if (dayInWeek == 4 || dayInWeek == 5) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == 0 || isSat == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else if (dayInWeek == 4 || dayInWeek == 5) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }


                } else if (repeatKey.equals(repeatOptions[4])) { // Weekly

                    // Weekly with a two-day lead. It uses the same three-way split as the one-day
                    // weekly block, with the lead argument 2 passed to the DebugLog helpers.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 2 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 2, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 2, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                // In later months a cell is marked when its column equals
                                // DebugLog.weekdayIndex(7, 2).
                                if (dayInWeek == DebugLog.weekdayIndex(7, 2)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 2 && month == selectedMonth) {
                            if (DebugLog.modCheck(2, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(2, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == DebugLog.weekdayIndex(7, 2)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[5])) { // Biweekly
                    // Biweekly with a two-day lead. The cell two before today's is tested with
                    // step 7, and cells from today onward with step 14.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 2 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 2, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 2, position, 14) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == DebugLog.weekdayIndex(7, 2)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 2 && month == selectedMonth) {
                            if (DebugLog.modCheck(2, position, 7) == 0) {

                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(2, position, 14) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == DebugLog.weekdayIndex(7, 2)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[6])) { // Monthly

                    // Monthly with a two-day lead: selectedDay - 2 in the start month and every
                    // later month index. When selectedDay is 1 or 2 no cell matches.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 2 && month >= selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 2 && month >= selectedMonth) {
                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }

                } else if (repeatKey.equals(repeatOptions[7])) { // Quarterly

                    // Quarterly with a two-day lead: selectedDay - 2, in months a multiple of
                    // three from selectedMonth onward.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 2) {
                            if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    } else if (day == selectedDay - 2) {
                        if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[8])) { // Yearly

                    // Yearly with a two-day lead: selectedDay - 2 in selectedMonth, in the start
                    // year or later.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 2 && month == selectedMonth && year >= selectedYear) {

                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 2 && month == selectedMonth && year >= selectedYear) {

                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }


                }

            } else if (remindKey.equals(remindOptions[3])) { // 3 days before

                // Remind three days before, for the daily repeat. The three cells before the start
                // take the remind style, and cells from the start onward take both.
                if (repeatKey.equals(repeatOptions[1])) { // Daily

                    if (getSelectedPosition() == -1) {
                        // Example: today at position 10 gives the remind style at 7, 8 and 9.
                        // Today at position 1 gives only position 0, since no cell has a negative
                        // position.
                        if ((position >= selectedCellPos - 3 && position <= selectedCellPos - 1)) {
                            applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                        } else if (position >= selectedCellPos) {
                            applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                        } else {
                            if (month > selectedMonth) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        }
                    } else {
                        // The selection-based form marks selectedDay - 3 to selectedDay - 1 within
                        // selectedMonth; days below 1 match no cell.
                        if (day >= selectedDay - 3 && day <= selectedDay - 1 && month == selectedMonth) {
                            applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {
                            applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                        } else {
                            if (month > selectedMonth) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[2])) { // Alternate Days

                    // Alternate days with a three-day lead. Cells from three before today's cell
                    // onward go to DebugLog.offsetCheck with lead 3 and step 2.
                    if (getSelectedPosition() == -1) {
                        if (position >= selectedCellPos - 3 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 3, position, 2) == 0) {

                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (DebugLog.modCheck(1, position, 2) == 0) {

                                    applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        // The first test covers the three days before selectedDay. The next if is
                        // a separate statement, not an else, so its else branch also runs for
                        // those days and for earlier days of the month.
                        if (day >= selectedDay - 3 && day <= selectedDay - 1 && month == selectedMonth) {
                            if (DebugLog.modCheck(3, position, 2) == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                            }
                        }
                        if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(1, position, 2) == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (DebugLog.modCheck(1, position, 2) == 0) {
                                    applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[3])) { // Week days

                    // Remind three days before, for week days. The cell three before today's takes
                    // the remind style, then later cells are sorted by column.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 3) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            // Saturday plus three is Tuesday and Sunday plus three is Wednesday,
                            // so the weekend takes the remind style. Wednesday and Thursday plus
                            // three land on the weekend, so they stay repeat only. Monday, Tuesday
                            // and Friday (Friday plus three is Monday) take both.
                            if (dayInWeek == 0 || isSat == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else if (dayInWeek == 3 || dayInWeek == 4) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {

                                if (dayInWeek == 0 || isSat == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else if (dayInWeek == 3 || dayInWeek == 4) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }

                    } else {
                        // The selection-based form marks the three days before selectedDay as
                        // remind, then applies the same column mapping from selectedDay onward.
                        if (day >= selectedDay - 3 && day <= selectedDay - 1 && month == selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (dayInWeek == 0 || isSat == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else if (dayInWeek == 3 || dayInWeek == 4) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == 0 || isSat == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else if (dayInWeek == 3 || dayInWeek == 4) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }


                } else if (repeatKey.equals(repeatOptions[4])) { // Weekly
                    // Weekly with a three-day lead. This is the weekly pattern with lead 3 in each
                    // DebugLog call, and DebugLog.weekdayIndex(7, 3) picks the column in later
                    // months.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 3 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 3, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 3, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == DebugLog.weekdayIndex(7, 3)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 3 && month == selectedMonth) {
                            if (DebugLog.modCheck(3, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(3, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == DebugLog.weekdayIndex(7, 3)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[5])) { // Biweekly
                    // Biweekly with a three-day lead: step 7 for the cell three before today's,
                    // step 14 from today onward, and a position % 14 test in later months.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 3 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 3, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 3, position, 14) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == DebugLog.weekdayIndex(7, 3)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 3 && month == selectedMonth) {
                            if (DebugLog.modCheck(3, position, 7) == 0) {

                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(3, position, 14) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == DebugLog.weekdayIndex(7, 3)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }


                } else if (repeatKey.equals(repeatOptions[6])) { // Monthly

                    // Monthly with a three-day lead: selectedDay - 3 in the start month and every
                    // later month index. Both branches apply the same test.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 3 && month >= selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 3 && month >= selectedMonth) {
                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }

                } else if (repeatKey.equals(repeatOptions[7])) { // Quarterly

                    // Quarterly with a three-day lead: selectedDay - 3, in months 0, 3, 6 or 9
                    // steps after selectedMonth.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 3) {
                            if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    } else if (day == selectedDay - 3) {
                        if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[8])) { // Yearly
                    // Yearly with a three-day lead: selectedDay - 3 in selectedMonth, in the start
                    // year or later.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 3 && month == selectedMonth && year >= selectedYear) {

                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 3 && month == selectedMonth && year >= selectedYear) {

                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }


                }

            } else if (remindKey.equals(remindOptions[4])) { // 4 days before

                // Remind four days before, for the daily repeat. This block has no extra branch
                // for later months when no selection has been drawn.
                if (repeatKey.equals(repeatOptions[1])) { // Daily
                    if (getSelectedPosition() == -1) {
                        if ((position >= selectedCellPos - 4 && position <= selectedCellPos - 1)) {
                            applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                        } else if (position >= selectedCellPos) {
                            applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                        }
                    } else {
                        // The selection-based form marks selectedDay - 4 to selectedDay - 1 as
                        // remind, then uses the both style from selectedDay onward and in later
                        // month indices.
                        if (day >= selectedDay - 4 && day <= selectedDay - 1 && month == selectedMonth) {
                            applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {
                            applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                        } else {
                            if (month > selectedMonth) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[2])) { // Alternate Days
                    // Alternate days with a four-day lead. The four cells before today's go to
                    // DebugLog.offsetCheck with lead 4 and step 2, and today's own cell takes the
                    // both style.
                    if (getSelectedPosition() == -1) {
                        if (position >= selectedCellPos - 4 && position <= selectedCellPos - 1 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 4, position, 2) == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                            }
                        } else if (position == selectedCellPos && selectedCellPos != -1) {
                            if ((position - selectedCellPos) % 2 == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        }
                    } else {
                        // The four days before selectedDay go to DebugLog.modCheck with lead 4 and
                        // step 2. Later days of the month use the parity of their distance from
                        // the selected cell.
                        if (day >= selectedDay - 4 && day <= selectedDay - 1 && month == selectedMonth) {
                            if (DebugLog.modCheck(4, position, 2) == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if ((position - getSelectedPosition()) % 2 == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (DebugLog.modCheck(2, position, 2) == 0) {
                                    applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                                }
                            }
                        }
                    }


                } else if (repeatKey.equals(repeatOptions[3])) { // Week days

                    // Remind four days before, for week days. The cell four before today's takes
                    // the remind style, then later cells are sorted by column.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 4) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            // Saturday plus four is Wednesday and Sunday plus four is Thursday, so
                            // the weekend takes the remind style. Tuesday and Wednesday plus four
                            // land on the weekend, so they stay repeat only. Monday, Thursday and
                            // Friday take both.
                            if (dayInWeek == 0 || isSat == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else if (dayInWeek == 2 || dayInWeek == 3) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {

                                if (dayInWeek == 0 || isSat == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else if (dayInWeek == 2 || dayInWeek == 3) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }

                    } else {
                        if (day >= selectedDay - 4 && day <= selectedDay - 1 && month == selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (dayInWeek == 0 || isSat == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else if (dayInWeek == 2 || dayInWeek == 3) {
                                date.setBackgroundResource(R.drawable.cal_date_sel);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == 0 || isSat == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else if (dayInWeek == 2 || dayInWeek == 3) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }


                } else if (repeatKey.equals(repeatOptions[4])) { // Weekly
                    // Weekly with a four-day lead. It follows the weekly pattern, with lead 4 in
                    // each DebugLog call and DebugLog.weekdayIndex(7, 4) in later months.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 4 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 4, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 4, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == DebugLog.weekdayIndex(7, 4)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 4 && month == selectedMonth) {
                            if (DebugLog.modCheck(4, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(4, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == DebugLog.weekdayIndex(7, 4)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[5])) { // Biweekly
                    // Biweekly with a four-day lead. Unlike the shorter leads, the cell four
                    // before today's is also tested with the fourteen-day step.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 4 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 4, position, 14) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 4, position, 14) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == DebugLog.weekdayIndex(7, 4)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 4 && month == selectedMonth) {
                            if (DebugLog.modCheck(4, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(4, position, 14) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == DebugLog.weekdayIndex(7, 4)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }


                } else if (repeatKey.equals(repeatOptions[6])) { // Monthly
                    // Monthly with a four-day lead: selectedDay - 4 in the start month and later
                    // month indices; selectedDay 4 or less matches no cell.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 4 && month >= selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 4 && month >= selectedMonth) {
                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }

                } else if (repeatKey.equals(repeatOptions[7])) { // Quarterly

                    // Quarterly with a four-day lead: selectedDay - 4, in months a multiple of
                    // three from selectedMonth onward.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 4) {
                            if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    } else if (day == selectedDay - 4) {
                        if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[8])) { // Yearly
                    // Yearly with a four-day lead: selectedDay - 4 in selectedMonth, in the start
                    // year or later.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 4 && month == selectedMonth && year >= selectedYear) {

                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 4 && month == selectedMonth && year >= selectedYear) {

                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }

                }

            } else if (remindKey.equals(remindOptions[5])) {     // 5 days before

                // Remind five days before, for the daily repeat. Example: today at position 10
                // gives the remind style at 5 to 9 and the both style from 10.
                if (repeatKey.equals(repeatOptions[1])) { // Daily
                    if (getSelectedPosition() == -1) {
                        if (position >= selectedCellPos - 5 && position <= selectedCellPos - 1) {
                            applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                        } else if (position >= selectedCellPos) {
                            applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                        }
                    } else {
                        // The selection-based form marks selectedDay - 5 to selectedDay - 1 within
                        // selectedMonth as remind.
                        if (day >= selectedDay - 5 && day <= selectedDay - 1 && month == selectedMonth) {
                            applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {
                            applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                        } else {
                            if (month > selectedMonth) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[2])) { // Alternate Days
                    // Alternate days with a five-day lead. Today-based cells from five before
                    // today's go to DebugLog.offsetCheck with lead 5 and step 2; there is no
                    // later-month branch here.
                    if (getSelectedPosition() == -1) {
                        if (position >= selectedCellPos - 5 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 5, position, 2) == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                            }
                        }
                    } else {
                        // The five days before selectedDay use DebugLog.modCheck with lead 5.
                        // Later days and later months use lead 1, all with step 2.
                        if (day >= selectedDay - 5 && day <= selectedDay - 1 && month == selectedMonth) {

                            if (DebugLog.modCheck(5, position, 2) == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);

                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(1, position, 2) == 0) {

                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);

                            }
                        } else {
                            if (month > selectedMonth) {
                                if (DebugLog.modCheck(1, position, 2) == 0) {

                                    applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[3])) { // Week days

                    // Remind five days before, for week days. The cell five before today's takes
                    // the remind style, then later cells are sorted by column.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 5) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            // Saturday plus five is Thursday and Sunday plus five is Friday, so
                            // the weekend takes the remind style.
                            if (dayInWeek == 0 || isSat == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else {
                                // Monday and Tuesday plus five land on the weekend, so they stay
                                // repeat only; Wednesday to Friday take both.
                                if (dayInWeek == 1 || dayInWeek == 2) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == 0 || isSat == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    if (dayInWeek == 1 || dayInWeek == 2) {
                                        date.setBackgroundResource(R.drawable.cal_date_sel);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    } else {
                                        date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    }
                                }
                            }
                        }

                    } else {
                        if (day >= selectedDay - 5 && day <= selectedDay - 1 && month == selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (dayInWeek == 0 || isSat == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            } else {
                                if (dayInWeek == 1 || dayInWeek == 2) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == 0 || isSat == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    if (dayInWeek == 1 || dayInWeek == 2) {
                                        date.setBackgroundResource(R.drawable.cal_date_sel);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    } else {
                                        date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    }
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[4])) { // Weekly
                    // Weekly with a five-day lead. It follows the weekly pattern, with lead 5 in
                    // the DebugLog calls and DebugLog.weekdayIndex(7, 5) in later months.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 5 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 5, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 5, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == DebugLog.weekdayIndex(7, 5)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 5 && month == selectedMonth) {
                            if (DebugLog.modCheck(5, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(5, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == DebugLog.weekdayIndex(7, 5)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[5])) { // Biweekly
                    // Biweekly with a five-day lead: step 7 for the cell five before today's, step
                    // 14 from today onward, and a position % 14 test in later months.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 5 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 5, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 5, position, 14) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == DebugLog.weekdayIndex(7, 5)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 5 && month == selectedMonth) {
                            if (DebugLog.modCheck(5, position, 7) == 0) {

                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(5, position, 14) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == DebugLog.weekdayIndex(7, 5)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[6])) { // Monthly
                    // Monthly with a five-day lead: selectedDay - 5 in the start month and later
                    // month indices. Both branches apply the same test.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 5 && month >= selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 5 && month >= selectedMonth) {
                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }

                } else if (repeatKey.equals(repeatOptions[7])) { // Quarterly

                    // Quarterly with a five-day lead: selectedDay - 5, in months a multiple of
                    // three from selectedMonth onward.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 5) {
                            if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    } else if (day == selectedDay - 5) {
                        if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[8])) { // Yearly
                    // Yearly with a five-day lead: selectedDay - 5 in selectedMonth, in the start
                    // year or later.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 5 && month == selectedMonth && year >= selectedYear) {

                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 5 && month == selectedMonth && year >= selectedYear) {

                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }

                }

            } else if (remindKey.equals(remindOptions[6])) { // 6 days before

                // Remind six days before, for the daily repeat. The six cells before the start
                // take the remind style, and cells from the start onward take both.
                if (repeatKey.equals(repeatOptions[1])) { // Daily
                    if (getSelectedPosition() == -1) {
                        if ((position >= selectedCellPos - 6 && position <= selectedCellPos - 1)) {
                            applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                        } else if (position >= selectedCellPos) {
                            applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                        }
                    } else {
                        // The selection-based form marks selectedDay - 6 to selectedDay - 1 within
                        // selectedMonth as remind.
                        if (day >= selectedDay - 6 && day <= selectedDay - 1 && month == selectedMonth) {
                            applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {
                            applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                        } else {
                            if (month > selectedMonth) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[2])) { // Alternate Days
                    // Alternate days with a six-day lead, computed inline instead of through the
                    // DebugLog helpers.
                    if (getSelectedPosition() == -1) {
                        if (position >= selectedCellPos - 6 && position <= selectedCellPos - 1 && selectedCellPos != -1) {
                            // Cells at an even distance from selectedCellPos - 6 share today's
                            // parity. Example: today at 10 gives the remind style at 4, 6 and 8.
                            if ((position - (selectedCellPos - 6)) % 2 == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                            }
                        } else if (position == selectedCellPos && selectedCellPos != -1) {
                            if ((position - selectedCellPos) % 2 == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        }
                    } else {
                        // The six days before selectedDay go to DebugLog.modCheck with lead 2 and
                        // step 2. Later days use their distance from the selected cell.
                        if (day >= selectedDay - 6 && day <= selectedDay - 1 && month == selectedMonth) {

                            if (DebugLog.modCheck(2, position, 2) == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);

                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if ((position - getSelectedPosition()) % 2 == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);

                            }
                        } else {
                            if (month > selectedMonth) {
                                if (DebugLog.modCheck(2, position, 2) == 0) {

                                    applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                                }
                            }
                        }
                    }


                } else if (repeatKey.equals(repeatOptions[3])) { // Week days
                    // Remind six days before, for week days. The cell six before today's takes the
                    // remind style, then later cells are sorted by column.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 6) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                        if (position >= selectedCellPos && selectedCellPos != -1) {

                            // Sunday plus six is Saturday, so Sunday gets nothing. Saturday plus
                            // six is Friday, so Saturday takes the remind style. Monday plus six
                            // is Sunday, so Monday stays repeat only. Tuesday to Friday plus six
                            // land on Monday to Thursday, so they take both.
                            if (dayInWeek != 0) {
                                if (isSat == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                } else {
                                    if (dayInWeek == 1) {
                                        date.setBackgroundResource(R.drawable.cal_date_sel);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    } else {
                                        date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    }
                                }
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek != 0) {
                                    if (isSat == 0) {
                                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    } else {
                                        if (dayInWeek == 1) {
                                            date.setBackgroundResource(R.drawable.cal_date_sel);
                                            date.setTextAppearance(context, R.style.cal_date_selected);
                                        } else {
                                            date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                            date.setTextAppearance(context, R.style.cal_date_selected);
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // The selection-based form marks the six days before selectedDay as
                        // remind, then applies the same column mapping from selectedDay onward.
                        if (day >= selectedDay - 6 && day <= selectedDay - 1 && month == selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {

                            if (dayInWeek != 0) {
                                if (isSat == 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);

                                } else {
                                    if (dayInWeek == 1) {
                                        date.setBackgroundResource(R.drawable.cal_date_sel);
                                        date.setTextAppearance(context, R.style.cal_date_selected);

                                    } else {
                                        date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    }
                                }
                            }
                        } else {
                            if (month > selectedMonth) {

                                if (dayInWeek != 0) {
                                    if (isSat == 0) {
                                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    } else {
                                        if (dayInWeek == 1) {
                                            date.setBackgroundResource(R.drawable.cal_date_sel);
                                            date.setTextAppearance(context, R.style.cal_date_selected);
                                        } else {
                                            date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                            date.setTextAppearance(context, R.style.cal_date_selected);
                                        }
                                    }
                                }
                            }
                        }


                    }

                } else if (repeatKey.equals(repeatOptions[4])) { // Weekly
                    // Weekly with a six-day lead, computed inline. selectedCellPos - 6 is one
                    // column right of today's cell modulo 7.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 6 && selectedCellPos != -1) {
                            if ((position - (selectedCellPos - 6)) % 7 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            // Example: today at position 10 (column 3) gives base 4. From position
                            // 10 onward the matches are 11, 18 and 25, all in column 4.
                            if ((position - (selectedCellPos - 6)) % 7 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                // One column right of the repeat's column selectedDay % 7.
                                if (dayInWeek == (selectedDay % 7 + 1) % 7) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 6 && month == selectedMonth) {
                            if ((position - (getSelectedPosition() - 6)) % 7 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if ((position - (getSelectedPosition() - 6)) % 7 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek == getSelectedPosition() % 7 - 6) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[5])) { // Biweekly
                    // Biweekly with a six-day lead, computed inline from the same base,
                    // selectedCellPos - 6.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 6 && selectedCellPos != -1) {
                            if ((position - (selectedCellPos - 6)) % 7 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            // Example: today at 10 gives base 4. Positions from 10 on that differ
                            // from 4 by a multiple of 14 are 18 and 32.
                            if ((position - (selectedCellPos - 6)) % 14 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == getSelectedPosition() % 7 - 6) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 6 && month == selectedMonth) {
                            if ((position - (getSelectedPosition() - 6)) % 7 == 0) {

                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if ((position - (getSelectedPosition() - 6)) % 14 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == getSelectedPosition() % 7 - 6) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }


                } else if (repeatKey.equals(repeatOptions[6])) { // Monthly
                    // Monthly with a six-day lead: selectedDay - 6 in the start month and later
                    // month indices; selectedDay 6 or less matches no cell.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 6 && month >= selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 6 && month >= selectedMonth) {
                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }

                } else if (repeatKey.equals(repeatOptions[7])) { // Quarterly

                    // Quarterly with a six-day lead: selectedDay - 6, in months a multiple of
                    // three from selectedMonth onward.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 6) {
                            if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    } else if (day == selectedDay - 6) {
                        if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[8])) { // Yearly
                    // Yearly with a six-day lead: selectedDay - 6 in selectedMonth, in the start
                    // year or later.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 6 && month == selectedMonth && year >= selectedYear) {

                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 6 && month == selectedMonth && year >= selectedYear) {

                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }

                }

            } else if (remindKey.equals(remindOptions[7])) {  // 7 days before

                // Remind seven days before, for the daily repeat. Example: today at position 10
                // gives the remind style at 3 to 9 and the both style from 10.
                if (repeatKey.equals(repeatOptions[1])) { // Daily
                    if (getSelectedPosition() == -1) {
                        if ((position >= selectedCellPos - 7 && position <= selectedCellPos - 1)) {
                            applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                        } else if (position >= selectedCellPos) {
                            applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                        }
                    } else {
                        // The selection-based form marks selectedDay - 7 to selectedDay - 1 within
                        // selectedMonth as remind.
                        if (day >= selectedDay - 7 && day <= selectedDay - 1 && month == selectedMonth) {
                            applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                        } else if (day >= selectedDay && month == selectedMonth) {
                            applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                        } else {
                            if (month > selectedMonth) {
                                applyCellStyle(date, R.drawable.cal_date_sel_both, R.style.cal_date_selected);
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[2])) { // Alternate Days

                    // Alternate days with a seven-day lead. Today-based cells from seven before
                    // today's go to DebugLog.offsetCheck with lead 7 and step 2; there is no
                    // later-month branch here.
                    if (getSelectedPosition() == -1) {
                        if (position >= selectedCellPos - 7 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 7, position, 2) == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                            }
                        }
                    } else {
                        // The seven days before selectedDay use DebugLog.modCheck with lead 7.
                        // Later days and later months use lead 1, all with step 2.
                        if (day >= selectedDay - 7 && day <= selectedDay - 1 && month == selectedMonth) {
                            if (DebugLog.modCheck(7, position, 2) == 0) {
                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(1, position, 2) == 0) {

                                applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (DebugLog.modCheck(1, position, 2) == 0) {
                                    applyCellStyle(date, R.drawable.cal_date_sel_remind, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[3])) { // Week days
                    // Remind seven days before, for week days. A seven-day lead keeps the weekday,
                    // so only weekday columns take any style.
                    if (getSelectedPosition() == -1) {

                        // The cell seven before today's is in today's column one row up. It takes
                        // the remind style only when that column is a weekday.
                        if (position == selectedCellPos - 7) {

                            if (dayInWeek != 0) {
                                if (isSat != 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);

                                }
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {

                            // From today onward each weekday column is a repeat day whose date
                            // seven days later is also one, so these cells take cal_date_sel_both.
                            // Weekend columns get nothing.
                            if (dayInWeek != 0) {
                                if (isSat != 0) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        } else {
                            if (month > selectedMonth) {
                                if (dayInWeek != 0) {
                                    if (isSat != 0) {
                                        date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    }
                                }
                            }
                        }
                    } else {
                        // The selection-based form marks weekday cells among the seven days before
                        // selectedDay as remind, and weekday cells from selectedDay onward as
                        // both.
                        if (day >= selectedDay - 7 && day <= selectedDay - 1 && month == selectedMonth) {

                            if (dayInWeek != 0) {
                                if (isSat != 0) {
                                    DebugLog.log("-----> date selected:").append(selectedDay).append(" :: theday::").append(day);
                                    date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                    date.setTextAppearance(context, R.style.cal_date_selected);

                                }
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {

                            if (dayInWeek != 0) {
                                if (isSat != 0) {
                                    DebugLog.log("-----> date selected:").append(selectedDay).append(" :: theday::").append(day);
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);

                                }
                            }
                        } else {
                            if (month > selectedMonth) {


                                if (dayInWeek != 0) {
                                    if (isSat != 0) {
                                        date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                        date.setTextAppearance(context, R.style.cal_date_selected);
                                    }
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[4])) { // Weekly

                    // Weekly with a seven-day lead. A seven-day lead lands each remind day on an
                    // earlier repeat day, and these cells take cal_date_sel_both rather than the
                    // remind style.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 7 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 7, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 7, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (dayInWeek == DebugLog.weekdayIndex(7, 7)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 7 && month == selectedMonth) {
                            if (DebugLog.modCheck(7, position, 7) == 0) {

                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(7, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (dayInWeek == DebugLog.weekdayIndex(7, 7)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[5])) { // Biweekly
                    // Biweekly with a seven-day lead. Matching cells take cal_date_sel_both, with
                    // step 7 for the cell seven before today's and step 14 from today onward.
                    if (getSelectedPosition() == -1) {
                        if (position == selectedCellPos - 7 && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 7, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (position >= selectedCellPos && selectedCellPos != -1) {
                            if (DebugLog.offsetCheck(selectedCellPos, 7, position, 14) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == DebugLog.weekdayIndex(7, 7)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    } else {
                        if (day == selectedDay - 7 && month == selectedMonth) {
                            if (DebugLog.modCheck(7, position, 7) == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else if (day >= selectedDay && month == selectedMonth) {
                            if (DebugLog.modCheck(7, position, 14) == 0) {

                                date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        } else {
                            // To highlight dates in future months
                            if (month > selectedMonth) {
                                if (position % 14 == DebugLog.weekdayIndex(7, 7)) {
                                    date.setBackgroundResource(R.drawable.cal_date_sel_both);
                                    date.setTextAppearance(context, R.style.cal_date_selected);
                                }
                            }
                        }
                    }


                } else if (repeatKey.equals(repeatOptions[6])) { // Monthly
                    // Monthly with a seven-day lead: selectedDay - 7 in the start month and later
                    // month indices; selectedDay 7 or less matches no cell.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 7 && month >= selectedMonth) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 7 && month >= selectedMonth) {
                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }

                } else if (repeatKey.equals(repeatOptions[7])) { // Quarterly

                    // Quarterly with a seven-day lead: selectedDay - 7, in months a multiple of
                    // three from selectedMonth onward.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 7) {
                            if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                                date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                                date.setTextAppearance(context, R.style.cal_date_selected);
                            }
                        }
                    } else if (day == selectedDay - 7) {
                        if (month >= selectedMonth && (month - selectedMonth) % 3 == 0) {
                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    }

                } else if (repeatKey.equals(repeatOptions[8])) { // Yearly
                    // Yearly with a seven-day lead: selectedDay - 7 in selectedMonth, in the start
                    // year or later.
                    if (getSelectedPosition() == -1) {
                        if (day == selectedDay - 7 && month == selectedMonth && year >= selectedYear) {

                            date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                            date.setTextAppearance(context, R.style.cal_date_selected);
                        }
                    } else if (day == selectedDay - 7 && month == selectedMonth && year >= selectedYear) {

                        date.setBackgroundResource(R.drawable.cal_date_sel_remind);
                        date.setTextAppearance(context, R.style.cal_date_selected);
                    }


                }

            }

            // A click stores the cell's position, day, zero-based month and year as the selection,
            // styles the cell at once and asks for a full redraw. That recomputes the repeat and
            // remind highlights from the new start.
            date.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Assigned directly rather than through setSelectedPosition.
                    // getSelectedPosition reads the same field, so the redraw takes the
                    // selection-based branches.
                    selectedPos = position;
                    selectedDay = day;
                    selectedMonth = month;
                    selectedYear = year;
                    date.setBackgroundResource(R.drawable.cal_date_sel);
                    date.setTextAppearance(context, R.style.cal_date_selected);
                    new StringBuilder().append("----> Date selected :").append(selectedDay).append("-").append(selectedMonth);
                    // Rebinds every visible cell, so the old selection loses its style through the
                    // resets at the top of getView.
                    notifyDataSetChanged();
                }
            });
            // The same view object is handed back whether it was recycled or newly inflated, now
            // carrying this cell's text, tag, styles and click listener.
            return v;
        }

        /**
         * Sets the background drawable and then the text appearance, the same pair of calls the
         * inline blocks make.
         */
        public void applyCellStyle(TextView date, int bgResource, int textStyle) {
            date.setBackgroundResource(bgResource);
            date.setTextAppearance(context, textStyle);
        }
    }

    /**
     * Gallery adapter over option labels that shows each label as a centered 14sp white TextView.
     */
    public class OptionAdapter extends ArrayAdapter<String> {

        public Context context;
        public String items[];

        /**
         * objects is kept as items for getView and also passed to ArrayAdapter, whose getCount
         * reports the array's length.
         */
        public OptionAdapter(Context context, int textViewResourceId, String objects[]) {
            super(context, textViewResourceId, objects);
            this.context = context;
            this.items = objects;
        }

        /**
         * Ignores convertView and parent and returns a new view on every call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Built in code rather than inflated from the layout given to the constructor. The
            // gallery listeners cast the selected item to TextView, which these views satisfy.
            TextView tv = new TextView(context);
            tv.setText(items[position]);

            // Items equal to "None" and all other items get the same 14sp white text here. The
            // gallery listeners later enlarge the selected item to 18sp.
            if (items[position].equals("None")) {
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.white));
            } else {

                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.white));
            }

            // Centers the label horizontally and sets 14sp once more, after the branch above.
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setTextSize(14);
            return tv;
        }
    }
}
