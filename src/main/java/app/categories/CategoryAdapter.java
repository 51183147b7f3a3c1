/*
 * Shows category icons in a RecyclerView and gives each row a CategoryClickListener that holds
 * this adapter and the row position. The icon of each row comes from the category's icon string,
 * read as a drawable resource id. The listener reads and writes this adapter's public state: the
 * two flag strings, the preferences handle, the selected icon and the static selectedCategory. The
 * inflater is obtained in the constructor, so it is ready before onCreateViewHolder inflates the
 * row layout and onBindViewHolder binds each row.
 */
package app.categories;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotec.expenses.financetracking.R;

import java.util.List;

import app.category.CategoryItem;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>
{
    /**
     * Compared to "true" by CategoryClickListener; when equal, a tap saves the icon to the
     * category and opens the category list.
     */
    public String selectFlag;
    /**
     * Compared to "true" by CategoryClickListener; when equal, a tap records the category and goes
     * back from a CatListActivity.
     */
    public String backFlag;
    public List<CategoryItem> categories;
    /**
     * Static, so the category set by the last tap on any adapter stays readable after this adapter
     * is gone.
     */
    public static CategoryItem selectedCategory;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Stays null until the first tap, when CategoryClickListener fills it and selectedImage.
     */
    public SharedPreferences prefs;
    public String selectedImage;

    public CategoryAdapter(List<CategoryItem> categories, Context context,String select,String back) {
        super();
        this.selectFlag=select;
        this.backFlag=back;
        this.categories = categories;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public int getItemCount() {
        return categories.size();
    }



    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int position)
    {

        // The icon must be a decimal integer resource id. Any other text throws
        // NumberFormatException here.
        categoryViewHolder.pic.setImageResource(Integer.parseInt(categories.get(position).icon));
        // A new listener is made on each bind, so the position it keeps is the one at bind time.
        categoryViewHolder.row.setOnClickListener(new CategoryClickListener(this, position));

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(inflater.inflate(R.layout.raw_catlist, viewGroup, false));
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        public ImageView pic;
        public RelativeLayout row;

        public CategoryViewHolder(View view){
            super(view);
            pic=(ImageView)view.findViewById(R.id.cat_img_list);
            row=(RelativeLayout) view.findViewById(R.id.rl1);

        }

    }
}
