/*
 * Lists the expense or income categories, with controls to enable each one, reorder them, add new
 * ones and open a per-row options menu. The activity adds a CategoryListFragment of type 1 and
 * wires the tabs and back button to listeners in app.category. The fragment loads the ordered rows
 * from DatabaseHelper and hands that same list to a CategoryAdapter, so later edits to the list
 * show up in the ListView. Each row writes checkbox changes and arrow moves straight to the
 * category table; a long press opens CategoryLongClickListener. Several static fields are shared
 * across classes: currentActivity, adapter, isExpenseMode and the enabled-category counts.
 */
package com.obrotec.expenses.financetracking.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obrotec.expenses.financetracking.R;

import java.util.ArrayList;
import java.util.List;

import app.category.CategoryExpenseTabListener;
import app.category.CategoryBackListener;
import app.category.CategoryItem;
import app.category.CategoryIncomeTabListener;
import app.database.DatabaseHelper;

import util.DebugLog;

import ads.AdHelper;

public class CategoryListActivity extends AppCompatActivity {
    /**
     * The one fragment added to R.id.container in onCreate.
     */
    public CategoryListFragment fragment;

    public LinearLayout backButton;

    public ImageView tab1, tab2;

    /**
     * Set to the fragment's host in onCreateView; ChangeIconClickListener applies an icon change
     * only when this holds a CategoryListActivity.
     */
    public static Activity currentActivity = null;

    /**
     * Replaced each time the fragment builds a new adapter, in onCreateView or onResume, so it
     * refers to the latest one.
     */
    public static CategoryListFragment.CategoryAdapter adapter;
    /**
     * Read in getView to pick the row drawables: expense ones when true, income ones and round
     * arrow backgrounds when false.
     */
    public static boolean isExpenseMode = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        // Fills the adMobView frame with a banner through AdHelper.
        AdHelper.loadBanner(this, (FrameLayout) findViewById(R.id.adMobView));
        getIntent().getIntExtra("ChangeIconPosition", 0);
        tab1 = (ImageView)findViewById(R.id.tab1);
        tab2 = (ImageView)findViewById(R.id.tab2);
        backButton = findViewById(R.id.imgBack);
        TextView text1=(TextView)findViewById(R.id.text1);
        TextView text2=(TextView)findViewById(R.id.text2);


        // type 1 lists the expense categories
        fragment = new CategoryListFragment(1);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();


        // Must come before add, because custom animations only apply to operations added to the
        // transaction after this call.
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.add(R.id.container, fragment);
        fragmentTransaction.commit();

