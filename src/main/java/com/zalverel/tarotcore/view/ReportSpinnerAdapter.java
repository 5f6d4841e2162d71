/*
 * Styles the report spinner's rows through the shared data manager. The closed view passes the
 * editor's locked flag as the second styling argument. Drop-down rows always pass false and, while
 * locked, are recoloured opaque white on dark themes and opaque black otherwise.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalverel.tarotcore.TarotNavigator;

class ReportSpinnerAdapter extends ArrayAdapter<String> {

    final EditReportView report;

    ReportSpinnerAdapter(EditReportView editor, Context context, int resource,
            String[] objects) {
        super(context, resource, objects);

        report = editor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        // The casts here and below assume the row resource's root is a TextView.
        TarotNavigator.dataManager.styleLineSpaced((TextView) v, report.locked);

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = super.getDropDownView(position, convertView, parent);

        TarotNavigator.dataManager.styleLineSpaced((TextView) v, false);

        // Applied after styling, so the fixed colour replaces whatever colour the styling set.
        if(report.locked) {
            if(report.settings.darkTheme) {
                ((TextView) v).setTextColor(0xFFFFFFFF);
            } else {
                ((TextView) v).setTextColor(0xFF000000);
            }
        }

        return v;
    }
}
