/*
 * File-based counterpart of RemoveDescriptorListener for the remove button of ImportDialog. It
 * logs an Import/Remove tracking event, calls confirmImport on the file and then dismisses the
 * dialog.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalverel.tarotcore.ExportImportManager;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotdb.TarotDatabase;

import java.io.File;

class RemoveFileListener implements OnClickListener
{

	final ImportDialog dialog;
	final JournalActivity activity;
	final File file;
	
	
	RemoveFileListener(ImportDialog d, JournalActivity act, File f)
	{
		dialog = d;
		activity = act;
		file = f;
	}
	
	
	@Override
	public void onClick(View v)
	{
		TarotDatabase.defaultListener.trackEventWithLabel("Import", "Remove", "Dialog");
		// Passing true selects the remove path, while AddFileListener passes false for the same
		// file.
		ExportImportManager.confirmImport(activity, file, true);
		dialog.dismiss();
	}
	
}
