/*
 * Collects the hooks that home and shared screens call into. These cover card availability checks,
 * HomeActivity create and resume notices, layout IDs and menu population, and navigation to
 * settings, spreads, collections, the artist and the site. They also cover theme and image
 * styling, card bitmap loading, and building card views, detail views and selection flows.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ScrollView;

import com.zalverel.tarotcore.activity.HomeActivity;
import com.zalverel.tarotcore.view.CardTextView;
import com.zalverel.tarotcore.view.MenuList;
import com.zalverel.tarotdb.BitmapCache;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SpreadArtist;
import com.zalverel.tarotdb.data.Theme;

import java.util.List;

public interface HomeCallbacks {
    boolean isAvailable(Context pContext, Card pCard);
    /**
     * Unlike isAvailable, this check also takes a flag saying whether card descriptions are part
     * of what must be shown.
     */
    boolean canShowCard(Context pContext, Card pCard, boolean pIncludeDescriptions);
    void onHomeCreated(HomeActivity pActivity);
    void onHomeResumed(HomeActivity pActivity);

    int[] getLayoutIds(boolean tablet);
    /**
     * promoDecks and artistItems return raw Lists, so callers must cast each element themselves.
     */
    List promoDecks(Context pContext);
    LearningSection[] learningSections(Context pContext);
    List artistItems();

    void populateMoreMenu(Activity pActivity, MenuList pMenu);
    void resetSettings(Context pContext);

    void populateLearningMenu(Activity pActivity, MenuList pMenuList, LearningSection[] pItems);
    void populateAboutMenu(Activity pActivity, MenuList pMenuList);
    void openThemeSettings(Activity pActivity);
    void openSpreadList(Activity pActivity);
    void openCollection(Activity pActivity, SpreadArtist pCollection);
    void openArtist(Activity pActivity);
    void openSite(Activity pActivity);

    void applyTheme(Context pContext, Theme pTheme);
    void applyImagePadding(Context pContext, View pControl);
    void registerAnimations(Context pContext, SparseArray pArray);
    /**
     * Receives the BitmapCache to load through, along with the directory, padding and margin
     * options and a maximum dimension for the card image.
     */
    Bitmap loadCardBitmap(Context context, Card pCard, String pDir, boolean pDelayLoading, boolean pApplyPadding, int pInsertedMargin, int pMaxDimension, BitmapCache pCache);

    CardTextView createCardView(Context pContext);
    View createDetailView(Context pContext, ScrollView pScroll, byte pType);
    String getCardDescription(Context pContext, Card pCard, byte pDescriptionType, boolean pAddSubtext);

    /**
     * The flow gets its SelectionListener when it is created, and the byte picks which kind of
     * flow is built.
     */
    SelectionFlow createSelectionFlow(Activity pActivity, SelectionListener pListener, byte pType);

}
