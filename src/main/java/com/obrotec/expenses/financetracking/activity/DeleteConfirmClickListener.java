/*
 * Handles the confirm button of the delete dialog for the long-pressed category. When the
 * fragment's type has more than one category, it checks the trans table for rows using this
 * category's id. It deletes the category only when none are found, then removes it from the
 * adapter list and redraws. Each outcome is reported with a toast, and the helper is closed at the
 * end.
 */
package com.obrotec.expenses.financetracking.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import util.DebugLog;

import app.database.DatabaseHelper;

// Deletes the category once the deletion is confirmed
public class DeleteConfirmClickListener implements View.OnClickListener {
    public final DeleteOptionClickListener deleteOption;
    public final Dialog confirmDialog;

    public DeleteConfirmClickListener(DeleteOptionClickListener deleteOption, Dialog confirmDialog) {
        this.deleteOption = deleteOption;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        DatabaseHelper databaseHelper = new DatabaseHelper(deleteOption.longClickListener.adapter.fragment.getActivity());
        // Counts every stored category of the fragment's type, enabled or not; with only one left,
        // the count is 1, the delete is refused and the dialog stays open.
        int count = databaseHelper.getAllCategoriesOrdered(deleteOption.longClickListener.adapter.fragment.type).size();

        if (count > 1) {
            DebugLog.debug( "getCategoryCount:1 ").append(databaseHelper.getCategoryCount());
            String selectQuery;
            SQLiteDatabase db;
            Cursor cursor;
            boolean isItemFound = false;
            CategoryLongClickListener longClickListener = deleteOption.longClickListener;
            // Matches trans rows whose c_id equals the row's id, written inside quotes.
            selectQuery = DebugLog.formatQuery("SELECT c_id from trans where c_id = '",
                    longClickListener.adapter.items.get(longClickListener.position).id, "'");
            new StringBuilder().append( "" ).append(selectQuery);
            db = databaseHelper.getReadableDatabase();

            cursor = db.rawQuery(selectQuery, null);
            // Any matching transaction blocks the delete.
            if (cursor != null && cursor.getCount() > 0) {
                isItemFound = true;
            }
            // The cursor is closed before the database it was read from.
            cursor.close();

            db.close();

            // a category can only be deleted while no transaction uses it
            if (!isItemFound) {

                int categoryId = longClickListener.adapter.items.get(longClickListener.position).id;

                new StringBuilder().append("deleteCategory: ID").append(categoryId);
                // Removes the category row by its c_id.
                databaseHelper.getWritableDatabase().execSQL("delete from category where c_id=" + categoryId);

                // The adapter list is the fragment's categories list, so the row disappears from
                // both before the redraw.
                longClickListener.adapter.items.remove(longClickListener.position);
                Toast.makeText(deleteOption.longClickListener.adapter.context, "Delete successfully", Toast.LENGTH_SHORT).show();

                deleteOption.longClickListener.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(deleteOption.longClickListener.adapter.context, "Cant Delete it as transaction of this category exists", Toast.LENGTH_SHORT).show();
            }

            // Closes the confirm dialog whether or not the delete happened.
            confirmDialog.dismiss();
        } else {
            Toast.makeText(deleteOption.longClickListener.adapter.fragment.getActivity(), "Cannot delete it", Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches.
        databaseHelper.close();
    }
}
