/*
 * Shows one Schema as a vertical panel: an optional title above a table of its entries, each of
 * which can open a card browser. setSchema reloads only when the schema's id changes; it styles
 * the title and starts a background load task that is handed this view, the grid task for mode 1
 * and the row task otherwise. createOptionView and createRowView each build one entry's grid cell
 * or list row, sizing images from cardSize and passing the placeholder bitmap to the image view.
 * Touches go through SchemaOpenListener when launching is enabled, and onItemClick starts
 * BrowseCardsActivity for an entry's id.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.LayoutIds;
import static com.zalverel.tarotcore.TarotNavigator.dataManager;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.BrowseCardsActivity;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.touch.ScaleTextTouchListener;
import com.zalverel.tarotcore.touch.ViewClickTouchListener;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;
import org.apache.commons.lang3.text.WordUtils;

public class BrowseAssociationsView extends LinearLayout implements AdapterView.OnItemClickListener {

	/**
	 * When false, entry views get no touch listener, so touching them opens nothing.
	 */
	boolean launchEnabled = true;
	
	Schema schema;
	TextView titleView;
	TableLayout table;
	List items;
	
	/**
	 * Side length in pixels of each square grid image built by createOptionView.
	 */
	int cardSize;
	/**
	 * Shown in each image view while its picture loads asynchronously; null turns asynchronous
	 * loading off for those views.
	 */
	Bitmap placeholder;
	
	ThemedActivity activityHost;

	public BrowseAssociationsView(Context context) {
		this(context, null);
	}
	
	public BrowseAssociationsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context must be a ThemedActivity, or this cast throws a ClassCastException. It is
		// used to start activities on item clicks.
		activityHost = (ThemedActivity) context;
		
		setOrientation(VERTICAL);
		
		titleView = new TextView(context);
		titleView.setTextIsSelectable(false);

		// The title spans the full width and wraps its height; the params variable is then reused
		// for the table.
		LayoutParams tableParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(titleView, tableParams);
		
		table = new TableLayout(context);

		// The table wraps its width so it can be centered horizontally under the title, 5dp below
		// it.
		tableParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		tableParams.topMargin = DisplayUtils.dpToPx(getResources(), 5);
		tableParams.gravity = Gravity.CENTER_HORIZONTAL;
		addView(table, tableParams);
	}
	
	public void setSchema(Schema schema) {
		
		// An equal id counts as the same content, so repeated calls skip the reload; the first
		// call always loads.
		if (this.schema == null || schema.id != this.schema.id) {
			
			this.schema = schema;

			/* Refresh table title */
			if (this.schema.description != null) {
				titleView.setText(this.schema.description.trim());
				dataManager.styleBorderedPanel(titleView, false, true, false);
				dataManager.styleHeading(titleView, false);
				
				int pad = DisplayUtils.dpToPx(getResources(), 5);
				titleView.setPadding(pad, pad, pad, pad);
				
				titleView.setVisibility(View.VISIBLE);
			}
			else {
				titleView.setVisibility(View.GONE);
			}
			
			// Old rows are cleared and the scroll reset before the new load, so no entries from
			// the previous schema remain in view.
			table.removeAllViews();
			table.scrollTo(0, 0);

			/* Mode 1 loads a card grid, any other mode loads rows */
			if (this.schema.mode == 1) {
				new AssociationsLoadTask(this).execute();
			}
			else {
				new AssociationRowsLoadTask(this).execute();
			}
		}
	}
	
	public void setLaunch(boolean launch) {
		launchEnabled = launch;
	} 
	
	public int columnCount(Schema s) {
		
		// Scale 3 keeps 3 columns in portrait and takes the landscape count from resources; any
		// other scale gives 4 in landscape and 2 in portrait.
		int columns = 3;
		
		/* Set grid's column size */
		if (s.scale == 3) {
			Resources res = getResources();
			if (dataManager.landscape)
				columns = res.getInteger(DimenIds.encyclopedia_columns_landscape);
		}
		else {
			columns = dataManager.landscape ? 4 : 2;
		}
			
		return columns;
	}
	
	public static int getGridWidth(Resources res, int columns) {
		
		// Cell width in dp is picked by column count, orientation and screen size class, then
		// converted to pixels. Example: 2 columns in portrait on a normal-size screen 360dp wide
		// gives 180dp; at 300dp wide it gives 160dp.
		int gridSize;
		if (columns == 2) {
			if (dataManager.landscape) {
				if (dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE)
					gridSize = 300;
				else if (dataManager.sizeClass == Configuration.SCREENLAYOUT_SIZE_LARGE)
					gridSize = 250;
				else if (dataManager.sizeClass < Configuration.SCREENLAYOUT_SIZE_LARGE && dataManager.screenWidthDp < 320)
					gridSize = 120;
				else
					gridSize = 160;
			}
			else {
				if (dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE)
					gridSize = 350;
				else if (dataManager.sizeClass == Configuration.SCREENLAYOUT_SIZE_LARGE)
					gridSize = 300;
				else if (dataManager.sizeClass < Configuration.SCREENLAYOUT_SIZE_LARGE && dataManager.screenWidthDp < 320)
					gridSize = 160;
				else
					gridSize = 180;
			}
		}
		else {
			if (dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE)
				gridSize = 250;
			else if (dataManager.sizeClass == Configuration.SCREENLAYOUT_SIZE_LARGE)
				gridSize = 200;
			else if (dataManager.sizeClass < Configuration.SCREENLAYOUT_SIZE_LARGE && dataManager.screenWidthDp < 320)
				gridSize = 100;
			else
				gridSize = 120;
		}
		
		return DisplayUtils.dpToPx(res, gridSize);
	}

	public View createOptionView(LayoutInflater inflater, Schema schema, SchemaEntry entry, ViewGroup parent) {
		/* Initialize views, inflater, and a default parent */
		View convertView = inflater.inflate(LayoutIds.schema_option_grid, parent, false);

		// The entry rides along as the image's tag, and the shadow offset of 2dp pads the image at
		// its top and left.
		AsyncImageView image = (AsyncImageView) convertView.findViewById(ViewIds.image_view);
		image.setCenterShadow(2);
		image.setTag(entry);
		TextView text = (TextView) convertView.findViewById(ViewIds.option_text);

		/* Set ImageView for grid */
		ViewGroup.LayoutParams imageParams = image.getLayoutParams();
		imageParams.width = imageParams.height = cardSize;
		// The placeholder is set before loadImage so an asynchronous load can show it while the
		// bitmap decodes.
		image.setLoadAsync(placeholder);

		if (launchEnabled)
			image.setOnTouchListener(new ViewClickTouchListener(new SchemaOpenListener(this, entry)));
		
		// A non-positive id means the entry has no image resource, so the image is cleared instead
		// of loaded.
		int resourceId = entry.getResourceId(getResources());
		if (resourceId > 0)
			image.loadImage(resourceId, cardSize, cardSize);
		else
			image.setImageBitmap(null);

		text.setText(WordUtils.capitalizeFully(entry.title));
		
		// Text size 1 uses the line-spaced style, 3 hides the caption entirely, and any other
		// value uses the subtitle style.
		if (schema.textSize == 1) {
			dataManager.styleLineSpaced(text, false);
		}
		else if (schema.textSize == 3) {
			text.setVisibility(View.GONE);
		}
		else {
			dataManager.styleSubtitle(text, false);
		}

		return convertView;
	}

	public View createRowView(LayoutInflater inflater, Schema schema, SchemaEntry entry, ViewGroup parent) {
		/* Initialize views, inflater, and a default parent */
		View convertView = inflater.inflate(LayoutIds.schema_row, parent, false);

		AsyncImageView image = (AsyncImageView) convertView.findViewById(ViewIds.spread_icon);
		ViewGroup.LayoutParams imageParams = image.getLayoutParams();

		TextView text = (TextView) convertView.findViewById(ViewIds.title_text);
		TextView subtext = (TextView) convertView.findViewById(ViewIds.subtitle_text);

        text.setText(DisplayUtils.toDisplayText(entry.title));
        dataManager.styleGradientLabel(text, false);

		/* Apply the text subtitle to this listing */
		if (entry.subtitle != null) {
			subtext.setText(entry.subtitle);
            dataManager.styleCompactText(subtext, false);
		}
		else {
			subtext.setVisibility(View.GONE);
		}

        if (launchEnabled) {
            SchemaOpenListener listener = new SchemaOpenListener(this, entry);
            convertView.setOnTouchListener(new ScaleTextTouchListener(image, text, subtext, listener));
        }

        // Icon height is 150dp on xlarge screens, 125dp on large screens under 320dp wide, and
        // 100dp otherwise.
        int iconSize;
        if (dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE)
            iconSize = DisplayUtils.dpToPx(convertView.getResources(), 150);
        else if (dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE && dataManager.screenWidthDp < 320)
            iconSize = DisplayUtils.dpToPx(convertView.getResources(), 125);
        else
            iconSize = DisplayUtils.dpToPx(convertView.getResources(), 100);

        imageParams.height = iconSize;

        /* If the schema option has a full resource, load it at double the icon height with
		 * wrap_content width, and hide the title texts */
        if (entry.fullResource != null) {
            int resourceId = entry.getFullResourceId(getResources());
            if (resourceId > 0) {
                image.loadImage(resourceId, iconSize * 2, 0);
                ((LinearLayout.LayoutParams) image.getLayoutParams()).width = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            else {
                image.setImageBitmap(null);
            }

            text.setVisibility(View.GONE);
            subtext.setVisibility(View.GONE);
        }
        else {
            // Without a full resource the icon is square, iconSize on each side.
            imageParams.width = iconSize;
            int resourceId = entry.getResourceId(getResources());
            if (resourceId > 0)
                image.loadImage(resourceId, iconSize, iconSize);
            else
                image.setImageBitmap(null);
        }
		image.setLoadAsync(placeholder);

		// The image has already been loaded above even when the schema hides icons.
		if (!schema.showIcons)
			image.setVisibility(View.GONE);

		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Opens the card browser for the id the adapter reports, with show_info set, and fades
		// between screens.
		Intent intent = new Intent(activityHost, BrowseCardsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.putExtra("schema_option", id);
		intent.putExtra("show_info", true);
		
		activityHost.startActivity(intent);
		activityHost.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
	} 
}
