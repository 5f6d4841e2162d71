/*
 * Edits one personal text attribute of a card. The intent extras give the card id, the attribute
 * type and any existing text, and the screen shows the card at 80% of the standard card size, its
 * name, an edit field, and cancel, save and remove buttons. Saving writes the text to the database
 * and, only when that write succeeds, stores it on the card and finishes with RESULT_OK. Removal
 * first goes through a confirmation dialog.
 */
package com.zalverel.tarotcore.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalverel.tarotcore.KeyboardResizer;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SpreadExporter;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotcore.view.CardView;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;

public class EditCardTextActivity extends ThemedActivity
{
	Card card;
	private EditText editText;
	private TextView headerText;
	
	private String noteText;
	String textType;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		setContentView( LayoutIds.activity_edit_text );
		((LinearLayout)findViewById( ViewIds.parent_layout )).setBackgroundColor( Color.BLACK );

		KeyboardResizer.attach(this);
		
		Bundle data = getIntent().getExtras();
		if (data != null)
		{
			int cardId = data.getInt( "card_id" );
			// A missing card_id reads as 0, which passes this check; only -1 or less skips the
			// lookup.
			if (cardId > -1)
			{
				card = TarotDatabase.cardManager.getCardById( cardId );
				textType = data.getString( "text_type" );
				noteText = data.getString( "text" );
			}
		}

		// When no card was found, none of the views are configured or wired.
		if (card != null)
		{
			getResources();

			headerText = (TextView) findViewById( ViewIds.header );
			hideHeader();
			
			// CardView
			CardView cardView = (CardView) findViewById( ViewIds.dialog_image );
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardView.getLayoutParams();
			// Scales the standard card size by 0.8 and truncates, for example 200 by 300 becomes
			// 160 by 240.
			params.width = (int) (TarotDatabase.cardManager.cardWidth * 0.8);
			params.height = (int) (TarotDatabase.cardManager.cardHeight * 0.8);
			cardView.setCard( card, params.width, params.height, 0 );
			
			// Card Name
			TextView titleText = (TextView) findViewById( ViewIds.title_text );
			titleText.setText( card.getName() );
			TarotNavigator.dataManager.styleText( titleText, true );
			
			// Edit Text
			editText = (EditText) findViewById( ViewIds.edit_text );
			TarotNavigator.dataManager.styleEditText( editText );
			editText.setText( noteText );
			
			// Cancel Button
			Button cancel = (Button) findViewById( ViewIds.cancel_button );
			cancel.setOnTouchListener( new ButtonTouchListener( new EditCardTextCancelListener( this ) ) );
			TarotNavigator.dataManager.styleButtonWithState( cancel, true );
			
			// Save Button
			Button save = (Button) findViewById( ViewIds.save_button );
			save.setOnTouchListener( new ButtonTouchListener( new EditCardTextSaveListener( this ) ) );
			TarotNavigator.dataManager.styleButtonWithState( save, true );
			
			// Remove button
			Button remove = (Button) findViewById( ViewIds.remove_button );
			// The remove button is only active when existing text was passed in.
			if (noteText != null)
			{
				remove.setOnTouchListener( new ButtonTouchListener( new EditCardTextDeleteListener( this ) ) );
				TarotNavigator.dataManager.styleButtonWithState( remove, true );
			}
			else
			{
				// Hide the remove button when the user isn't editing anything.
				remove.setVisibility( View.INVISIBLE );
			}
		}
	}

	public void hideHeader()
	{
		headerText.setVisibility( View.GONE );
	}

	final void saveNote()
	{
		// Whitespace-only input trims to empty and produces the toast instead of a save.
		String text = editText.getText().toString().trim();
		if(text.length() > 0)
		{
			// The database receives the trimmed text, and the card's in-memory attribute is
			// updated only after that write returns true; on false the screen stays open with no
			// message.
			if(TarotDatabase.dbHelper.setCardMeaning( card.getCardId(), textType, text ) == true)
			{
				card.putAttribute( textType, editText.getText().toString() );
                TarotDatabase.defaultListener.trackEventWithLabel( "Database", "Notes", "Sove" );
				
				setResult( Activity.RESULT_OK );
				finish();
			}
		}
		else
		{
			showToast( "You did not add any personal text.", Toast.LENGTH_SHORT );
		}
	}

	final void confirmRemoveNote()
	{
		// Passes an EditCardTextRemoveRunnable to the dialog as the action to run on confirmation.
		SpreadExporter.showMessageDialog( this, "Are you sure you want to remove your notes for this card?", new EditCardTextRemoveRunnable(this) );
	}
}
