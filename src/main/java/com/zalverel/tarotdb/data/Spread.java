/*
 * Models one spread layout and the cards dealt into it. Positions load lazily: getPositions
 * fetches them from the database the first time for a stored spread (id above 0), otherwise it
 * starts an empty list, and most methods call it first. Cards are placed by dealCards,
 * assignCards, addCard or setCardAt, and linked positions are filled afterwards from the other
 * positions. Display options resolve from per-spread overrides, then spread defaults, then user
 * preferences. The current state can be written to a compact string or an Android Bundle and
 * rebuilt from either.
 */
package com.zalverel.tarotdb.data;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.util.Dimensions;

import java.util.ArrayList;
import java.util.List;

public class Spread
{
    public long id;
    public long timestamp;
    public String title;
    public String shareTitle;
    public String resource;
    public String initialText;
    public String inSpreadText;
    public String popupText;

    // flags
    public boolean previewable = false;
    public boolean visible = true;
    private boolean owned = false;

    public boolean shown = true;

    public boolean showLabels = false;
    public int iconResource; 
    public int order;
    public String background;

    public String subtitle;
    public int cardSize = 0;
    public String sku;
    public transient String price;
    public String premiumText;

    /**
     * Holds SpreadPosition objects, not cards, and stays null until getPositions first runs.
     */
    private List cards;
    public long packageId;
    public Deck deck;
    /**
     * getAvailableEntries fills this on its first call, and nothing in this class clears it.
     */
    private List availableEntries;

    public String question;
    /**
     * Each Override field takes priority over supportsReverse, majorsOnly or useBlank, which in
     * turn take priority over the matching user preference. A null means the value at that level
     * is not set.
     */
    public Boolean reverseOverride = null;
    public Boolean majorsOverride = null;
    public Boolean blankOverride = null;
    public Boolean supportsReverse = null;
    public Boolean majorsOnly = null;
    public Boolean useBlank = null;

    public String getTitle()
    {
        return title;
    }

    /**
     * For a one-position spread, the title is the name of the first filled card from getCards.
     * Otherwise shareTitle is used when set, falling back to title.
     */
    public String getDisplayTitle()
    {
        if ( isSingleCard() ) return getCard( 0 ).name;
        return shareTitle == null ? title : shareTitle;
    }

    public boolean hasNoResource()
    {
        return resource == null;
    }

    /**
     * Owned spreads are always accessible. Otherwise previewable grants access only when
     * ignorePreview is true, and in every other case the deck's purchased flag decides. With no
     * deck the result is false.
     */
    public boolean isAccessible( boolean ignorePreview )
    {
        boolean accessible = isOwned();
        if ( !accessible )
        {
            if ( ignorePreview && previewable )
            {
                accessible = true;
            }
            else
            {
                if ( deck != null )
                {
                    accessible = deck.purchased;
                }
            }
        }

        return accessible;
    }

    public void setOwned( boolean owned )
    {
        this.owned = owned;
    }

    public boolean isOwned()
    {
        return sku == null || owned;
    }

    /**
     * Unlike setOwned, this reports whether the stored flag changed. isOwned can still return true
     * while owned is false, when sku is null.
     */
    public boolean updateOwned( boolean owned )
    {
        boolean updated = false;
        if ( this.owned != owned )
        {
            updated = true;
            this.owned = owned;
        }

        return updated;
    }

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
     * Example: with the reverse preference on, supportsReverse false and reverseOverride null, the
     * result is false. Setting reverseOverride to true makes it true regardless of the other two.
     */
    public boolean isReverseEnabled( Context context )
    {
        boolean enableReverse = PreferenceStore.isReverseCard( context );

        if ( reverseOverride != null )
        {
            enableReverse = reverseOverride;
        }
        else if ( supportsReverse != null )
        {
            enableReverse = supportsReverse;
        }

        return enableReverse;
    }

    /**
     * Uses the same precedence as isReverseEnabled: majorsOverride first, then the spread's own
     * majorsOnly, then the preference.
     */
    public boolean isMajorsOnly( Context context )
    {
        boolean majorsOnly = PreferenceStore.isMajorsOnly( context );

        // Spread overrides
        if ( majorsOverride != null )
        {
            majorsOnly = majorsOverride;
        }
        else if ( this.majorsOnly != null )
        {
            majorsOnly = this.majorsOnly;
        }

        return majorsOnly;
    }

