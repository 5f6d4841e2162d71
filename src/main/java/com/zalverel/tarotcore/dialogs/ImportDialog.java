/*
 * Builds the import prompt that a JournalActivity shows for either a File or an
 * AssetFileDescriptor. Both constructors inflate the same dialog_import layout and style it
 * through TarotNavigator.dataManager. They wire the delete and add buttons through
 * ButtonTouchListener to a remove listener and an add listener. Those listeners call
 * ExportImportManager.confirmImport with true or false and dismiss this dialog, so the dialog
 * keeps no state of its own.
 */
package com.zalverel.tarotcore.dialogs;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.StyleResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.touch.ButtonTouchListener;

import java.io.File;

public class ImportDialog extends Dialog
{
	
	public ImportDialog(JournalActivity activity, File file)
	{
		super(activity, StyleResources.CustomDialog);
		
		// Android requires the no-title feature to be requested before setContentView; calling it
		// afterwards throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutIds.dialog_import);
    	this.setCancelable(true);

    	TarotNavigator.dataManager.setDialogWidth(this, activity, false);

    	View main = findViewById(ViewIds.dialog_layout);
    	TarotNavigator.dataManager.styleView(main);
    	
    	TextView mainText = (TextView) findViewById(ViewIds.message_text);
    	// The found-file message is a format string, so a file named, for example, backup.txt
    	// fills its placeholder with that name.
    	mainText.setText(String.format(activity.getResources().getString(StringResources.import_found_file), file.getName()));
    	TarotNavigator.dataManager.styleText(mainText, true);

    	Button remove = (Button) findViewById(ViewIds.delete_button);
    	TarotNavigator.dataManager.styleButtonWithState(remove, true);
    	
    	Button add = (Button) findViewById(ViewIds.add_button);
    	TarotNavigator.dataManager.styleButtonWithState(add, true);

    	// Each button gets its own listener holding this dialog, the activity and the file, so one
    	// click can both start the import choice and close this dialog.
    	remove.setOnTouchListener(new ButtonTouchListener(new RemoveFileListener(this, activity, file)));
    	add.setOnTouchListener(new ButtonTouchListener(new AddFileListener(this, activity, file)));
    	
	}
	
	public ImportDialog(JournalActivity activity, AssetFileDescriptor descriptor)
	{
		super(activity, StyleResources.CustomDialog);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutIds.dialog_import);
    	this.setCancelable(true);

    	TarotNavigator.dataManager.setDialogWidth(this, activity, false);

    	View main = findViewById(ViewIds.dialog_layout);
    	TarotNavigator.dataManager.styleView(main);
    	
    	TextView mainText = (TextView) findViewById(ViewIds.message_text);
    	// A descriptor carries no file name to show, so the placeholder is filled with an empty
    	// string.
    	mainText.setText(String.format(activity.getResources().getString(StringResources.import_found_file), ""));
    	TarotNavigator.dataManager.styleText(mainText, true);
    	
    	Button remove = (Button) findViewById(ViewIds.delete_button);
    	TarotNavigator.dataManager.styleButtonWithState(remove, true);
    	
    	Button add = (Button) findViewById(ViewIds.add_button);
    	TarotNavigator.dataManager.styleButtonWithState(add, true);
    	
    	// Same wiring as the File constructor, but with the listeners that take a descriptor.
    	remove.setOnTouchListener(new ButtonTouchListener(new RemoveDescriptorListener(this, activity, descriptor)));
    	add.setOnTouchListener(new ButtonTouchListener(new AddDescriptorListener(this, activity, descriptor)));

	}

}
