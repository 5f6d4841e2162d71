/*
 * Builds the vertical upgrade screen that lists what the paid tier adds, and relays flow events
 * between its buttons, the hosting UpgradeActivity and a SelectionFlow. The constructor passes
 * this view as listener when creating a flow, but the flow is stored only by onFlowSelected;
 * clicks, activity results and release then use it. showPanels has to be called to fill the
 * layout. It builds one panel per feature, moves an optional topic to the top and frames the
 * panels with upgrade buttons. A successful selection sets RESULT_OK and finishes the activity.
 */
package com.zalverel.rune;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.zalverel.runelite.R;
import com.zalverel.tarotcore.SelectionFlow;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotcore.ThemeStyles;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.zalverel.tarotcore.view.ActivityHook;
import com.zalverel.tarotcore.view.ContentColumnView;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UpgradeView extends LinearLayout 
	implements SelectionListener, ActivityHook
{
	//The controller for this activity.
	SelectionFlow controller;
	
	/**
	 * Kept from the constructor and used for toasts.
	 */
	UpgradeActivity activity;
	
	/**
	 * A single listener that every upgrade button shares.
	 */
	OnClickListener clickListener;
	
   	/**
   	 * Handed unchanged to onTextChosen on each button click.
   	 */
   	String source;

	public UpgradeView(UpgradeActivity context, String source)
	{
		super(context);
		
		activity = context;

		clickListener = new UpgradeClickListener(this);
		
		this.source = source;

		setOrientation(LinearLayout.VERTICAL);

		int pad = DisplayUtils.dpToPx(getResources(),1);
		setPadding(pad,pad,pad,pad);
		
		// controller stays null here and is set only if onFlowSelected is called with this view as
		// the listener.
		TarotNavigator.tutorialLauncher.createSelectionFlow(context, this, (byte) 0);
	}

	@Override
	public void onAttachActivity(ThemedActivity activity) {}

	@Override
	public void onDetachActivity(ThemedActivity activity) {}

	@Override
	public void setScrollView(ScrollView scrollView) {}

	/**
	 * Shows the toast through the constructor's activity, not through getContext.
	 */
	@Override
	public void onTextSelected(String title) {activity.showToast(title, Toast.LENGTH_LONG);}

	@Override
	public void onSpreadSelected(Spread spread, boolean randomSelect)
  {}

	@Override
	public void release() 
	{
		// Does nothing when no flow has been stored.
		if(controller != null)
			controller.reset(); 
	}

	@Override
	public void onSchemaSelected(Schema schema, boolean randomSelect)
	{}

	@Override
	public void onThemeSelected(Theme theme, boolean randomSelect)
	{}

	@Override
	public void onDeckSelected(Deck deck, boolean randomSelect)
	{}

	@Override
	public boolean handleResult(int reqId, int responseCode, Intent data) 
	{
		// onFlowSelected must already have stored a flow before any result arrives.
		return controller.onActivityResult(reqId, responseCode, data);
	}

	@Override
	public void onFlowSelected(SelectionFlow controller, boolean calledFromPreviousController, boolean readingInProgress)
	{
		// The only place controller is assigned; the two flags are ignored.
		this.controller = controller;
	}

	@Override
	public void onSelectionChanged(boolean success) 
	{
		// Only success closes the screen and reports RESULT_OK to the caller; a failed selection
		// leaves it open.
		if(success)
		{
			Activity activity = (Activity)getContext();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	/**
	 * topic is one of the map keys below (8 runes, 1 spreads, 3 associations, 2 backgrounds, 4
	 * journal, 5 notes, 6 insights, 7 ad free); 0 means no panel goes first.
	 */
	public void showPanels(byte topic)
	{
		// LinkedHashMap keeps insertion order, so the panels not moved up for the topic appear in
		// this order. The spread, association and background panels can be null; they stay in the
		// map as null values and are skipped later.
		Map<Byte,View> panels = new LinkedHashMap<Byte, View>();
		
		panels.put((byte) 8, getStonesPanel());
		panels.put((byte) 1, getSpreadPanel());
		panels.put((byte) 3, getSchemaPanel());
		panels.put((byte) 2, getThemePanel());
		panels.put((byte) 4, getJournalPanel());
		panels.put((byte) 5, getNotesPanel());
		panels.put((byte) 6, getAnalyzePanel());
		panels.put((byte) 7, getNoAdPanel());

		//The price of the upgrade, if known
		String buyPrice = PreferenceStore.getProPrice(getContext());
		
		// When no price is stored, the top button shows only the fixed text.
		String priceSuffix = buyPrice != null ? "\n" + buyPrice + " (one time payment)" : "";
	
		addButton("Upgrade to Galaxy Runes Pro\nand get all this" + priceSuffix);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The same params object, with a 1 dp top and bottom margin, is reused for every panel.
		int pad = DisplayUtils.dpToPx(getResources(),1);
		params.topMargin = pad;
		params.bottomMargin = pad;

		//Show the panel of the chosen topic first
		if(topic != 0)
		{
			// remove returns null both for an unknown topic and for a null panel; in either case
			// nothing moves up and the middle button is skipped.
			View panel = panels.remove(topic);
			if(panel != null)
			{
				addView(panel,params);
				
				//Keep the journal, notes and insights panels together
				if(topic == 4)
				{
					// The journal, notes and insights getters never return null, so these grouped
					// addView calls always get a view.
					addView(panels.remove((byte) 6),params);
					addView(panels.remove((byte) 5),params);
				}
				else if(topic == 5)
				{
					// Example: topic 5 gives notes, journal, insights, the middle button, then
					// runes, spreads, associations, backgrounds and ad free.
					addView(panels.remove((byte) 4),params);
					addView(panels.remove((byte) 6),params);
				}
				else if(topic == 6)
				{
					addView(panels.remove((byte) 4),params);
					addView(panels.remove((byte) 5),params);
				}
				
				//Add a button to see the rest of the features
				priceSuffix = buyPrice != null ? "Upgrade now for "+buyPrice : "Upgrade now";
				// The middle button appears only after a topic panel was shown; priceSuffix is
				// reused here to hold the button's first line.
				addButton(priceSuffix+"\nSee even more included features below:");
			}
		}
		
		//Add all of the rest of the panels
		for(View panel: panels.values())
			if(panel != null)
				addView(panel,params);

		//Add a buy button at the bottom again.
		addButton("Click Here to Upgrade Now");
	}
	
	/**
	 * Each button wraps the shared clickListener in a ButtonTouchListener, so every button leads
	 * to onTextChosen.
	 */
	private void addButton(String buttonText)
	{
		//The upgrade button
		Button button = new Button(getContext());
		button.setText(buttonText);
		addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		//Style the button and handle its presses.
		ThemeStyles.styleButton(button);
		button.setOnTouchListener(new ButtonTouchListener(clickListener));
	}
	
	/**
	 * Returns null when getPurchasedSpreads(false) is empty, which leaves the panel out of
	 * showPanels.
	 */
	public View getSpreadPanel()
	{
		ContentColumnView scrollContent = null;

		//What extra spreads do I offer?
		List<Spread> spreads = TarotDatabase.dbHelper.getPurchasedSpreads(false);
		if(!spreads.isEmpty())
		{
			scrollContent = new ContentColumnView(getContext());
			scrollContent.addText("SPREADS", Gravity.CENTER);
			scrollContent.addCaption("Get "+spreads.size()+ " more spreads" +
					" for love, career, money, family, self-development," +
					" spirituality and more.", Gravity.CENTER_HORIZONTAL);
			
			List<Integer> resources = new ArrayList<Integer>();
			
			int spreadCount = spreads.size();
			// Up to three rows; with 10 spreads rows = min(3, 2) = 2 and numPerRow = 5, so the
			// first row shows indices 0..5 (6 icons) and the second 6..9 (4 icons).
			int rows = Math.min(3,spreadCount/4);
			if(rows < 1)
				rows = 1;

			int index = 0;
			int numPerRow = spreadCount/rows;
			
			Resources res = getResources();
			for(int xa = 1; xa <= rows; xa++)
			{
				// numToAdd is inclusive, so a row takes numPerRow + 1 icons unless it reaches the
				// last spread first.
				int numToAdd = Math.min(index + numPerRow, spreadCount-1);
				for(; index <= numToAdd; index++)
					resources.add(BitmapUtils.getDrawableId(res, spreads.get(index).resource));
				
				scrollContent.addThemeIcons(resources);	
				// The same list is emptied and refilled for the next row.
				resources.clear();
				index = numToAdd + 1;
			}

			// Joins the titles with ", " and ends with a period, e.g. "A, B, C.".
			boolean start = true;
			StringBuilder spreadName = new StringBuilder();
			for(Spread spread: spreads)
			{
				if(start)
					start = false;
				else
					spreadName.append(", ");
				spreadName.append(spread.title);
			}
			spreadName.append(".");
			
			scrollContent.addSmallText(spreadName.toString(),Gravity.CENTER);
		}
		
		return scrollContent;
	}
	

	/**
	 * Returns null when getPurchasedSchemas(null, false) is empty.
	 */
	public View getSchemaPanel()
	{
		ContentColumnView scrollContent = null;

		//What extra associations do I offer?
		List<Schema> schemas = TarotDatabase.dbHelper.getPurchasedSchemas(null, false);
		if(!schemas.isEmpty())
		{
			scrollContent = new ContentColumnView(getContext());
			scrollContent.addText("RUNE ASSOCIATIONS", Gravity.CENTER);
			scrollContent.addCaption("Unlock the entire Rune Encyclopedia and"
					+ " get " +schemas.size() + " more associations.", Gravity.CENTER_HORIZONTAL);
			
			List<Integer> resources = new ArrayList<Integer>();
			
			int schemaCount = schemas.size();
			// Up to two rows. With 6 schemas rows = 2, and because 6 divides evenly numPerRow
			// drops from 3 to 2, giving rows 0..2 and 3..5; with 7, numPerRow stays 3 and the rows
			// are 0..3 and 4..6.
			int rows = Math.min(2,schemaCount/3);
			if(rows < 1)
				rows = 1;

			int index = 0;
			int numPerRow = schemaCount/rows;
			if(schemaCount == numPerRow*rows)
				numPerRow -= 1;
			
			Resources res = getResources();
			for(int xa = 1; xa <= rows; xa++)
			{
				int numToAdd = Math.min(index + numPerRow, schemaCount-1);

				for(; index <= numToAdd; index++)
					resources.add(BitmapUtils.getDrawableId(res, schemas.get(index).resource));
				
				scrollContent.addThemeIcons(resources);	
				resources.clear();
				index = numToAdd + 1;
			}
			
			boolean start = true;
			StringBuilder schemaName = new StringBuilder();
			for(Schema schema: schemas)
			{
				if(start)
					start = false;
				else
					schemaName.append(", ");
				// Unlike spread titles, association titles go through DisplayUtils.toDisplayText
				// before joining.
				schemaName.append(DisplayUtils.toDisplayText(schema.title));
			}
			schemaName.append(".");
			
			scrollContent.addSmallText(schemaName.toString(),Gravity.CENTER);
		}
		
		return scrollContent;
	}
	
	/**
	 * Always returns a panel with no database lookup: three fixed rows of five rune drawables, one
	 * row for each of the _r2, _r3 and _r4 suffixes.
	 */
	public View getStonesPanel()
	{
		ContentColumnView scrollContent = new ContentColumnView(getContext());
		scrollContent.addText("MORE RUNES", Gravity.CENTER_HORIZONTAL);
		scrollContent.addCaption("Upgrade and get three new bags of runes to use" +
				" in all your backgrounds.", Gravity.CENTER_HORIZONTAL);

		List<Integer> resources = new ArrayList<Integer>(4);
		resources.add(R.drawable.rune_fehu_r2);
		resources.add(R.drawable.rune_berkanan_r2);
		resources.add(R.drawable.rune_mannaz_r2);
		resources.add(R.drawable.rune_ingwaz_r2);
		resources.add(R.drawable.rune_dagaz_r2);
		scrollContent.addThemeIcons(resources);
		
		resources = new ArrayList<Integer>(4);
		resources.add(R.drawable.rune_thurisaz_r3);
		resources.add(R.drawable.rune_wunjo_r3);
		resources.add(R.drawable.rune_jera_r3);
		resources.add(R.drawable.rune_algiz_r3);
		resources.add(R.drawable.rune_othala_r3);
		scrollContent.addThemeIcons(resources);
		
		resources = new ArrayList<Integer>(4);
		resources.add(R.drawable.rune_uruz_r4);
		resources.add(R.drawable.rune_gebo_r4);
		resources.add(R.drawable.rune_naudiz_r4);
		resources.add(R.drawable.rune_ehwaz_r4);
		resources.add(R.drawable.rune_sowilo_r4);
		scrollContent.addThemeIcons(resources);

		return scrollContent;
	}

	/**
	 * Returns null when getThemesByPurchase(null, false) is empty; otherwise it passes Theme
	 * objects and the 1-based row number xa to addThemeViews.
	 */
	public View getThemePanel()
	{
		ContentColumnView scrollContent = null;
		
		//What extra themes do I offer?
		List<Theme> themes = TarotDatabase.dbHelper.getThemesByPurchase(null,false);
		if(!themes.isEmpty())
		{
			scrollContent = new ContentColumnView(getContext());
			scrollContent.addText("BACKGROUNDS", Gravity.CENTER);
			scrollContent.addCaption("Get "+themes.size() + " more backgrounds.", Gravity.CENTER_HORIZONTAL);
			
			List<Theme> resources = new ArrayList<Theme>();
			
			int themeCount = themes.size();
			// rows = count/2, at least 1. With 5 themes, rows = 2 and numPerRow stays 2 (4 ≠ 5),
			// giving 0..2 and 3..4; with 4, numPerRow drops to 1, giving 0..1 and 2..3.
			int rows = themeCount/2;
			if(rows < 1)
				rows = 1;

			int index = 0;
			int numPerRow = themeCount/rows;
			if(themeCount == numPerRow*rows)
				numPerRow -= 1;
			
			getResources();
			for(int xa = 1; xa <= rows; xa++)
			{
				int numToAdd = Math.min(index + numPerRow, themeCount-1);

				for(; index <= numToAdd; index++)
					resources.add(themes.get(index));
				
				scrollContent.addThemeViews(resources,xa);	
				resources.clear();
				index = numToAdd + 1;
			}
		}

		return scrollContent;
	}

	public View getJournalPanel()
	{
		ContentColumnView scrollContent = new ContentColumnView(getContext());
		scrollContent.addText("JOURNAL", Gravity.CENTER);
		
		StringBuilder sb = new StringBuilder();
		sb.append("Save your readings and daily runes. Look back at your castings.");
		sb.append(" Add notes. Take your understanding of the runes deeper.");
		
		// The icon is found by the name stored in the journal_spreads_icon string resource, not by
		// a fixed drawable id.
		scrollContent.addIconRow(BitmapUtils.getDrawableId(getResources(), 
				getResources().getString(R.string.journal_spreads_icon)), 5, sb.toString(), Gravity.LEFT);
		
		return scrollContent;
	}
	
	public View getNotesPanel()
	{
		ContentColumnView scrollContent = new ContentColumnView(getContext());
		scrollContent.addText("NOTES", Gravity.CENTER);
		
		StringBuilder sb = new StringBuilder();
		sb.append("Add you own meanings, notes, and ideas to any rune.");
		sb.append(" Option to use your own notes in your rune castings.");
		
		scrollContent.addIconRow(R.drawable.rune_fehu, 0, sb.toString(), Gravity.LEFT);
		
		return scrollContent;
	}
	
	public View getAnalyzePanel()
	{
		ContentColumnView scrollContent = new ContentColumnView(getContext());
		scrollContent.addText("INSIGHTS", Gravity.CENTER);
		
		StringBuilder sb = new StringBuilder();
		sb.append("Unique Journal Insight feature. Examine your journal for" +
				" repeating patterns. Learn what runes and rune associations are most" +
				" common in your castings and daily runes.");
		
		scrollContent.addIconRow(R.drawable.deity_heimdall, 5, sb.toString(), Gravity.LEFT);

		return scrollContent;
	}
	
	/**
	 * The only panel that has a caption and no icon.
	 */
	public View getNoAdPanel()
	{
		ContentColumnView scrollContent = new ContentColumnView(getContext());
		scrollContent.addText("AD FREE", Gravity.CENTER);
		
		StringBuilder sb = new StringBuilder();
		sb.append("Galaxy Runes is ad supported. By upgrading to Pro you will no longer have" +
				" to see any ads. Thanks!");
		
		scrollContent.addCaption(sb.toString(), Gravity.CENTER);

		return scrollContent;
	}
}
