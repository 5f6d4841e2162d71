package com.zalverel.tarotcore;

import android.app.Activity;
import android.content.Context;

import com.zalverel.tarotcore.activity.TarotBaseActivity;
import com.zalverel.tarotcore.view.CardFlipperView;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;

import java.util.List;

public interface CardActions {

    /**
     * Looks up a saved spread by box position and position within the collection.
     */
    SavedSpread getSavedSpread(int pBoxPos, int pCollectPos);
    Spread getCurrentSpread(Context pContext);

    void openSpread(Activity pActivity, Spread pSpread);
    /**
     * pSpreadID refers to the spread record to open.
     */
    void openSpreadAt(Activity pActivity, Spread pSpread, long pSpreadID);
    void openSavedSpread(Activity pActivity, SavedSpread pSpread);
    /**
     * pCards is a raw List, so its element type is not checked by the compiler.
     */
    void openSpreadCards(Activity pActivity, Spread pSpread, List pCards, long pSpreadID, boolean pAnimateFirst);
    void openSpreadPosition(Activity pActivity, Spread pSpread, SavedSpread pSavedSpread, SpreadPosition pPosition);
    void clearSpread(Context pContext);

    /**
     * pIsPopup chooses whether the options appear as a popup.
     */
    void showSpreadOptions(TarotBaseActivity pActivity, Spread pSpread, SavedSpread pSavedSpread, boolean pIsPopup);
    /**
     * pAttachImage says whether an image is attached when sharing.
     */
    void shareSpread(TarotBaseActivity pActivity, Spread pSpread, SavedSpread pSavedSpread, boolean pAttachImage);
    int getCardCount(Context pContext);
    void setupFlipper(CardFlipperView pFlipper);
}
