package com.zalverel.tarotcore.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ScaleTextTouchListener;
import com.zalverel.tarotcore.touch.ViewClickTouchListener;
import com.zalverel.tarotcore.view.AsyncImageView;
import com.zalverel.tarotcore.view.BrowseAssociationsView;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

/**
 * Shows the entries of one association (schema), as a grid of images or as one row per entry.
 * Tapping an entry opens Browse Cards filtered by it. The schema id comes in the "schema" extra.
 */
public class BrowseAssociationsActivity extends ThemedActivity {

	/**
	 * The schema whose entries are shown.
	 */
	Schema loader;

	/**
	 * The loaded entries, filled in by the load task.
	 */
	List associations;

	TitleView titleView;
	TextView descriptionView;
	TableLayout table;

	/**
	 * Grid cell edge in pixels and the shared placeholder of that size.
	 */
	int cellSize;
	Bitmap cellBitmap;

	/**
	 * Views are bound before the schema lookup. A missing schema leaves the screen open and empty,
	 * without finishing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_browse_associations);
		updateBackground(false);

		titleView = (TitleView) findViewById(ViewIds.title_view);
		titleView.setController(this);
		titleView.setHomeVisible(true);

		descriptionView = (TextView) findViewById(ViewIds.description_text);
		table = (TableLayout) findViewById(ViewIds.table_layout);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing "schema" extra reads as 0 from getLong.
			loader = TarotDatabase.dbHelper.getSchema(extras.getLong("schema"));
		}

		// An unknown schema leaves the screen empty.
		if (loader == null) {
			DisplayUtils.logError(this, "onCreate", "schema not found");
			return;
		}

		titleView.setTitles(loader.title, loader.subtitle);

		if (loader.description != null) {
			// Trimmed so whitespace around the stored text is not displayed.
			descriptionView.setText(loader.description.trim());
			TarotNavigator.dataManager.styleBodyText(descriptionView, false);
		} else {
			descriptionView.setVisibility(View.GONE);
		}

		// Mode 1 is the grid; every other mode lists one entry per row.
		if (loader.mode == 1) {
			new AssociationGridLoadTask(this).execute();
		} else {
			new AssociationTableLoadTask(this).execute();
		}
	}

	/**
	 * Grid cell edge in pixels for the schema's scale, the same sizes the embedded association
	 * view uses.
	 */
	int computeSize(int scale) {
		return BrowseAssociationsView.getGridWidth(getResources(), scale);
	}

	/**
	 * Cells per grid row: scale 3 keeps 3 columns except in landscape, where the count comes from
	 * resources; other scales use 4 in landscape and 2 in portrait.
	 */
	int computeColumns(Schema schema) {
		// Example: scale 2 in portrait gives 2 columns, scale 2 in landscape gives 4, and scale 3
		// in portrait gives 3.
		int columns = 3;
		if (schema.scale == 3) {
			if (TarotNavigator.dataManager.isLandscape()) {
				columns = getResources().getInteger(DimenIds.encyclopedia_columns_landscape);
			}
		} else {
			columns = TarotNavigator.dataManager.isLandscape() ? 4 : 2;
		}
		return columns;
	}

	/**
	 * A square image cell with its title under it.
	 */
	View createCell(LayoutInflater inflater, Schema schema, SchemaEntry entry, ViewGroup parent) {
		// Inflated without attaching, so the caller adds the cell to its row.
		View cell = inflater.inflate(LayoutIds.schema_option_grid, parent, false);

		AsyncImageView image = (AsyncImageView) cell.findViewById(ViewIds.image_view);
		image.setCenterShadow(2);
		image.setTag(entry);
		ViewGroup.LayoutParams imageParams = image.getLayoutParams();
		// cellSize and cellBitmap are read here, so both must be set before any cell is created.
		imageParams.width = imageParams.height = cellSize;
		// The placeholder is set first so the image loads off the UI thread.
		image.setLoadAsync(cellBitmap);
		image.setOnTouchListener(new ViewClickTouchListener(new BrowseAssociationsCardClickListener(this, entry)));

		int resourceId = entry.getResourceId(getResources());
		// A resource id of 0 or less means the entry has no image, and the view is cleared
		// instead.
		if (resourceId > 0) {
			image.loadImage(resourceId, cellSize, cellSize);
		} else {
			image.setImageBitmap(null);
		}

		TextView text = (TextView) cell.findViewById(ViewIds.option_text);
		text.setText(DisplayUtils.toDisplayText(entry.title));
		// Text size 1 uses body text, 3 hides the label, anything else a subtitle.
		if (schema.textSize == 1) {
			TarotNavigator.dataManager.styleBodyText(text, false);
		} else if (schema.textSize == 3) {
			text.setVisibility(View.GONE);
		} else {
			TarotNavigator.dataManager.styleSubtitle(text, false);
		}

		return cell;
	}

	/**
	 * A row with the entry's icon, title and subtitle; an entry with a full image shows only that
	 * image, twice the icon height.
	 */
	View createRowView(LayoutInflater inflater, Schema schema, SchemaEntry entry, ViewGroup parent) {
		// Inflated without attaching, so the caller adds the row to the table.
		View row = inflater.inflate(LayoutIds.schema_row, parent, false);
		Resources res = getResources();

		AsyncImageView image = (AsyncImageView) row.findViewById(ViewIds.spread_icon);
		TextView text = (TextView) row.findViewById(ViewIds.title_text);
		TextView subtext = (TextView) row.findViewById(ViewIds.subtitle_text);

		text.setText(DisplayUtils.toDisplayText(entry.title));
		TarotNavigator.dataManager.styleLabelText(text, false, false);

		if (entry.subtitle != null) {
			subtext.setText(entry.subtitle);
			TarotNavigator.dataManager.styleSubtitle(subtext, false);
		} else {
			subtext.setVisibility(View.GONE);
		}

		row.setOnTouchListener(new ScaleTextTouchListener(image, text, subtext,
				new BrowseAssociationsItemClickListener(this, entry)));

		// Icon edge: 150dp on extra-large screens, 125dp on large ones, otherwise 100dp.
		int iconSize;
		if (DisplayUtils.isXLargeScreen(this)) {
			iconSize = DisplayUtils.dpToPx(res, 150);
		} else if (DisplayUtils.isLargeScreen(this)) {
			iconSize = DisplayUtils.dpToPx(res, 125);
		} else {
			iconSize = DisplayUtils.dpToPx(res, 100);
		}

		ViewGroup.LayoutParams imageParams = image.getLayoutParams();
		// Only the height is fixed here. The width depends on which image is used below.
		imageParams.height = iconSize;

		if (entry.fullResource != null) {
			int resourceId = entry.getFullResourceId(res);
			if (resourceId > 0) {
				image.loadImage(resourceId, iconSize * 2, 0);
				// With a full image the width wraps the image instead of using the square icon
				// edge.
				imageParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			} else {
				image.setImageBitmap(null);
			}
			// The texts are hidden even when the full image resource is not found, which leaves
			// the row blank.
			text.setVisibility(View.GONE);
			subtext.setVisibility(View.GONE);
		} else {
			imageParams.width = iconSize;
			int resourceId = entry.getResourceId(res);
			if (resourceId > 0) {
				image.loadImage(resourceId, iconSize, iconSize);
			} else {
				image.setImageBitmap(null);
			}
		}

		// The image is loaded before it is hidden, so loading still happens when showIcons is
		// false.
		if (!schema.showIcons) {
			image.setVisibility(View.GONE);
		}

		return row;
	}
}
