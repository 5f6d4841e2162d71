/*
 * Loads a schema's entries off the UI thread, then lays them out as a grid of option views in the
 * owner's table. Entries pass from doInBackground to onPostExecute through owner.items. Before
 * building rows, the post step sets owner.cardSize and a blank placeholder bitmap from the
 * schema's scale, and it ends by hiding the progress shown in onPreExecute.
 */
package com.zalverel.tarotcore.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.TableRow;

import com.zalverel.tarotdb.data.SchemaEntry;

import java.util.List;

class AssociationsLoadTask extends AsyncTask<Void, Void, Void> {

    final BrowseAssociationsView owner;

    AssociationsLoadTask(final BrowseAssociationsView associationsView) {
        super();
        owner = associationsView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadAssociations( params );
    }

    @Override
    protected void onPostExecute( Void result ) {
        populateTable( result );
    }

    @Override
    protected void onPreExecute() {
        owner.activityHost.showProgress(null);
    }

    /**
     * The result is always null; the entries are handed over through owner.items.
     */
    protected Void loadAssociations(Void... params) {

        //get associations for this schema
        owner.items = owner.schema.getEntries();
        return null;
    }

    protected void populateTable(Void result) {

        final LayoutInflater inflater = LayoutInflater.from( owner.activityHost );

        //work out the layout size
        owner.cardSize = BrowseAssociationsView.getGridWidth( owner.getResources( ), owner.schema.scale );
        // A blank square bitmap, cardSize pixels each way.
        owner.placeholder = Bitmap.createBitmap( owner.cardSize, owner.cardSize, Bitmap.Config.ARGB_8888 );

        int cols = owner.columnCount( owner.schema );
        int col = 0;

        TableRow currentRow = new TableRow( owner.table.getContext() );

        for( final SchemaEntry entry : (List<SchemaEntry>) owner.items ) {


            // col counts the cells in the current row. When it passes cols, the full row is added
            // to the table and a new one is started. With 7 entries and 3 columns, this gives rows
            // of 3, 3 and 1.
            col++;
            if( col > cols ) {
                col = 1;
                owner.table.addView(currentRow);
                currentRow = new TableRow( owner.table.getContext() );
            }

            currentRow.addView( owner.createOptionView( inflater, owner.schema, entry, currentRow ) );
        }

        // Adds the last, possibly partial, row. With no entries this adds one empty row.
        owner.table.addView(currentRow);

        owner.activityHost.hideProgress();

    }


}