    public boolean isBlankEnabled( Context context )
    {
        boolean blankEnabled = PreferenceStore.isBlankCard( context );
        if ( blankOverride != null )
        {
            blankEnabled = blankOverride;
        }
        else if ( useBlank != null )
        {
            blankEnabled = useBlank;
        }

        return blankEnabled;
    }

    /**
     * Builds a drawable name from resource plus a suffix, looks it up with
     * Resources.getIdentifier, and caches the id in iconResource. A nonzero iconResource,
     * including one loaded from the database, is returned without any lookup. Once cached, the id
     * does not follow later changes to access or theme. Example: resource "celtic" with
     * theme.spreadIcons "gold" looks up drawable/celtic_gold under TarotDatabase.packageName.
     */
    public int getResourceId( Resources res, Theme theme, boolean ignorePreview )
    {
        // the looked-up id is cached in iconResource
        if ( iconResource != 0 || resource == null ) return iconResource;

        String resourceName = resource;

        // The _locked name is used only when loadOnStart is set, the spread has a sku, and
        // isAccessible fails. Otherwise spreadIcons supplies the suffix if set; failing that,
        // _light is added when supportDarkSpreadIcons is set and the theme is not dark.
        boolean checkAccess = TarotDatabase.loadOnStart && sku != null;
        boolean accessible = isAccessible( ignorePreview );

        if ( checkAccess && !accessible )
        {
            resourceName += "_locked";
        }
        else
        {
            if ( theme.spreadIcons != null )
            {
                resourceName += "_" + theme.spreadIcons;
            }
            else if ( theme.supportDarkSpreadIcons && !theme.darkTheme )
            {
                resourceName += "_light";
            }
        }

        // getIdentifier returns 0 when no drawable matches. A cached 0 means the next call looks
        // the name up again.
        return iconResource = res.getIdentifier( TarotDatabase.packageName + ":drawable/" + resourceName, null, null );
    }

    /**
     * The index counts every position, filled or not, starting at zero. Out-of-range indexes
     * return null.
     */
    public SpreadPosition getPosition( int position )
    {
        getPositions();

        if ( position < 0 || position >= cards.size() ) return null;

        return (SpreadPosition) cards.get( position );
    }

    public SpreadPosition findPosition( Card card )
    {
        getPositions();

        for ( Object pos : cards )
        {
            SpreadPosition position = (SpreadPosition) pos;
            if ( position.getCard().cardId == card.cardId )
            {
                return position;
            }
        }

        return null;
    }

    /**
     * Loads at most once; after that, cards is reused even if id changes later. A spread with id 0
     * or below gets an empty list that addPosition can fill.
     */
    public List<SpreadPosition> getPositions()
    {
        if ( cards == null )
        {
            if ( id > 0 )
            {
                cards = TarotDatabase.dbHelper.getSpreadCards( this );
            }
            else
            {
                cards = new ArrayList();
            }
        }
        return cards;
    }

    public boolean containsCard( Card match )
    {
        getPositions();
        boolean found = false;
        for ( Object obj : cards )
        {
            SpreadPosition position = (SpreadPosition) obj;
            if ( position.getCard() != null && position.getCard().cardId == match.cardId )
            {
                found = true;
            }
        }

        return found;
    }

    /**
     * Computes the bounding box of all positions from their offsets plus the card size for
     * cardSize. A position rotated exactly 180 adds the card height to x and the card width to y.
     * Example: a 100 by 160 card at offset (50, 0) with rotation 0 gives a width of 150 and a
     * height of 160.
     */
    public Dimensions measure( Resources res )
    {
        Dimensions size = new Dimensions();
        Dimensions spread = TarotDatabase.cardManager.getCardSize( cardSize, 0.0F );
        getPositions();
        for ( Object obj : cards )
        {
            SpreadPosition position = (SpreadPosition) obj;
            if ( position.rotation == 180 )
            {
                size.width = Math.max( size.width, position.offsetX + spread.height );
                size.height = Math.max( size.height, position.offsetY + spread.width );
            }
            else
            {
                size.width = Math.max( size.width, position.offsetX + spread.width );
                size.height = Math.max( size.height, position.offsetY + spread.height );
            }
        }

        return size;
    }

