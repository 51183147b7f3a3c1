/*
 * Starts CatListActivity in icon-change mode for the long-pressed category. It passes the extras
 * ChangeIconOnly "true" and SelectIcon "false". When CategoryListActivity.currentActivity is a
 * CategoryListActivity, it also saves the row's c_id as idPos in MY_PREFS_NAME and calls
 * updateCategoryIcon with the row. It then refreshes the list and closes the option dialog.
 */
package com.obrotec.expenses.financetracking.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import util.DebugLog;

import app.category.CategoryItem;
import app.database.DatabaseHelper;

// Opens the icon selection to change the category icon
public class ChangeIconClickListener implements View.OnClickListener {
    public final CategoryLongClickListener longClickListener;
    public final Dialog optionDialog;

    public ChangeIconClickListener(CategoryLongClickListener longClickListener, Dialog optionDialog) {
        this.longClickListener = longClickListener;
        this.optionDialog = optionDialog;
    }

    @Override
    public void onClick(View v) {

        Intent i;
        i = new Intent(longClickListener.adapter.fragment.getActivity(), CatListActivity.class);
        i.putExtra("ChangeIconOnly", "true");
        i.putExtra("SelectIcon", "false");
        longClickListener.adapter.fragment.getActivity().startActivity(i);
        // The option dialog is only dismissed inside this branch.
        if (CategoryListActivity.currentActivity instanceof CategoryListActivity) {
            DatabaseHelper helper = new DatabaseHelper(longClickListener.adapter.context);
            CategoryItem category = longClickListener.adapter.items.get(longClickListener.position);
            DebugLog.debug( "position==>" ).append( category.id );
            int categoryId = category.id;
            new StringBuilder().append("position==>").append(categoryId);
            SharedPreferences.Editor editor = longClickListener.adapter.context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
            // Stores the row's id under idPos.
            editor.putInt("idPos", categoryId);
            // commit writes synchronously, so idPos is stored before updateCategoryIcon runs.
            editor.commit();
            helper.updateCategoryIcon(longClickListener.adapter.context, category);
            longClickListener.adapter.notifyDataSetChanged();

            optionDialog.dismiss();
        }
    }
}
