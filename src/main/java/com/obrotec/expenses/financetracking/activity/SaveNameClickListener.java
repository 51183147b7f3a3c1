/*
 * Saves the text from the rename dialog as the long-pressed category's name. A blank entry shows a
 * toast and leaves the dialog open. Otherwise the trimmed name is set on the CategoryItem, the
 * matching category row is updated, the list is redrawn and the dialog is closed.
 */
package com.obrotec.expenses.financetracking.activity;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import util.DebugLog;

import app.category.CategoryItem;
import app.database.DatabaseHelper;

// Saves the changed name
public class SaveNameClickListener implements View.OnClickListener {
    public final ChangeNameClickListener changeName;
    public final EditText nameInput;
    public final Dialog editDialog;

    public SaveNameClickListener(ChangeNameClickListener changeName, EditText nameInput, Dialog editDialog) {
        this.changeName = changeName;
        this.nameInput = nameInput;
        this.editDialog = editDialog;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug( "onClick: Changename").append( nameInput.getText().toString());
        // Whitespace-only input counts as blank: "   " trims to "" and is refused.
        if (nameInput.getText().toString().trim().equals("")) {
            Toast.makeText(changeName.longClickListener.adapter.context, "Category name cannot be blank", Toast.LENGTH_SHORT).show();
        } else {
            // Surrounding spaces are dropped: " Food " is saved as "Food".
            String newName = nameInput.getText().toString().trim();
            DatabaseHelper helper = new DatabaseHelper(changeName.longClickListener.adapter.fragment.getActivity());
            CategoryItem category = changeName.longClickListener.adapter.items.get(changeName.longClickListener.position);
            // The in-memory item is changed before the database write, so the redraw at the end
            // shows the new name.
            category.name = newName;
            SQLiteDatabase db = helper.getWritableDatabase();
            DebugLog.debug( "update row :" ).append( category.id );
            StringBuilder builder;

            builder = new StringBuilder();
            builder.append("UPDATE ");
            builder.append("category");
            builder.append(" SET ");
            builder.append("name");
            // the name is bound as an argument instead of being quoted into the statement
            builder.append("=? WHERE ");
            builder.append("c_id");
            builder.append("=?");

            String strSQL = builder.toString();

            new StringBuilder().append("------->").append(strSQL);
            // Values bind in order: the new name, then the row's c_id from its id field.
            db.execSQL(strSQL, new Object[]{category.name, category.id});
            // Closes the helper opened for this save.
            helper.close();
            // Redraws the rows from the changed item.
            changeName.longClickListener.adapter.notifyDataSetChanged();

            // Closes the rename dialog only after a successful save.
            editDialog.dismiss();
            editDialog.dismiss();
        }
    }
}
