/*
 * Builds the one-card day spread and decides how a reading starts. createDayCardSpread fills the
 * spread's only slot with today's card and labels that slot with the formatted current date.
 * startShuffle either skips straight to card choice with a random seed or opens the pouch screen
 * with the spread packed into the intent extras. startChooseCard hands off to the base class's
 * launchSpread.
 */
package com.zalverel.runeapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalverel.runeapp.activity.PouchActivity;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.SpreadLauncher;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ReadingShuffler extends SpreadLauncher {

    /**
     * Called to generate the spread for the day card.
     */
    @Override
    public Spread createDayCardSpread(Context activity) {

        // Create the spread.
        Spread spread = TarotDatabase.dbHelper.getSpread(2L);

        // Choose the card to place in the slot.
        boolean reversed = PreferenceStore.isReverseDay(activity);
        Card card = TarotDatabase.cardManager.getTodayCard(reversed, 0);

        // Add the card to the list.
        List cards = new ArrayList(1);
        cards.add(card);
        // The card must already be in the spread for findPosition to locate its slot for the date
        // label.
        spread.setCards(cards);

        // Stamp the card's position with the current date.
        spread.findPosition(card).label = TarotDatabase.dateFormat.format(System.currentTimeMillis());

        return spread;
    }

    @Override
    public void startShuffle(Activity activity, Spread spread) {

        if (AppPreferences.isSkipShuffle(activity)) {
            // With the shuffle skipped, a new Random supplies the seed that is passed on to
            // startChooseCard.
            startChooseCard(activity, spread, new Random().nextLong());
        } else {

            // Launch the shuffle activity.
            try {

                Intent shuffleIntent = new Intent(activity, PouchActivity.class);

                Bundle spreadBundle = new Bundle();
                // The spread is saved into a bundle so the pouch activity can rebuild it from its
                // intent extras.
                spread.saveState(spreadBundle);
                shuffleIntent.putExtras(spreadBundle);
                activity.startActivity(shuffleIntent);
            } catch (Exception e) {
                // Launch failures are only logged, so the caller sees no error and no screen
                // opens.
                DisplayUtils.logError(this, "performShuffle", e);
            }
        }
    }

    @Override
    public void startChooseCard(Activity activity, Spread spread, long seed) {
        launchSpread(activity, spread, null, seed, false);
    }
}
