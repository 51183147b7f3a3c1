/*
 * Hosts a swipeable history screen. onCreate loads a banner ad into its container and attaches a
 * pager with five HistoryFragment pages. It also stores the currency symbol in a static field. The
 * page-change and back listeners both receive the activity, and the page-change listener also
 * receives the adapter. The static fields here are shared by every instance of the class.
 */
package com.obrotec.expenses.financetracking.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.obrotec.expenses.financetracking.R;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import app.category.HistoryAdListener;
import app.category.HistoryBackListener;
import app.category.HistoryPageChangeListener;
import app.database.DatabaseHelper;
import app.transaction.calc.HistoryFragment;

import adsdk.AdManager;
import banner.AdFormat;
import banner.AdSize;
import banner.BannerAdView;

public class HistoryActivity extends AppCompatActivity {
	public static String[] names;
	public static String currencySymbol;
	public static int selectedTransactionId;
	public static DatabaseHelper dbHelper;
	public static LayoutInflater inflater;
	public static View popupView;
	public static PopupWindow popupWindow;
	public LinearLayout backButton;
	public SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.history_activity);
		AdManager.initialize(this, "YOUR_APP_KEY", AdFormat.BANNER);
		final FrameLayout adContainerView = (FrameLayout) findViewById(R.id.bannerContainer);
		// The banner view is inserted at index 0 of the container and fills its width;
		// HistoryAdListener receives the container as well as the activity.
		BannerAdView adView = AdManager.createBanner(this, AdSize.STANDARD);
		adContainerView.addView(adView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		adView.setBannerListener(new HistoryAdListener(this, adContainerView));
		AdManager.loadBanner(adView);
		this.backButton = (LinearLayout) findViewById(R.id.imgBack);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		HistoryPagerAdapter adapter = new HistoryPagerAdapter();
		pager.setAdapter(adapter);
		this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The symbol is written after setAdapter; being static, it keeps the last value written by
		// any instance.
		currencySymbol = Currency.getInstance(this.preferences.getString("currency_code", "INR")).getSymbol();
		pager.setOnPageChangeListener(new HistoryPageChangeListener(this, adapter));
		this.backButton.setOnClickListener(new HistoryBackListener(this));
		PagerTitleStrip titleStrip = (PagerTitleStrip) findViewById(R.id.pts_main);
		// Clears the typeface on the strip's title TextViews so they use the default; only direct
		// TextView children are changed.
		for (int i = 0; i < titleStrip.getChildCount(); i++) {
			if (titleStrip.getChildAt(i) instanceof TextView) {
				((TextView) titleStrip.getChildAt(i)).setTypeface(null);
			}
		}
	}

	public class HistoryPagerAdapter extends FragmentPagerAdapter {
		/**
		 * titles, fragments and the count from getCount() must all stay at five entries in the same
		 * order.
		 */
		public String[] titles = new String[]{"ALL", "DAY", "MONTH", "YEAR", "CATEGORY"};
		public List<HistoryFragment> fragments =new ArrayList();

		public HistoryPagerAdapter() {
			// Uses the activity's support fragment manager; pages come from the prebuilt list, so
			// no new fragment is made per call.
			super(HistoryActivity.this.getSupportFragmentManager());

			// Pages are numbered from 1
			for(int i=0;i<5;++i)
			{
				List list = this.fragments;
				final Bundle bundle = new Bundle();
				// ARG_PAGE runs from 1 to 5, matching the titles ALL through CATEGORY in order, so
				// position 0 gets ARG_PAGE 1.
				bundle.putInt("ARG_PAGE", i + 1);
				Fragment fragment=new HistoryFragment();
				fragment.setArguments(bundle);
				list.add(fragment);
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return this.titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same prebuilt fragment for a given position every time; an index outside
			// 0 to 4 throws IndexOutOfBoundsException.
			return (Fragment) this.fragments.get(position);
		}

		@Override
		public int getCount() {
			return 5;
		}
	}
}
