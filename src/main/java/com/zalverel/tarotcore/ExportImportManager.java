/*
 * Entry points for journal backup and restore. Export runs an ExportJournalTask that writes a CSV
 * file into the public Downloads folder, and share attaches that same file to a send chooser.
 * Import shows a preview dialog for a file found there or for an asset descriptor. confirmImport
 * then starts an ImportJournalTask, first asking a second yes/no question when existing entries
 * are to be deleted. Export, share and import all build the file path from getJournalFileName
 * inside Downloads, so they agree on one name.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.dialogs.ImportDialog;
import com.zalverel.tarotcore.dialogs.YesNoDialog;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.io.File;

public class ExportImportManager
{


    /**
     * Builds an ACTION_SEND intent whose subject is the app name plus the share subject string and
     * whose stream is the Downloads journal file. The file's existence is not checked, so it
     * relies on an earlier export having written it.
     */
    public static void shareJournal(Activity aActivity)
    {
        Resources res = aActivity.getResources();
        String subj = res.getString(StringResources.app_name) + " " +
            res.getString(StringResources.export_share_subject);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subj);

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File f = new File(dir, getJournalFileName());
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

        aActivity.startActivity(Intent.createChooser(sendIntent, "Share with..."));
    }

    /**
     * Returns at once: the task shows progress, writes the file in the background and then shows
     * its own result dialog.
     */
    public static void exportJournal(JournalActivity aActivity)
    {
        ExportJournalTask task = new ExportJournalTask(aActivity);
        task.execute();
    }

    /**
     * Import journal from file.  Shows the import preview dialog, or a notice when
     * no journal file can be found.
     */
    public static void importJournal(JournalActivity aActivity)
    {
        // Any exception raised while looking up the file or building a dialog is only logged, so
        // the user sees nothing in that case.
        try
        {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File f = new File(dir, getJournalFileName());
            // When no journal file is in Downloads, a close-only notice with a link is shown
            // instead of the preview, and its close button hides it.
            if (f.exists())
            {
                ImportDialog id = new ImportDialog(aActivity, f);
                id.show();
            }
            else
            {
                YesNoDialog yNo = new YesNoDialog(aActivity);
                String css = "Could not find journal file to import.\n\nSee journalhelp.example/backup for more information.";
                yNo.setNotificationTextGravity(css, Gravity.LEFT);
                yNo.linkifyText("journalhelp.example/backup");
                yNo.setYesListener(new HideDialogListener(yNo));
                yNo.showCloseOnly();
                yNo.show();
            }
        }
        catch (Exception ex)
        {
            DisplayUtils.logError("ExportImportManager",
                    "importJournal", ex);
        }
    }

    /**
     * Both preview overloads open the same ImportDialog, skipping the Downloads lookup that
     * importJournal does.
     */
    public static void showImportPreview(JournalActivity aActivity, AssetFileDescriptor aAfd)
    {
        ImportDialog id = new ImportDialog(aActivity, aAfd);
        id.show();
    }
    public static void showImportPreview(JournalActivity aActivity, File aFile)
    {
        ImportDialog id = new ImportDialog(aActivity, aFile);
        id.show();
    }

    /**
     * Confirm that the user wants to import the file.
     */
    public static void confirmImport(JournalActivity aActivity, File aFile, boolean aDeleteExisting)
    {
        // The file is checked again here; a missing file only produces a toast and starts no task.
        if (aFile.exists())
        {
            // With deletion requested, nothing is imported until the user accepts a second dialog.
            // Its yes listener starts the task with replace set, and its no listener cancels the
            // dialog.
            if (aDeleteExisting)
            {
                Resources res = aActivity.getResources();
                YesNoDialog yNo = new YesNoDialog(aActivity);
                String deleteConf = res.getString(StringResources.import_delete_confirmation);
                yNo.setNotificationText(deleteConf);
                yNo.setYesListener(new ImportConfirmListener(yNo, aActivity, aFile));
                yNo.setNoListener(new DialogCancelListener(yNo));
                yNo.show();
            }
            else
            {
                // can safely import without requiring another confirmation
                ImportJournalTask task = new ImportJournalTask(aActivity, aFile, false);
                task.execute();
            }
        }
        else
        {
            // problem wherein the file no longer exists
            aActivity.showToast("Something went wrong. Could not find your journal file to import.", Toast.LENGTH_LONG);
        }
    }

    /**
     * Confirm that the user wants to import the file.
     */
    public static void confirmImport(JournalActivity aActivity, AssetFileDescriptor aAfd, boolean aDeleteExisting)
    {
        // Unlike the file overload, no existence check is made; otherwise it takes the same two
        // routes, using the descriptor-based listeners.
        if (aDeleteExisting)
        {
            Resources res = aActivity.getResources();
            YesNoDialog yNo = new YesNoDialog(aActivity);
            String deleteConf = res.getString(StringResources.import_delete_confirmation);
            yNo.setNotificationText(deleteConf);
            yNo.setYesListener(new ImportDescriptorConfirmListener(yNo, aActivity, aAfd));
            yNo.setNoListener(new DescriptorCancelListener(yNo));
            yNo.show();
        }
        else
        {
            // can safely import without requiring another confirmation
            ImportJournalTask task = new ImportJournalTask(aActivity, aAfd, false);
            task.execute();
        }
    }

    /**
     * Shared by writing, sharing and reading the backup; for example, a brandName of "abc" gives
     * "journal.abc". The import header check compares the same brandName.
     */
    public static String getJournalFileName()
    {
        return "journal." + TarotNavigator.brandName;
    }

}
