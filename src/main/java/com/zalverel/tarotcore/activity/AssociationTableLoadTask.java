/*
 * Follows the same two-phase flow as the grid task, loading entries in the background into the
 * activity's associations field and laying them out on the UI thread, but gives each entry its own
 * row built by createRowView. Progress is shown before the load and hidden after the last row.
 */
package com.zalverel.tarotcore.activity;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.TableRow;

import com.zalverel.tarotdb.data.SchemaEntry;

import java.util.List;

/**
 * Loads the associations and lays them out one per table row.
 */
class AssociationTableLoadTask extends AsyncTask<Void,Void,Void> {
    final BrowseAssociationsActivity activity;
    AssociationTableLoadTask(BrowseAssociationsActivity activity){
        this.activity= activity;
    }

    @Override
    protected Void doInBackground(Void... voids){
        return loadAssociationCards(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid){
        showAssociationTable(aVoid);
    }

    protected void onPreExecute(){
        activity.showProgress(null);
    }

    protected Void loadAssociationCards(Void... voids){
        activity.associations = activity.loader.getEntries();
        return null;
    }

    /**
     * Adds a table row for each loaded association.
     */
    protected void showAssociationTable(Void param) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Stretching all columns lets each row's single view spread across the table's full width.
        activity.table.setStretchAllColumns(true);

        for (SchemaEntry entry : (List<SchemaEntry>) activity.associations){
            TableRow row = new TableRow(activity.table.getContext());
            row.addView(activity.createRowView(inflater, activity.loader, entry, row));
            activity.table.addView(row);
        }
        activity.hideProgress();
    }
}
