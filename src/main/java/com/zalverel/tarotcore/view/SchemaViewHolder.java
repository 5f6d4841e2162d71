/*
 * Holds one schema row's checkbox, image and title, found once in the constructor and reused by
 * bind for each schema the row shows. The ShowSchemaList owner supplies the size, placeholder,
 * resources and context, and receives image clicks, checkbox changes and row touches. Each child
 * is tagged with this holder so the owner's handlers can get back to the bound schema.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalverel.tarotcore.ViewIds;
import static com.zalverel.tarotcore.TarotNavigator.dataManager;
import com.zalverel.tarotcore.touch.ScaleTextTouchListener;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Schema;

//=================================================================================================
/** Holds the views of one schema row. */
	class SchemaViewHolder{

		final ShowSchemaList owner;
		
		CheckBox checkBox;
		AsyncImageView imageView;
		TextView titleText;
		
		View itemView;
		Schema schema;
		
		public void bind( Schema schema ){

			this.schema = schema;
			
			titleText.setText( schema.title );
			
			dataManager.styleHeaderText( titleText );
			
			// A positive drawable id loads the image asynchronously as an owner.size square; zero
			// or less clears and hides it, so a recycled row does not keep the previous schema's
			// image.
			int resId = this.schema.getDrawableId( owner.getResources() );
			if ( resId > 0 ){
				imageView.loadImage( resId, owner.size, owner.size );
				imageView.setVisibility( View.VISIBLE );
			} else {
				imageView.setImageBitmap( null );
				imageView.setVisibility( View.GONE );
			}
			
			// The checked state is read from the database on every bind. The owner is already the
			// change listener, so a state that differs from the recycled row's fires its callback.
			checkBox.setChecked( 
				TarotDatabase.isAssociated( owner.getContext(), this.schema.id ) );
		}
		
		public SchemaViewHolder( ShowSchemaList owner, View view ){
			
			this.owner = owner;
			itemView = view;
			itemView.setTag( this );
			
			checkBox = (CheckBox)view.findViewById( ViewIds.checkbox );
			checkBox.setTag( this );
			
			imageView = (AsyncImageView)view.findViewById( ViewIds.image_view );
			imageView.setTag( this );
			imageView.setOnClickListener( owner );
			if ( imageView != null ){
				
				// Sets the shadow and async loading before the first bind calls loadImage.
				imageView.setCenterShadow( 5 );
				imageView.setLoadAsync( owner.placeholder );
				
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.width = owner.size;
				params.height = owner.size;
				
			}
			
			titleText = (TextView)view.findViewById( ViewIds.title_text );
			titleText.setTag( this );
			
			checkBox.setOnCheckedChangeListener( owner );
			
			// The whole row forwards touches to the owner, which also scales the image and title
			// as feedback.
			view.setOnTouchListener(
				new ScaleTextTouchListener( imageView, titleText, owner ) );
				
		}
		
	}
