package app.category;

/**
 * Mutable record of one entry, filled either field by field or through the full constructor.
 */
public class CategoryItem {
    public String title;
    public String dateFormat;
    public String date;
    public String imageName;
    public String note;

    public int categoryId;
    public int id;
    public int count;

    public int accountId;
    public int amountCents;
    public int type;

    public CategoryItem()
    {

    }
    /**
     * The parameter order differs from the field order: accountId and amountCents come after
     * dateformat, and id is last. count isn't set and stays 0.
     */
    public CategoryItem(String title, String note, int type, String date, String imageName,int categoryId,String dateformat,int accountId, int amountCents,int id) {
        super();
        this.id = id;
        this.title = title;
        this.note = note;
        this.type = type;
        this.dateFormat=dateformat;
        this.date = date;
        this.imageName = imageName;
        this.categoryId=categoryId;
        this.accountId=accountId;
        this.amountCents=amountCents;
    }

}
