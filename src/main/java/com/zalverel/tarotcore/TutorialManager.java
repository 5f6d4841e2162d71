/*
 * Picks a first-time hint for the screen the user is on, chosen by the activity's exact class and
 * an optional action string. Several screens get a bottom toast that showToastOnce shows only
 * while its flag is unset in that activity's own SharedPreferences. BetaSpreadActivity and
 * BrowseCardsActivity instead get a TutorialDialog built from a TutorialStep. The dialog is held
 * in one field, so a newer one replaces any still open and dismissTutorial can close it. Nothing
 * is shown while AppPreferences.isShowTutorial is false.
 */
package com.zalverel.tarotcore;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import com.zalverel.tarotcore.activity.BetaSpreadActivity;
import com.zalverel.tarotcore.activity.BrowseCardsActivity;
import com.zalverel.tarotcore.activity.CardViewPagerActivity;
import com.zalverel.tarotcore.activity.ChooseCardActivity;
import com.zalverel.tarotcore.activity.SingleCardActivity;
import com.zalverel.tarotcore.activity.SpreadDescriptionActivity;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.activity.ThinkActivity;
import com.zalverel.tarotcore.dialogs.TutorialDialog;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

public class TutorialManager implements DialogHandler
{
	/**
	 * Nulled only when this class dismisses it, so it can still point at a dialog the user closed;
	 * hence the isShowing checks.
	 */
	TutorialDialog tutorialDialog = null;
	
	
	/**
	 * Dismisses the tutorial window if it is open.
	 */
	@Override
	public void dismissTutorial() {        
	    // Dismiss the tutorial dialog if it is open
	    if (tutorialDialog != null && tutorialDialog.isShowing()) {
	        tutorialDialog.dismiss();
	        tutorialDialog = null;
	    }
	}
	
	@Override
	public boolean showTutorial(ThemedActivity activity, String action, Spread spread) {
	    // Delegates with a null dismiss listener.
	    return showTutorial(activity, action, spread, null);
	}
	    
