package com.zalverel.tarotcore;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.dialogs.YesNoDialog;
import com.zalverel.tarotcore.view.BitmapSpreadLayout;
import com.zalverel.tarotcore.view.KeywordsView;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SearchCriteria;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.Dimensions;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the current spread and search criteria and forwards navigation calls to a CardActions
 * implementation.
 */
public class SpreadExporter
{
	SearchCriteria reading;
	
	// Spread that is currently being read.
	Spread spread;
	
	boolean saveRequested = false;
	
	public CardActions exporter;

	Context context;
	
	public SpreadExporter(Context context) {
		// A SpreadLauncher is always the initial delegate; the field is public and can be
		// replaced.
		exporter = new SpreadLauncher();
		this.context = context;
	}
	
	
	/**
	 * Sets the spread currently being read
	 * @param spread
	 */
	public void setSpread(Spread spread) {
		this.spread = spread;
	}
	
	
	/**
	 * Gets the spread currently being read
	 * @return The spread currently being read
	 */
	public Spread getSpread() {
		return spread;
	}


	/**
	 * Sets the search criteria. 
	 * @param reading
	 */
	public void setReading(SearchCriteria reading) {
		this.reading = reading;
	}
	
	/**
	 * Gets the search criteria.
	 * @return The search criteria
	 */
	public SearchCriteria getReading() {
		return reading;
	}


	/**
	 * Opens the specified saved spread.
	 * @param saved Saved spread to open.
	 */
	public void openSpread(Activity fromActivity, SavedSpread saved) {
	    exporter.openSavedSpread(fromActivity, saved);
	}
	
	
	/**
	 * Opens the specified spread reading.
	 * @param fromActivity Current activity.
	 * @param spread Spread that corresponds to the saved reading.
	 * @param saved Saved spread.
	 * @param position Position in the spread being read.
	 */
	public void openSpreadReading(Activity fromActivity, Spread spread, SavedSpread saved, SpreadPosition position) {	    
	    exporter.openCardPager(fromActivity, spread, saved, position);
	}
	
	
	/**
	 * Start a reading with the current spread.
	 * @param spread The spread to read.
	 * @param saved The saved spread.
	 * @param allowExport Passed on to the exporter.
	 */
	public void startReading(ThemedActivity activity, Spread spread, SavedSpread saved, boolean allowExport) {
		exporter.shareSpreadAsync(activity, spread, saved, allowExport);
	}
	
	public void loadFacebookSpread(ThemedActivity activity, AccessToken accessTokenToUse, String fbID) {
		try {
			final ThemedActivity activityRef = activity;
			
			// The request runs asynchronously; the result arrives in FacebookSpreadCallback, which
			// opens the spread on the given activity.
			GraphRequest r = GraphRequest.newGraphPathRequest(accessTokenToUse, fbID, new FacebookSpreadCallback(this, activityRef));
			r.executeAsync();
			
			// This toast shows as soon as the request is sent, before any result.
			activity.showToast("Loading from Facebook", Toast.LENGTH_LONG);
		}
		catch (Exception ex) {
			DisplayUtils.logError(this, "onCreate", ex);
		}
	}


	/**
	 * Resume a reading that has been started.
	 * @param spread The spread to read.
	 * @param saved The current saved spread being read.
	 * @param allowExport Passed on to the exporter.
	 */
	public void resumeReading(ThemedActivity activity, Spread spread, SavedSpread saved, boolean allowExport) {
		exporter.shareSpreadToInstagram(activity, spread, saved, allowExport);
	}
	
	


	public void prepareSpread(Activity activity, Spread spread) {
		exporter.startShuffle(activity, spread);
	}


	public void showSpreadAt(Activity activity, Spread spread, long sessionID) {
		exporter.startChooseCard(activity, spread, sessionID);
	}
	
