/*
 * Describes one schema: its premium and purchase state, price, display defaults, visibility, ad
 * and intent texts, and a drawable resource name. Its list of entries is loaded from
 * TarotDatabase.dbHelper on first use and then cached. Equality and hashing go by id, which is why
 * Card can use schemas as map keys.
 */
package com.zalverel.tarotdb.data;

import android.content.res.Resources;

import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class Schema {

    public long id;

    public int ref;

    /**
     * premium flag; premium schemas that are not purchased are filtered out
     * of a card's schema list.
     */
    public boolean pro = false;

    /**
     * purchase sku id
     */
    public String sku;
    /**
     * Held in memory only; updatePrice changes it and reports whether it changed.
     */
    public transient String price;
    private boolean purchased = false;
    
    public String title;
    public String subtitle;
    /**
     * display defaults.
     * default mode = 0, options are list=0 and grid=1
     * default scale = 0
     * default show icons = true;
     */
    public int mode = 0;
    public int scale;
    public int textSize = 0;
    public boolean showIcons = true;
    
    /**
     * visibility flag
     */
    public boolean visible = true;

    public String description;

    public String activity;
    private int drawableId;
    public String resource;

    public String adText;
    public String adResource;
    public String adUrl;
    public String intentText;
    public int intentVersion;
    public String intent;
    public String rootIntent;
    public String intentTest;

    public transient List cards;
    
    private List entries;
    
    /**
     * Both isPurchased and isOwned return the same purchased flag.
     */
    public boolean isPurchased() {
        return isOwned();
    }
    
    public void setPurchased(boolean b) {
        purchased = b;
    }
    
    public boolean isOwned() {
        return purchased;
    }

    /**
     * update the isPurchased state
     * @return true if the isPurchased value changed.
     */
    public boolean updatePurchased(boolean b) {
        // Returns true only on an actual change. For example, calling it with true when the flag
        // is already true returns false.
        boolean changed = false;
        if (purchased != b) {
            this.purchased = b;
            changed = true;
        }
        return changed;
    }
    
    public boolean updatePrice(String p) {
        // A null price is ignored and returns false, so a known price is never cleared this way.
        if (p != null && !p.equals(price)) {
            price = p;
            return true;
        } else {
            return false;
        }
    }
    
    @SuppressWarnings("unchecked")
    public List getEntries() {
        if (entries == null) {
            // Only a positive id loads options from the database; a schema with id 0 or less
            // starts with an empty list. Either way the list is cached after the first call.
            if (id > 0) {
                entries = TarotDatabase.dbHelper.getSchemaOptions(id);
            } else {
                entries = new ArrayList();
            }
        }
        return entries;
    }
    
    @SuppressWarnings("unchecked")
    public void addEntry(SchemaEntry entry) {
        // Makes sure the list exists, loading it first if needed, before the new entry is
        // appended.
        getEntries();
        entries.add(entry);
    }
    
    public void setMode(String m) {
        if ("list".equalsIgnoreCase(m)) {
            mode = 0;
        } else if ("grid".equalsIgnoreCase(m)) {
            mode = 1;
        } else {
            // An unknown mode is logged and the current mode is kept.
            DisplayUtils.logError(this, "setMode", "Uknown schema mode: " + m);
        }
    }

    public int getDrawableId(Resources r) {
        // Resolves "<package>:drawable/<resource>" and caches the id. Resources.getIdentifier
        // returns 0 when no match is found, so the lookup is repeated on the next call.
        if (drawableId == 0 && resource != null) {
            String id = TarotDatabase.packageName + ":drawable/" + resource;
            drawableId = r.getIdentifier(id, null, null);
        }
        return drawableId;
    }
    
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Schema) && ((Schema) obj).id == id;
    }

    @Override
    public int hashCode() {
        // Uses the id cast to int, which matches equals because equal ids give equal hashes.
        return (int) id;
    }
}
