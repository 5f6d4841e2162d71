package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SelectionFlow;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotcore.touch.ViewClickTouchListener;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotcore.view.drawable.BorderDrawable;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Theme settings: a strip of theme cells to pick the theme from, and under it one control per
 * style option of the current theme. Locked themes open the theme purchase screen.
 */
public class ThemeSettingsActivity extends ThemedActivity implements SelectionListener {

	/**
	 * Request code of the theme purchase screen.
	 */
	static final int REQUEST_PURCHASE_THEME = 4736;

	TitleView titleView;
	View headerView;
	View footerView;

	/**
	 * The horizontal strip of theme cells, and the row inside it that holds the cells.
	 */
	HorizontalScrollView horizontalScroll;
	LinearLayout themeContainer;

	/**
	 * The vertical scroll with the style option controls, and the column that holds them.
	 */
	ScrollView scrollView;
	LinearLayout themeLayout;

	/**
	 * The style option controls (SkinView), in the order of the theme's settings.
	 */
	List themeCells = new ArrayList();

	/**
	 * The theme in use, and the index of its cell in the strip.
	 */
	Theme selectedTheme;
	/**
	 * Set when the strip is built and on every tap; it keeps its old value when the current theme
	 * has no cell.
	 */
	int selectedIndex;

	/**
	 * Frame drawn behind the selected cell's image.
	 */
	Drawable themeStyle;