    /**
     * The index counts only filled positions. With positions [A, empty, B], getCard(1) returns B,
     * not null.
     */
    public Card getCard( int index )
    {
        List cards = getCards();
        return cards == null || cards.size() <= index ? null : (Card) cards.get( index );
    }

    public List getCards()
    {
        List positions = getPositions();
        List cards = new ArrayList( positions.size() );
        for ( Object obj : positions )
        {

            SpreadPosition position = (SpreadPosition) obj;
            Card card = position.getCard();
            if ( card != null )
            {
                cards.add( card );
            }
        }

        return cards;
    }

    public void addPosition( SpreadPosition position )
    {
        getPositions();
        if ( cards == null )
        {
            cards = new ArrayList();
        }

        cards.add( position );
    }

    public int getPositionCount()
    {
        getPositions();
        return cards != null ? cards.size() : 0;
    }

    /**
     * Counts every position holding a card, linked ones included. getEmptyCount skips linked
     * positions, so the two counts need not add up to getPositionCount.
     */
    public int getFilledCount()
    {
        getPositions();
        int filled = 0;
        for ( Object obj : cards )
        {
            SpreadPosition position = (SpreadPosition) obj;
            if ( position.getCard() != null )
            {
                filled++;
            }
        }

        return filled;
    }

    public int getEmptyCount()
    {
        getPositions();
        int empty = 0;
        for ( Object obj : cards )
        {
            SpreadPosition position = (SpreadPosition) obj;
            if ( position.getCard() == null && position.linkTarget == null )
            {
                empty++;
            }
        }

        return empty;
    }

    public boolean isSingleCard()
    {
        return getPositionCount() == 1;
    }

    /**
     * Loads cards for this spread from cardQuery using the given seed, places them with
     * assignCards, and returns the loaded list. Returns null when cards is null.
     */
    public List dealCards( Context context, long seed )
    {
        List dealt = null;
        getPositions();
        if ( cards != null )
        {
            dealt = TarotDatabase.cardQuery.loadCards( context, this, seed );
            assignCards( dealt );
        }

        return dealt;
    }

    /**
     * Reads cards directly, so positions must already be loaded, as assignCards ensures. Each
     * linked position gets whatever card the card manager finds for it among the positions.
     */
    public void linkDependentPositions()
    {
        for ( Object obj : cards )
        {
            SpreadPosition pos = (SpreadPosition) obj;
            if ( pos.linkTarget != null )
            {
                pos.setCard( TarotDatabase.cardManager.findCard( cards, pos ) );
            }
        }
    }

    public SpreadPosition findEmptyPosition()
    {
        getPositions();
        for ( Object obj : cards )
        {

            SpreadPosition position = (SpreadPosition) obj;
            if ( position.getCard() == null && position.linkTarget == null )
            {
                return position;
            }
        }

        return null;
    }

    /**
     * Fills only empty, unlinked positions, in order, taking selectedCards entries one after
     * another; cards already placed stay where they are. The list therefore needs at least one
     * card per such position. Example: positions [filled, empty, linked, empty] take
     * selectedCards[0] and [1], and then linkDependentPositions fills the linked one.
     */
    public void assignCards( List selectedCards )
    {
        getPositions();
        if ( cards != null )
        {
            int cardIndex = 0;
            boolean hasLinks = false;

            // assign cards
            for ( Object obj : cards )
            {
                SpreadPosition pos = (SpreadPosition) obj;
                if ( pos.linkTarget != null )
                {
                    hasLinks = true;
                }
                else if ( pos.getCard() == null )
                {
                    pos.setCard( (Card) selectedCards.get( cardIndex++ ) );
                }
            }

            if ( hasLinks )
            {
                // set linked cards
                linkDependentPositions();
            }
        }
    }

    /**
     * Replaces the card of every position, linked ones included, using cards[i] for position i.
     * The list needs at least as many entries as there are positions, and a null entry clears that
     * position.
     */
    public void setCards( List cards )
    {
        getPositions();
        if ( this.cards != null )
        {
            int index = 0;
            for ( Object obj : this.cards )
            {
                SpreadPosition pos = (SpreadPosition) obj;
                pos.setCard( (Card) cards.get( index++ ) );
            }
        }
    }

