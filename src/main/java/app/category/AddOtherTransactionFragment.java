/*
 * Collects the rest of an income or expense entry after its amount: the date, repeat and remind
 * choices, the description, the category and an optional image. It also drives the save and back
 * controls that live in the parent activity's toolbar. State passes through the activity's intent.
 * onCreateView reads the mode, amount, type and earlier entries from its extras, and the back
 * listener writes the current entries back before leaving or opening the keypad. onActivityResult
 * then applies what the child screens return. Categories appear as rows of four tiles, and each
 * tile's view id maps back to its position in the shared static list.
 */
package app.category;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrotec.expenses.financetracking.activity.NewCategoryCustomActivity;
import com.obrotec.expenses.financetracking.R;

import app.database.DatabaseHelper;
import app.transaction.calc.TransactionCalcFragment;
import util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;

public class AddOtherTransactionFragment extends Fragment {

	public View rootView;
	public TextView amountView, dateView, repeatView, remindView;
	public EditText descriptionInput;
	public Button saveButton;
	public CheckBox addAnotherCheck;

	public DatabaseHelper database;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	/**
	 * Request codes must match the switch in onActivityResult: the gallery uses 1, the camera 2,
	 * the date screen 3, and new-category screens 101 and 102. storagePermissionRequest also
	 * equals 1, but it only reaches onRequestPermissionsResult. repeatPos and remindPos index
	 * repeatOptions and remindOptions, so values outside those arrays throw. dateSelectPos starts
	 * at -1 and is passed to the date screen and read back from it.
	 */
	public int categoryId = 0, storagePermissionRequest = 1, cameraPermissionRequest = 2, galleryRequestCode = 1, cameraRequestCode = 2, repeatPos = 0, remindPos = 0, dateSelectPos = -1;
	/**
	 * The "None" labels are replaced in onCreateView by the array entries at repeatPos and
	 * remindPos.
	 */
	public String amount, date, remindLabel = "None", repeatLabel = "None", description, selectedCategoryName, transactionType, currencySymbol, transactionId;
	public static boolean imagePickPending;
	/**
	 * Static, so the back listener reads the T_MODE value stored by the most recently created view
	 * of this class; "EDIT" selects edit behaviour.
	 */
	public static String transactionMode = "";
	public Calendar calendar;
	/**
	 * Static and looked up in onAttach; onResume hides it again whenever backLayout was found.
	 */
	public static LinearLayout calcLayout;
	public LinearLayout backLayout, saveLayout;
	public Bitmap attachedImage;
	public boolean imageAttached = false;
	public Intent intent;
	public View.OnClickListener backListener;
	public String[] repeatOptions, remindOptions;
	public LinearLayout categoryLayout, dateSelectLayout;
	/**
	 * Static list that tile click handlers index by view id minus one, so it must always hold the
	 * same order as the tiles on screen.
	 */
	public static List<CategoryItem> categories;
	public CategoryPagerAdapter categoryPagerAdapter;

	public AddOtherTransactionFragment() {
		new ArrayList<>();
	}

