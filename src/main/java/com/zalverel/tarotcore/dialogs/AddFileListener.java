/*
 * File-based counterpart of AddDescriptorListener for the add button of ImportDialog. It logs an
 * Import/Add tracking event, calls confirmImport on the file and then dismisses the dialog.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalverel.tarotcore.ExportImportManager;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotdb.TarotDatabase;

import java.io.File;

class AddFileListener implements OnClickListener
{
	
	final ImportDialog dialog;
	final JournalActivity activity;
	final File file;
	
	
	AddFileListener(ImportDialog d, JournalActivity act, File f)
	{
		dialog = d;
		activity = act;
		file = f;
	}
	
	
	@Override
	public void onClick(View v)
	{
		TarotDatabase.defaultListener.trackEventWithLabel("Import", "Add", "Dialog");
		// Passing false selects the add path, while RemoveFileListener passes true for the same
		// file.
		ExportImportManager.confirmImport(activity, file, false);
		dialog.dismiss();
	}

}