    /**
     * position is one-based: setCardAt(1, card) sets the first position.
     */
    public void setCardAt( int position, Card card )
    {
        getPositions();
        SpreadPosition pos = (SpreadPosition) cards.get( position - 1 );
        pos.setCard( card );
    }

    public void addCard( Card card )
    {
        getPositions();
        for ( Object obj : cards )
        {
            SpreadPosition position = (SpreadPosition) obj;
            if ( position.getCard() == null && position.linkTarget == null )
            {
                position.setCard( card );
                break;
            }
        }
    }

    // an empty linked position only counts as filled when requireLinked is false
    public boolean isComplete( boolean requireLinked )
    {
        // Reads cards without loading it, so a spread whose positions were never loaded reports
        // itself as incomplete.
        if ( cards == null || cards.isEmpty() ) return false;

        for ( Object obj : cards )
        {
            SpreadPosition pos = (SpreadPosition) obj;
            if ( pos.getCard() == null )
            {
                if ( pos.linkTarget == null || requireLinked )
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Synchronized so that concurrent first calls build the list only once. A reading is kept when
     * the user is pro, its schema is not pro, or the schema is purchased, and supportsSpread must
     * also accept this spread. The result stays fixed after the first call.
     */
    public synchronized List getAvailableEntries( Context context )
    {
        if ( availableEntries == null )
        {
            getPositions();
            boolean isPro = PreferenceStore.isPro( context );

            availableEntries = new ArrayList();
            List entries = TarotDatabase.getAssociatedCards( context );
            for ( Object obj : entries )
            {
                Reading reading = (Reading) obj;
                Schema schema = reading.getSchemaEntry().getSchema();
                if ( isPro || !schema.pro || schema.isPurchased() )
                {
                    if ( reading.supportsSpread( context, this ) )
                    {
                        availableEntries.add( reading );
                    }
                }
            }
        }

        return availableEntries;
    }

    /**
     * Writes the spread id followed by one colon-separated token per position. A filled position
     * gives cardId,r|u,s|h, where r/u comes from isSelected and s/h from isMarked; an empty
     * position gives nothing. Example: id 12 with [card 5 selected and unmarked, empty, card 40
     * unselected and marked] gives 12:5,r,h::40,u,s.
     */
    public String serialize()
    {
        StringBuilder buf = new StringBuilder();
        buf.append( id );
        for ( Object obj : getPositions() )
        {
            SpreadPosition pos = (SpreadPosition) obj;
            Card card = pos.getCard();
            if ( card != null )
            {
                buf.append( ":" ).append( card.getCardId() ).append( "," );
                if ( card.isSelected() )
                {
                    buf.append( "r" );
                }
                else
                {
                    buf.append( "u" );
                }

                buf.append( "," );
                if ( card.isMarked() )
                {
                    buf.append( "s" );
                }
                else
                {
                    buf.append( "h" );
                }
            }
            else
            {
                buf.append( ":" );
            }
        }

        return buf.toString();
    }

    /**
     * Reverses serialize: the first token names the spread, and each later token goes to the next
     * position, with an empty token clearing it. Tokens beyond the position count are ignored.
     * String.split drops trailing empty strings, so trailing empty positions are left untouched
     * rather than cleared.
     */
    public static Spread deserialize( String data )
    {
        List cards = null;
        Spread spread = null;
        int cardIndex = 0;
        String[] entries = data.split( ":" );
        for ( String token : entries )
        {
            if ( spread == null )
            {
                // Integer.parseInt throws NumberFormatException for an id that is not numeric or
                // does not fit in an int.
                spread = TarotDatabase.dbHelper.getSpread( Integer.parseInt( token ) );
                cards = spread.getPositions();
            }
            else
            {
                Card card = token.isEmpty() ? null : parseCard( token );
                if ( cards != null && cardIndex < cards.size() )
                {
                    SpreadPosition pos = (SpreadPosition) cards.get( cardIndex );
                    pos.setCard( card );
                    cardIndex++;
                }
            }
        }

        return spread;
    }

    /**
     * The first token picks the card by id and clears its flags. Later tokens set or unset the
     * selected flag (r/u) and the marked flag (s/h) in order, and any other token is ignored.
     */
    public static Card parseCard( String data )
    {
        Card card = null;
        String[] parts = data.split( "," );
        for ( String token : parts )
        {
            if ( card == null )
            {
                int id = Integer.parseInt( token );
                card = TarotDatabase.cardManager.getCardById( id );
                card.clearFlags();
            }
            else if ( "r".equals( token ) )
            {
                card.setSelected( true );
            }
            else if ( "u".equals( token ) )
            {
                card.setSelected( false );
            }
            else if ( "s".equals( token ) )
            {
                card.setMarked( true );
            }
            else if ( "h".equals( token ) )
            {
                card.setMarked( false );
            }

        }
        return card;
    }

    /**
     * Writes parallel arrays indexed by position: the card id, or -1 for an empty position, plus
     * the marked and selected flags, which stay false for empty slots. The nullable settings,
     * question and price are written only when set, so restoreState leaves them null when absent.
     */
    public void saveState( Bundle bundle )
    {
        bundle.putLong( "spread_id", id );
        int positionCount = getPositionCount();
        if ( positionCount > 0 )
        {
            int index = 0;
            int[] cards = new int[ positionCount ];
            boolean[] shownBooleans = new boolean[ positionCount ];
            boolean[] reverseBooleans = new boolean[ positionCount ];
            for ( Object obj : getPositions() )
            {
                SpreadPosition pos = (SpreadPosition) obj;
                Card card = pos.getCard();
                if ( card != null )
                {
                    cards[ index ] = card.getCardId();
                    shownBooleans[ index ] = card.isMarked();
                    reverseBooleans[ index ] = card.isSelected();
                }
                else
                {
                    cards[ index ] = -1;
                }

                index++;
            }

            bundle.putIntArray( "spread_cards", cards );
            bundle.putBooleanArray( "shown_status", shownBooleans );
            bundle.putBooleanArray( "reverse_status", reverseBooleans );
        }

        if ( supportsReverse != null )
        {
            bundle.putBoolean( "supports_reverse", supportsReverse );
        }

        if ( majorsOnly != null )
        {
            bundle.putBoolean( "majors_only", majorsOnly );
        }

        if ( useBlank != null )
        {
            bundle.putBoolean( "use_blank", useBlank );
        }

        if ( question != null )
        {
            bundle.putString( "question", question );
        }

        if ( price != null )
        {
            bundle.putString( "price", price );
        }
    }

    /**
     * Returns null unless the bundle holds a positive spread_id; getLong gives 0 for a missing
     * key. The spread is reloaded from the database and optional fields are copied only when their
     * keys exist. Saved cards are applied only when the array length equals the current position
     * count; otherwise every position stays as loaded.
     */
    public static Spread restoreState( Context context, Bundle bundle )
    {
        Spread spread = null;
        long spreadId = bundle.getLong( "spread_id" );
        if ( spreadId > 0 )
        {
            spread = TarotDatabase.dbHelper.getSpread( spreadId );

            if ( bundle.containsKey( "supports_reverse" ) )
            {
                spread.supportsReverse = bundle.getBoolean( "supports_reverse", false );
            }

            if ( bundle.containsKey( "majors_only" ) )
            {
                spread.majorsOnly = bundle.getBoolean( "majors_only", false );
            }

            if ( bundle.containsKey( "use_blank" ) )
            {
                spread.useBlank = bundle.getBoolean( "use_blank", false );
            }

            if ( bundle.containsKey( "question" ) )
            {
                spread.question = bundle.getString( "question" );
            }

            if ( bundle.containsKey( "price" ) )
            {
                spread.price = bundle.getString( "price" );
            }

            int[] cardIds = bundle.getIntArray( "spread_cards" );
            if ( cardIds != null && cardIds.length == spread.getPositionCount() )
            {
                int index = 0;
                boolean[] shownStatus = bundle.getBooleanArray( "shown_status" );
                boolean[] reverseStatus = bundle.getBooleanArray( "reverse_status" );
                for ( Object obj : spread.getPositions() )
                {
                    SpreadPosition pos = (SpreadPosition) obj;

                    // -1 marks a position that was empty when saved. That position is skipped
                    // rather than cleared.
                    if ( cardIds[ index ] > -1 )
                    {
                        Card card = TarotDatabase.cardManager.getCardById( cardIds[ index ] );
                        card.clearFlags();
                        card.setMarked( shownStatus[ index ] );
                        card.setSelected( reverseStatus[ index ] );
                        pos.setCard( card );
                    }

                    index++;
                }
            }
        }

        return spread;
    }
}
