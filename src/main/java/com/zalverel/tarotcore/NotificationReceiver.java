/*
 * Schedules a daily repeating alarm that broadcasts to this receiver. On each broadcast it builds
 * a day-card spread and posts a notification that opens SingleCardActivity with that spread.
 * startServiceTimer and clearServiceTimer build the same explicit intent with request code 2332,
 * so they refer to one shared PendingIntent, and clearing also cancels that PendingIntent so a
 * later start can schedule again. Exceptions in scheduling and in onReceive are logged and
 * swallowed.
 */
package com.zalverel.tarotcore;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.zalverel.tarotcore.activity.SingleCardActivity;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.Calendar;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Schedules the daily card notification alarm
     *
     * @param context the calling context
     */
    public static void startServiceTimer(Context context) {
        try{
            Intent serviceIntent = new Intent(context, NotificationReceiver.class);
            AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so the alarm is
            // set only if none is registered yet, and repeat calls leave the existing schedule
            // alone.
            PendingIntent pending = PendingIntent.getBroadcast(context, 2332, serviceIntent, PendingIntent.FLAG_NO_CREATE);

            if (pending == null){
                pending = PendingIntent.getBroadcast(context, 2332, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                long fireTime = AppPreferences.getNotificationTime(context);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(fireTime);

                int fireHR = calendar.get(Calendar.HOUR_OF_DAY);
                int fireMin = calendar.get(Calendar.MINUTE);

                calendar.setTimeInMillis(System.currentTimeMillis());
                int currHR = calendar.get(Calendar.HOUR_OF_DAY);

                // Only hours are compared. With a stored time of 08:30, a call at 14:10 moves to
                // tomorrow, while a call at 08:45 keeps today's date and a trigger time that has
                // already passed.
                if (currHR > fireHR)
                    calendar.add(Calendar.DAY_OF_MONTH, 1);

                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), fireHR, fireMin, 0);

                fireTime = calendar.getTimeInMillis();
                // RTC does not wake the device; the alarm repeats every INTERVAL_DAY from the
                // first trigger.
                alarm.setRepeating(AlarmManager.RTC, fireTime, AlarmManager.INTERVAL_DAY, pending);
            }
        } catch (Exception e){
            DisplayUtils.logError("NotificationReceiver", "startServiceTimer", e);
        }
    }

    /**
     * Cancels the daily card notification alarm
     *
     * @param context the calling context
     */
    public static void clearServiceTimer(Context context){
        try{
            Intent serviceIntent = new Intent(context, NotificationReceiver.class);
            AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pending = PendingIntent.getBroadcast(context, 2332, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Both the alarm and the PendingIntent are cancelled, because otherwise the
            // FLAG_NO_CREATE lookup in startServiceTimer would still find it and skip scheduling.
            alarm.cancel(pending);
            pending.cancel();
                
        } catch (Exception e){
                DisplayUtils.logError("NotificationReceiver", "clearServiceTimer", e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try{

            // The enabled flag is checked before the cards are loaded and again after the spread
            // is built, and the notification is posted only if both checks pass.
            if (AppPreferences.isNotificationEnabled(context)) {
                TarotDatabase.loadCards(context);
                TarotDatabase.loadCardsIfEmpty(context);

                Spread spread = TarotNavigator.sessionManager.exporter.createDayCardSpread(context);
                boolean sendNotification = AppPreferences.isNotificationEnabled(context);

                if (sendNotification) {
                    showCardOfTheDay(context, spread);
                }
            }

        } catch (Exception e){
            DisplayUtils.logError(this, "onReceive", e);
        }

    }

    /**
     * Shows the notification for the daily card
     *
     * @param context   The application context
     * @param spread The daily card reading
     */
    private static void showCardOfTheDay(Context context, Spread spread){

        try {
            Card card = spread.getCard(0);

            Resources res = context.getResources();
            int maxWidth = res.getInteger(DimenIds.card_file_width);
            int maxHeight = res.getInteger(DimenIds.card_file_height);
            // The sample size comes from the configured maximum file dimensions and the card
            // manager's card size, and it is passed to loadCardBitmap for the large icon.
            int sampleSize = BitmapUtils.calculateSampleSize(maxWidth, maxHeight,
                    TarotDatabase.cardManager.cardWidth, TarotDatabase.cardManager.cardHeight);

            // The result of getTutorialLauncher is discarded; it is called only for its effect
            // before the static tutorialLauncher field is read.
            if (TarotNavigator.tutorialLauncher == null)
                ((TarotApplication)context.getApplicationContext()).getTutorialLauncher();

            Bitmap bitmap = TarotNavigator.tutorialLauncher.loadCardBitmap(context, card,
                    TarotDeck.deckName, PreferenceStore.isReverseDay(context), false, sampleSize, 0, null);

            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true);

            builder.setSmallIcon(DrawableIds.icon);
            builder.setLargeIcon(bitmap);
            builder.setContentTitle(res.getString(StringResources.card_of_the_day));
            builder.setContentText(card.name);

            Intent intent = new Intent(context, SingleCardActivity.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1);

            Bundle bundle = new Bundle();
            spread.saveState(bundle);

            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // PendingIntent matching ignores extras but compares data, so a data URI built from
            // the intent's own contents ties the match to them; FLAG_UPDATE_CURRENT also replaces
            // the extras of an existing match.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

			PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pending);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Reusing id 2332 makes each new card notification replace the previous one. Any
            // exception in this method ends it with no notification and no log entry.
            notificationManager.notify(2332, builder.getNotification());

        } catch (Exception e) {}
    }	
	
}
