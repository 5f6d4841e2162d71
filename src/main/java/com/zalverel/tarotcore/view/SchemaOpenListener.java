/*
 * Opens BrowseCardsActivity for one schema entry when a view is clicked, starting it from the
 * owning BrowseAssociationsView's host activity.
 */
package com.zalverel.tarotcore.view;

import android.content.Intent;
import android.view.View;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.activity.BrowseCardsActivity;
import com.zalverel.tarotdb.data.SchemaEntry;

class SchemaOpenListener implements View.OnClickListener {

    final BrowseAssociationsView view;
    final SchemaEntry schema;

    SchemaOpenListener( final BrowseAssociationsView view, final SchemaEntry schemaChild ) {
        this.view = view;
        this.schema = schemaChild;
    }

    @Override
    public void onClick(View v) {

        // The entry's id is sent as schema_option, and show_info is set to true. The fade pair
        // replaces the default transition into the new activity.
        final Intent intent = new Intent( view.activityHost, BrowseCardsActivity.class );
        intent.addFlags( Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT );
        intent.putExtra( "schema_option", schema.id );
        intent.putExtra( "show_info", true );
        view.activityHost.startActivity(intent);
        view.activityHost.overridePendingTransition( AnimResIds.fade_in, AnimResIds.fade_out);
    }


}
