/*
 * Opens ShowSchemaListActivity with a fade transition. Any exception is logged under its own tag,
 * and the method still returns true.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.preference.Preference;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotdb.util.DisplayUtils;

class SchemaPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final AppPreferenceActivity activity;

    SchemaPreferenceClickListener( AppPreferenceActivity activity ) {
        this.activity = activity;
    }

    public boolean onPreferenceClick( Preference preference ) {

        try {
            Intent intent = new Intent( activity, ShowSchemaListActivity.class );

            activity.startActivity( intent );
            activity.overridePendingTransition( AnimResIds.fade_in, AnimResIds.fade_out );
        }
        catch (Exception e) {
            DisplayUtils.logError(activity, "onPreferenceClick-associationsPref", e);
        }

        return true;
    }
}
