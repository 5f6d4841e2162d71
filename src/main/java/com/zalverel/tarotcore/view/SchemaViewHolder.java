package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalverel.tarotcore.RId;
import com.zalverel.tarotcore.support.DataManager;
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
		Schema spread;
		
		public void bind( Schema schema ){

			this.spread = schema;
			
			titleText.setText( spread.title );
			
			DataManager.styleListText( titleText );
			
			// A resource id of zero or less means the schema has no image, so the image view is
			// hidden.
			int resId = this.spread.getDrawableId( owner.getResources() );
			if ( resId > 0 ){
				imageView.loadImage( resId, owner.size, owner.size );
				imageView.setVisibility( View.VISIBLE );
			} else {
				// Clears the image left from a recycled row.
				imageView.setImageBitmap( null );
				imageView.setVisibility( View.GONE );
			}
			
			// Checks the database each time a row is bound, so the checkbox shows the stored state
			// and not the row's old state.
			checkBox.setChecked( 
				TarotDatabase.isAssociated( owner.getContext(), this.spread.id ) );
		}
		
		public SchemaViewHolder( ShowSchemaList owner, View view ){
			
			this.owner = owner;
			itemView = view;
			itemView.setTag( this );
			
			checkBox = (CheckBox)view.findViewById( RId.checkbox );
			checkBox.setTag( this );
			
			imageView = (AsyncImageView)view.findViewById( RId.image_view );
			imageView.setTag( this );
			imageView.setOnClickListener( owner );
			// The calls above already use the image view, so a missing view throws before this
			// check.
			if ( imageView != null ){
				
				// The layout params are changed in place; the row uses the new size when it is
				// next laid out.
				imageView.setCenterShadow( 5 );
				imageView.setLoadAsync( owner.placeholder );
				
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.width = owner.size;
				params.height = owner.size;
				
			}
			
			titleText = (TextView)view.findViewById( RId.title_text );
			titleText.setTag( this );
			
			// Added after binding fields are set so the owner can read the holder from the
			// checkbox tag.
			checkBox.setOnCheckedChangeListener( owner );
			
			view.setOnTouchListener(
				new ScaleTextTouchListener( imageView, titleText, owner ) );
				
		}
		
	}
