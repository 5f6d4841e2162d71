/*
 * Loads a schema's entries off the UI thread and then lists them in the owning
 * BrowseAssociationsView's table, one row per entry. onPreExecute shows the host's progress and
 * doInBackground stores the entries in owner.items. onPostExecute then builds rows from that field
 * and hides progress, so the rows depend on the background step having filled items first.
 */
package com.zalverel.tarotcore.view;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.TableRow;

import com.zalverel.tarotdb.data.SchemaEntry;

import java.util.List;

class AssociationRowsLoadTask extends AsyncTask<Void, Void, Void> {

    final BrowseAssociationsView owner;

    AssociationRowsLoadTask(final BrowseAssociationsView associationsView) {
        super();
        owner = associationsView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadAssociations( params );
    }

    @Override
    protected void onPostExecute( Void result ) {
        populateRows( result );
    }

    @Override
    protected void onPreExecute() {
        owner.activityHost.showProgress(null);
    }

    /**
     * The result is always null; the entries travel through owner.items instead of the task
     * result.
     */
    protected Void loadAssociations(Void... params) {

        //get associations for this schema
        owner.items = owner.schema.getEntries();
        return null;
    }

    protected void populateRows(Void result) {

        final LayoutInflater inflater = LayoutInflater.from( owner.activityHost );


        //one row per association
        owner.table.setStretchAllColumns( true );
        // Each row holds a single view made by owner.createRowView.
        for( final SchemaEntry entry : (List<SchemaEntry>) owner.items ) {
            final TableRow currentRow = new TableRow(owner.table.getContext());
            currentRow.addView(owner.createRowView( inflater, owner.schema, entry, currentRow ));
            owner.table.addView( currentRow );
        }

        owner.activityHost.hideProgress();

    }


}
