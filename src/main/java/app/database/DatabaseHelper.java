/*
 * Wraps the app's SQLite database: it creates four tables, seeds currencies and default categories
 * when the file is first created, and offers queries and updates over categories, transactions and
 * currencies. The methods that return lists open a database, copy each row from a cursor into item
 * objects by column index, and close both before returning. The methods that return a Cursor leave
 * it and the database open, so the caller must close the cursor. Transaction lists join TRANS to
 * category on c_id and reformat the stored yyyy-MM-dd date according to the YearFirst preference,
 * read through the context given to the constructor.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.category.CategoryItem;
import app.core.StringPair;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.CatListActivity;
import com.obrotec.expenses.financetracking.activity.TransactionListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The code column is spelled curruncy_code. onCreate writes under that exact name, and
     * getCurrencies reads it by position 2, not by name.
     */
    public static final String CREATE_CURRENCY_TABLE = "CREATE TABLE currency(id INTEGER PRIMARY KEY,currency_name TEXT,curruncy_code TEXT )";
    /**
     * SELECT * on this table, as in getTransactionCursor, yields id 0, amount 1, category 2,
     * description 3, tdate 4, type 5, image_path 6, repeat_mode 7, remind_mode 8 and c_id 9. id is
     * an INTEGER PRIMARY KEY, so it is SQLite's rowid.
     */
    public static final String CREATE_TRANS_TABLE = "CREATE TABLE TRANS (id integer primary key, amount text,category text,description text,tdate datetime,type text,image_path text,repeat_mode integer,remind_mode integer," +
            "c_id INTEGER REFERENCES c_id(category))";
    /**
     * This column order fixes the indices the SELECT * readers use: c_id 0, name 1, cat_icon 2,
     * cat_icon_h 3, cat_bg 4, cat_list_icon 5, cat_det_icon 6, cat_list_color 7, cat_type 8,
     * isSelected 9 and cat_position 10. A column added anywhere but the end shifts every later
     * index.
     */
    public static final String CREATE_CATEGORY_TABLE = "CREATE TABLE category (c_id INTEGER PRIMARY KEY,name TEXT,cat_icon TEXT,cat_icon_h TEXT,cat_bg INTEGER,cat_list_icon TEXT,cat_det_icon TEXT,cat_list_color INTEGER,cat_type INTEGER,isSelected INTEGER,cat_position INTEGER)";
    public static final String CREATE_NOTIFICATION_TABLE = "CREATE TABLE notification (id integer primary key, t_id integer references id(trans))";
    /**
     * Used to read the Preference shared preferences in the transaction list methods.
     * updateCategoryIcon takes its own context instead.
     */
    public Context context;
    public DatabaseHelper(Context context) {
        // The file daily_expense.db is at version 1. SQLiteOpenHelper calls onCreate when the file
        // is first created, and calls onUpgrade only if this number is raised above the stored
        // version.
        super(context, "daily_expense.db", null, 1);
        this.context = context;
    }

    /**
     * Removes the transaction whose id is i, because id is the INTEGER PRIMARY KEY and so equals
     * rowid. An unknown id deletes nothing and raises no error. close() then shuts the helper's
     * open database, including a handle another method left open.
     */
    public void deleteTransaction(int i) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ");
        sb.append("TRANS");
        sb.append(" where rowid=");
        sb.append(i);
        writableDatabase.execSQL(sb.toString());
        close();
    }

    /**
     * Returns only categories of type i whose isSelected is 1, in cat_position order; type 1 is
     * the expense type used by getExpenseCategoryCount. Only id, name, icon, highlightIcon,
     * background and selected are filled. listIcon, detailIcon, listColor, categoryType and
     * position keep whatever CategoryItem's no-argument constructor gives them.
     */
    public List<CategoryItem> getCategoriesByType(int i) {
        ArrayList<CategoryItem> arrayList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ");
        sb.append("category");
        sb.append(" where ");
        sb.append("cat_type");
        sb.append("=");
        sb.append(i);
        sb.append(" AND ");
        sb.append("isSelected");
        sb.append("=1");
        sb.append(" order by ");
        sb.append("cat_position");
        sb.append(" asc");
        String query = sb.toString();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery(query, null);
        // moveToFirst is false for an empty result, so the loop is skipped and an empty list is
        // returned.
        if (rawQuery.moveToFirst()) {
            do {
                CategoryItem categoryItem = new CategoryItem();
                // insertCategories writes the same fields back to the same columns.
                categoryItem.id = rawQuery.getInt(0);
                categoryItem.name = rawQuery.getString(1);
                categoryItem.icon = rawQuery.getString(2);
                categoryItem.highlightIcon = rawQuery.getString(3);
                categoryItem.background = rawQuery.getInt(4);
                categoryItem.selected = rawQuery.getInt(9);
                arrayList.add(categoryItem);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Returns every currency row seeded by onCreate. The query has no ORDER BY, so the order is
     * whatever SQLite returns.
     */
    public List<StringPair> getCurrencies() {
        ArrayList<StringPair> arrayList = new ArrayList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM currency", null);
        if (rawQuery.moveToFirst()) {
            do {
                StringPair stringPair = new StringPair();
                // Column 1 is currency_name and column 2 is curruncy_code, so first holds the code
                // and second the display name.
                stringPair.second = rawQuery.getString(1);
                stringPair.first = rawQuery.getString(2);
                arrayList.add(stringPair);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Returns transactions dated today or earlier, newest first, each with its category's name,
     * list icon, list color and highlight icon. A transaction whose c_id matches no category is
     * dropped by the inner join.
     */
    public List<TransactionListActivity.TransactionItem> getAllTransactions() {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append("SELECT t.id,c.name,t.amount,t.description,t.tdate,t.type,c.cat_list_icon,c.cat_list_color,c.cat_icon_h,t.image_path FROM category c inner join trans t ON t.c_id=c.c_id where t.tdate<=date() order by t.tdate desc");
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // tdate<=date() compares text against SQLite's current date in yyyy-MM-dd form, which
        // SQLite computes in UTC. This text comparison matches date order only while tdate is
        // stored zero-padded and year first.
        Cursor rawQuery = readableDatabase.rawQuery("SELECT t.id,c.name,t.amount,t.description,t.tdate,t.type,c.cat_list_icon,c.cat_list_color,c.cat_icon_h,t.image_path FROM category c inner join trans t ON t.c_id=c.c_id where t.tdate<=date() order by t.tdate desc", null);
        ArrayList<TransactionListActivity.TransactionItem> arrayList = new ArrayList<>();
        if (rawQuery.moveToFirst()) {
            do {
                TransactionListActivity.TransactionItem transactionItem = new TransactionListActivity.TransactionItem();
                transactionItem.id = rawQuery.getInt(0);
                transactionItem.categoryName = rawQuery.getString(1);
                transactionItem.amount = rawQuery.getString(2);
                transactionItem.description = rawQuery.getString(3);
                StringBuilder logBuilder = new StringBuilder("");
                logBuilder.append(rawQuery.getString(4));
                // When YearFirst in the Preference file is true, the stored text is shown
                // unchanged. The preference is read again for each row.
                SharedPreferences sharedPreferences = context.getSharedPreferences("Preference", Context.MODE_PRIVATE);

                // Dates are stored as yyyy-MM-dd; shown as dd-MM-yyyy unless the year-first preference is set
                if (sharedPreferences.getBoolean("YearFirst", false)) {
                    transactionItem.date = rawQuery.getString(4);
                } else {
                    SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat outputSdf = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        // SimpleDateFormat parses only the leading yyyy-MM-dd part, so any text
                        // after it is dropped. Parsing is lenient by default, so an out-of-range
                        // day or month rolls over instead of failing.
                        String parsedDate = outputSdf.format(inputSdf.parse(rawQuery.getString(4)));
                        StringBuilder parsedDateLog = new StringBuilder();
                        parsedDateLog.append("List parsedDate==>");
                        parsedDateLog.append(parsedDate);
                        transactionItem.date = parsedDate;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                transactionItem.type = rawQuery.getString(5);
                // cat_list_icon and cat_icon_h are TEXT columns read with getInt. onCreate stores
                // drawable ids in them as String.valueOf text, and that numeric text reads back as
                // the id.
                transactionItem.listIcon = rawQuery.getInt(6);
                transactionItem.listColor = rawQuery.getInt(7);
                transactionItem.highlightIcon = rawQuery.getInt(8);
                transactionItem.imagePath = rawQuery.getString(9);
                arrayList.add(transactionItem);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Returns a cursor over transactions of one type, joined to their category, with the same ten
     * columns as getAllTransactions but no date filter. The caller owns the cursor and must close
     * it.
     */
    public Cursor getTransactionsCursor(String type, String orderColumn) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT t.id,c.name,t.amount,t.description,t.tdate,t.type,c.cat_list_icon,c.cat_list_color,c.cat_icon_h,t.image_path ");
        sb.append("FROM category c,trans t ");
        sb.append("where t.c_id=c.c_id ");
        sb.append("and t.type=? ");
        sb.append("order by t.");
        // orderColumn is placed after "t." in the SQL, so it must name a TRANS column such as
        // tdate or id.
        sb.append(orderColumn);
        sb.append(" desc");
        return getReadableDatabase().rawQuery(sb.toString(), new String[]{String.valueOf(type)});
    }

    /**
     * Counts every category row whatever its type or isSelected value, including the Add and ADD
     * cells seeded by onCreate.
     */
    public int getCategoryCount() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT count(c_id) FROM category", null);
        int i = 0;
        if (rawQuery.moveToFirst()) {
            i = rawQuery.getInt(0);
        }
        rawQuery.close();
        readableDatabase.close();
        return i;
    }

    /**
     * Unlike getCategoriesByType, this includes unselected categories and fills every field,
     * reading columns 0 to 10 in table order.
     */
    public List<CategoryItem> getAllCategoriesOrdered(int i) {
        String query = "SELECT * FROM category" +
                " where cat_type=" +
                i +
                " order by " +
                "cat_position" +
                " asc";
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery(query, null);
        ArrayList<CategoryItem> arrayList = new ArrayList<>();
        if (rawQuery.moveToFirst()) {
            do {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.id = rawQuery.getInt(0);
                categoryItem.name = rawQuery.getString(1);
                categoryItem.icon = rawQuery.getString(2);
                categoryItem.highlightIcon = rawQuery.getString(3);
                categoryItem.background = rawQuery.getInt(4);
                categoryItem.listIcon = rawQuery.getString(5);
                categoryItem.detailIcon = rawQuery.getString(6);
                categoryItem.listColor = rawQuery.getInt(7);
                categoryItem.categoryType = rawQuery.getInt(8);
                categoryItem.selected = rawQuery.getInt(9);
                categoryItem.position = rawQuery.getInt(10);
                arrayList.add(categoryItem);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Returns a cursor over the category whose c_id is i, or an empty cursor if there is none. The
     * caller closes it.
     */
    public Cursor getCategoryCursor(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ");
        sb.append("category");
        sb.append(" where ");
        sb.append("c_id");
        sb.append("=");
        sb.append(i);
        return getReadableDatabase().rawQuery(sb.toString(), null);
    }

    /**
     * Sums amount over income rows. An aggregate without GROUP BY always yields exactly one row,
     * so moveToFirst needs no check. SUM converts amounts stored as numeric text into numbers.
     */
    public int getTotalIncome() {
        Cursor rawQuery = getWritableDatabase().rawQuery("SELECT SUM(AMOUNT) FROM TRANS WHERE TYPE='income'", null);
        rawQuery.moveToFirst();
        int i = rawQuery.getInt(0);
        rawQuery.close();
        // close() shuts the helper's open database, here the writable one just used.
        close();
        return i;
    }

    /**
     * type chooses the filter. "month" compares the two-digit month from strftime('%m'), so value
     * must be zero-padded, for example "03" rather than "3", and it matches that month in every
     * year. "year" compares the four-digit year. Any other type is used directly as a TRANS column
     * name, compared with value.
     */
    public int getIncomeTotalBy(String type, String value) {
        String query;
        if (type.equals("month")) {
            query = "SELECT SUM(AMOUNT) FROM TRANS WHERE strftime('%m',tdate)=? and TYPE='income'";
        } else if (type.equals("year")) {
            query = "SELECT SUM(AMOUNT) FROM TRANS WHERE strftime('%Y',tdate)=? and TYPE='income'";
        } else {
            query = "SELECT SUM(AMOUNT) FROM TRANS WHERE " + type + "=? and TYPE='income'";
        }
        Cursor rawQuery = getWritableDatabase().rawQuery(query, new String[]{String.valueOf(value)});
        rawQuery.moveToFirst();
        int i = rawQuery.getInt(0);
        rawQuery.close();
        close();
        return i;
    }

    /**
     * Works like getTotalIncome, but sums rows whose type is expense.
     */
    public int getTotalExpense() {
        Cursor rawQuery = getWritableDatabase().rawQuery("SELECT SUM(AMOUNT) FROM TRANS WHERE TYPE='expense'", null);
        rawQuery.moveToFirst();
        int i = rawQuery.getInt(0);
        rawQuery.close();
        close();
        return i;
    }

    /**
     * Uses the same filter rules as getIncomeTotalBy, over rows whose type is expense.
     */
    public int getExpenseTotalBy(String type, String value) {
        String query;
        if (type.equals("month")) {
            query = "SELECT SUM(AMOUNT) FROM TRANS WHERE strftime('%m',tdate)=? and TYPE='expense'";
        } else if (type.equals("year")) {
            query = "SELECT SUM(AMOUNT) FROM TRANS WHERE strftime('%Y',tdate)=? and TYPE='expense'";
        } else {
            query = "SELECT SUM(AMOUNT) FROM TRANS WHERE " + type + "=? and TYPE='expense'";
        }
        Cursor rawQuery = getWritableDatabase().rawQuery(query, new String[]{String.valueOf(value)});
        rawQuery.moveToFirst();
        int i = rawQuery.getInt(0);
        rawQuery.close();
        close();
        return i;
    }

    /**
     * Counts selected categories of cat_type 2, the income type.
     */
    public int getIncomeCategoryCount() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT count(c_id) FROM category where cat_type = 2 and isSelected = 1", null);
        int i = 0;
        if (rawQuery.moveToFirst()) {
            i = rawQuery.getInt(0);
        }
        rawQuery.close();
        readableDatabase.close();
        return i;
    }

    /**
     * Returns one row per distinct group value among transactions of the given type. The caller
     * must close the cursor.
     */
    public Cursor getGroupedTransactions(String groupColumn, String type) {
        String query;
        if (groupColumn.equals("month")) {
            // Grouping is by month number alone, so one month in different years shares a row, and
            // this branch has no ORDER BY.
            query = "select strftime('%m',tdate) as month from trans where type=?" +
                    " group by " + " strftime('%m',tdate);";
        } else if (groupColumn.equals("tdate")) {
            // For tdate and any other column the SQL is the same: select the column, group by it
            // and sort it descending, so tdate lists dates newest first.
            StringBuilder sb2 = new StringBuilder();
            sb2.append("select ");
            sb2.append(groupColumn);
            sb2.append(" from trans where type=?");
            sb2.append(" ");
            sb2.append(" group by ");
            sb2.append(groupColumn);
            sb2.append(" order by ");
            sb2.append(groupColumn);
            sb2.append(" desc");
            query = sb2.toString();
        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("select ");
            sb3.append(groupColumn);
            sb3.append(" from trans where type=?");
            sb3.append(" ");
            sb3.append(" group by ");
            sb3.append(groupColumn);
            sb3.append(" order by ");
            sb3.append(groupColumn);
            sb3.append(" desc");
            query = sb3.toString();
        }
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(type)});
    }

    /**
     * Counts selected categories of cat_type 1, the expense type.
     */
    public int getExpenseCategoryCount() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery("SELECT count(c_id) FROM category where cat_type = 1 and isSelected = 1", null);
        int i = 0;
        if (rawQuery.moveToFirst()) {
            i = rawQuery.getInt(0);
        }
        rawQuery.close();
        readableDatabase.close();
        return i;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs while SQLiteOpenHelper opens a newly created file. Everything uses the database
        // passed in, because calling getWritableDatabase from inside onCreate is rejected as a
        // recursive open.
        database.execSQL(CREATE_CURRENCY_TABLE);
        database.execSQL(CREATE_CATEGORY_TABLE);
        database.execSQL(CREATE_TRANS_TABLE);
        database.execSQL(CREATE_NOTIFICATION_TABLE);
        // The currencies to pick from: every ISO 4217 currency the platform knows, in name order.
        ContentValues currency = new ContentValues();
        // getAvailableCurrencies returns a Set, which is copied into a list so it can be sorted.
        // Display names come from the default locale, so the stored names and their order follow
        // the locale active when the database is created.
        List<Currency> currencies = new ArrayList<>(Currency.getAvailableCurrencies());
        Collections.sort(currencies, new Comparator<Currency>() {
            @Override
            public int compare(Currency a, Currency b) {
                return a.getDisplayName().compareToIgnoreCase(b.getDisplayName());
            }
        });
        // The same ContentValues is reused. Both keys are put again on each pass, so each insert
        // carries only the current currency.
        for (Currency c : currencies) {
            currency.put("currency_name", c.getDisplayName());
            currency.put("curruncy_code", c.getCurrencyCode());
            database.insert("currency", null, currency);
        }
        // The default categories: the presets, then the "Add" (expense) and "ADD" (income) cells
        // that open the new-category screen, each type numbered from 0 in order.
        List<CategoryItem> categories = CatListActivity.presets();
        categories.add(new CategoryItem(String.valueOf(R.drawable.a_add), String.valueOf(R.drawable.a_add), R.drawable.a_add, String.valueOf(R.drawable.a_add), String.valueOf(R.drawable.a_add), R.color.bgblue, "Add", 1, 1, 0));
        categories.add(new CategoryItem(String.valueOf(R.drawable.a_add), String.valueOf(R.drawable.a_add), R.drawable.a_add, String.valueOf(R.drawable.a_add), String.valueOf(R.drawable.a_add), R.color.bgblue, "ADD", 2, 1, 0));
        // positions holds the next free position for each categoryType, indexed 0 to 2, so a type
        // of 3 or more would throw ArrayIndexOutOfBoundsException. Example: presets of types 1, 1,
        // 2, 1 get positions 0, 1, 0, 2; Add (type 1) then gets 3 and ADD (type 2) gets 1, so each
        // Add cell sorts last in its type.
        int[] positions = new int[3];
        for (CategoryItem category : categories) {
            category.position = positions[category.categoryType]++;
        }
        // The static overload writes through the database passed in. The public overload would
        // call getWritableDatabase and later close the database mid-creation.
        insertCategories(database, categories);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An upgrade drops every table, so all transactions and user categories are lost. onCreate
        // then reseeds the currencies and default categories.
        database.execSQL("DROP TABLE IF EXISTS category");
        database.execSQL("DROP TABLE IF EXISTS currency");
        database.execSQL("DROP TABLE IF EXISTS notification");
        database.execSQL("DROP TABLE IF EXISTS TRANS");
        onCreate(database);
    }

    /**
     * Returns the highest transaction id, or 0 when TRANS is empty. The database is left open.
     */
    public int getLastTransactionId() {
        int i = 0;
        Cursor rawQuery = getReadableDatabase().rawQuery("select id from trans order by id desc limit 1", null);
        if (rawQuery.moveToFirst()) {
            i = rawQuery.getInt(0);
        }
        rawQuery.close();
        return i;
    }

    /**
     * Returns the highest category c_id, or 0 when the table is empty. The database is left open.
     */
    public int getLastCategoryId() {
        int i = 0;
        Cursor rawQuery = getReadableDatabase().rawQuery("select c_id from category order by c_id desc limit 1", null);
        if (rawQuery.moveToFirst()) {
            i = rawQuery.getInt(0);
        }
        rawQuery.close();
        return i;
    }

    // true: transactions dated up to today, oldest first; false: future-dated ones, latest first
    public List<TransactionListActivity.TransactionItem> getTransactions(boolean upToToday) {

        // The comma join with t.c_id=c.c_id keeps the same rows as the inner join in
        // getAllTransactions. date() is compared as text, as it is there.
        String query = upToToday ?
                "SELECT t.id,c.name,t.amount,t.description,t.tdate,t.type,c.cat_list_icon,c.cat_list_color,c.cat_icon_h,t.image_path FROM category c,trans t where t.c_id=c.c_id and t.tdate<=date() order by t.tdate"
                : "SELECT t.id,c.name,t.amount,t.description,t.tdate,t.type,c.cat_list_icon,c.cat_list_color,c.cat_icon_h,t.image_path FROM category c,trans t where t.c_id=c.c_id and t.tdate>date() order by t.tdate desc";
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery(query, null);
        ArrayList<TransactionListActivity.TransactionItem> arrayList = new ArrayList<>();
        if (rawQuery.moveToFirst()) {
            do {
                TransactionListActivity.TransactionItem transactionItem = new TransactionListActivity.TransactionItem();
                transactionItem.id = rawQuery.getInt(0);
                transactionItem.categoryName = rawQuery.getString(1);
                transactionItem.amount = rawQuery.getString(2);
                transactionItem.description = rawQuery.getString(3);
                StringBuilder logBuilder = new StringBuilder("");
                logBuilder.append(rawQuery.getString(4));
                SharedPreferences sharedPreferences = context.getSharedPreferences("Preference", Context.MODE_PRIVATE);

                // Formatting matches getAllTransactions: the stored text when YearFirst is set,
                // otherwise dd-MM-yyyy, and date stays unset if parsing fails.
                if (sharedPreferences.getBoolean("YearFirst", false)) {
                    transactionItem.date = rawQuery.getString(4);
                } else {
                    SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat outputSdf = new SimpleDateFormat("dd-MM-yyyy");
                    try {

                        String parsedDate = outputSdf.format(inputSdf.parse(rawQuery.getString(4)));

                        StringBuilder parsedDateLog = new StringBuilder();
                        parsedDateLog.append("List parsedDate==>");
                        parsedDateLog.append(parsedDate);

                        transactionItem.date = parsedDate;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                transactionItem.type = rawQuery.getString(5);
                transactionItem.listIcon = rawQuery.getInt(6);
                transactionItem.listColor = rawQuery.getInt(7);
                transactionItem.highlightIcon = rawQuery.getInt(8);
                transactionItem.imagePath = rawQuery.getString(9);
                arrayList.add(transactionItem);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * Returns all transactions of one type regardless of date, oldest first. type is bound as a
     * parameter, so it must equal the stored text exactly, such as income or expense.
     */
    public List<TransactionListActivity.TransactionItem> getTransactionsByType(String type) {
        String query = "SELECT t.id,c.name,t.amount,t.description,t.tdate,t.type,c.cat_list_icon,c.cat_list_color,c.cat_icon_h,t.image_path FROM category c,trans t where t.c_id=c.c_id and t.type=? order by t.tdate";
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor rawQuery = readableDatabase.rawQuery(query, new String[]{String.valueOf(type)});


        ArrayList<TransactionListActivity.TransactionItem> arrayList = new ArrayList<>();
        if (rawQuery.moveToFirst()) {
            do {
                TransactionListActivity.TransactionItem transactionItem = new TransactionListActivity.TransactionItem();
                transactionItem.id = rawQuery.getInt(0);
                transactionItem.categoryName = rawQuery.getString(1);
                transactionItem.amount = rawQuery.getString(2);
                transactionItem.description = rawQuery.getString(3);

                StringBuilder logBuilder = new StringBuilder("");
                logBuilder.append(rawQuery.getString(4));
                SharedPreferences sharedPreferences = context.getSharedPreferences("Preference", Context.MODE_PRIVATE);

                // Uses the same YearFirst switch and dd-MM-yyyy reformatting as the other list
                // methods.
                if (sharedPreferences.getBoolean("YearFirst", false)) {
                    transactionItem.date = rawQuery.getString(4);
                } else {
                    SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat outputSdf = new SimpleDateFormat("dd-MM-yyyy");
                    try {

                        String parsedDate = outputSdf.format(inputSdf.parse(rawQuery.getString(4)));

                        StringBuilder parsedDateLog = new StringBuilder();
                        parsedDateLog.append("List parsedDate==>");
                        parsedDateLog.append(parsedDate);

                        transactionItem.date = parsedDate;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                transactionItem.type = rawQuery.getString(5);
                transactionItem.listIcon = rawQuery.getInt(6);
                transactionItem.listColor = rawQuery.getInt(7);
                transactionItem.highlightIcon = rawQuery.getInt(8);
                transactionItem.imagePath = rawQuery.getString(9);
                arrayList.add(transactionItem);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        readableDatabase.close();
        return arrayList;
    }

    /**
     * The columns come in TRANS table order, as listed at CREATE_TRANS_TABLE. The caller must
     * close the cursor.
     */
    public Cursor getTransactionCursor(int i) {
        return getReadableDatabase().rawQuery("select * from trans where id=" + i, null);
    }

    // The row to update comes from the stored "idPos" preference, not from the item
    public void updateCategoryIcon(Context ctx, CategoryItem categoryItem) {
        // idPos comes from the MY_PREFS_NAME file and is 0 if never stored. insertCategories never
        // sets c_id, so SQLite assigns values from 1 upward, and 0 then updates no row.
        int i = ctx.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).getInt("idPos", 0);
        StringBuilder sb = new StringBuilder();
        sb.append("update row :");
        sb.append(i);
        SQLiteDatabase writableDatabase = getWritableDatabase();
        StringBuilder logBuilder = new StringBuilder("update row :");
        logBuilder.append(categoryItem.id);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("UPDATE ");
        sb2.append("category");
        sb2.append(" SET ");
        sb2.append("cat_icon");
        sb2.append("=?");
        sb2.append(" WHERE ");
        sb2.append("c_id");
        sb2.append("=");
        sb2.append(i);
        String query = sb2.toString();
        StringBuilder sb4 = new StringBuilder();
        sb4.append("------->");
        sb4.append(query);
        // icon is written to cat_icon, the same pairing insertCategories uses.
        writableDatabase.execSQL(query, new Object[]{String.valueOf(categoryItem.icon)});
    }

    /**
     * Opens the writable database, inserts every item through the static overload and closes the
     * database. onCreate uses the static overload directly instead.
     */
    public void insertCategories(List<CategoryItem> list) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        insertCategories(writableDatabase, list);
        writableDatabase.close();
    }

    /**
     * Takes the database as a parameter so onCreate and the public overload can share it. Items
     * are inserted in list order, so their assigned c_id values rise in that order.
     */
    private static void insertCategories(SQLiteDatabase writableDatabase, List<CategoryItem> list) {
        // One ContentValues is reused for every item. Each key is put again per item, so no value
        // carries over from the previous one. No c_id is put, so SQLite assigns it, and the item's
        // id field is not stored.
        ContentValues contentValues = new ContentValues();
        for (CategoryItem categoryItem : list) {
            contentValues.put("name", categoryItem.name);
            contentValues.put("cat_icon", categoryItem.icon);
            contentValues.put("cat_icon_h", categoryItem.highlightIcon);
            contentValues.put("cat_bg", Integer.valueOf(categoryItem.background));
            contentValues.put("cat_list_icon", categoryItem.listIcon);
            contentValues.put("cat_det_icon", categoryItem.detailIcon);
            contentValues.put("cat_list_color", Integer.valueOf(categoryItem.listColor));
            contentValues.put("cat_type", Integer.valueOf(categoryItem.categoryType));
            contentValues.put("isSelected", Integer.valueOf(categoryItem.selected));
            contentValues.put("cat_position", Integer.valueOf(categoryItem.position));
            writableDatabase.insert("category", null, contentValues);
        }
    }

    /**
     * Stores a new transaction and returns its row id, or -1 if the insert fails. date should be
     * yyyy-MM-dd, the form the list methods compare with date() and parse. The category text is
     * stored too, but the list queries take the name from the category table through categoryId.
     * The database stays open.
     */
    public long insertTransaction(String amount, String category, String description, String date, int repeatMode, int remindMode, String type, int categoryId, String imagePath) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        contentValues.put("amount", amount);
        contentValues.put("category", category);
        contentValues.put("description", description);
        contentValues.put("tdate", date);
        contentValues.put("repeat_mode", Integer.valueOf(repeatMode));
        contentValues.put("remind_mode", Integer.valueOf(remindMode));
        contentValues.put("type", type);
        contentValues.put("image_path", imagePath);
        StringBuilder sb = new StringBuilder();
        sb.append("insertTransaction: IMAGENAME");
        sb.append(imagePath);
        contentValues.put("c_id", Integer.valueOf(categoryId));
        // The nullColumnHack "category" only matters for an empty ContentValues, and here every
        // column has been put.
        return writableDatabase.insert("TRANS", "category", contentValues);
    }

    /**
     * Changes only cat_position, in the row whose c_id equals categoryItem.id. A missing row
     * changes nothing.
     */
    public void updateCategoryPosition(CategoryItem categoryItem) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        StringBuilder logBuilder = new StringBuilder("update row :");
        logBuilder.append(categoryItem.id);
        // cat_position is quoted, but the column's INTEGER affinity stores it as a number, so
        // ordering by cat_position stays numeric: 10 sorts after 9, not before 2.
        // categoryItem.id is matched against c_id, the column the read methods load into id.
        String query = "UPDATE category SET cat_position='" + categoryItem.position + "' WHERE c_id=" + categoryItem.id;
        StringBuilder sb = new StringBuilder();
        sb.append("------->");
        sb.append(query);
        // The SQL is run without bind arguments, and the writable database stays open afterwards.
        writableDatabase.execSQL(query);
    }

    /**
     * Reschedules a transaction by changing only tdate, repeat_mode and remind_mode. It returns
     * the number of rows updated, 1 for an existing id and 0 otherwise, as an int widened to long.
     */
    public long updateTransactionDate(int id, String date, int repeatMode, int remindMode) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(date);
        contentValues.put("tdate", date);
        contentValues.put("repeat_mode", Integer.valueOf(repeatMode));
        contentValues.put("remind_mode", Integer.valueOf(remindMode));
        // The id is bound as text. SQLite applies the id column's INTEGER affinity to it before
        // comparing, so "5" matches the row whose id is 5.
        return writableDatabase.update("TRANS", contentValues, " id = ? ", new String[]{String.valueOf(id)});
    }

    /**
     * Rewrites every stored column of the transaction whose id matches the given string, and
     * returns the updated row count, which is 0 when no such id exists. The database stays open.
     */
    public long updateTransaction(String id, String amount, String category, String description, String date, int repeatMode, int remindMode, String type, int categoryId, String imagePath) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        contentValues.put("amount", amount);
        contentValues.put("category", category);
        contentValues.put("description", description);
        contentValues.put("tdate", date);
        contentValues.put("repeat_mode", Integer.valueOf(repeatMode));
        contentValues.put("remind_mode", Integer.valueOf(remindMode));
        contentValues.put("type", type);
        contentValues.put("image_path", imagePath);
        contentValues.put("c_id", Integer.valueOf(categoryId));
        return writableDatabase.update("TRANS", contentValues, " id = ? ", new String[]{id});
    }
}
