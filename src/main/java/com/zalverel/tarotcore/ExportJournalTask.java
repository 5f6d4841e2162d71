/*
 * Exports the journal in the background to a CSV file in Downloads. onPreExecute shows progress.
 * exportJournalFile writes a header row of brand name and a three-digit version, one row per saved
 * spread, a separator row, then one row per card with personal notes, counting each kind.
 * onPostExecute uses those counters and fileName, which is set only after the writer closes. It
 * then shows either a failure toast or a success dialog that offers to share the file.
 */
package com.zalverel.tarotcore;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.dialogs.YesNoDialog;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SavedSpreadCursor;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

class ExportJournalTask extends AsyncTask<Void, Void, Void>
{
    JournalActivity activity;

    public ExportJournalTask(JournalActivity aActivity)
    {
        super();
        activity = aActivity;
    }

    @Override
    protected void onPreExecute()
    {
        activity.showProgress("Exporting Your Journal...");
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return exportJournalFile(params);
    }

    /**
     * Written on the background thread and read in onPostExecute; fileName stays null when any
     * step of the export throws, which is how failure is detected.
     */
    String fileName = null;
    int readingCount = 0;
    int dayCardCount = 0;
    int noteCount = 0;

    protected void onPostExecute(Void result)
    {
        showExportResult(result);
    }

    protected Void exportJournalFile(Void...aVoid)
    {

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File f = new File(dir, ExportImportManager.getJournalFileName());
        try
        {
            // Remove the file if it exists
            if (f.exists()) f.delete();
            f.createNewFile();
            CSVWriter writer = new CSVWriter(new FileWriter(f));
            int vn = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            String ver = String.valueOf(vn);
            // Keeps digits 4 to 6 of versionCode; e.g. 12345678 gives "567". A code under seven
            // digits throws and the export fails.
            ver = ver.substring(4, 7);
            writer.writeNext(new String[]{TarotNavigator.brandName, ver});
            SavedSpreadCursor ssc = TarotDatabase.dbHelper.getAllSavedSpreadCursor();
            // Cards are loaded before toCsvFields builds each row, and the writer is flushed after
            // every row.
            while (ssc.moveToNext())
            {
                SavedSpread ss = ssc.getSavedSpread();
                ss.loadCards();
                writer.writeNext(ss.toCsvFields());
                writer.flush();
                // spread type 2 is a day card
                if (ss.getSpread().id == 2L)
                {
                    dayCardCount++;
                }
                else
                {
                    readingCount++;
                }
            }
            // Use a directive as a separator.
            writer.writeNext(new String[]{"*** DAY_CARDS ***"});
            // Only cards with a non-null personal attribute are written, one row each; the import
            // treats every row after the separator as card notes.
            List<Card> cards = TarotDatabase.cardManager.getCardList();
            for (Card c : cards)
            {
                String notes = c.getAttribute("personal");
                if (notes != null)
                {
                    writer.writeNext(c.toCsvFields(notes));
                    writer.flush();
                    noteCount++;
                }
            }
            ssc.close();
            writer.close();

            fileName = f.getName();
        }
        catch (Exception ex)
        {
            DisplayUtils.logError("ExportImportManager",
                    "exportJournal", ex);
        }
        return null;
    }

    protected void showExportResult(Void aVoid)
    {
        activity.hideProgress();
        // A null fileName means the export threw, so only a toast is shown and no dialog.
        if (fileName == null)
        {
            Toast.makeText(activity, "Export failed.", Toast.LENGTH_LONG).show();
            return;
        }
        Resources res = activity.getResources();
        YesNoDialog yNo = new YesNoDialog(activity);
        // export_success is formatted with positional arguments in this order: file name, reading
        // count, day card count, note count.
        String res_export_success = res.getString(StringResources.export_success);
        // Success dialog shows only when the file was written.
        String msg = String.format(res_export_success, fileName, readingCount, dayCardCount, noteCount);
        yNo.setNotificationTextGravity(msg, Gravity.LEFT);
        yNo.linkifyText("journalhelp.example/backup");
        // Yes hides this dialog and opens the share chooser for the file just written; no cancels
        // the dialog.
        yNo.setYesListener(new ShareExportListener(this, yNo));
        yNo.setNoListener(new ExportCancelListener(this, yNo));
        yNo.show();
    }

}