	public void showSpreadCards(Activity activity, Spread spread, List currentCards, long sessionID, boolean reverse) {
		exporter.launchSpread(activity, spread, currentCards, sessionID, reverse);
	}
	
	
	/**
	 * Asks before leaving only when a reading is active. Otherwise it clears the session spread
	 * and runs action directly.
	 */
	public static void confirmLeaveReading(final ThemedActivity activity, final Runnable action) {
		if (TarotNavigator.sessionManager.getSpread() != null) {
			final Resources res = activity.getResources();
	    	final YesNoDialog dialog = new YesNoDialog(activity, res.getString(StringResources.yes), 
	    			res.getString(StringResources.no), res.getString(StringResources.save_and_exit));
	        dialog.setNotificationText("Are you sure you want to leave this reading?");
	        dialog.setYesListener(new LeaveReadingYesListener(dialog, activity, action));
	        dialog.setNoListener(new CancelDialogListener(dialog));
	        // The extra button saves the active reading before leaving.
	        dialog.setExtraListener(new SaveReadingListener(activity, dialog, action));
	        dialog.show();
		}
		else {
			TarotNavigator.sessionManager.setSpread(null);
			if (action != null) {
				action.run();
			}
		}
	}

	
	/**
	 * Same as confirmLeaveReading but with no save option; cancelAction runs when the user
	 * declines.
	 */
	public static void confirmViewFacebookReading(final Activity activity, final Runnable action, final Runnable cancelAction) {
		if (TarotNavigator.sessionManager.getSpread() != null) {
			final Resources res = activity.getResources();
	    	final YesNoDialog dialog = new YesNoDialog(activity, res.getString(StringResources.yes), 
	    			res.getString(StringResources.no));
	        dialog.setNotificationText("You are already viewing a reading. Would you like to leave this one and view the reading from Facebook?");
	        dialog.setYesListener(new LeaveFacebookListener(dialog, activity, action));
	        dialog.setNoListener(new CancelWithActionListener(dialog, cancelAction));
	        dialog.show();
		}
		else {
			TarotNavigator.sessionManager.setSpread(null);
			if (action != null) {
				action.run();
			}
		}
		
	}
	
	
	public static void showMessageDialog(final Activity activity, final String message, final Runnable action) {
    	final YesNoDialog dialog = new YesNoDialog(activity);
        dialog.setNotificationText(message);
        dialog.setYesListener(new ConfirmDialogListener(dialog, action));
        dialog.setNoListener(new DismissDialogListener(dialog));
        dialog.show();
	}
	
	
	/**
	 * Puts all card related information into a bundle using the specified key.
	 * @param newBundle Bundle to store all of the information
	 * @param cardList Cards to save
	 * @param resultKey Key with which to save the cards
	 */
	public static void putCardsInBundle(Bundle newBundle, List<Card> cardList, String resultKey) {
		// Writes nothing for a null or empty list, so readers must handle a missing key.
		if (cardList != null && cardList.size() > 0) {
	        int[] cardIds = new int[cardList.size()];
	        boolean[] selectFlags = new boolean[cardList.size()];
	        int index = 0;
	        for ( Iterator<Card> i = cardList.iterator(); i.hasNext(); ) {
	        	Card card = i.next();
	        	cardIds[index] = card.getCardId();
	        	selectFlags[index] = card.isSelected();
	        	index++;
	        }
	        newBundle.putIntArray(resultKey, cardIds);
	        // Selection flags are stored under the "_reversed" key, index-aligned with the card
	        // ids.
	        newBundle.putBooleanArray(resultKey + "_reversed", selectFlags);
	    }
	}

	
	/**
	 * Returns an empty list when the key is absent. Expects a flags array at least as long as the
	 * ids, as putCardsInBundle writes it.
	 */
	public static List getCardsFromBundle(Bundle args, String resultKey) {
		List out = new ArrayList();
		
		int[] cardIds = args.getIntArray(resultKey);
        boolean[] selectFlags = args.getBooleanArray(resultKey + "_reversed");
        if (cardIds != null) {
	        for (int i = 0; i < cardIds.length; i++) {
	            Card card = TarotDatabase.cardManager.getCardById(cardIds[i]);
	            // Flags are cleared before restoring selection, so the card carries only the
	            // bundled state.
	            card.clearFlags();
	            card.setSelected(selectFlags[i]);
	            out.add(card);
	        }
        }
        
        return out;
	}
    
    
    public static Bitmap createSpreadBitmap(Context context, Spread spread, 
    		boolean saveSize, boolean positionKeywords) {
    	Bitmap spreadBitmap;

    	// Requests a collection before allocating large bitmaps.
    	System.gc();

    	if (spread.isSingleCard()) {
    		SpreadPosition position = (SpreadPosition) spread.getPositions().get(0);
    		// Single card spread: place the card centered on a square frame
    		int deckSize = 1200;
			int cardWidth = (int)(deckSize * TarotDeck.sampleScale);
			String deckPath = TarotDeck.deckName;
			Bitmap cardBitmap = TarotDatabase.cardManager.getBitmapScaled(position.getCard(), deckPath, null, true, false, deckSize, cardWidth, 0);

			// Get the card centered in a nice big pretty parchment view
			Resources resources = context.getResources();
			// 20 px taller than the card gives a 10 px top and bottom margin. xPad centers the
			// narrower card in the square.
			int size = cardBitmap.getHeight() + 20;
			int xPad = (size - cardBitmap.getWidth())/2;
			Bitmap frame = TarotNavigator.dataManager.getTheme().getBackgroundBitmap(resources, size, size, (byte) 1);
			spreadBitmap = BitmapUtils.overlayBitmap(frame, cardBitmap, xPad, 10, xPad, 10);
			
			// Display keywords 
			if (positionKeywords) {
				KeywordsView keywordsView = new KeywordsView(context);
				keywordsView.setKeywords(TarotNavigator.tutorialLauncher.getCardDescription(context, position.getCard(), (byte) 13, position.getCard().isSelected()));
				spreadBitmap = BitmapUtils.renderViewToBitmap(context, spreadBitmap, keywordsView);
			}
    	}
    	else {
    		final BitmapSpreadLayout bitmapLayout = new BitmapSpreadLayout(context);
    		
    		Resources resources = context.getResources();
    		Dimensions size = spread.measure(resources);
    		
    	  	// Set the size of the chart image based on the number
    		// of cards being output.
    		int maxSize = 2000;
    		// Spreads of more than 6 cards get a 3000 px longest side instead of 2000.
    		if (spread.cardSize > 6)
    			maxSize = 3000;
    		
    	    DisplayMetrics displaymetrics = new DisplayMetrics();
    	    // Scales so the longer side equals maxSize and keeps the aspect ratio; e.g. 400x800
    	    // with maxSize 2000 gives 1000x2000.
    	    if (size.height > size.width) {
    	    	displaymetrics.heightPixels = maxSize;
    			double ratio = (double)maxSize/size.height;
    			displaymetrics.widthPixels = (int)(size.width * ratio);
    	    }
    	    else {
    	    	displaymetrics.widthPixels = maxSize;
    			double ratio = (double)maxSize/size.width;
    			displaymetrics.heightPixels = (int)(size.height * ratio);
    	    }

    		
    		bitmapLayout.loadSpread(spread);
    		bitmapLayout.layoutCards(displaymetrics.widthPixels, displaymetrics.heightPixels);

    		// Create the bitmap and draw the spread layout onto it
    		spreadBitmap = Bitmap.createBitmap(displaymetrics.widthPixels, displaymetrics.heightPixels, Bitmap.Config.ARGB_8888);
    		Canvas bitmapCanvas = new Canvas(spreadBitmap);
    		bitmapLayout.setLayoutParams(new ViewGroup.LayoutParams(displaymetrics.widthPixels, displaymetrics.heightPixels));
    		bitmapLayout.measure(displaymetrics.widthPixels, displaymetrics.heightPixels);
    		bitmapLayout.layout(0, 0, displaymetrics.widthPixels, displaymetrics.heightPixels);
    		bitmapLayout.draw(bitmapCanvas);
    		


    		// Compute padding for the spread image so that it will fit the frame.
    		int padTop = 10;
    		int padRight = 10;
    		int padLeft = 10;
    		int padBottom = 10;

    		
    		// Widens narrow images to at least 700 px plus margins. Height is padded to 500 only
    		// when the width is already wide enough.
    		if (displaymetrics.widthPixels < 700) {
    			int widthPadding = (700 - displaymetrics.widthPixels)/2;
    			padLeft += widthPadding;
    			padRight += widthPadding;
    		}
    		else if (displaymetrics.heightPixels < 500) {
    			int heightPadding = (500 - displaymetrics.heightPixels)/2;
    			padTop += heightPadding;
    			padBottom += heightPadding;
    		}

    		
    		// The frame is square, sized by the larger padded dimension
    		int frameWidth = displaymetrics.widthPixels + padLeft + padRight;
    		int frameHeight = displaymetrics.heightPixels + padTop + padBottom;
    		boolean taller;
    		// The frame is made square, sized by the larger padded dimension.
    		if (frameWidth > frameHeight) {
    			frameHeight = frameWidth;
    			taller = false;
    		}
    		else {
    			taller = true;
    			frameWidth = frameHeight;
    		}

    		// Passed height first, then width; the two are equal here.
    		Bitmap frame = TarotNavigator.dataManager.getTheme().getBackgroundBitmap(resources, frameHeight, frameWidth, (byte) 1);
    		
    		// If there is an image to overlay, create a new bitmap that includes that image as a background
    		if (frame != null) {
	    		// Get the new padding based on the frame size
	    		int newWidth = frame.getWidth();
	    		int newHeight = frame.getHeight();

	    		// Recenters along the shorter axis against the frame's actual size. In the wide
	    		// case 60 px is held back from the height before centering.
	    		if (taller) {
	    			padLeft = (newWidth - displaymetrics.widthPixels)/2;
	    			padRight = padLeft;
	    		}
	    		else {
	    			padTop = (newHeight - 60 - displaymetrics.heightPixels)/2;
	    			padBottom = padTop;
	    		}
	    		
	    		spreadBitmap = BitmapUtils.overlayBitmap(frame, spreadBitmap, padLeft, padTop, padRight, padBottom);
    		}
    	}
    	
    	return spreadBitmap;
    }
    
    
    
    /**
     * Writes a JPEG at quality 85 under the GalaxyTarot folder, replacing any file with that name.
     * Errors are only logged.
     */
    public static void saveSpreadBitmap(Context context, Bitmap output, String getFilename) {
    	try{
    		File dir = new File(Environment.getExternalStorageDirectory() + "/GalaxyTarot"); 
    		dir.mkdir();
    		File file = new File(dir, getFilename);

    		file.delete();
    		if (file.createNewFile()){}

    		OutputStream fOut = new FileOutputStream(file);

    		output.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
    		fOut.flush();
    		fOut.close();
    	}
    	catch(Exception ex){
    		DisplayUtils.logError(SpreadExporter.class.getName(), "saveSpreadBitmap", ex);
    	}
    }
}