	/**
	 * Billing flow that checks which themes are owned.
	 */
	SelectionFlow selectionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_theme_settings);
		updateBackground(false);

		titleView = (TitleView) findViewById(ViewIds.title_view);
		titleView.setController(this);
		titleView.setHomeVisible(true);

		headerView = findViewById(ViewIds.header);
		footerView = findViewById(ViewIds.footer);

		horizontalScroll = (HorizontalScrollView) findViewById(ViewIds.horizontal_scroll);
		themeContainer = (LinearLayout) findViewById(ViewIds.select_theme_layout);

		scrollView = (ScrollView) findViewById(ViewIds.theme_scroll_view);
		themeLayout = (LinearLayout) findViewById(ViewIds.theme_layout);

		Button settingsButton = (Button) findViewById(ViewIds.settings_button);
		TarotNavigator.dataManager.styleButton(settingsButton);
		settingsButton.setOnTouchListener(new ButtonTouchListener(new PreferencesClickListener(this)));

		Resources res = getResources();
		// A white 3 dp frame with a transparent fill; only its border shows around the image.
		themeStyle = new BorderDrawable(Color.TRANSPARENT, Color.WHITE, DisplayUtils.dpToPx(res, 3));

		// Mode 4 sets billing up for themes and checks which are owned; the settings load once the
		// check is in (onFlowSelected), as each load closes the billing flow (reset) first.
		selectionBar = TarotNavigator.tutorialLauncher.createSelectionFlow(this, this, (byte) 4);

		// The strip is built at once; the ownership check may rebuild it later through
		// onFlowSelected.
		createThemeCells();
	}

	/**
	 * Fills the strip with one cell per theme. Pro themes that are not owned get a lock; a pro
	 * user owns all of them.
	 */
	void createThemeCells() {
		// A rebuild after a purchase or an ownership change starts from an empty strip, so cells
		// are never doubled.
		themeContainer.removeAllViews();

		Resources res = getResources();
		// For example, 80 dp at density 2.0 gives square cells of 160 px.
		int cellSize = DisplayUtils.dpToPx(res, DisplayUtils.isLargeScreen(this) ? 120 : 80);
		int margin = DisplayUtils.dpToPx(res, 5);
		boolean isPro = PreferenceStore.isPro(this);
		Theme current = TarotNavigator.dataManager.getTheme();

		View.OnClickListener clickListener = new ThemeSettingsClickListener(this);

		List themes = TarotNavigator.dataManager.loadThemes(this);
		int index = 0;
		// Each theme adds exactly one cell, so index matches the cell's position in
		// themeContainer.
		for (Iterator iter = themes.iterator(); iter.hasNext(); index++) {
			Theme theme = (Theme) iter.next();

			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The 3 dp padding matches the frame's border weight, so the frame of the selected
			// cell shows as a ring around the image.
			int pad = DisplayUtils.dpToPx(res, 3);
			image.setPadding(pad, pad, pad, pad);
			Bitmap swatch = theme.getSwatchBitmap(res, cellSize, cellSize, (byte) 0);
			if (swatch != null) {
				image.setImageDrawable(new BitmapDrawable(res, swatch));
			} else {
				// Without a swatch image, the cell shows the theme's plain background color.
				image.setImageDrawable(new ColorDrawable(theme.backgroundColor));
			}

			View cell;
			// Only a locked cell wraps the image; createTheme tells locked cells from open ones by
			// this type.
			if (theme.pro && !theme.isPurchased() && !isPro) {
				cell = new ThemeCellLayout(this, this, image, theme);
			} else {
				// Open cells carry their theme as the tag that createTheme reads.
				image.setTag(theme);
				cell = image;
			}
			cell.setOnTouchListener(new ViewClickTouchListener(clickListener));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellSize, cellSize);
			params.leftMargin = params.rightMargin = margin;
			themeContainer.addView(cell, params);

			// Themes are matched by id, so a reloaded Theme object still finds its cell.
			if (current != null && theme.themeId == current.themeId) {
				selectedIndex = index;
				// Cells added after this one start with no frame, so the selection stays on this
				// cell.
				toggleCell(theme, themeStyle, cell);
			}
		}

		// Cell positions are known only after layout; the listener then scrolls to the selection.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToSelectedListener(this));
	}

	/**
	 * A section header over one style option control.
	 */
	TextView createLabel(String text) {
		TextView label = new TextView(this);
		label.setText(text);
		TarotNavigator.dataManager.styleLabelText(label, false, true);
		return label;
	}

	/**
	 * Marks the given cell as the selected one: the frame goes behind its image and is removed
	 * from every other cell.
	 */
	void toggleCell(Theme theme, Drawable frame, View cell) {
		for (int i = 0; i < themeContainer.getChildCount(); i++) {
			View child = themeContainer.getChildAt(i);
			// cellImage reaches the image inside a locked cell, so the frame always sits behind an
			// image.
			cellImage(child).setBackgroundDrawable(child == cell ? frame : null);
			child.setSelected(child == cell);
			if (child == cell) {
				selectedIndex = i;
			}
		}
	}

	private ImageView cellImage(View cell) {
		// Any child that is not a ThemeCellLayout must be an ImageView, or this cast fails.
		return cell instanceof ThemeCellLayout ? ((ThemeCellLayout) cell).image : (ImageView) cell;
	}

	/**
	 * Handles a tap on a theme cell: a locked theme opens the purchase screen, any other theme
	 * becomes the current theme.
	 */
	void createTheme(View cell) {
		Theme theme = (Theme) cell.getTag();
		// A cell without a tag is ignored.
		if (theme == null) return;

		if (cell instanceof ThemeCellLayout) {
			Intent intent = new Intent(this, PurchaseThemeActivity.class);
			intent.putExtra("theme", theme.themeId);
			// The result comes back to onActivityResult under REQUEST_PURCHASE_THEME.
			startActivityForResult(intent, REQUEST_PURCHASE_THEME);
			overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
			return;
		}

		toggleCell(theme, themeStyle, cell);
		scrollToView(cell, true);

		// Applied after the selection shows, so the tap responds at once.
		themeContainer.post(new ApplyThemeRunnable(this, theme));
	}

	/**
	 * Scrolls the strip so the cell sits a third of its width from the left edge.
	 */
	void scrollToView(View cell, boolean smooth) {
		if (cell != null) {
			horizontalScroll.post(new ScrollToViewRunnable(this, cell, smooth));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PURCHASE_THEME) {
			// Results of the purchase screen are handled here and never passed to the billing
			// flow.
			if (resultCode == RESULT_OK) {
				// The bought theme loses its lock: reload the themes and rebuild the strip.
				TarotNavigator.dataManager.clearThemeCache();
				createThemeCells();
			}
		} else if (selectionBar == null || !selectionBar.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (selectionBar != null) {
			selectionBar.reset();
		}
	}

	/* SelectionListener */

	@Override
	public void onFlowSelected(SelectionFlow flow, boolean ownershipChanged, boolean priceChanged) {
		// The theme inventory has been checked; a change of ownership changes the locks.
		if (ownershipChanged) {
			TarotNavigator.dataManager.clearThemeCache();
			createThemeCells();
		}

		// This runs whether or not ownership changed, so the style options load after every check.
		new ThemeSettingsLoadTask(this, true).execute();
	}

	@Override
	public void onThemeSelected(Theme theme, boolean purchased) {
		// Only a purchase rebuilds the strip; any other selection leaves it as it is.
		if (purchased) {
			TarotNavigator.dataManager.clearThemeCache();
			createThemeCells();
		}
	}

	@Override
	public void onTextSelected(String text) {
		showToast(text, Toast.LENGTH_LONG);
	}

	@Override
	public void onDeckSelected(Deck deck, boolean animated) {}

	@Override
	public void onSpreadSelected(Spread spread, boolean animated) {}

	@Override
	public void onSchemaSelected(Schema schema, boolean animated) {}

	@Override
	public void onSelectionChanged(boolean available) {}
}
