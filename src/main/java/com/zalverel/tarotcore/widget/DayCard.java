package com.zalverel.tarotcore.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.SingleCardActivity;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * Home-screen widget that shows the card of the day (xml/widget is its provider info). A tap opens
 * the day card spread in SingleCardActivity, marked with EXTRA_APPWIDGET_ID.
 */
public class DayCard extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // buildViews is given the application context, as its contract asks.
        RemoteViews views = buildViews(context.getApplicationContext());

        // When the views cannot be built, the widgets keep what they show.
        if (views != null) {
            // One set of views goes to every widget id, so all instances show the same card.
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        }
    }

    /**
     * Builds the widget content for today's card: its image, and a tap that opens the day card.
     *
     * @param context the application context
     * @return the views, or null when the day card could not be made
     */
    public static RemoteViews buildViews(Context context) {
        try {
            // A widget update may come before any screen has loaded the cards; the second loader
            // fills an empty card list from the books.
            TarotDatabase.loadCards(context);
            TarotDatabase.loadCardsIfEmpty(context);

            Spread spread = TarotNavigator.sessionManager.exporter.createDayCardSpread(context);
            // The day card spread holds its card at position 0.
            Card card = spread.getCard(0);

            // The image is decoded at a sample size that brings the card file down to the deck's
            // card size.
            Resources res = context.getResources();
            // The sample size comes from the card file's size in resources, not from the image
            // that is actually decoded.
            int sampleSize = BitmapUtils.calculateSampleSize(res.getInteger(DimenIds.card_file_width),
                    res.getInteger(DimenIds.card_file_height),
                    TarotDatabase.cardManager.cardWidth, TarotDatabase.cardManager.cardHeight);

            // isSelected is the card's reversed flag.
            Bitmap bitmap = TarotNavigator.tutorialLauncher.loadCardBitmap(context, card,
                    TarotDeck.deckName, card.isSelected(), false, sampleSize, 0, null);

            RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widget);
            // When decoding fails, the image from the widget layout stays in place.
            if (bitmap != null) {
                views.setImageViewBitmap(ViewIds.day_card, bitmap);
            }
            views.setContentDescription(ViewIds.day_card, card.name);

            Intent intent = new Intent(context, SingleCardActivity.class);
            // The fixed value 1 marks a launch from the widget; it is not any widget's own id.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1);

            Bundle bundle = new Bundle();
            spread.saveState(bundle);
            intent.putExtras(bundle);
            // CLEAR_TOP removes activities above an existing SingleCardActivity, so a tap does not
            // stack copies.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The data URI carries the extras, so each day's intent is a distinct PendingIntent.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent. FLAG_IMMUTABLE
            // is required for PendingIntents on newer Android versions.
            PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(ViewIds.day_card, pending);

            return views;
        } catch (Exception e) {
            DisplayUtils.logError(DayCard.class.getName(), "buildViews", e);
            return null;
        }
    }
}
