/*
 * Creates or edits a saved reading's title, question and notes. An extra saved_spread id above
 * zero loads an existing record. Otherwise a new SavedSpread wraps the spread restored from the
 * extras, together with the question that was passed in. The header text depends on whether the
 * record is stored and has text, and a spread with id 2 gets its own titles and hides the title
 * and question fields. saveSpread inserts or updates the record and returns its id to the caller.
 */
package com.zalverel.tarotcore.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.KeyboardResizer;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SpreadExporter;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;

public class EditSavedSpreadActivity extends ThemedActivity
{
	private TextView headerView;
	private EditText titleEdit;
	private EditText questionEdit;
	private EditText notesEdit;
	public SavedSpread spread;
	
	/**
	 * Chooses between insert and update in saveSpread; it is cleared only when an existing record
	 * is loaded.
	 */
	boolean isNewSpread = true;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		setContentView( LayoutIds.activity_edit_saved_spread );
		((LinearLayout)findViewById( ViewIds.parent_layout )).setBackgroundColor( Color.BLACK );

		KeyboardResizer.attach(this);
		
		Bundle data = getIntent().getExtras();
		if (data != null)
		{
			long savedId = data.getLong( "saved_spread" );
			// A missing saved_spread extra reads as 0, which takes the new-spread branch.
			if (savedId > 0)
			{
				spread = TarotDatabase.dbHelper.getSavedSpread( savedId );
				isNewSpread = false;
			}
			else
			{
                Spread sp = Spread.restoreState( this, data );
				spread = new SavedSpread( sp );
				spread.question = data.getString( "question" );
			}
		}

		// If the stored record could not be loaded, spread stays null and no view is set up.
		if (spread != null)
		{
			Resources resources = getResources();

			headerView = (TextView) findViewById( ViewIds.header );
			// Shows the edit titles only for a stored record that already has text; a stored
			// record without text still gets the add titles.
			if (spread.id > 0 && spread.hasText( ))
			{
				if (spread.getSpread().id == 2)
					headerView.setText( resources.getString( StringResources.edit_daycard_title ) );
				else
					headerView.setText( resources.getString( StringResources.edit_spread_title ) );
			}
			else
			{
				if (spread.getSpread().id == 2)
					headerView.setText( resources.getString( StringResources.add_daycard_title ) );
				else
					headerView.setText( resources.getString( StringResources.add_spread_title ) );
			}
			TarotNavigator.dataManager.styleBoldText( headerView, false );

			titleEdit = (EditText) findViewById( ViewIds.title_text );
			titleEdit.setText( spread.title );
			TarotNavigator.dataManager.styleEditText( titleEdit );
			
			questionEdit = (EditText) findViewById( ViewIds.question_text );
			questionEdit.setText( spread.question );
			TarotNavigator.dataManager.styleEditText( questionEdit );
			
			notesEdit = (EditText) findViewById( ViewIds.notes_text );
			notesEdit.setText( spread.notes );
			TarotNavigator.dataManager.styleEditText( notesEdit );
			
			// For spread id 2 only the notes field stays visible.
			if (spread.getSpread().id == 2)
			{
				titleEdit.setVisibility( View.GONE );
				questionEdit.setVisibility( View.GONE );
			}
			
			Button cancel = (Button) findViewById( ViewIds.cancel_button );
			cancel.setOnTouchListener( new ButtonTouchListener( new EditSavedSpreadCancelListener( this ) ) );
			TarotNavigator.dataManager.styleButtonWithState( cancel, true );
			
			Button save = (Button) findViewById( ViewIds.save_button );
			save.setOnTouchListener( new ButtonTouchListener( new EditSavedSpreadSaveListener( this ) ) );
			TarotNavigator.dataManager.styleButtonWithState( save, true );
			
			Button remove = (Button) findViewById( ViewIds.remove_button );
			// Only a stored record, one with an id above zero, can be removed.
			if (spread.id > 0)
			{
				remove.setOnTouchListener( new ButtonTouchListener( new EditSavedSpreadDeleteListener( this ) ) );
				TarotNavigator.dataManager.styleButtonWithState( remove, true );
			}
			else
			{
				// Hide the remove button when the user isn't editing anything.
				remove.setVisibility( View.INVISIBLE );
			}
		}
	}
	
	/**
	 * Save the spread title, notes and question.  Intent is returned with result OK and the SavedSpread is also updated.
	 */
	final void saveSpread()
	{
        String title;
		// Title and notes are trimmed before saving; the question is stored as typed.
		title = titleEdit.getText().toString().trim();
		spread.title = title;
        String notes;
		notes = notesEdit.getText().toString().trim();
		spread.notes = notes;
        String question;
		question = questionEdit.getText().toString();
		spread.question = question;
		
		if(isNewSpread)
		{
			// The id returned by the insert is kept on the spread so that the result intent
			// carries it.
			spread.id = TarotDatabase.dbHelper.saveSavedSpread( spread );
		}
		else
		{
			// Loads the spread's cards before writing the update.
			spread.loadCards();
			
			TarotDatabase.dbHelper.updateSavedSpread( spread );
		}

        Intent data = new Intent();
        // The caller gets the id back under saved_spread, the same key this screen reads on entry.
        data.putExtra( "saved_spread", spread.id );
        setResult( Activity.RESULT_OK, data );
		finish();
	}

	/**
	 * Convenience method for showing warning dialog.
	 */
	final void confirmRemoveSpread()
	{
		SpreadExporter.showMessageDialog( this, "Are you sure you want to remove this saved reading?", new EditSavedSpreadDeleteRunnable( this ) );
	}
}
