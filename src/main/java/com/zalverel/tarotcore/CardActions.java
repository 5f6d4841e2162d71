/*
 * Declares the card and spread operations that screens call through one interface. They cover
 * finding and building day-card spreads, starting the shuffle, card-choice, spread and pager
 * screens from an Activity, sharing a spread, and revealing cards held in a CardFlipperView.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.content.Context;

import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.view.CardFlipperView;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;

import java.util.List;

public interface CardActions {

    SavedSpread findDayCard(int pBoxPos, int pCollectPos);
    Spread createDayCardSpread(Context pContext);

    void startShuffle(Activity pActivity, Spread pSpread);
    void startChooseCard(Activity pActivity, Spread pSpread, long pSpreadID);
    void openSavedSpread(Activity pActivity, SavedSpread pSpread);
    void launchSpread(Activity pActivity, Spread pSpread, List<Card> pCards, long pSpreadID, boolean pAnimateFirst);
    void openCardPager(Activity pActivity, Spread pSpread, SavedSpread pSavedSpread, SpreadPosition pPosition);
    void backDateDayCards(Context pContext);

    /**
     * Both sharing methods need a ThemedActivity rather than a plain Activity, and take the Spread
     * together with its SavedSpread.
     */
    void shareSpreadAsync(ThemedActivity pActivity, Spread pSpread, SavedSpread pSavedSpread, boolean pIsPopup);
    void shareSpreadToInstagram(ThemedActivity pActivity, Spread pSpread, SavedSpread pSavedSpread, boolean pAttachImage);
    int getCardsToDraw(Context pContext);
    void revealCards(CardFlipperView pFlipper);
}
