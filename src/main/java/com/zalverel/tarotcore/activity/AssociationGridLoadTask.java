/*
 * Fetches the loader's entries on a background thread into the activity's associations field, then
 * on the UI thread packs one cell per entry into table rows of computeColumns(loader) cells each.
 * Progress is shown in onPreExecute and hidden once the last row is added, so it spans the whole
 * load. The task keeps no results of its own; the activity's fields carry the data from the
 * background phase to the UI phase.
 */
package com.zalverel.tarotcore.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.TableRow;

import com.zalverel.tarotdb.data.SchemaEntry;

import java.util.List;

/**
 * Loads the associations and lays them out as a grid of table rows.
 */
class AssociationGridLoadTask extends AsyncTask<Void, Void, Void> {
    final BrowseAssociationsActivity activity;

    AssociationGridLoadTask(BrowseAssociationsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadAssociations(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showAssociations(aVoid);
    }

    protected void onPreExecute() {
        activity.showProgress(null);
    }

    protected Void loadAssociations(Void... voids) {
        activity.associations = activity.loader.getEntries();
        return null;
    }

    protected void showAssociations(Void param) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Determine the cell size and how many cells fit in a row

        activity.cellSize = activity.computeSize(activity.loader.scale);
        // cellSize and cellBitmap are stored on the activity before the loop below calls
        // createCell.
        activity.cellBitmap = Bitmap.createBitmap(activity.cellSize, activity.cellSize, Bitmap.Config.ARGB_8888);

        int columns = activity.computeColumns(activity.loader);
        int colIndex = 0;
        TableRow row = new TableRow(activity.table.getContext());

        for (SchemaEntry entry : (List<SchemaEntry>) activity.associations) {
            // colIndex counts cells in the current row; with columns 3 and seven entries, rows of
            // 3 and 3 are added inside the loop.
            colIndex++;
            // Start a new row when the current one is full
            if (colIndex > columns) {
                activity.table.addView(row);
                colIndex = 1;
                row = new TableRow(activity.table.getContext());
            }
            row.addView(activity.createCell(inflater, activity.loader, entry, row));
        }
        // Adds the final, possibly partial row, the single cell in the example above; with no
        // entries this adds one empty row.
        activity.table.addView(row);
        activity.hideProgress();
    }
}
