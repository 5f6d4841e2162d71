/*
 * Supplies square grid cells for the schemas in BrowseCardsLayout's grid. The constructor derives
 * the cell size from screen width and column count and makes one shared placeholder bitmap of that
 * size. getView creates or reuses a SchemaGridHolder, stores the current schema on it, sets the
 * capitalised title and lock icon, and loads the schema's image. Every cell's image shares one
 * touch listener that forwards clicks to SchemaItemClickListener.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.touch.ViewClickTouchListener;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;
import org.apache.commons.lang3.text.WordUtils;

public class SchemaGridAdapter extends ArrayAdapter<Schema>
{
	LayoutInflater inflater;
	
	int itemSize;
	Bitmap placeholder;
	
	final BrowseCardsLayout layout;
	
	boolean showNames = true;
	
	View.OnClickListener clickListener = new SchemaItemClickListener(this);
    /**
     * The touch listener wraps the click listener, so taps on a cell's image reach
     * SchemaItemClickListener.
     */
    ViewClickTouchListener touchListener = new ViewClickTouchListener(clickListener);
	
	public SchemaGridAdapter(BrowseCardsLayout layout, Context context,	List<Schema> schemas, int numColumns)
	{
		super(context, 0, schemas);
		this.layout = layout;
		
		inflater = LayoutInflater.from(context);
		// Each cell gets an equal share of the screen width, so 1080 pixels over 3 columns gives
		// 360-pixel cells; a column count of zero would throw ArithmeticException.
		itemSize = computeItemSize(context, numColumns);
		
		// A single blank square bitmap is shared by every cell as the placeholder while its image
		// loads.
		placeholder = Bitmap.createBitmap(itemSize, itemSize, Bitmap.Config.ARGB_8888);
	}
	
	private int computeItemSize(Context context, int numColumns)
	{
		return ((TarotNavigator.dataManager.screenWidth / numColumns));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
			SchemaGridHolder holder;
			// A recycled cell already carries its holder and listeners in its tag, so only the
			// content below is rebound.
			if (convertView != null)
			{
				holder = (SchemaGridHolder)convertView.getTag();
			}
			else
			{
				convertView = LayoutInflater.from(getContext()).inflate(LayoutIds.schema_grid_item, parent, false);
				holder = new SchemaGridHolder(layout, convertView);
				convertView.setTag(holder);
				
				holder.image.setOnTouchListener(touchListener);
				holder.image.setLoadAsync(placeholder);
				// The image's tag is the holder so SchemaItemClickListener can find the schema
				// that was tapped.
				holder.image.setTag(holder);
				
				ViewGroup.LayoutParams imageParams = holder.image.getLayoutParams();
				imageParams.width = itemSize;
				imageParams.height = itemSize;
				convertView.setTag(holder);
			}
			
			Schema schema = getItem(position);
			holder.schema = schema;
			holder.titleText.setText(WordUtils.capitalizeFully(schema.title));
			// The lock shows only when the flag is false, the schema has an sku, it is not
			// purchased and the layout has a lock view; SchemaItemClickListener tests the same
			// conditions.
			if (!layout.compact)
			{
				if (schema.sku != null)
				{
					if (!schema.isPurchased())
					{
						if (holder.lockIcon != null)
						{
							holder.lockIcon.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			
			if (showNames)
			{
				TarotNavigator.dataManager.styleAltFontText(holder.titleText, false);
				
				int imageResourceId = schema.getDrawableId(layout.getResources());
				// A positive id means the schema has a drawable and it is loaded at cell size;
				// otherwise the image is cleared and collapsed.
				if (imageResourceId > 0)
				{
					holder.image.loadImage(imageResourceId, itemSize, itemSize);
					holder.image.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.image.setImageBitmap(null);
					holder.image.setVisibility(View.GONE);
				}
			}
			else
			{
				TarotNavigator.dataManager.styleHeaderText(holder.titleText);
			}

		}
		catch (Exception e)
		{
			DisplayUtils.logError(this, "getView", e);
		}
		
		return convertView;
	}
}
