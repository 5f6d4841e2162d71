/*
 * Base adapter for spread pickers that either browse spreads or show one saved spread. Subclasses
 * supply the BaseAdapter item methods and override the empty hooks below. The saved-mode
 * constructor records the spread and derives the starting selection from it, while the other
 * constructor takes the selection as given and leaves savedSpread null.
 */
package com.zalverel.tarotcore.view;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.data.Spread;

public abstract class AbstractSpreadAdapter extends BaseAdapter {

    ThemedActivity activity;
    public int selectedIndex;
    public boolean showAll;
    public SchemaEntry filter = null;
    public int columns = 3;
	public int rows = 1;
	final LayoutInflater inflater;
	private boolean isSavedMode = false;
	private Spread savedSpread;
	
	public AbstractSpreadAdapter(ThemedActivity a, int selectedIndex, boolean showAll) {
        this.activity = a;
        this.selectedIndex = selectedIndex;
        this.showAll = showAll;
        this.inflater = LayoutInflater.from(a);
        
	}
	
	/**
	 * In saved mode selectedIndex becomes 1 when the spread uses only major cards and 0 otherwise.
	 */
	public AbstractSpreadAdapter(ThemedActivity a, boolean showAll, Spread savedSpread) {
        this.activity = a;
        this.isSavedMode = true;
        this.savedSpread = savedSpread;
        this.selectedIndex = savedSpread.isMajorsOnly(a) ? 1 : 0;
        this.showAll = showAll;
        this.inflater = LayoutInflater.from(a);
	}
	

	/**
	 * Returns 0 here. Subclasses that lay out cards override it, along with setPosition, reset,
	 * the item callbacks and refresh.
	 */
	public int getCardCount() {
		return 0;
	}
	
	public void setPosition(int spreadSection) {
		
	}
	
	public void reset() {
	}
	
	public boolean isSavedMode() {
		return isSavedMode;
	}

	public Spread getSavedSpread() {
		return savedSpread;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void onItemSelected(int position) {
		
	}

    public void onItemRemoved(int position) {

    }

	public int getRows() {
		return rows;
	}

    public void refresh() {
        /* noop */
    }
}
