/*
 * Holds an artist's decks and a flattened view of them for list display. refreshAvailableDecks
 * refreshes each deck's spread split and keeps the decks that have any available spread.
 * getFlatSize and getFlatItem then treat each kept deck as a header row followed by its available
 * spreads.
 */
package com.zalverel.tarotdb.data;

import java.util.ArrayList;
import java.util.List;

public class SpreadArtist
{
	public long id;
	public int order;
	public String name;
    public String resource;
    public String subtitle;
    public String description;
    public String website;

    private List decks = null;
    private transient List availableDecks = null;

    public void addDeck( Deck deck )
    {
        if ( decks == null )
        {
            decks = new ArrayList();
        }
        
        decks.add( deck );
    }

    public void setDecks( List decks )
    {
        this.decks = decks;
    }

    public List getDecks()
    {
        return decks;
    }

    /**
     * Requires decks to be set, because it iterates the list without a null check. Returns true
     * when any deck has an available spread.
     */
    public boolean refreshAvailableDecks()
    {
        this.availableDecks = new ArrayList();
        boolean hasDecks = false;
        for ( Object obj : decks )
        {
            Deck deck = (Deck) obj;
            boolean hasSpreads = deck.refreshSpreads();
            if (  hasSpreads )
            {
                this.availableDecks.add( deck );
                hasDecks = true;
            }
        }

        return hasDecks;
    }
    
    /**
     * Returns 0 until refreshAvailableDecks has run. Example: decks with 2, 0 and 3 available
     * spreads give (1+2) + (1+3) = 7 rows, and the empty deck adds none.
     */
    public int getFlatSize()
    {
        int size = 0;
        if ( availableDecks != null )
        {
            for ( Object obj : decks )
            {
                Deck deck = (Deck) obj;
                List spreads = deck.getAvailableSpreads();
                if ( spreads.size() > 0 )
                {
                    size += 1 + spreads.size();
                }
            }
        }
        
        return size;
    }

    /**
	 * @return Deck or Spread
	 */
	public Object getFlatItem(int position)
	{
		// Walks the same rows as getFlatSize. In that example, position 0 is the first deck, 1 and
		// 2 are its spreads, 3 is the deck with three spreads and 4 to 6 are its spreads. Anything
		// past the end gives null.
		int pos = 0;

        if ( availableDecks != null )
        {
            for ( Object obj : availableDecks )
            {
                Deck deck = (Deck) obj;
                if ( position == pos++ ) return deck;

                List spreads = deck.getAvailableSpreads();
                // When the target lies beyond this deck's spreads, they are skipped in one step.
                if ( position < pos + spreads.size() )
                {
                    for ( Object spreadObj : spreads )
                    {
                        if ( position == pos++ ) return (Spread) spreadObj;
                    }
                }
                else
                {
                    pos += spreads.size();
                }
            }
        }

        return null;
	}
}
