/*
 * Lists the currencies returned by DatabaseHelper.getCurrencies in a ListView through the inner
 * CurrencyAdapter, under a banner ad. Item clicks, the search button and the back button are
 * handled by separate listener classes, each of which receives this activity and can reach its
 * public fields. The adapter reads the activity's currencies field on every call instead of
 * keeping its own list. Assigning a new list to that field therefore changes the rows once the
 * adapter is notified.
 */
package com.obrotec.expenses.financetracking.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.expenses.financetracking.R;

import java.util.List;

import adsdk.AdManager;
import banner.AdFormat;
import banner.AdSize;
import banner.BannerAdView;
import app.category.CurrencyAdListener;
import app.category.CurrencyItemClickListener;
import app.category.CurrencySearchListener;
import app.category.CurrencySelectBackListener;
import app.core.StringPair;
import app.database.DatabaseHelper;

public class CurrencySelectActivity extends AppCompatActivity {
	public CurrencySelectActivity.CurrencyAdapter adapter;
	public LinearLayout backButton;
	public List<StringPair> currencies;
	public DatabaseHelper dbHelper;
	public ListView currencyList;
	public ImageView searchButton;
	public EditText searchField;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_currency_list);

		AdManager.initialize(this, "YOUR_APP_KEY", AdFormat.BANNER);
		FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
		BannerAdView adView = AdManager.createBanner(this, AdSize.STANDARD);
		// Index 0 puts the banner first among the container's children.
		bannerContainer.addView(adView, 0,
				new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT
				)
		);

		// CurrencyAdListener receives both this activity and the container the banner sits in.
		adView.setBannerListener(new CurrencyAdListener(this, bannerContainer));
		AdManager.loadBanner(adView);

		this.currencyList = findViewById(R.id.currencyList);

		this.searchButton = findViewById(R.id.btnSearch);
		this.searchField = findViewById(R.id.txtSearch);

		this.backButton = findViewById(R.id.imgBack);

		this.dbHelper = new DatabaseHelper(this.getApplicationContext());
		this.currencies = dbHelper.getCurrencies();

		this.adapter = new CurrencySelectActivity.CurrencyAdapter(this);
		this.currencyList.setAdapter(this.adapter);

		this.currencyList.setOnItemClickListener(new CurrencyItemClickListener(this));

		this.searchButton.setOnClickListener(new CurrencySearchListener(this));

		//Back Button Click Listener
		this.backButton.setOnClickListener(new CurrencySelectBackListener(this));
	}

	public class CurrencyAdapter extends BaseAdapter {
		public Context context;

		public CurrencyAdapter(Context context)
		{
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return CurrencySelectActivity.this.currencies.size();
		}

		@Override
		public Object getItem(int i)
		{
			// Returns the position itself rather than the currency pair, so the pair has to be
			// read from currencies at that position.
			return i;
		}

		@Override
		public long getItemId(int i)
		{
			// Every row reports id 0, so the id passed to item click callbacks does not tell rows
			// apart.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup parent)
		{
			// A recycled row view is reused and only filled with new text; a layout is inflated
			// only when none is offered.
			if (view == null) view =
					((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.lay_currency_item, null);

			TextView currName = view.findViewById(R.id.currencyName);
			TextView currShortName = view.findViewById(R.id.currShortName);
			// For a pair with first "EUR" and second "Euro", the row shows "Euro" and "(EUR)".
			currName.setText(CurrencySelectActivity.this.currencies.get(i).second);
			currShortName.setText("(" + CurrencySelectActivity.this.currencies.get(i).first + ")");
			return view;
		}
	}
}
