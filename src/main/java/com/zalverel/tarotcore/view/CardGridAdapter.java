/*
 * Feeds a grid of tarot cards, or in showAll mode one text row per card, to an AbsListView. The
 * constructors choose the card list (by type index, by schema filter, or the cards still available
 * for a spread), size a bitmap cache to a quarter of the app's memory class and, for async
 * loading, allocate a shared bitmap. In padded mode the cell sequence is rows leading spacers, the
 * cards, trailingBlanks to fill the last line, then spacers, each with its own view type.
 * setColumns runs updateLayout, which sets rows and blanks and then computeLayout, which sizes
 * cells; card cells need that layout before they are bound. Taps reach CardClickListener through
 * each cell's tag.
 */
package com.zalverel.tarotcore.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.touch.ScaleTextTouchListener;
import com.zalverel.tarotcore.touch.ViewClickTouchListener;
import com.zalverel.tarotdb.BitmapCache;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

public class CardGridAdapter extends AbstractSpreadAdapter
{
    /**
     * Loads the cards of type index position, or those matching drillTo when it is non-null; w and
     * h are the area the grid may fill.
     */
    public CardGridAdapter(ThemedActivity a, int w, int h, int position, boolean loadAsync, SchemaEntry drillTo)
    {
        super(a, position, loadAsync);

        availableWidth = w;
        availableHeight = h;

        // Card size is the deck size scaled by 1.1 on tablets and 0.7 otherwise, so 200 x 340
        // becomes 140 x 238 on a phone; without loadAsync both stay 0.
        if (loadAsync)
        {
            cardWidth = TarotDatabase.cardManager.cardWidth;
            cardHeight = TarotDatabase.cardManager.cardHeight;
            if (TarotNavigator.dataManager.isTabletScreen())
            {
                cardWidth = (int) (cardWidth * 1.1);
                cardHeight = (int) (cardHeight * 1.1);
            }
            else
            {
                cardWidth = (int) (cardWidth * 0.7);
                cardHeight = (int) (cardHeight * 0.7);
            }
        }

        filter = drillTo;

        resources = a.getResources();

        if (drillTo == null) cards = TarotDatabase.cardManager.getCardsForType(position);
        else cards = TarotDatabase.cardManager.getCardsWithSchema(drillTo);

        itemCount = cards.size();

        dm = new DisplayMetrics();
        Display display = a.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        // Padding is converted to pixels only on the first call in the process, because the
        // padding fields are static.
        loadDimensions(a.getResources());

        ActivityManager activityManager = (ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        // The memory class is in megabytes; 64 becomes 67108864 bytes, and the cache gets a
        // quarter of that, 16777216.
        memoryClass = 1024 * 1024 * memoryClass;
        cardCache = new BitmapCache(memoryClass / 4);
        // Only with loadAsync, since otherwise cardWidth and cardHeight are 0 and
        // Bitmap.createBitmap rejects a zero size.
        if (loadAsync)
        {
            sharedBitmap = Bitmap.createBitmap(cardWidth, cardHeight, Bitmap.Config.ARGB_8888);
        }

        // Passed to each CardView as sizeAdjust: 2 on large screens, 1 on tablets, otherwise it
        // stays 0.
        if (TarotNavigator.dataManager.isLargeScreen()) imageQuality = 2;
        else if (TarotNavigator.dataManager.isTabletScreen()) imageQuality = 1;
    }

    /**
     * Lists the cards that may still be added to spread, or the cards of the selected type when
     * spread is null.
     */
    public CardGridAdapter(ThemedActivity a, int w, int h, boolean loadAsync, Spread spread)
    {
        super(a, loadAsync, spread);

        availableWidth = w;
        availableHeight = h;

        if (loadAsync)
        {
            cardWidth = TarotDatabase.cardManager.cardWidth;
            cardHeight = TarotDatabase.cardManager.cardHeight;
            if (TarotNavigator.dataManager.isTabletScreen())
            {
                cardWidth = (int) (cardWidth * 1.1);
                cardHeight = (int) (cardHeight * 1.1);
            }
            else
            {
                cardWidth = (int) (cardWidth * 0.7);
                cardHeight = (int) (cardHeight * 0.7);
            }
        }

        resources = a.getResources();
        // Sample size for decoding card files at the scaled card size; computeLayout recomputes it
        // once the cell size is known.
        cardFileSize =
                BitmapUtils.calculateSampleSize(resources.getInteger(DimenIds.card_file_width),
                                          resources.getInteger(DimenIds.card_file_height), cardWidth,
                                          cardHeight);

        // filter is not assigned here; the test reads the inherited field as the base constructor
        // left it.
        if (filter == null)
        {
            if (spread == null) cards = TarotDatabase.cardManager.getCardsForType(selectedIndex);
            else cards = TarotDatabase.cardManager.getAvailableCards(a, spread);
        }
        else cards = TarotDatabase.cardManager.getCardsWithSchema(filter);

        itemCount = cards.size();

        dm = new DisplayMetrics();
        Display display = a.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        loadDimensions(a.getResources());

        ActivityManager activityManager = (ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        memoryClass = 1024 * 1024 * memoryClass;
        cardCache = new BitmapCache(memoryClass / 4);
        if (loadAsync)
        {
            sharedBitmap = Bitmap.createBitmap(cardWidth, cardHeight, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Passes a zero available area, so cell sizes depend on a later layout with real bounds.
     */
    public CardGridAdapter(ThemedActivity a, int position, boolean loadAsync, SchemaEntry drillTo)
    {
        this(a, 0, 0, position, loadAsync, drillTo);
    }


    /**
     * Once set, saved mode, the saved spread and tap-to-index mapping all come from the section
     * adapter instead of this one.
     */
    public void setSelectionHandler(CardSectionAdapter h)
    {
        selectionHandler = h;
    }

    @Override
    public boolean isSavedMode()
    {
        if (selectionHandler == null) return super.isSavedMode();
        else return selectionHandler.isSavedMode();
    }

    @Override
    public Spread getSavedSpread()
    {
        if (selectionHandler == null) return super.getSavedSpread();
        else return selectionHandler.getSavedSpread();
    }

    @Override
    public void setPosition(int pos)
    {
        // Empties the card cache whenever pos is 15 or more.
        if (cardCache != null)
            if (pos >= 15) cardCache.evictAll();
            else if (pos >= 60) cardCache.evictAll();
    }

    @Override
    public void reset()
    {
        if (cardCache != null) cardCache.evictAll();
    }

    public void clearCardCache()
    {
        if (cardCache != null) cardCache.evictAll();
    }

    @Override
    public void onItemSelected(int itemNumber)
    {
        // Items beyond the fifth give the leading spacers a height of itemNumber - 5, so item 8
        // gives 3.
        if (itemNumber > 5)
            leadingHeight = itemNumber - 5;
        else leadingHeight = 0;

        if (leadingLayoutParams != null)
            leadingLayoutParams.height = leadingHeight;
    }

    @Override
    public void onItemRemoved(int removedItemNumber)
    {
        // Repeating the current height does nothing; otherwise numbers above 5 become the trailing
        // spacer height and smaller ones clear it.
        if (removedItemNumber == trailingHeight) return;
        if (removedItemNumber > 5)
            trailingHeight = removedItemNumber;
        else trailingHeight = 0;

        if (trailingLayoutParams != null)
            trailingLayoutParams.height = trailingHeight;

        // In landscape the trailing height is taken off the usable width, so card cells are
        // resized.
        if (TarotNavigator.dataManager.landscape && cardLayoutParams != null)
            computeLayout();
    }

    @Override
    public int getCardCount()
    {
        return itemCount;
    }

    @Override
    public void refresh()
    {
        // Fewer cards get more columns: in portrait 10 cards give 3 and 13 give 2, in landscape 3
        // cards give 4.
        if (TarotNavigator.dataManager.landscape)
        {
            if (itemCount <= 3) columns = 4;
            else if (itemCount <= 10) columns = 3;
            else columns = 2;
        }
        else
        {
            if (itemCount <= 4) columns = 4;
            else if (itemCount <= 12) columns = 3;
            else columns = 2;
        }

        setColumns(columns);
    }

    public synchronized void loadDimensions(Resources res)
    {
        // the padding values are converted to pixels only once
        if (!dimensionsLoaded)
        {
            dimensionsLoaded = true;
            smallPadding = DisplayUtils.dpToPx(res, smallPadding);
            largePadding = DisplayUtils.dpToPx(res, largePadding);
        }
    }

    @Override
    public int getCount()
    {
        // Landscape counts the cards and two spacer lines; portrait also counts the blanks, so 22
        // cards with rows = 3 give 22 + 6 + 2 = 30.
        if (showAll) return itemCount;
        else if (TarotNavigator.dataManager.landscape) return itemCount + rows * 2;
        else return itemCount + rows * 2 + trailingBlanks;
    }

    @Override
    public Object getItem(int position)
    {
        // The item is the position itself; cards are read from cards by index.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public int toCardIndex(int position)
    {
        // In padded mode the first rows positions are spacers, so they are subtracted.
        if (!showAll) return position - rows;
        else return position;
    }

    @Override
    public int getViewTypeCount()
    {
        if (showAll) return 1;
        else return 4;
    }

    @Override
    public int getItemViewType(int position)
    {
        // With rows = 3 and 22 cards: 0-2 leading, 3-24 cards, 25-26 trailing blanks, 27 onward
        // empty.
        if (showAll) return cardType;
        else if (position < rows) return leadingType;
        else if (position < itemCount + rows) return cardType;
        else if (position < itemCount + rows + trailingBlanks) return trailingType;
        else return emptyType;
    }

    @Override
    public boolean isEnabled(int positon)
    {
        // Only card cells can be clicked or selected.
        return getItemViewType(positon) == cardType;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (showAll) return getCardRowView(position, convertView, parent);
        else return getCardView(position, convertView);
    }

    private View getCardView(int position, View convertView)
    {
        CardGridViewHolder holder = null;
        CardView cardView = null;
        int itemType = getItemViewType(position);

        if (convertView != null)
        {
            // Any pending async load is cancelled first so it cannot draw into a recycled view;
            // the view is reused only if it was built for the current column count, since deck and
            // padding depend on it.
            holder = (CardGridViewHolder) convertView.getTag();
            holder.cardView.cancelLoading();
            if (holder.viewType != columns)
            {
                holder = null;
            }
            else
            {
                cardView = (CardView) convertView;
                cardView.setAsyncDrawable(null);
            }
        }

        if (cardView == null)
        {
            cardView = new CardView(activity);
            cardView.sizeAdjust = imageQuality;
            cardView.setLoadAsynch(sharedBitmap);
            cardView.setCardLruCache(cardCache);
            cardView.supportReverse = false;

            // With the small deck enabled, grids of 4 or more columns use the full deck and
            // narrower grids the small deck.
            if (TarotNavigator.useSmallDeck)
            {
                if (columns >= 4)
                    cardView.setCardType(TarotDeck.deckName);
                else
                    cardView.setCardType(TarotDeck.smallDeckName);
            }
            else cardView.setCardType(TarotDeck.deckName);

            // cardPadding comes from the last computeLayout, so a new view matches the current
            // cell size.
            cardView.setPadding(cardPadding, cardPadding, cardPadding, cardPadding);

            holder = new CardGridViewHolder(this, cardView);
            holder.viewType = columns;
            holder.leadingHeight = leadingHeight;
            holder.trailingHeight = trailingHeight;
            cardView.setTag(holder);
        }

        if (itemType == cardType)
        {
            cardView.setLayoutParams(cardLayoutParams);
            // Cards start after the rows leading spacers.
            int cardIndex = position - rows;
            Card card = (Card) cards.get(cardIndex);
            holder.card = card;
            holder.position = position;

            if (holder == null || holder.cardView == null) DisplayUtils.logError(this, "method", "");
            holder.cardView.setCard(card, cardLayoutParams.width, cardLayoutParams.height, cardFileSize);

            // A card already in the saved spread is greyed with a translucent filter and made
            // untouchable.
            if (isSavedMode() && getSavedSpread().containsCard(card))
            {
                holder.cardView.setColorFilter(Color.argb(150, 200, 200, 200));
                holder.cardView.setOnTouchListener(null);
            }

            else
            {
                holder.cardView.setColorFilter(null);
                holder.cardView.setOnTouchListener(cardTouchListener);
            }
        }
        else if (itemType == leadingType) cardView.setLayoutParams(leadingLayoutParams);
        else if (itemType == trailingType) cardView.setLayoutParams(cardLayoutParams);
        else if (itemType == emptyType) cardView.setLayoutParams(trailingLayoutParams);

        return cardView;
    }

    private void computeLayout()
    {
        // Cells are the usable width split by rows minus padding on both sides; padding grows
        // above 3 per line in landscape or 2 in portrait, so 1080 px in portrait with rows = 3
        // gives 360 - 2 * padding.
        cardPadding = smallPadding;

        int w, h;
        if (TarotNavigator.dataManager.landscape)
        {
            if (rows > 3) cardPadding = largePadding;
            w = (availableWidth - trailingHeight) / (rows);
            w = w - (cardPadding * 2);
        }
        else
        {
            if (rows > 2) cardPadding = largePadding;
            w = (availableWidth / rows);
            w = w - (cardPadding * 2);
        }

        // Height follows the deck's aspect ratio, so every card cell has the same shape.
        h = (int) (w * TarotDatabase.cardManager.aspectRatio);

        cardLayoutParams = new AbsListView.LayoutParams(w, h);
        leadingLayoutParams = new AbsListView.LayoutParams(w, leadingHeight);
        trailingLayoutParams = new AbsListView.LayoutParams(w, trailingHeight);

        // When a shared bitmap already existed the cache is emptied too, so card images are loaded
        // again for the new cell size.
        if (sharedBitmap != null)
        {
            sharedBitmap = null;
            clearCardCache();
        }

        sharedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cardFileSize = BitmapUtils.calculateSampleSize(resources.getInteger(DimenIds.card_file_width),
                                                 resources.getInteger(DimenIds.card_file_height), w, h);
    }

    private View getCardRowView(int position, View convertView, ViewGroup parent)
    {
        SpreadViewHolder holder = null;
        if (convertView == null)
        {
            // New rows tag the icon and both texts with the holder as well as the row itself.
            convertView = inflater.inflate(LayoutIds.new_card_row, parent, false);
            holder = new SpreadViewHolder(this, convertView);
            holder.spreadIcon.setTag(holder);
            holder.titleText.setTag(holder);
            holder.subtitleText.setTag(holder);
            holder.spreadIcon.setLoadAsynch(sharedBitmap);
            holder.spreadIcon.setCardLruCache(cardCache);
            holder.spreadIcon.supportReverse = false;
            convertView.setTag(holder);
        }
        else
        {
            holder = (SpreadViewHolder) convertView.getTag();
            holder.spreadIcon.setAsyncDrawable(null);
        }

        Card card = (Card) cards.get(position);
        holder.card = card;
        holder.position = position;
        holder.spreadIcon.setCard(card, cardWidth, cardHeight, cardFileSize);

        // Orientation 1 shows the meaning before the name.
        if (card.getOrientation() == 1) holder.titleText.setText(card.getMeaning() + ". " + card.getName());
        else holder.titleText.setText(card.getName());

        String keywords = card.getAttribute("keywords");
        holder.subtitleText.setText(keywords);

        // Cards already in the saved spread are greyed and lose every touch listener; others get a
        // fresh ScaleTextTouchListener on each bind.
        if (isSavedMode() && getSavedSpread().containsCard(card))
        {
            holder.spreadIcon.setColorFilter(Color.argb(150, 200, 200, 200));
            convertView.setOnTouchListener(null);
            holder.spreadIcon.setOnTouchListener(null);
            holder.titleText.setOnTouchListener(null);
            holder.subtitleText.setOnTouchListener(null);
        }
        else
        {
            holder.spreadIcon.setColorFilter(null);
            convertView.setOnTouchListener(new ScaleTextTouchListener(holder.spreadIcon, holder.titleText,
                                                                      holder.subtitleText, cardClickListener));
        }

        TarotNavigator.dataManager.styleHeaderText(holder.titleText);

        return convertView;
    }

    @Override
    public void setColumns(int newColumns)
    {
        super.setColumns(newColumns);
        // Rows, blanks and cell sizes depend on the column count, so the layout is rebuilt on
        // every change.
        updateLayout();
    }

    public void updateLayout()
    {
        // Maps the column count to rows per line: landscape 1, 2, 4 give 13, 7, 3 and any other
        // gives 5; portrait gives 8, 5, 2 and otherwise 3.
        if (TarotNavigator.dataManager.landscape)
        {
            switch (columns)
            {
                case 1:
                    rows = 13;
                    break;
                case 2:
                    rows = 7;
                    break;
                case 4:
                    rows = 3;
                    break;
                default:
                    rows = 5;
                    break;
            }
        }
        else
        {
            switch (columns)
            {
                case 1:
                    rows = 8;
                    break;
                case 2:
                    rows = 5;
                    break;
                case 4:
                    rows = 2;
                    break;
                default:
                    rows = 3;
                    break;
            }
        }

        // blank cells that fill up the last row
        int rem = itemCount % rows;
        // 22 cards with rows = 3 leave 1 over, so 2 blanks fill that line.
        if (rem > 0) trailingBlanks = rows - rem;
        else trailingBlanks = 0;

        computeLayout();
    }


    /**
     * Shared by every instance; the padding values start in dp and are overwritten with pixels by
     * loadDimensions.
     */
    static boolean dimensionsLoaded = false;
    static int smallPadding = 2;
    static int largePadding = 1;

    int itemCount = 0;
    int trailingBlanks = 0;

    /**
     * The four view type ids getItemViewType returns in padded mode.
     */
    public int leadingType = 0;
    public int cardType = 1;
    public int trailingType = 2;
    public int emptyType = 3;

    /**
     * Pixel heights of the leading and trailing spacer cells, set from item numbers.
     */
    int leadingHeight = 0;
    int trailingHeight = 0;

    /**
     * Null until computeLayout runs; card cells read the width and height of cardLayoutParams.
     */
    AbsListView.LayoutParams cardLayoutParams = null;
    AbsListView.LayoutParams leadingLayoutParams = null;
    AbsListView.LayoutParams trailingLayoutParams = null;

    int cardPadding = 0;

    int imageQuality = 0;

    CardSectionAdapter selectionHandler = null;

    /**
     * One click listener is shared by every cell; it reads the cell's tag to find the card.
     */
    View.OnClickListener cardClickListener = new CardClickListener(this);

    ViewClickTouchListener cardTouchListener = new ViewClickTouchListener(cardClickListener);

    int availableWidth, availableHeight;

    Resources resources;
    int cardWidth, cardHeight, cardFileSize;
    /**
     * Handed to each CardView for async loading and replaced whenever the cell size changes.
     */
    Bitmap sharedBitmap;
    BitmapCache cardCache;
    /**
     * Untyped list of Card objects, cast on each access.
     */
    List cards;
    DisplayMetrics dm;
}