        // Marks the expense tab as active at start, matching the type 1 fragment added above.
        tab1.setSelected(true);
        tab1.setOnClickListener(new CategoryExpenseTabListener(this));
        tab2.setOnClickListener(new CategoryIncomeTabListener(this));
        backButton.setOnClickListener(new CategoryBackListener(this));


    }

    /**
     * Silences the lint check that a fragment needs a public no-argument constructor; this one has
     * only the type constructor.
     */
    @SuppressLint("ValidFragment")
    public static class CategoryListFragment extends Fragment {
        public Button addButton;
        /**
         * Category type passed to getAllCategoriesOrdered and read by DeleteConfirmClickListener
         * to count rows of the same type.
         */
        public int type;

        public CategoryListFragment(int type) {
            this.type = type;
        }

        /**
         * The same list object becomes the adapter's items, so moves and deletes done through the
         * adapter also change this field.
         */
        public List<CategoryItem> categories;
        public DatabaseHelper dbHelper;
        public View view;
        public ListView listView;
        /**
         * Counts of enabled categories per type, used to keep at least one category of each type
         * enabled. They are reloaded from the database whenever a row is inflated, and raised or
         * lowered locally when a box is ticked or cleared.
         */
        public static int expenseCount;
        public static int incomeCount;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_category_list, container, false);
            listView = view.findViewById(R.id.categoryList);
            addButton = view.findViewById(R.id.btnAdd);
            dbHelper = new DatabaseHelper(getActivity());
            categories = dbHelper.getAllCategoriesOrdered(type);
            DebugLog.debug("catlist0==>").append(categories);
            currentActivity = getActivity();
            // The adapter is only set when rows exist; any failure while setting it is printed,
            // and the view is still returned.
            try {
                if (listView != null && categories.size() > 0) {
                    new StringBuilder().append("catlist1==>").append(listView);
                    new StringBuilder().append("catlist2==>").append(categories);
                    adapter = new CategoryAdapter(getActivity(), categories);
                    listView.setAdapter(adapter);
                }
            }catch (Exception e)
            {
            e.printStackTrace();
            }

            // Opens NewCategoryCustomActivity; when it finishes, onResume reloads the list so the
            // new category appears.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewCategoryCustomActivity.class);
                    startActivity(intent);
                }
            });

            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            List<CategoryItem> allCategoryItem = new ArrayList<>();
            categories = dbHelper.getAllCategoriesOrdered(type);
            if (NewCategoryCustomActivity.categorySaved) {
                categories.clear();
                categories.addAll(dbHelper.getAllCategoriesOrdered(type));
            }
            // With no rows the adapter is removed and the list shows nothing.
            if (categories != null && categories.size() > 0) {
                adapter = new CategoryAdapter(getActivity(), categories);
                listView.setAdapter(adapter);
            } else {
                listView.setAdapter(null);
            }
        }

        /**
         * Renders one row per CategoryItem. Listeners elsewhere change items in place and then
         * call notifyDataSetChanged, so rows redraw from the changed list.
         */
        public class CategoryAdapter extends ArrayAdapter<CategoryItem> {
            /**
             * Lets the long-click listeners reach the host activity and the fragment's type.
             */
            public CategoryListFragment fragment = CategoryListFragment.this;
            public Context context;
            public List<CategoryItem> items = null;
            public LayoutInflater inflater;

            public CategoryAdapter(Context context, List<CategoryItem> items) {
                super(context, R.layout.lay_category_item, items);
                this.items = items;
                this.context = context;
                this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            /**
             * Together with getItemViewType, this gives every position its own view type. ListView
             * only passes a recycled view back for the same type, so a row view is reused only at
             * the position it was built for. That keeps the position captured by its listeners and
             * its arrow visibility correct.
             */
            @Override
            public int getViewTypeCount() {
                int count = getCount();
                return count;
            }

            /**
             * Each position is its own type; for example, with 4 rows the types are 0 to 3.
             */
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public long getItemId(int pos) {
                // Row id is the position, not the category's c_id.
                return pos;
            }



            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final ViewHolder holder;
                // Runs once per position: builds the holder and attaches every listener to the new
                // view.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.lay_category_item, null);

                    holder = new ViewHolder();

                    holder.name = convertView.findViewById(R.id.catName);
                    holder.icon = convertView.findViewById(R.id.catIcon);
                    holder.downArrow = (Button) convertView.findViewById(R.id.downarrow);
                    holder.upArrow = (Button) convertView.findViewById(R.id.uparrow);
                    holder.onOff = (CheckBox) convertView.findViewById(R.id.imgCatOnOff);
                    holder.container = convertView.findViewById(R.id.ll_category);

                    // The first row cannot move up and the last cannot move down; with 3 rows,
                    // position 0 hides its up arrow and position 2 hides its down arrow.
                    if (position == 0) {
                        holder.upArrow.setVisibility(View.GONE);
                    }

                    if (position == items.size() -1) {
                        holder.downArrow.setVisibility(View.GONE);
                    }

                    // isExpenseMode is read once, when the view is created.
                    if(isExpenseMode)
                        holder.onOff.setBackground(fragment.getResources().getDrawable(R.drawable.checkbutton));
                    else {
                        holder.onOff.setBackground(fragment.getResources().getDrawable(R.drawable.checkincome));
                        holder.upArrow.setBackground(fragment.getResources().getDrawable(R.drawable.round_bgg));
                        holder.downArrow.setBackground(fragment.getResources().getDrawable(R.drawable.round_bgg));
                    }
                    DatabaseHelper dbHelper = new DatabaseHelper(context);

                    // Reloads both counts from the database on every inflation, replacing any
                    // values kept locally.
                    incomeCount = dbHelper.getIncomeCategoryCount();
                    DebugLog.debug("getIncomeCategoryCount: ").append(dbHelper.getIncomeCategoryCount());
                    expenseCount = dbHelper.getExpenseCategoryCount();
                    DebugLog.debug("getExpenseCategoryCount: ").append(dbHelper.getExpenseCategoryCount());

                    // Reads the row index from the view tag, which getView refreshes, rather than
                    // from the position captured here.
                    holder.onOff.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DatabaseHelper dbHelper2 = new DatabaseHelper(context);




                            // The tag is the Integer set in getView and is unboxed here.
                            int index = (int) v.getTag();
                            int categoryId = 0;

                            // When onClick runs, isChecked already reports the state after the
                            // tap.
                            int checked = ((CheckBox)v).isChecked() ? 1 : 0;


                            // Enabling writes isSelected=1 for the row's c_id, which is taken from
                            // its id field, and counts the row as enabled for its type.
                            if(checked == 1)
                            {
                                // Only categoryType 1 or 2 changes a count; a row of another type
                                // is written but not counted.
                                categoryId = items.get(index).id;
                                SQLiteDatabase db = dbHelper2.getWritableDatabase();
                                StringBuilder builder;
                                builder = DebugLog.beginUpdate( "update ", "category" , " set " , "isSelected" , "=" ).append( 1 );
                                builder.append( " where " ).append( "c_id" ).append( "=" ).append( categoryId );
                                String strSQL = builder.toString();
                                new StringBuilder().append( "------->" ).append( strSQL );
                                db.execSQL( strSQL );
                                if (items.get(index).categoryType == 1) expenseCount++;
                                if (items.get(index).categoryType == 2) incomeCount++;
                            }
                            else
                            {
                                if (items.get(index).categoryType == 1) {

                                    // Refuses to clear the last enabled expense category: with
                                    // expenseCount 3 the count drops to 2 and isSelected=0 is
                                    // written; with expenseCount 1 nothing is written.
                                    if(expenseCount > 1)
                                    {
                                        expenseCount--;
                                        DebugLog.debug("getExpenseCategoryCount-- ").append(expenseCount);

                                        categoryId = items.get(index).id;
                                        SQLiteDatabase db = dbHelper2.getWritableDatabase();
                                        StringBuilder builder;
                                        builder = DebugLog.beginUpdate( "update ", "category" , " set " , "isSelected" , "=" ).append( 0 );
                                        builder.append( " where " ).append( "c_id" ).append( "=" ).append( categoryId );
                                        String strSQL = builder.toString();
                                        new StringBuilder().append( "------->" ).append( strSQL );
                                        db.execSQL( strSQL );
                                    }
                                    else
                                    {
                                        // The box is then re-checked, so the view again matches
                                        // the stored value of 1.
                                        Toast.makeText(context, "Last Category cant get disabled", Toast.LENGTH_SHORT).show();
                                        ((CheckBox)v).setChecked(true);
                                    }



                                }
                                if (items.get(index).categoryType == 2) {

                                    // Same rule for income: with incomeCount 1 the clear is
                                    // refused.
                                    if(incomeCount > 1)
                                    {
                                        incomeCount--;
                                        DebugLog.debug("getIncomeCategoryCount-- ").append(incomeCount);

                                        categoryId = items.get(index).id;
                                        SQLiteDatabase db = dbHelper2.getWritableDatabase();
                                        StringBuilder builder;
                                        builder = DebugLog.beginUpdate( "update ", "category" , " set " , "isSelected" , "=" ).append( 0 );
                                        builder.append( " where " ).append( "c_id" ).append( "=" ).append( categoryId );
                                        String strSQL = builder.toString();
                                        new StringBuilder().append( "------->" ).append( strSQL );
                                        db.execSQL( strSQL );
                                    }
                                    else
                                    {
                                        Toast.makeText(context, "Last Category cant get disabled", Toast.LENGTH_SHORT).show();
                                        ((CheckBox)v).setChecked(true);
                                    }


                                }

                            }

                            // Follows what is stored: the box is re-checked when a disable is refused.
                            items.get(index).selected = ((CheckBox)v).isChecked() ? 1 : 0;
                        }
                    });

                    // Swaps the row with the one above it in the list, redraws, then shifts both
                    // position fields by one and saves both rows. For example, if current has
                    // position 5 and previous has 4, afterwards they hold 4 and 5.
                    holder.upArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Also guards the first row, where the arrow is already hidden.
                            if (position > 0) {
                                CategoryItem current = items.get(position);
                                CategoryItem previous = items.get(position - 1);

                                items.set(position, previous);
                                items.set(position - 1, current);

                                notifyDataSetChanged();

                                DatabaseHelper dbHelper = new DatabaseHelper(context);

                                current.position--;
                                previous.position++;

                                dbHelper.updateCategoryPosition(previous);
                                dbHelper.updateCategoryPosition(current);
                            }
                        }
                    });
                    // Mirror of the up arrow: swaps with the row below and saves both rows,
                    // current's position rising by one and next's falling by one.
                    holder.downArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DebugLog.debug("").append( items.size());
                            if (position < items.size() - 1) {
                                CategoryItem current = items.get(position);
                                CategoryItem next = items.get(position + 1);

                                items.set(position, next);
                                items.set(position + 1, current);

                                notifyDataSetChanged();

                                DatabaseHelper dbHelper = new DatabaseHelper(context);

                                current.position++;
                                next.position--;

                                dbHelper.updateCategoryPosition(next);
                                dbHelper.updateCategoryPosition(current);
                            }
                        }
                    });

                    // A long press on the row opens the options menu for the position this view
                    // was built for.
                    holder.container.setOnLongClickListener(new CategoryLongClickListener(this, position));

                    // Stored so later getView calls for this position can reuse the holder and
                    // skip the lookups.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                DebugLog.debug("================").append( items.get( position ).selected);
                // Set on every getView call so the checkbox listener always reads the row index it
                // is showing.
                holder.onOff.setTag( Integer.valueOf( position ) );

                // The icon is parsed as a drawable resource id; a non-numeric one throws NumberFormatException.
                holder.name.setText(items.get(position).name);
                holder.icon.setImageResource(Integer.parseInt(items.get(position).icon));
                // A row is checked only when selected equals 1.
                holder.onOff.setChecked(items.get( position ).selected == 1);

                return convertView;
            }

            /**
             * Holds the row's child views, looked up once when the view is inflated.
             */
            public class ViewHolder {
                public TextView name;
                public ImageView icon;
                public CheckBox onOff;
                public Button upArrow;
                public Button downArrow;
                public LinearLayout container;
            }
        }
    }
}
