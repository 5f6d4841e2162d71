/*
 * Builds screen content for ThemedActivity subclasses. It makes header views chosen by a byte type
 * and ActivityHook objects for the credits, page, learning and artist screens. It also makes
 * upgrade and ad views, resolves a PreferenceOption against a Theme, and answers style lookups by
 * string key.
 */
package com.zalverel.tarotcore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalverel.tarotcore.activity.ArtistActivity;
import com.zalverel.tarotcore.activity.LearningActivity;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.zalverel.tarotcore.view.ActivityHook;
import com.zalverel.tarotcore.view.SkinView;
import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.data.Theme;

import java.util.List;

public interface ViewFactory {

    /* Creates the base view. */
    View createHeaderView(ThemedActivity context, byte viewType);
    ActivityHook createCreditsLayout(ThemedActivity pContext);
    ActivityHook createPageView(ThemedActivity pContext, ViewGroup container);
    /**
     * Receives the same LearningSection array the learning screen lists, whose header rows
     * findPreviousIndex and findNextIndex skip, plus a hook index.
     */
    ActivityHook createLearningView(LearningActivity pActivity, LearningSection[] pItems, int pHookIndex);
    ActivityHook createArtistView(ArtistActivity pActivity, int pHookIndex);

    int getStyleSize(Context pContext, Theme pTheme, String pKey, int pDefault);

    SpreadDefinition getStyleFor(String key);

    SkinView createAdView(Context context, PreferenceOption pOption, boolean animate);
    List getItems();
    PreferenceOption resolveCard(int pOptionID, Theme pTargetTheme, String pStylePath, String pBackPath, String pFacePath);

    View createUpgradeView(UpgradeActivity pActivity, byte pTargetView);
}
