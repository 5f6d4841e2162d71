/*
 * Handles the add button of an ImportDialog that was built from an asset descriptor. It records an
 * Import/Add tracking event, passes the descriptor to ExportImportManager.confirmImport and then
 * dismisses the dialog.
 */
package com.zalverel.tarotcore.dialogs;

import android.content.res.AssetFileDescriptor;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalverel.tarotcore.ExportImportManager;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotdb.TarotDatabase;

class AddDescriptorListener implements OnClickListener
{
	
	final ImportDialog dialog;
	final JournalActivity activity;
	final AssetFileDescriptor descriptor;
	
	
	AddDescriptorListener(ImportDialog d, JournalActivity act, AssetFileDescriptor desc)
	{
		dialog = d;
		activity = act;
		descriptor = desc;
	}
	
	
	@Override
	public void onClick(View v)
	{
		TarotDatabase.defaultListener.trackEventWithLabel("Import", "Add", "Dialog");
		// Apart from the tracking label, this false argument is the only difference from
		// RemoveDescriptorListener, which passes true for the same descriptor.
		ExportImportManager.confirmImport(activity, descriptor, false);
		dialog.dismiss();
	}

}
