/*
 * Shows saved day-card spreads from a database cursor. The constructor fixes the card size, which
 * is scaled up on large screens and down otherwise, and then derives a sample size, a bitmap cache
 * and a card-sized bitmap. bindCursor runs when the host activity attaches; it fetches a fresh
 * cursor and then creates the DayCardAdapter or swaps the cursor into it. getCard moves that
 * shared cursor to a row, and openCard, removeCard and item clicks all go through getCard, so the
 * cursor must be bound before any of them run.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.CardViewPagerActivity;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotdb.BitmapCache;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SavedSpreadCursor;

public class DayCardListView extends ListView implements AdapterView.OnItemClickListener, ActivityHook
{
    /**
     * The same activity passed to super, so getContext returns it too.
     */
    Activity activity;
    DayCardAdapter adapter;
    SavedSpreadCursor cursor;

    BitmapCache imageCache;
    Bitmap bitmap;

    int cardWidth;
    int cardHeight;
    int columnCount;

    public DayCardListView(Activity parentActivity)
    {
        super(parentActivity);
        activity = parentActivity;

        cardWidth = TarotDatabase.cardManager.cardWidth;
        cardHeight = TarotDatabase.cardManager.cardHeight;

        if (TarotNavigator.dataManager.isLargeScreen())
        {
            // The compound assignment truncates the double product back to int; e.g. a width of
            // 101 becomes 111 (111.1) on large screens and 70 (70.7) otherwise.
            cardWidth *= 1.1;
            cardHeight *= 1.1;
        }
        else
        {
            cardWidth *= 0.7;
            cardHeight *= 0.7;
        }

        // Calculate the sample size
        Resources r = getResources();
        // The sample size is computed after scaling, so it matches the size actually drawn.
        int fullCardWidth = r.getInteger(DimenIds.card_file_width);
        int fullCardHeight = r.getInteger(DimenIds.card_file_height);
        columnCount = BitmapUtils.calculateSampleSize(fullCardWidth, fullCardHeight,
                                                      cardWidth, cardHeight);

        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = manager.getMemoryClass(); // Measured in megabytes
        // getMemoryClass is in megabytes; e.g. 96 MB gives 96 * 1024 * 1024 / 6 = 16777216 bytes
        // for the cache.
        int fourthMemBytes = (1024 * 1024 * memClass) / 6; // Calculate 1/6th the heap size
        imageCache = new BitmapCache(fourthMemBytes);

        // ARGB_8888 uses 4 bytes per pixel, so this bitmap takes cardWidth * cardHeight * 4 bytes.
        bitmap = Bitmap.createBitmap(cardWidth, cardHeight, Bitmap.Config.ARGB_8888);

        TarotNavigator.dataManager.setListSelector(this, TarotNavigator.dataManager.getTheme().itemSelectionColor);
        setOnItemClickListener(this);
    }

    public void bindCursor(Activity parentActivity)
    {
        // A new cursor is fetched on every call. The adapter is created only on the first call,
        // and later calls swap the new cursor into the same adapter.
        cursor = TarotDatabase.dbHelper.getDayCardSpreadCursor();

        if (adapter == null)
        {
            adapter = new DayCardAdapter(this, parentActivity, cursor);
            setAdapter(adapter);
        }
        else
        {
            adapter.swapCursor(cursor);
        }
    }

    /**
     * Moving the shared cursor changes its position as a side effect. Callers treat a null spread
     * as no card at that position.
     */
    public SavedSpread getCard(int position)
    {
        cursor.moveToPosition(position);
        return cursor.getSavedSpread();
    }

    public void openCard(int position)
    {
        SavedSpread spread = getCard(position);
        if (spread != null)
        {
            TarotNavigator.sessionManager.openSpread(activity, spread);
        }
    }

    public void removeCard(int position)
    {
        SavedSpread spread = getCard(position);
        if (spread != null)
        {
            TarotDatabase.dbHelper.deleteSavedSpread(spread.id);
            // After the delete, a fresh cursor is fetched and swapped in so the list drops the
            // removed row; positions after it shift up by one.
            cursor = TarotDatabase.dbHelper.getDayCardSpreadCursor();
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        // Nothing opens for a null spread. Only a flag and the position go into the intent, and
        // the pager resolves the row itself.
        if (getCard(position) != null)
        {
            Context context = getContext();

            Intent intent = new Intent(context, CardViewPagerActivity.class);
            intent.putExtra("day_cards", true);
            intent.putExtra("position", position);
            context.startActivity(intent);
            activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
        }
    }

    @Override
    public void onAttachActivity(ThemedActivity activity)
    {
        // Each attach re-queries the database, so the list shows current data whenever the
        // activity attaches it.
        bindCursor(activity);
    }

    /**
     * Detaching keeps the cursor, cache and bitmap; nothing is released here.
     */
    @Override
    public void onDetachActivity(ThemedActivity activity)
    {

    }

    @Override
    public void setScrollView(ScrollView scrollView)
    {

    }

    @Override
    public void release()
    {

    }

    @Override
    public boolean handleResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }
}
