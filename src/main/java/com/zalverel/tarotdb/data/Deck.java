/*
 * Holds one deck's metadata and its spreads, and splits those spreads into available and locked
 * lists. setSpreads or addSpread fill the full list, and refreshSpreads rebuilds the two derived
 * lists from the purchased flag and each spread's ownership. getSpreadCount and getSpreadAt then
 * read whichever list an availability code selects: 0 for all, 1 for available, 2 for locked. The
 * derived lists stay null until refreshSpreads runs, and later changes to spreads or purchased do
 * not update them.
 */
package com.zalverel.tarotdb.data;

import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class Deck
{
	public long id;
	public long artistId = -1;
    public int order;
	public String title;
    public String subtitle;
    public String description;
    public String resource;
    public String sku;
    public String price;

    public SpreadArtist collection;
    
    public boolean pro = false;
    public boolean purchased;

    /**
     * This is a raw list, but the casts in refreshSpreads and getSpreadAt require every element to
     * be a Spread.
     */
    private List spreads = null;
    private transient List availableSpreads = null;
    private transient List lockedSpreads = null;

    public void setSpreads( List spreads )
    {
        this.spreads = spreads;
    }

    public List getSpreads()
    {
        return spreads;
    }

    /**
     * Returns true only when the stored price actually changes. A null price is ignored and the
     * old one is kept.
     */
    public boolean setPrice( String price )
    {
        boolean updated = false;
        if ( price != null && !price.equals( this.price ) )
        {
            updated = true;
            this.price = price;
        }

        return updated;
    }

    /**
     * Like setPrice, this reports whether the flag actually changed.
     */
    public boolean setPurchased( boolean purchased )
    {
        boolean updated = false;
        if ( this.purchased != purchased )
        {
            updated = true;
            this.purchased = purchased;
        }
        
        return updated;
    }

    /**
     * Any code other than 0, 1 or 2, or a list that is still null, gives 0.
     */
    public int getSpreadCount( byte availability /*0 all 1 available 2 locked*/ )
    {
        int count = 0;

        if ( availability == 0 )
        {
            if ( spreads != null )
                count = spreads.size();
        }
        else if ( availability == 1 )
        {
            if ( availableSpreads != null )
                count = availableSpreads.size();
        }
        else if ( availability == 2 )
        {
            if ( lockedSpreads != null )
                count = lockedSpreads.size();
        }

        return count;
    }

    /**
     * Starts both lists fresh on every call, so repeated calls do not duplicate entries. Returns
     * true when at least one spread ends up available.
     */
    public boolean refreshSpreads()
    {
        this.availableSpreads = new ArrayList();
        this.lockedSpreads = new ArrayList();
        boolean hasSpreads = false;
        if ( this.spreads != null )
        {
            for ( Object obj : spreads )
            {
                Spread spread = (Spread) obj;
                // A purchased deck unlocks every spread. Otherwise a spread is available when
                // isOwned holds, which includes spreads with no sku.
                if ( purchased || spread.isOwned() )
                {
                    availableSpreads.add( spread );
                    hasSpreads = true;
                }
                else
                {
                    lockedSpreads.add( spread );
                }
            }
        }

        return hasSpreads;
    }

    public List getAvailableSpreads()
    {
        return availableSpreads;
    }

    public List getLockedSpreads()
    {
        return lockedSpreads;
    }

    /**
     * Returns null for an unknown code, a null list, or a position past the end; only the last
     * case is logged. A negative position passes the size check and makes List.get throw.
     */
    public Spread getSpreadAt( int position, byte availability /*0 all 1 available 2 locked*/ )
    {
        Spread spread = null;
        if ( availability == 0 )
        {
            if ( spreads != null )
            {
                if ( spreads.size() > position )
                    spread = (Spread) spreads.get( position );
                else
                    DisplayUtils.log( this, "getSpread", title + " - index out of bounds " + position + " spread size " + spreads.size() );
            }
        }
        else if ( availability == 1 )
        {
            if ( availableSpreads != null )
            {
                if ( availableSpreads.size() > position )
                    spread = (Spread) availableSpreads.get( position );
                else
                    DisplayUtils.log( this, "getSpread", title + " - index out of bounds " + position + " spread size " + availableSpreads.size() + " type=" + availability );
            }
        }
        else if ( availability == 2 )
        {
            if ( lockedSpreads != null )
            {
                if ( lockedSpreads.size() > position )
                    spread = (Spread) lockedSpreads.get( position );
                else
                    DisplayUtils.log( this, "getSpread", title + " - index out of bounds " + position + " spread size " + lockedSpreads.size() + " type=" + availability );
            }
        }

        return spread;
    }

    public void addSpread( Spread spread )
    {
        if ( spreads == null )
        {
            spreads = new ArrayList();
        }

        spreads.add( spread );
    }
}