	/**
	 * Checks run in order: request 123 with RESULT_OK finishes the activity with RESULT_OK, and
	 * any result code 123 finishes it with 1023. Only after that are RESULT_OK results dispatched
	 * by request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == 123) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();

		} else if (resultCode == 123) {
			getActivity().setResult(1023);
			getActivity().finish();

		} else {
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
					case 1:
						// Resolves the gallery's content URI to a file path through the MediaStore
						// DATA column, then decodes that file; the bitmap stays in memory until
						// saveImage writes it.
						Uri selectedImage = data.getData();
						String[] filePathColumn = {MediaStore.Images.Media.DATA};

						Cursor cursor = getActivity().managedQuery(selectedImage, filePathColumn, null, null, null);
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();

						String imagePath = cursor.getString(column_index);
						new StringBuilder().append("Image upload:").append(imagePath);
						attachedImage = BitmapFactory.decodeFile(imagePath);
						imageAttached = true;
						break;
					case 2:
						// The camera intent sets no output URI, so the camera returns only a small
						// thumbnail bitmap in the "data" extra, and that thumbnail is what gets
						// kept.
						Uri imageUri = data.getData();
						DebugLog.newBuilder("Picture captured:").append(imageUri);
						attachedImage = (Bitmap) data.getExtras().get("data");
						imageAttached = true;
						break;
					case 3:
						// The date screen returns the day, month and year along with the repeat
						// and remind positions, which are converted to labels immediately.
						int selectedMonth, selectedYear, selectedDay;
						selectedDay = data.getExtras().getInt("day");
						selectedMonth = data.getExtras().getInt("month");
						selectedYear = data.getExtras().getInt("year");
						repeatPos = data.getExtras().getInt("repeat_pos");
						remindPos = data.getExtras().getInt("remind_pos");
						repeatLabel = repeatOptions[repeatPos];
						remindLabel = remindOptions[remindPos];

						dateSelectPos = data.getExtras().getInt("date_select_pos");
						repeatView.setText(repeatLabel);
						remindView.setText(remindLabel);

						// A -1 in any of the three fields shows "Today". Otherwise a fresh
						// calendar takes the chosen day, zero-based month and year, and the view
						// shows it as dd-MMM-yyyy.
						if (selectedDay != -1 && selectedMonth != -1 && selectedYear != -1) {
							calendar = Calendar.getInstance();
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
							calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
							calendar.set(Calendar.MONTH, selectedMonth);
							calendar.set(Calendar.YEAR, selectedYear);
							new StringBuilder().append("Date:").append(calendar.getTime().toString());
							dateView.setText(simpleDateFormat.format(calendar.getTime()));
						} else {
							dateView.setText("Today");
						}
						break;
					// Rebuilds the expense categories (type 1) after a new one is created. The old
					// rows are removed first because populateCategories only appends and assigns
					// tile ids from 1.
					case 101://Add category
						categories.clear();
						if (categoryLayout.getChildCount() > 0)
							categoryLayout.removeAllViews();
						categories = database.getCategoriesByType(1);
						populateCategories();
						break;

					case 102://Add category income

						categories.clear();
						if (categoryLayout.getChildCount() > 0)
							categoryLayout.removeAllViews();
						categories = database.getCategoriesByType(2);
						populateCategories();
						break;

					default:
						break;
				}
			}
		}
	}

	/**
	 * Sets up the activity toolbar for this screen: it hides the keypad back and add buttons,
	 * shows this screen's back and save buttons, and routes save through SaveTransactionListener.
	 */
	@Override
	public void onAttach(Activity activity) {
		backLayout = (LinearLayout) activity.findViewById(R.id.imgBackOther);
		calcLayout = (LinearLayout) activity.findViewById(R.id.imgBackCalc);
		saveLayout = (LinearLayout) activity.findViewById(R.id.btnSave);
		LinearLayout addTransLayout = (LinearLayout) activity.findViewById(R.id.btnAddTrans);

		calcLayout.setVisibility(View.GONE);
		backLayout.setVisibility(View.VISIBLE);

		addTransLayout.setVisibility(View.GONE);
		saveLayout.setVisibility(View.VISIBLE);
		saveLayout.setOnClickListener(new SaveTransactionListener(this));

		// Kept in backListener so that onCreateView, which runs after onAttach, can attach the
		// same handler to the amount view in edit mode.
		backLayout.setOnClickListener(backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Outside edit mode, the current entries are written into the activity's intent
				// before leaving. onCreateView reads these same keys to restore the screen, so key
				// names must stay in sync.
				// In edit mode a tap on the amount writes them too, then opens the keypad.
				if (transactionMode.equals("EDIT") && v == backLayout) {
					getActivity().onBackPressed();
				} else {
					Intent backIntent = getActivity().getIntent();
					backIntent.putExtra("cat_id", categoryId);
					backIntent.putExtra("date", dateView.getText().toString());
					backIntent.putExtra("repeat", repeatPos);
					backIntent.putExtra("remind", remindPos);
					backIntent.putExtra("description", descriptionInput.getText().toString());
					backIntent.putExtra("amount", amount);
					backIntent.putExtra("type", transactionType);
					backIntent.putExtra("date_select_pos", dateSelectPos);
					// The back button pops this fragment. Any other view, meaning the amount in
					// edit mode, replaces the container with the keypad and adds it to the back
					// stack, so back returns to this fragment and its view is rebuilt from the
					// intent.
					if (v == backLayout)
						getFragmentManager().popBackStack();
					else
						getFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.container, new TransactionCalcFragment()).addToBackStack(null).commit();
				}
			}
		});
		super.onAttach(activity);
	}

	/**
	 * Restores the entries from one of three sources, then shows the signed amount, loads the
	 * expense or income categories, builds the tiles and wires the date and attach controls.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_add_transaction_other_detail, container, false);

		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		prefsEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

		repeatOptions = getResources().getStringArray(R.array.repeat_arr);
		remindOptions = getResources().getStringArray(R.array.remind_arr);

		// Uses the positions the fields already hold, which are 0 on first creation but keep their
		// values when the view is rebuilt from the back stack.
		repeatLabel = repeatOptions[repeatPos];
		remindLabel = remindOptions[remindPos];

		// The currency code comes from preferences and defaults to "INR"; Currency.getInstance
		// throws IllegalArgumentException for an unknown code.
		currencySymbol = Currency.getInstance(prefs.getString("currency_code", "INR")).getSymbol();

		database = new DatabaseHelper(getActivity());
		amountView = (TextView) rootView.findViewById(R.id.txtAmount);
		dateView = (TextView) rootView.findViewById(R.id.txtDate);
		repeatView = (TextView) rootView.findViewById(R.id.txtRepeat);
		remindView = (TextView) rootView.findViewById(R.id.txtRemind);
		descriptionInput = (EditText) rootView.findViewById(R.id.txtDesc);
		descriptionInput.setFocusableInTouchMode(true);
		descriptionInput.setFocusable(true);
		descriptionInput.requestFocus();

		saveButton = (Button) rootView.findViewById(R.id.save_txn);
		addAnotherCheck = (CheckBox) rootView.findViewById(R.id.chk_add_another);
		categoryLayout = (LinearLayout) rootView.findViewById(R.id.lay_category);
		dateSelectLayout = (LinearLayout) rootView.findViewById(R.id.layDateSelect);

		calendar = Calendar.getInstance();

		date = "Today";
		intent = getActivity().getIntent();
		// Assumes the activity intent carries extras. In edit mode transactionID must be a decimal
		// string, because it is parsed with Integer.parseInt.
		transactionMode = intent.getExtras().getString("T_MODE");
		transactionId = intent.getExtras().getString("transactionID");
		DebugLog.newBuilder("----ID=").append(transactionId);
		amount = intent.getExtras().getString("amount");
		transactionType = intent.getExtras().getString("type");

		// The "Checked" preference remembers the add-another choice across sessions, and every
		// toggle is written straight back.
		addAnotherCheck.setChecked(prefs.getBoolean("Checked", false));
		addAnotherCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked) {
				prefsEditor.putBoolean("Checked", isChecked).apply();
			}

		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards the tap to the toolbar save control so that both buttons run the same
				// SaveTransactionListener.
				saveLayout.performClick();
			}
		});

		new StringBuilder().append("----> Transaction mode:").append(transactionMode);
		// Edit mode with categoryId still 0 loads the stored transaction from the database. Edit
		// mode with a category set means a return from the keypad, so the values come from the
		// extras the back listener wrote. New entries also use extras, with a null date meaning
		// none were written yet.
		if (transactionMode != null && transactionMode.equals("EDIT")) {
			amountView.setOnClickListener(backListener);


			if (categoryId == 0) {
				Cursor cursor = database.getTransactionCursor(Integer.parseInt(transactionId));
				if (cursor.moveToFirst()) {
					categoryId = cursor.getInt(cursor.getColumnIndex("c_id"));
					date = cursor.getString(cursor.getColumnIndex("tdate"));
					description = cursor.getString(cursor.getColumnIndex("description"));
					descriptionInput.setText(description);
					cursor.getString(cursor.getColumnIndex("image_path"));
					repeatPos = cursor.getInt(cursor.getColumnIndex("repeat_mode"));
					remindPos = cursor.getInt(cursor.getColumnIndex("remind_mode"));

					// Stored repeat_mode and remind_mode values are used as array indexes, so a
					// value beyond the resource arrays throws here.
					repeatLabel = repeatOptions[repeatPos];
					remindLabel = remindOptions[remindPos];


					repeatView.setText(repeatLabel);
					remindView.setText(remindLabel);
					// A type passed in the intent takes precedence over the stored type column.
					transactionType = intent.getExtras().getString("type");
					if (transactionType == null) {
						transactionType = cursor.getString(cursor.getColumnIndex("type"));
					}
					DebugLog.newBuilder("-------------->type:").append(transactionType).append(" ----> cat id::").append(categoryId);
				}
				cursor.close();

				// Stored dates use yyyy-MM-dd and are shown as dd-MMM-yyyy. The parsed fields are
				// copied into the calendar with 1900 added, because Date.getYear counts from 1900.
				// If parsing fails, the date view is left unchanged and the calendar stays on the
				// current date.
				if (!date.equals("Today")) {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
					DebugLog.newBuilder("Date::------------------>").append(date);
					Date eventDate = null;
					try {
						eventDate = simpleDateFormat.parse(date);
						dateView.setText(simpleDateFormat1.format(eventDate));
						calendar.set(Calendar.DAY_OF_MONTH, eventDate.getDate());
						calendar.set(Calendar.MONTH, eventDate.getMonth());
						calendar.set(Calendar.YEAR, eventDate.getYear() + 1900);
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
				DebugLog.newBuilder("----> cat id:").append(categoryId);
			} else {
				// The back listener saved the date view's text, so it is either "Today" or
				// dd-MMM-yyyy, and the same pattern parses it back.
				date = intent.getExtras().getString("date");
				if (date != null) {
					DebugLog.newBuilder("Date::------------------>").append(date);
					if (!date.equals("Today")) {

						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
						Date eventDate = null;
						try {
							eventDate = simpleDateFormat.parse(date);
							calendar.set(Calendar.DAY_OF_MONTH, eventDate.getDate());
							calendar.set(Calendar.MONTH, eventDate.getMonth());
							calendar.set(Calendar.YEAR, eventDate.getYear() + 1900);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
				transactionType = intent.getExtras().getString("type");
				repeatPos = intent.getExtras().getInt("repeat");
				remindPos = intent.getExtras().getInt("remind");

				dateSelectPos = intent.getExtras().getInt("date_select_pos");
				description = intent.getExtras().getString("description");
				dateView.setText(date);
				repeatView.setText(repeatOptions[repeatPos]);
				remindView.setText(remindOptions[remindPos]);
				descriptionInput.setText(description);
			}
		} else {
			// A new entry on first display has no "date" extra, so it falls back to "Today", and
			// getInt returns 0 for the missing repeat and remind keys.
			date = intent.getExtras().getString("date");
			if (date != null) {
				// The category id is read only once the back listener has written extras, which is
				// signalled by the date being present.
				categoryId = intent.getExtras().getInt("cat_id");
				if (!date.equals("Today")) {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
					Date eventDate = null;
					try {
						eventDate = simpleDateFormat.parse(date);
						calendar.set(Calendar.DAY_OF_MONTH, eventDate.getDate());
						calendar.set(Calendar.MONTH, eventDate.getMonth());
						calendar.set(Calendar.YEAR, eventDate.getYear() + 1900);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} else {
				date = "Today";
			}
			repeatPos = intent.getExtras().getInt("repeat");
			remindPos = intent.getExtras().getInt("remind");

			dateSelectPos = intent.getExtras().getInt("date_select_pos");
			description = intent.getExtras().getString("description");
			dateView.setText(date);
			repeatView.setText(repeatOptions[repeatPos]);
			remindView.setText(remindOptions[remindPos]);
			descriptionInput.setText(description);
		}
		// The sign is "-" for "expense" and "+" for any other type; it is followed by the currency
		// symbol, a space and the amount string.
		String amtText = transactionType.equals("expense") ? "-" : "+";

		amtText = DebugLog.appendAll(new StringBuilder().append(amtText), currencySymbol, " ");

		amountView.setText(DebugLog.newBuilder(amtText).append(amount).toString());
		new StringBuilder().append("-------------> Type:").append(transactionType);
		// Type code 1 means expense and 2 means income, matching the reloads for requests 101 and
		// 102. Any type other than "expense" gets the income text colour and save background.
		int type = 0;
		if (transactionType.equals("expense")) {
			type = 1;
		} else {
			amountView.setTextColor(getResources().getColor(R.color.incomecol));
			saveButton.setBackground(getResources().getDrawable(R.drawable.round_bgg));
			type = 2;
		}

		// The assignment in the loop header is what loads the category list that
		// populateCategories reads below.
		for (CategoryItem ci:categories=database.getCategoriesByType(type)) {

		}

		DebugLog.newBuilder("==").append(categories.size());
		categoryPagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
		categoryLayout.setVisibility(View.VISIBLE);


		populateCategories();

		// The date row opens DateSelectActivity, and its answer arrives in case 3 of
		// onActivityResult.
		dateSelectLayout.setOnClickListener(new DateSelectClickListener(this));
		rootView.findViewById(R.id.imgAttach).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera permission result leads to showImagePickerDialog.
				requestPermissions(new String[]{Manifest.permission.CAMERA}, cameraPermissionRequest);
			}
		});

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Repeats the toolbar setup from onAttach, because a fragment coming back from the back stack
	 * is not attached again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (backLayout != null) {
			calcLayout.setVisibility(View.GONE);
			backLayout.setVisibility(View.VISIBLE);
		}

		saveLayout = (LinearLayout) getActivity().findViewById(R.id.btnSave);
		if (saveLayout != null) {
			LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.btnAddTrans);
			layout.setVisibility(View.GONE);
			saveLayout.setVisibility(View.VISIBLE);
		}

	}


	/**
	 * For the camera request, the permission is checked again instead of reading grantResults. If
	 * it is still missing, it is requested again under storagePermissionRequest; otherwise the
	 * picker opens.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		if (requestCode == cameraPermissionRequest) {
			if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				// Permission not granted
				String[] perms = {Manifest.permission.CAMERA};

				requestPermissions(perms, storagePermissionRequest);
				DebugLog.newBuilder("PERMISSION GRANTED").append(cameraPermissionRequest);
			} else {
				DebugLog.newBuilder("PERMISSION GRANTED").append(cameraPermissionRequest);
				// Permission granted
				showImagePickerDialog();
			}
		}

		// This branch opens the picker only when the repeated request was granted.
		if (requestCode == storagePermissionRequest && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			showImagePickerDialog();
			new StringBuilder().append("PERMISSION GRANTED").append(storagePermissionRequest);
		}
	}

	/**
	 * Matches the chosen option by its label text. Both choices set imagePickPending and start an
	 * activity whose result is handled in case 1 (gallery) or case 2 (camera), and the dialog
	 * closes after any choice.
	 */
	public void showImagePickerDialog() {
		final CharSequence[] options = new CharSequence[]{"From Gallery", "Take Photo"};
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

		alertDialog.setItems(options, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {

				if (options[item].equals("Take Photo")) {
					imagePickPending = true;
					Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

					startActivityForResult(cameraIntent, cameraRequestCode);

				} else if (options[item].equals("From Gallery")) {

					imagePickPending = true;
					Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(galleryIntent, galleryRequestCode);
				}

				dialog.dismiss();
			}
		});
		alertDialog.create().show();
	}


	/**
	 * Writes attachedImage as a JPEG at quality 80 into a DailyExpense folder under external
	 * storage, replacing any file with the same name, then asks the media scanner to index it.
	 * Every exception, including a null bitmap, is logged and not rethrown.
	 */
	public void saveImage(String name) {
		new StringBuilder().append("saveImage==>Name==>").append(name);
		try {
			File path = new File(Environment.getExternalStorageDirectory() + File.separator + "DailyExpense" + File.separator);
			path.mkdirs();
			new StringBuilder().append("1 Path:").append(Environment.getExternalStorageDirectory());
			File file = new File(path, name);
			new StringBuilder().append("saveImage==>appFolder==>").append(path);
			if (file.exists())
				file.delete();

			OutputStream fOut = null;
			fOut = new FileOutputStream(file);
			try {
				attachedImage.compress(Bitmap.CompressFormat.JPEG, 80, fOut);

				fOut.flush();
			} finally {
				// Closing in finally releases the file even when compress or flush throws.
				fOut.close();
			}

			MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()}, new String[]{"*/*"}, null);

		} catch (IOException e) {

			DebugLog.newBuilder("Error in save image:").append(e.getMessage());

		} catch (Exception e) {

			DebugLog.newBuilder("Error in save image:").append(e.getMessage());

		}

	}

	/**
	 * Appends tile rows to categoryLayout without clearing it, so callers remove old rows first.
	 * Each filled tile gets the id of its position plus one, and its icon container gets that id
	 * plus 1000, which keeps the two ranges apart while there are fewer than 1000 categories.
	 */
	public void populateCategories() {
		int count = 4;
		int numberOfLayouts;
		// Rows are the ceiling of size divided by four; for example, 10 categories give 2 full
		// rows plus 1 for the remainder of 2, so 3 rows. An empty list produces no rows.
		numberOfLayouts = categories.size() / count;
		if (categories.size() % count > 0)
			numberOfLayouts++;
		//display categories according to size
		int catCount = 0;
		for (int i = 0; i < numberOfLayouts; i++) {
			LinearLayout layout = new LinearLayout(
					getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, Math.round(125 * getResources()
					.getDisplayMetrics().density));
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			for (int j = 0; j < count; j++) {
				StateListDrawable catDrawable = new StateListDrawable();
				LinearLayout cellLayout = new LinearLayout(getActivity());
				// A width of 0 with weight 1 splits each row into four equal cells, including the
				// empty ones in a final short row.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				cellLayout.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				cellLayout.setLayoutParams(params);
				StateListDrawable catIconDrawable;
				RelativeLayout catLayout = new RelativeLayout(getActivity());
				RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				catLayout.setLayoutParams(pm);
				RelativeLayout relativeLayout = new RelativeLayout(getActivity());
				RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				relParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				relativeLayout.setLayoutParams(relParams);
				// Cells past the end of the list still receive an empty tile, which keeps the
				// spacing even, but it gets no id or click handler.
				if ((catCount + 1) <= categories.size()) {
					// The background is registered only for the pressed, focused and selected
					// states, so an idle tile shows no background.
					catDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(categories.get(catCount).background));
					catDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(categories.get(catCount).background));
					catDrawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(categories.get(catCount).background));
					catIconDrawable = new StateListDrawable();
					// icon and highlightIcon hold resource ids as strings; a non-numeric value
					// throws NumberFormatException.
					catIconDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(Integer.parseInt(categories.get(catCount).highlightIcon)));
					catIconDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(Integer.parseInt(categories.get(catCount).highlightIcon)));
					catIconDrawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(Integer.parseInt(categories.get(catCount).highlightIcon)));
					catIconDrawable.addState(new int[]{}, getResources().getDrawable(Integer.parseInt(categories.get(catCount).icon)));

					relativeLayout.setBackgroundDrawable(catDrawable);
					catLayout.setId(catCount + 1);
					relativeLayout.setId(catCount + 1 + 1000);
					new StringBuilder().append("----->ID").append(catCount + 1).append(" catLay:").append(catLayout.getId()).append(" cat id:").append(categories.get(catCount).id);
					ImageView catImg = new ImageView(getActivity());
					RelativeLayout.LayoutParams catImgLayoutPrms = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					catImgLayoutPrms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					catImg.setLayoutParams(catImgLayoutPrms);
					catImg.setImageDrawable(catIconDrawable);

					RelativeLayout.LayoutParams catNameTxtPrms = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

					catNameTxtPrms.setMargins(0, Math.round(5
							* getResources().getDisplayMetrics().density), 0, 0);
					catNameTxtPrms.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					catNameTxtPrms.addRule(RelativeLayout.BELOW, relativeLayout.getId());
					TextView txtName = new TextView(getActivity());
					txtName.setText(categories.get(catCount).name);
					txtName.setTextColor(getResources().getColor(R.color.white));
					txtName.setLayoutParams(catNameTxtPrms);
					txtName.setGravity(Gravity.CENTER_HORIZONTAL);
					txtName.setTextSize(10);
					relativeLayout.addView(catImg);
					catLayout.addView(relativeLayout);
					catLayout.addView(txtName);
					catLayout.setFocusable(true);
					catLayout.setClickable(true);
					// Preselecting the tile for the current categoryId also sets
					// selectedCategoryName, so an entry being edited has its name without a tap.
					if (categoryId == categories.get(catCount).id) {
						DebugLog.newBuilder("-----> selected cat is:").append(categoryId);
						catLayout.setSelected(true);
						selectedCategoryName = categories.get(catCount).name;
					}
				}//if cat count
				catCount++;

				cellLayout.addView(catLayout);
				layout.addView(cellLayout);
			}
			categoryLayout.addView(layout);
		}//0<num of layouts
		// Looks up tiles by their 1-based ids; empty cells have no id, so the null check skips
		// them.
		for (int k = 0; k < categories.size(); k++) {

			RelativeLayout relativeLayout = (RelativeLayout) categoryLayout.findViewById(k + 1);


			if (relativeLayout != null) {
				relativeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					@SuppressLint("ResourceType")
					public void onClick(View v) {

						// Clears the selection on every tile before selecting the tapped one, so
						// at most one tile stays selected.
						for (int p = 0; p < categories.size(); p++) {
							RelativeLayout relativeLayout = (RelativeLayout) categoryLayout.findViewById(p + 1);
							if (relativeLayout != null) {
								relativeLayout.setSelected(false);
							}
						}
						v.setSelected(true);
						v.setSelected(true);
						// The tapped tile's id minus one gives its index in categories.
						selectedCategoryName = categories.get(v.getId() - 1).name;
						// Tiles named "Add" or "ADD" reset categoryId to 0 and open the
						// new-category screen. Request 101 then reloads the expense list and
						// request 102 the income list.
						if (selectedCategoryName.equals("Add") || selectedCategoryName.equals("ADD")) {
							categoryId = 0;
						} else {
							categoryId = categories.get(v.getId() - 1).id;
						}

						if (selectedCategoryName.equals("Add")) {
							startActivityForResult(new Intent(getActivity(), NewCategoryCustomActivity.class), 101);
						} else if (selectedCategoryName.equals(
								"ADD")) {
							startActivityForResult(new Intent(getActivity(), NewCategoryCustomActivity.class), 102);
						}
					}
				});
			}
		}
	}

	/**
	 * Reports zero pages, and getItem returns null for any position.
	 */
	public class CategoryPagerAdapter extends FragmentPagerAdapter {
		public CategoryPagerAdapter(
				FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			new StringBuilder().append("PAGE::").append(position);
			return null;
		}

		@Override
		public int getCount() {
			return 0;
		}
	}
}
