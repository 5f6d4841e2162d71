/*
 * Imports a journal CSV in the background from either a File or an AssetFileDescriptor.
 * importJournalFile reads a two-field header and accepts it only when the first field equals
 * TarotNavigator.brandName. It can first clear saved spreads and day cards, then loads spread rows
 * until the day-card separator and card-note rows after it. The outcome goes into resultCode and
 * the counters, which onPostExecute turns into a success dialog, an incompatible-journal dialog or
 * an error toast.
 */
package com.zalverel.tarotcore;

import android.content.res.AssetFileDescriptor;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.dialogs.YesNoDialog;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Arrays;

class ImportJournalTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Each constructor sets only one of file and descriptor, and importJournalFile reads from the
     * descriptor whenever it is non-null.
     */
    JournalActivity activity;
    File file;
    AssetFileDescriptor descriptor;
    boolean replaceExisting;

    public ImportJournalTask(JournalActivity aActivity, AssetFileDescriptor aAfd, boolean aDeleteExisting)
    {
        super();
        activity = aActivity;
        descriptor = aAfd;
        replaceExisting = aDeleteExisting;
    }

    public ImportJournalTask(JournalActivity aActivity, File aFile, boolean aDeleteExisting)
    {
        super();
        activity = aActivity;
        file = aFile;
        // A null or missing file is only logged here and the task still runs. importJournalFile
        // then throws or reads nothing, leaving resultCode at 0.
        if (file == null)
        {
            DisplayUtils.log(this, "constructor", "aFile == null");
        }
        else if (!file.exists())
        {
            DisplayUtils.log(this, "constructor", "aFile.no_exists " + file.getAbsolutePath());
        }
        replaceExisting = aDeleteExisting;
    }

    @Override
    protected void onPreExecute()
    {
        activity.showProgress("Importing Your Journal...");
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return importJournalFile(params);
    }

    // Import defaults to error
    byte resultCode = 0;
    /**
     * resultCode becomes 10 for a finished import and 1 for a brand mismatch, and otherwise stays
     * 0. It and the counters are written in the background and read by onPostExecute.
     */
    int readingCount = 0;
    int dayCardCount = 0;
    int noteCount = 0;
    String journalName;
    String journalVersion;

    protected void onPostExecute(Void result)
    {
        showImportResult(result);
    }

    protected Void importJournalFile(Void...aVoid)
    {
        try
        {
            CSVReader reader = null;
            // A file that no longer exists leaves reader null, so nothing is read and the result
            // stays an error.
            if (descriptor == null)
            {
                if (file.exists())
                {
                    reader = new CSVReader(new FileReader(file));
                }
            }
            else
            {
                reader = new CSVReader(new InputStreamReader(descriptor.createInputStream()));
            }
            if (reader != null)
            {
                String[] headerLine = reader.readNext();
                // A first row without exactly two fields is only logged and leaves resultCode at
                // 0; for example, a three-field row is rejected. An empty input makes readNext
                // return null, so this check throws and the outer catch logs it.
                if (headerLine.length != 2)
                {
                    if (descriptor == null)
                    {
                        DisplayUtils.log("ExportImportManager", "executeImportJournalFile",
                                "aFile=" + file.getAbsolutePath() + ", problem with first line: " + Arrays.toString(headerLine));
                    }
                    else
                    {
                        DisplayUtils.log("ExportImportManager", "executeImportJournalFile",
                                "aAfd=length=" + descriptor.getDeclaredLength() + ", problem with first line: " + Arrays.toString(headerLine));
                    }
                }
                else
                {
                    // Match header
                    journalName = headerLine[0];
                    // Only the brand name decides compatibility; a header naming another brand
                    // gives resultCode 1 and changes nothing in the database. The versionCode
                    // substring below throws for codes under seven digits, which ends the import
                    // through the outer catch with resultCode 0.
                    boolean compatible = TarotNavigator.brandName.equals(journalName);
                    int vn = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    String appVer = String.valueOf(vn).substring(4, 7);
                    // Store the version
                    journalVersion = headerLine[1];
                    if (compatible)
                    {
                        // Deletion happens before any row is read, so a failure partway leaves
                        // only the rows imported so far.
                        if (replaceExisting)
                        {
                            TarotDatabase.dbHelper.deleteAllSavedSpreads();
                            TarotDatabase.dbHelper.deleteAllSavedDayCards();
                        }
                        String[] line = reader.readNext();
                        boolean dayCards = false;
                        while (line != null)
                        {
                            // Only the first separator row switches to note mode; after that, even
                            // another separator row is parsed as card notes.
                            if (!dayCards && "*** DAY_CARDS ***".equals(line[0]))
                            {
                                dayCards = true;
                            }
                            else
                            {
                                // Each row has its own try, so a bad row is logged and skipped
                                // while the rest still import, and resultCode still becomes 10
                                // once all rows are read.
                                try
                                {
                                    if (!dayCards)
                                    {
                                        SavedSpread ss = SavedSpread.parseCsvLine(line);
                                        // A null parse result is logged and not counted.
                                        if (ss != null)
                                        {
                                            TarotDatabase.dbHelper.saveSavedSpread(ss);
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
                                        else
                                        {
                                            DisplayUtils.log("ExportImportManager", "importJournalFile",
                                                    "could not parse line: " + Arrays.toString(line));
                                        }
                                    }
                                    else
                                    {
                                        // replaceExisting is passed on to parseNotesLine, and each
                                        // non-null card counts as one imported note.
                                        Card c = Card.parseNotesLine(line, replaceExisting);
                                        if (c != null)
                                            noteCount++;
                                    }
                                }
                                catch (Exception ex)
                                {
                                    DisplayUtils.logError("ExportImportManager", "executeImportJournalFile",
                                            ex);
                                }
                            }
                            line = reader.readNext();
                        }
                        resultCode = 10;
                    }
                    else
                    {
                        resultCode = 1;
                    }
                }
            }

        }
        catch (Exception ex)
        {
            DisplayUtils.logError("ExportImportManager", "executeImportJournalFile",
                    ex);
        }
        return null;
    }

    protected void showImportResult(Void aVoid)
    {
        activity.hideProgress();
        // Code 10 reloads the activity views before showing the counts, and code 1 names the
        // rejected brand. Any other code, including the default 0, gives only a toast.
        if (resultCode == 10)
        {
            activity.reloadViews();
            YesNoDialog yNo = new YesNoDialog(activity);
            String msg = String.format("You imported %1$d readings, %2$d day cards, and %3$d card notes.", readingCount, dayCardCount, noteCount);
            yNo.setNotificationTextGravity(msg, Gravity.LEFT);
            yNo.setYesListener(new ImportSuccessListener(this, yNo));
            yNo.showCloseOnly();
            yNo.show();
        }
        else if (resultCode == 1)
        {
            String msg = "Cannot import journal " + journalName + " into " + activity.getResources().getString(StringResources.app_name);
            YesNoDialog yNo = new YesNoDialog(activity);
            yNo.setNotificationTextGravity(msg, Gravity.LEFT);
            yNo.setYesListener(new ImportFailureListener(this, yNo));
            yNo.showCloseOnly();
            yNo.show();
        }
        else
        {
            activity.showToast("Failed to import file - Unknown Error", Toast.LENGTH_LONG);
        }

    }
}