	/**
	 * Shows tutorials or instructions depending on the
	 * screen and action the user is currently at.
	 * @return true if a message or tutorial was shown
	 */
	@Override
	public boolean showTutorial(ThemedActivity activity, String action, Spread spread, DialogInterface.OnDismissListener listener) {
	    // Stays false unless a toast is actually shown; dialog tutorials return early on their
	    // own.
	    boolean out = false;
	    
	    if (AppPreferences.isShowTutorial(activity)) {
    	    TutorialStep tutorial = null;
    	    
    	    // Compared with ==, so a subclass of a listed activity matches no branch and gets no
    	    // hint.
    	    Class<? extends ThemedActivity> aClass = activity.getClass();
    	    // Home activity: nothing is shown and the method returns false.
    	    if (aClass == TarotNavigator.homeActivityClass) {
    	        
    	    }
    	    else if (aClass == ThinkActivity.class) {
    	        // Display tutorial message the first time each one of these
    	        // screens is entered.
    	        if (action == null) {
    	            // A null action gives the shuffle hint and "cut" the cutting hint; any other
    	            // action shows nothing.
    	            out = showToastOnce(activity, "shuffleToast", "Touch or Shake Deck to Shuffle", 120);
    	        }
    	        else if ("cut".equals(action)) {
    	            out = showToastOnce(activity, "cutCardsToast", "Stack the deck by selecting a pile and touch again to place.", 120);        	            
    	        }
    	    }
    	    else if (aClass == ChooseCardActivity.class) {
    	        out = showToastOnce(activity, "chooseCardsToast", "Choose your card by running your finger along the deck.", 120);	           
    	    }
    	    else if (aClass == SingleCardActivity.class) {
    	        // Spread must be non-null on this screen. Id 2 gets the notification dialog
    	        // instead of a toast, out stays false, and a non-null action shows nothing.
    	        if (spread.id == 2) {// Notification spread
    	            if (action == null) {
    	                TarotNavigator.showNotificationDialog(activity, false);
    	            }
    	        }
    	        else if (action == null) {
    	            // Same key names as on CardViewPagerActivity, yet each screen keeps its own
    	            // flag because the preferences are per activity.
    	            out = showToastOnce(activity, "cardToast", "Touch the card for the interpretation.", 100);	           	            
    	        }
    	        else if ("keywords".equals(action)) {
    	            out = showToastOnce(activity, "keywordsToast", "Access more information using the buttons at the bottom of the screen.", 100);	           	            
    	        }
    	    }
    	    else if (aClass == CardViewPagerActivity.class) {
                if (action == null) {
                    out = showToastOnce(activity, "cardToast", "Touch the card for the interpretation. Swipe for next and previous card.", 100);                               
                }
                else if ("keywords".equals(action)) {
                    out = showToastOnce(activity, "keywordsToast", "Access more information using the buttons at the bottom of the screen.", 100);                               
                }
            }
    	    else if (aClass == SpreadDescriptionActivity.class) {
    	        // Only do the position tutorial if the spread has more than 1 position.
                if (spread.getPositionCount() > 1) {
                    // Spread must be non-null here; a one-position spread skips the hint and
                    // leaves its key unused, so it can still appear later.
                    out = showToastOnce(activity, "positionClickToast", "Click cards to learn more about each card's position.", 140);	           
    	        }
    	    }
    	    else if (aClass == BetaSpreadActivity.class) {
    	        // Only the step is built here; whether its dialog appears is decided below.
    	        tutorial = new TutorialStep("tutorial_generic_reading", 
    	                StringResources.tutorial_generic_reading_title, 
    	                StringResources.tutorial_generic_reading);  
    	        tutorial.setDelay(1.5);
    	    }  
    	    else if (aClass == BrowseCardsActivity.class) {
    	        tutorial = new TutorialStep("tutorial_encyclopedia", 
    	                StringResources.tutorial_encyclopedia_title, 
    	                StringResources.tutorial_encyclopedia);  
    	        tutorial.setDelay(1.5);
    	    }    
    	    
    	    // Show a tutorial message
    	    if (tutorial != null) {
    	        boolean enabled;
    	        try {
    	            // A failing lookup is logged and treated as disabled; out is still false on
    	            // these screens, so false is returned.
    	            enabled = AppPreferences.isShowTutorialFor(activity, tutorial);
    	        }
    	        catch (Exception ex) {
    	            DisplayUtils.logError(this, "showTutorial", ex);
    	            return out;
    	        }
    	        if (!enabled) {
    	            return out;
    	        }
    	        
    	        try {
    	            // Dismiss the tutorial dialog if it is open
    	            if (tutorialDialog != null && tutorialDialog.isShowing()) {
    	                tutorialDialog.dismiss();
    	                tutorialDialog = null;
    	            }
    	            tutorialDialog = new TutorialDialog(activity);
    	            tutorialDialog.setTutorial(tutorial);
    	            tutorialDialog.setSkipHidden(false);
    	            tutorialDialog.show();
    	        }
    	        catch (Exception ex) {
    	            DisplayUtils.logError(this, "showTutorial", ex);
    	        }
    	        // Returns true even when building or showing the dialog threw, since that
    	        // exception is only logged.
    	        return true;
    	    }
	    }
		    
		return out;
	}
	

	
	/**
	 * Shows message once per key and returns true only on that first call. The offset is passed
	 * through DisplayUtils.dpToPx before use as the toast's bottom margin.
	 */
	public boolean showToastOnce(ThemedActivity activity, String key, String message, int offset) {
	    // Activity.getPreferences uses a file private to that activity's class, so the same key is
	    // tracked separately per screen.
	    SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
	    // A missing key defaults to true, meaning not yet shown; once false is stored, every later
	    // call with that key returns false without a toast.
	    boolean out = preferences.getBoolean(key, true);
	    if (out) {
	        activity.showToastAt(message, Toast.LENGTH_LONG, Gravity.BOTTOM, DisplayUtils.dpToPx(activity.getResources(), offset), false);
	        SharedPreferences.Editor editor = preferences.edit();
	        editor.putBoolean(key, false);
	        // commit() writes synchronously, so the flag is stored before the method returns.
	        editor.commit();
	    }
	    
	    return out;
	}
	
	


}
