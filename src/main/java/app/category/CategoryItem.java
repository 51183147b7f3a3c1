package app.category;

/**
 * Mutable record of one category row, filled either field by field or through the full
 * constructor.
 */
public class CategoryItem {
    public String icon;
    public String name;
    public String listIcon;
    public String detailIcon;
    public String highlightIcon;

    public int listColor;
    public int position;
    public int id;

    public int categoryType;
    public int selected;
    public int background;

    public CategoryItem()
    {

    }
    /**
     * The parameter order differs from the field order: categoryType and selected come after
     * name, and position is last. id isn't set and stays 0.
     */
    public CategoryItem(String icon, String highlightIcon, int background, String listIcon, String detailIcon,int listColor,String name,int categoryType, int selected,int position) {
        super();
        this.position = position;
        this.icon = icon;
        this.highlightIcon = highlightIcon;
        this.background = background;
        this.name=name;
        this.listIcon = listIcon;
        this.detailIcon = detailIcon;
        this.listColor=listColor;
        this.categoryType=categoryType;
        this.selected=selected;
    }

}
