/*
 * Plain data holder for one transaction row of the grouped history list. getIndex returns the
 * index field as set by whoever builds the row, so the list can tell rows from headers.
 */
package app.core;

/**
 * A transaction row of the grouped history list. index 0 marks a row (headers are IndexHolders
 * with index 1).
 */
public class TransactionItem implements Indexed {
    public int id;
    public String title;
    public String amount;
    public String description;
    public String date;
    public String type;
    public int icon;
    public int detailIcon;
    public String imagePath;
    /**
     * This field is never assigned here, so it defaults to 0, the row marker.
     */
    public int index;

    @Override
    public int getIndex() {
        return this.index;
    }
}
