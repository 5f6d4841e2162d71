/*
 * Handles the remove button of an ImportDialog that was built from an asset descriptor. It records
 * an Import/Remove tracking event, passes the descriptor to ExportImportManager.confirmImport and
 * then dismisses the dialog.
 */
package com.zalverel.tarotcore.dialogs;

import android.content.res.AssetFileDescriptor;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalverel.tarotcore.ExportImportManager;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotdb.TarotDatabase;

class RemoveDescriptorListener implements OnClickListener
{

	final ImportDialog dialog;
	final JournalActivity activity;
	final AssetFileDescriptor descriptor;
	
	
	RemoveDescriptorListener(ImportDialog d, JournalActivity act, AssetFileDescriptor desc)
	{
		dialog = d;
		activity = act;
		descriptor = desc;
	}
	
	
	@Override
	public void onClick(View v)
	{
		TarotDatabase.defaultListener.trackEventWithLabel("Import", "Remove", "Dialog");
		// Passing true selects the remove path, whereas AddDescriptorListener passes false for the
		// same descriptor.
		ExportImportManager.confirmImport(activity, descriptor, true);
		dialog.dismiss();
	}
	
}
