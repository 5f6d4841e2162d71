/*
 * Shows a two-step draw tutorial dialog on the pouch screen and defers to the base manager for
 * every other screen. Before a new dialog is created, any showing dialog in the inherited dialog
 * field is dismissed and cleared. The result tells the caller whether a tutorial was due. Showing
 * a dialog clears TarotNavigator.interstitialPending, so RuneAppProvider.onHomeResumed will not
 * show the pending interstitial on its next resume.
 */
package com.zalverel.runeapp;

import android.content.DialogInterface;

import com.zalverel.runeapp.activity.PouchActivity;
import com.zalverel.runelite.R;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.DialogTutorialManager;
import com.zalverel.tarotcore.TutorialStep;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.dialogs.TutorialDialog;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

public class TutorialHandler extends DialogTutorialManager {

    @Override
    public boolean showTutorial(ThemedActivity context, String spreadName, Spread spread, DialogInterface.OnDismissListener listener) {

        // Other screens report what the base manager showed.
        boolean dialogDisplayed = false;

        // Do not show tutorials in the case no tutorials are set.
        if (AppPreferences.isShowTutorial(context)) {

            Class contextClass = context.getClass();
            TutorialStep tutorial = null;

            if (contextClass == PouchActivity.class) {
                TutorialStep fpShow = new TutorialStep("tutorial_draw_next", R.string.tutorial_draw_next_title, R.string.tutorial_draw_next);
                tutorial = new TutorialStep("tutorial_draw_a_card", R.string.tutorial_draw_a_card_title, R.string.tutorial_draw_a_card, fpShow);
            }

            if (tutorial != null) {
                try {
                    // Should we show the dialog?
                    // Make sure all lingering dialogs are dismissed..
                    if (AppPreferences.isShowTutorialFor(context, tutorial)) {

                        // The result is true as soon as the per-step preference says to show it,
                        // even if an action runs instead of a dialog or the show later throws.
                        dialogDisplayed = true;

                        if ((dialog != null) && (dialog.isShowing())) {
                            dialog.dismiss();
                            dialog = null;
                        }

                        Runnable runnable = tutorial.getAction();

                        // A step with an action runs that action and skips the dialog, which
                        // leaves the pending-interstitial flag untouched.
                        if (runnable != null) {
                            runnable.run();
                        } else {
                            dialog = new TutorialDialog(context);
                            dialog.setTutorial(tutorial);

                            if (listener != null) {
                                dialog.setOnDismissListener(listener);
                            }
                            dialog.show();

                            TarotNavigator.interstitialPending = (false);
                        }
                    }
                } catch (Exception ex) {
                    // Failures are only logged, so the method still returns whatever
                    // dialogDisplayed held when the exception occurred.
                    DisplayUtils.logError(this, "showTutorial", ex);
                }
            } else {
                // Only screens without a local step fall back to the base manager's tutorial.
                dialogDisplayed = super.showTutorial(context, spreadName, spread, listener);
            }
        }

        return dialogDisplayed;
    }
}
