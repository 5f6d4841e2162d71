/*
 * Rebuilds the shared card data on a background thread. It forces a database upgrade, reloads the
 * cards from the book XML into the card manager, refreshes the spread rules, and then saves the
 * cards with a readable database. TarotDatabase.resetDatabase shows the progress dialog and starts
 * this thread, and run dismisses the dialog whether these steps succeed or throw.
 */
package com.zalverel.tarotdb;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

/**
 * Resets the database in the background and dismisses the progress dialog when done.
 */
final class UpgradeThread extends Thread {

    final Context context;
    final ProgressDialog progressDialog;

    UpgradeThread(final Context context, final ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            // The upgrade runs first, so the books, rules and saved cards that follow all use the
            // reset database.
            TarotDatabase.dbHelper.forceUpgrade();
            final List books = TarotDatabase.searchCriteria.loadBooksXML(context);
            TarotDatabase.cardManager.setCards(books);

            final SQLiteDatabase db = TarotDatabase.getReadableDb();
            TarotDatabase.cardList = TarotDatabase.dbHelper.getAllSpreadRules();
            TarotDatabase.cardManager.saveCards(context, db);

        } catch(Exception e) {
            DisplayUtils.log("TarotDB", "forceUpgrade", e);
        } finally {
            // A null dialog is allowed, and one that is no longer showing is left alone.
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
