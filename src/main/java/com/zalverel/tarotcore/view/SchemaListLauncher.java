/*
 * Click handler that opens ShowSchemaListActivity for a result with request code 890 and replaces
 * the default transition with a fade in and fade out.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.activity.ShowSchemaListActivity;

//=================================================================================================
/** Shows the schema list.  */
class SchemaListLauncher implements OnClickListener{

	final AssociationsView owner;
	final Activity activity;
	
	SchemaListLauncher( AssociationsView owner, Activity activity ){
		this.owner = owner;
		this.activity = activity;
	}
	
    @Override
    public void onClick( View v ){
    	Intent intent = new Intent( activity, ShowSchemaListActivity.class );
		// The result comes back to this activity's onActivityResult with code 890, so the handler
		// there must check for that value.
		activity.startActivityForResult( intent, 890 );
		// overridePendingTransition only takes effect when called right after starting the
		// activity.
		activity.overridePendingTransition( AnimResIds.fade_in, AnimResIds.fade_out );
    }
    
}
