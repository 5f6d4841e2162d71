/*
 * Shows an editable report for a card and, when the report view's analyse action fires, hands the
 * edited search criteria to the session and closes. The caller builds the dialog, then calls
 * setCard to fill the title and setAnalysisParams to seed the report view.
 * AnalyseSaveClickListener later reads the criteria back from that same report view, so both steps
 * should run before the dialog is shown.
 */
package com.zalverel.tarotcore.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.EditReportView;
import com.zalverel.tarotcore.view.LabelView;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SearchCriteria;

public class AnalyseDialog extends Dialog {
    LabelView titleView;
    EditReportView reportView;

    Card card;
    SearchCriteria analysisParams;

    public AnalyseDialog(Context context, final String yesText, final String noText) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutIds.dialog_analyse);
        this.setCancelable(true);

        TarotNavigator.dataManager.setDialogWidth(this, context, true);

        View dialogLayout = this.findViewById(ViewIds.dialog_layout);
        TarotNavigator.dataManager.stylePanel(dialogLayout, true, false);

        titleView = (LabelView) this.findViewById(ViewIds.title_view);

        ImageView divider = (ImageView) this.findViewById(ViewIds.divider);
        TarotNavigator.dataManager.styleSeparator(divider, true);

        reportView = (EditReportView) this.findViewById(ViewIds.edit_report_view);
        reportView.enableEditing();
        // The save listener reads reportView and writes analysisParams on this dialog, so it
        // shares those fields rather than receiving copies.
        reportView.setOnAnalyzeListener(new AnalyseSaveClickListener(this));
    }

    public AnalyseDialog(Context context){
        this(context, context.getResources().getString(StringResources.yes), context.getResources().getString(StringResources.no));
    }

    public void setCard(Card card){
        this.card = card;
        // The title text is fixed, and the card is only stored here, not shown.
        titleView.setText("Analyse card in your Journal");
        TarotNavigator.dataManager.styleLabel(titleView);
    }


    public void setAnalysisParams(SearchCriteria params){
        // A null argument gets a fresh default SearchCriteria, so this method never passes null to
        // the report view.
        if (params == null) {
            analysisParams = new SearchCriteria();
        }
        else {
            analysisParams = params;
        }
        reportView.setAnalysisParams(analysisParams);
    }
}
