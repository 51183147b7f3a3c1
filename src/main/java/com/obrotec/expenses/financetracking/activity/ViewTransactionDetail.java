/*
 * Detail screen for one transaction. onCreate reads the currency symbol from the default
 * preferences and every shown value from the intent extras. It formats the amount with a sign and
 * digit grouping, fills the text and icon views, and, when image_path names a file, decodes that
 * photo from external storage. Nothing is read from the database, so the screen shows exactly what
 * the caller passed. The extras amount, type and image_path must be present, because each is used
 * without a null check.
 */
package com.obrotec.expenses.financetracking.activity;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.expenses.financetracking.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Currency;

import app.category.ViewTransactionBackListener;
import util.DebugLog;

/**
 * Shows one transaction of the history lists, from the values its caller puts in the intent.
 */
public class ViewTransactionDetail extends AppCompatActivity {
    public int transactionId, detailIcon;
    public String date, category, amount, type, description, imagePath;
    public ImageView categoryIcon, transactionImage;
    public TextView amountText, categoryText, noteText, dateText;
    public SharedPreferences preferences;
    public String currencySymbol;
    public LinearLayout backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_transaction_detail);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Currency.getInstance throws on a code that is not a valid ISO 4217 code.
        currencySymbol = Currency.getInstance(preferences.getString("currency_code", "INR")).getSymbol();

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is missing.
        transactionId = extras.getInt("transactionId");
        amount = extras.getString("amount");
        type = extras.getString("type");
        category = extras.getString("title");
        description = extras.getString("description");
        // Already formatted by the list that started this screen.
        date = extras.getString("date");
        detailIcon = extras.getInt("detailIcon");
        imagePath = extras.getString("image_path");

        categoryIcon = findViewById(R.id.imgCatIcon);
        amountText = findViewById(R.id.txtAmount);
        categoryText = findViewById(R.id.txtCategory);
        noteText = findViewById(R.id.txtNote);
        dateText = findViewById(R.id.txtDate);
        transactionImage = findViewById(R.id.imgTransaction);
        backButton = findViewById(R.id.imgBack);

        // getInstance uses the default locale's symbols, so the pattern's comma and point come out
        // as that locale's separators. Grouping is by three, the size after the last comma, so
        // 1234567.5 becomes 1,234,567.50 in an English locale.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
        decimalFormat.applyPattern("#,###,##0.00");
        // parseDouble throws a NumberFormatException on text that is not a plain number, so the
        // amount extra must carry no grouping or currency symbol.
        Double am = Double.parseDouble(amount);

        // Only "expense" gets a minus sign; every other type is shown with a plus.
        if (type.equals("expense")) {
            // The StringBuilder from newBuilder becomes its text when concatenated. For example,
            // "-" + "€" + " " + "12.00" gives "-€ 12.00".
            amountText.setText(DebugLog.newBuilder("-") + currencySymbol + " " + decimalFormat.format(am));
        } else {
            amountText.setText(DebugLog.newBuilder("+") + currencySymbol + " " + decimalFormat.format(am));
        }
        categoryText.setText(category);
        categoryIcon.setImageResource(detailIcon);
        noteText.setText(description);
        dateText.setText(date);

        // The photo is stored under <external storage>/DailyExpense/ with the name in image_path.
        if (!(imagePath.equals("NO_IMAGE"))) {
            // The folder name is fixed; only the file name comes from the transaction.
            File imgDir = new File(Environment.getExternalStorageDirectory() + File.separator + "DailyExpense" + File.separator);
            File imgFile = new File(imgDir, imagePath);
            // decodeFile returns null when the file is missing or can't be decoded, which leaves
            // the ImageView empty but still makes it visible.
            transactionImage.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
            transactionImage.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new ViewTransactionBackListener(this));
    }
}
