/*
 * Shows the schemas either as a grid of images or as a text menu, picking the mode from the
 * showSchemaGridView boolean resource. The constructor and attachActivity both rebuild the
 * children from scratch through showGrid or showList, and each clears the field the other mode
 * uses. The list is filled right away, but the grid gets its adapter only in setActivity, so a
 * grid stays empty until an activity is attached. Click listeners read the activity field when
 * they fire, so setActivity must run before any item can be clicked.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.IntegerResIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.BrowseCardsActivity;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class BrowseCardsLayout extends RelativeLayout
{
	MenuListLayout listView;
	GridView gridView;
	SchemaGridAdapter gridAdapter;
	
	BrowseCardsActivity activity;
	boolean compact;
	/**
	 * Records which view was built last: 0 before either, 1 after showGrid, 2 after showList.
	 */
	byte mode = 0;
	
	public BrowseCardsLayout(Context context)
	{
		super(context);
		// Read from PreferenceStore.isPro; SchemaGridAdapter and SchemaItemClickListener consult
		// it before showing a lock icon or taking the purchase path.
		compact = PreferenceStore.isPro(context);
		
		if (getResources().getBoolean(IntegerResIds.showSchemaGridView)) showGrid();
		else showList();
		
	}
	
	/**
	 * Re-reads the flag and rebuilds before calling setActivity, because showGrid makes a new
	 * GridView and the adapter must be set on that new instance.
	 */
	public void attachActivity(BrowseCardsActivity activity)
	{
		compact = PreferenceStore.isPro(activity);
		if (getResources().getBoolean(IntegerResIds.showSchemaGridView)) showGrid();
		else showList();
		setActivity(activity);
	}

	private void showGrid()
	{
		removeAllViews();
		listView = null;
		
		// The cast requires the layout to be created with an Activity, which the empty view's
		// button later uses to start an activity for result.
		Activity c = (Activity)getContext();

		gridView = new GridView(c);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		if (TarotNavigator.dataManager.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
		{
			gridView.setVerticalSpacing(2);
			gridView.setHorizontalSpacing(2);
		}
		// The column count comes from the current orientation, and SchemaGridAdapter later sizes
		// its square cells from the same count.
		gridView.setNumColumns(getNumColumns());
		
		NoSpreadsJournalView na = new NoSpreadsJournalView(c);
		na.setIconName("cardtype_courts");
		na.setDescription("You have no visible associations.");
		na.setButton("Show Associations", new ShowAssociationsClickListener(this, c));
		// GridView shows this view in place of the grid while its adapter is null or empty, which
		// setActivity arranges when no schema has associations.
		gridView.setEmptyView(na);
		
		LayoutParams na_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		na_params.addRule(CENTER_IN_PARENT);
		na_params.bottomMargin = DisplayUtils.dpToPx(getResources(), 20);
		addView(na, na_params);
		
		// Place the tutorial view, if any, at the bottom with the grid above it.
		LayoutParams tutorial_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View tv = TarotNavigator.tutorialLauncher.createDetailView(getContext(), null, (byte)7);
		if (tv != null)
		{
			LayoutParams gp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			gp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// A fixed id is needed so the grid's ABOVE rule can refer to the tutorial view;
			// without it the grid would overlap the tutorial.
			tv.setId(8495);
			addView(tv, gp);
			
			tutorial_params.addRule(RelativeLayout.ABOVE, tv.getId());
		}
		addView(gridView, tutorial_params);
		
		// grid mode
		mode = 1;
	}
	
	public void showList()
	{
		removeAllViews();
		gridView = null;
		
		listView = new MenuListLayout(getContext());
		listView.setUseHeader(true);
		List<Schema> schemas = TarotDatabase.dbHelper.getVisibleSchemas();
		List<MenuListItem> schemaMenuItems = new ArrayList<MenuListItem>(schemas.size());
		for (Schema schema : schemas)
		{
			MenuListItem smi = new MenuListItem(schema.id, schema.title, schema);
			schemaMenuItems.add(smi);
		}
		// One listener serves every item; it reads the schema id from the clicked view's tag.
		OnClickListener schemaClick = new SchemaClickListener(this);
		listView.addMenuItems(schemaMenuItems, schemaClick);
		
		LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		layout.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(listView, layout);
		// list mode
		mode = 2;
	}
	
	/**
	 * For example, when dataManager.landscape is true the encyclopedia_columns_landscape integer
	 * is used, otherwise encyclopedia_columns.
	 */
	public int getNumColumns()
	{
		Resources resources = getContext().getResources();
		if (TarotNavigator.dataManager.landscape) return resources.getInteger(DimenIds.encyclopedia_columns_landscape);
		else return resources.getInteger(DimenIds.encyclopedia_columns);
	}

	public void setActivity(BrowseCardsActivity activity)
	{
		this.activity = activity;
		
		// Does nothing in list mode, since the list was already filled in showList.
		if (gridView != null)
		{
			// Only visible schemas that keepAssociated retains for this activity reach the grid;
			// an empty result sets a null adapter so the empty view appears.
			List<Schema> schemas = TarotDatabase.keepAssociated(activity, TarotDatabase.dbHelper.getVisibleSchemas());
			if (!schemas.isEmpty())
			{
				gridAdapter = new SchemaGridAdapter(this, activity, schemas, getNumColumns());
				gridView.setAdapter(gridAdapter);
			}
			else
			{
				gridView.setAdapter(null);
			}
		}
	}
}
