/*
 * Runs on its own thread to share a spread. It builds a subject and link title from the spread id,
 * renders and saves the spread image, and composes an HTML message with the question and each
 * card's description. It then launches a send chooser carrying that text and the saved image. Any
 * exception during this work is logged, and the chooser is not shown.
 */
package com.zalverel.tarotcore;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Html;

import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.io.File;
import java.util.List;

// Defines work to be done to share a spread
class ShareSpreadThread extends Thread {
	
	final SpreadLauncher launcher;
	ThemedActivity activity;
	Spread spread;
	SavedSpread reading;
	/**
	 * Passed straight to createSpreadBitmap as its resolution flag.
	 */
	boolean fullResolution;
	
	public ShareSpreadThread(SpreadLauncher launcher, ThemedActivity activity, Spread spread, SavedSpread reading, boolean fullResolution) {
		this.launcher = launcher;
    	this.activity = activity;
    	this.spread = spread;
    	this.reading = reading;
    	this.fullResolution = fullResolution;
    }
	
    @Override
    public void run() {

    	// The loop is entered only after the share work finishes or fails, so the chooser is
    	// started from a thread that has a Looper; the looper is quit first, so the loop only
    	// delivers what is already queued and the thread then ends.
    	Looper.prepare();
    	
    	try 
		{
			Resources res = activity.getResources();
			
			String linktitle;
			String subject;
			
			// Spread id 0 takes its title from its first card's name, and id 2 from the reading's
			// timestamp, or the current time when there is no saved reading; any other id uses its
			// display title.
			if (spread.id == 0) {
				linktitle = spread.getCard(0).name;
				subject = linktitle;
			} else if (spread.id == 2) {
				
				long date;
				
				if (reading != null) {
					date = reading.timestamp;
				} else {
					date = System.currentTimeMillis();
				}
				
				linktitle = "Today's Card from " + TarotDatabase.dateFormat.format(date);
				
				subject = linktitle;
			} else {
				subject = spread.getDisplayTitle();
				// Only the first letter is upper-cased and the rest lowered, so "CELTIC cross"
				// becomes "Celtic cross"; an empty title makes substring throw, which the catch
				// below logs.
				linktitle = subject.substring(0, 1).toUpperCase() + subject.substring(1).toLowerCase();
			}
			
			Bitmap bm = SpreadExporter.createSpreadBitmap(activity, spread, false, fullResolution);
			SpreadExporter.saveSpreadBitmap(activity, bm, "sharespread.jpg");
			
			StringBuilder shareBody = new StringBuilder();
			
			String link = res.getString(StringResources.share_link);
			String appName = res.getString(StringResources.app_name);
			
			shareBody.append("<html><body>");
			
			shareBody.append("<p>" + linktitle + " from <a href='" + link + "'>" + appName + "</a></p>");
			
	        shareBody.append("<br/>");
	        
			// A saved reading supplies the title and question; the spread's own question is used
			// only when there is no reading.
			if (reading != null) {
			
				if (!DisplayUtils.isEmpty(reading.title)) {
					shareBody.append("<p><b>" + reading.title + "</b></p>");
				}

				if (!DisplayUtils.isEmpty(reading.question)) {
					shareBody.append("<p><b>Question:</b> " + reading.question + "</p>");
		            shareBody.append("<br/>");
		            shareBody.append("<br/>");
				}
				
			} else if (!DisplayUtils.isEmpty(spread.question)) {
				shareBody.append("<p><b>Question:</b> " + spread.question + "</p>");
	            shareBody.append("<br/>");
	            shareBody.append("<br/>");
			}
			
			// The unchecked cast expects getPositions to hold SpreadPosition objects, and each
			// position adds its block followed by a line break.
			for (SpreadPosition pos : (List<SpreadPosition>) spread.getPositions()) {
				
				String posdesc = pos.label;
				
				Card card = pos.getCard(); 

				// The card's selected flag is read as its reversed state.
				boolean reverse = card.isSelected();

				// Positions without a label contribute only the trailing line break.
				if (posdesc != null) {

					if (spread.id == 0) {
						shareBody.append("<p>" + TarotNavigator.tutorialLauncher.getCardDescription(activity, card, (byte) 12, reverse) + "</p>");
					} else if (spread.id == 2) {
						shareBody.append("<p><b>");
						shareBody.append(card.name);
						shareBody.append("</b>");
						if (reverse) {
				 			shareBody.append(" - reversed");
				 		}
						shareBody.append("</p>");

						shareBody.append("<p>" + TarotNavigator.tutorialLauncher.getCardDescription(activity, card, (byte) 12, reverse) + "</p>");

						String cotdtext = card.getAttribute("cotdtext"); 
						
						if (cotdtext != null) {
							shareBody.append("<p>" + cotdtext + "</p>");
						}
					} else if (spread.id == 99) {
						shareBody.append("<p><b>" + posdesc + ": " + card.name + "</b></p>");
						shareBody.append("<p>" + TarotNavigator.tutorialLauncher.getCardDescription(activity, card, (byte) 12, reverse) + "</p>");
						// The yesno attribute is appended as it is; if it is missing, string
						// concatenation prints the text null.
						shareBody.append("<p>" + card.getAttribute("yesno") + "</p>");
					} else {
						shareBody.append("<p><b>");
						shareBody.append(posdesc + ": " + card.name);
						shareBody.append("</b>");
						if (card.isSelected()) {
				 			shareBody.append(" - reversed");
				 		}
				 		shareBody.append("</p>");

				 		shareBody.append("<p>" + TarotNavigator.tutorialLauncher.getCardDescription(activity, card, (byte) 12, reverse) + "</p>");
					}
				}
				
				shareBody.append("<br/>");
			}
			shareBody.append("</body></html>");
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/html");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			// Html.fromHtml turns the markup into styled text, so the extra carries formatting
			// rather than raw tags.
			sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareBody.toString()));
			
			File imgfile = new File(Environment.getExternalStorageDirectory() + "/GalaxyTarot");
			Uri pictureUri = Uri.fromFile(new File(imgfile, "sharespread.jpg"));
			// The stream points at sharespread.jpg in a fixed folder of external storage, the same
			// file name that was given to saveSpreadBitmap above.
			sendIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
			
			activity.startActivity(Intent.createChooser(sendIntent, "Share with..."));
		} catch (Exception error)	
		{
			DisplayUtils.logError(this, "shareSpread", error);
		}
		
		Looper.myLooper().quitSafely();
		Looper.loop();
    }
}
