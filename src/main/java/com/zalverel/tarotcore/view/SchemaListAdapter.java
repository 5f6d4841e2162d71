package com.zalverel.tarotcore.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

//=================================================================================================
/** This class holds the list of schemas in a ListView. */
	public class SchemaListAdapter extends ArrayAdapter<Schema>{
		
		final ShowSchemaList owner;
		
		public SchemaListAdapter( 
			ShowSchemaList owner,
			Context context, 
			int textViewResourceId,
			List<Schema> objects 
		){
			super( context, textViewResourceId, objects );
			this.owner = owner;
		}
			
		@Override
		public View getView( int position, View convertView, ViewGroup parent ){
			
			// A non-null convertView is a recycled row layout; only its contents are updated.
			SchemaViewHolder holder = null;
			// Any failure in binding is logged, and the row is returned unchanged rather than
			// crashing the list.
			try {
				
				if ( convertView == null ){
					
					LayoutInflater inflater = LayoutInflater.from( getContext() );
					int resId = LayoutIds.schema_checkbox_item;
					// Passing false attaches the row to the parent's layout params without adding
					// it to the parent; the ListView adds it.
					convertView = inflater.inflate( resId, parent, false );
					// The holder sets the tag itself; setting it here again gives the same result.
					holder = new SchemaViewHolder( owner, convertView );
					convertView.setTag( holder );

				} else {
		
					// Recycled rows always carry the holder set when they were first inflated.
					holder = (SchemaViewHolder)convertView.getTag();
		
				}
				
				// Get the schema for the position and send to the viewholder.
				holder.bind( getItem( position ) );
				
			} catch ( Exception e ){
				DisplayUtils.logError( this, "getView", e );
			}
			
			return convertView;
		}
	}
