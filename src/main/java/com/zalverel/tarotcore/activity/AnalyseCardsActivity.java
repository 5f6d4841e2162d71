/*
 * Hosts a report-editing view inside a frame layout, with three image buttons that start hidden.
 * onCreate sets up the layout, background, title and buttons, then calls showReportView.
 * showReportView clears the frame and the pending views, then installs a new EditReportView fed
 * with the session's current reading, or an empty SearchCriteria when there is none. The fields
 * are shared state: showReportView relies on contentLayout and all three buttons being assigned
 * first. The back key clears the session reading and then passes the event to the default handler.
 */
package com.zalverel.tarotcore.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ImageButtonTouchListener;
import com.zalverel.tarotcore.view.AnalysisStatsView;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotcore.view.CardReportListView;
import com.zalverel.tarotcore.view.EditReportView;
import com.zalverel.tarotcore.view.SpreadRuleListView;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SearchCriteria;

/**
 *
 * Activity to present the card analysis tools
 *
 */

public class AnalyseCardsActivity extends BaseOverlayActivity
{
    //VIEWS
    FrameLayout contentLayout;
    EditReportView editReportView;
    /**
     * Nulled together with pendingView and pendingList each time showReportView resets the frame,
     * so none outlives a return to the report view.
     */
    CardReportListView pendingDialog;
    AnalysisStatsView pendingView;
    SpreadRuleListView pendingList;

    ImageButton reportButton;
    ImageButton cardsButton;
    ImageButton themesButton;

    //DATA
    SearchCriteria analysisParams;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        TarotDatabase.defaultListener.trackScreen( this, "analyze cards" );

        setContentView(LayoutIds.activity_analyse_cards);

        BackgroundView bgv = (BackgroundView) findViewById( ViewIds.background );
        TarotNavigator.dataManager.applyBackgroundView(bgv);

        // Called before titleView is configured on the following lines.
        setupViews( false );

        titleView.setController( this );
        titleView.setHomeVisible( true );

        //////////////////////////////////////////////////////
        // Setup buttons and their touch listeners,
        // all hidden at first.
        //////////////////////////////////////////////////////

        //The Report button
        reportButton = (ImageButton) findViewById( ViewIds.button_report );
        TarotNavigator.dataManager.sizeImageButton(reportButton);
        reportButton.setOnTouchListener(new ImageButtonTouchListener( new AnalyseCardsClickListener(this) ) );
        // Each button is hidden here, and showReportView hides all three again each time it runs.
        reportButton.setVisibility( View.GONE );

        //The Cards button
        cardsButton = (ImageButton) findViewById( ViewIds.button_cards );
        TarotNavigator.dataManager.sizeImageButton( cardsButton );
        cardsButton.setOnTouchListener( new ImageButtonTouchListener( new AnalyseToggleClickListener(this) ) );
        cardsButton.setVisibility( View.GONE );

        //The Themes button
        themesButton = (ImageButton) findViewById( ViewIds.button_themes );
        TarotNavigator.dataManager.sizeImageButton( themesButton );
        themesButton.setOnTouchListener( new ImageButtonTouchListener( new AnalyseButtonListener(this) ) );
        themesButton.setVisibility( View.GONE );

        //The View container
        contentLayout = (FrameLayout) findViewById( ViewIds.main_layout );

        //Start with the report edit view.
        showReportView();

        // Checked only after the report view is installed, and only when this preference is on.
        if( AppPreferences.isAutoDayCardEnabled(this))
        {
            TarotNavigator.sessionManager.exporter.backDateDayCards(this);
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            // With the reading cleared, the next showReportView finds null and starts from an
            // empty SearchCriteria. The event still reaches the default handler, so back
            // navigation goes ahead.
            TarotNavigator.sessionManager.setReading(null);
        }

        return super.onKeyDown(keyCode,event);
    }

    /**
     * Buttons are compared by reference, so only the one passed is disabled. Passing null enables
     * all three.
     */
    void setEnabledExcept( ImageButton button )
    {
        reportButton.setEnabled( reportButton != button );
        cardsButton.setEnabled( cardsButton != button );
        themesButton.setEnabled( themesButton != button );
    }

    final void showReportView()
    {
        // Drops whatever view was showing before the fresh editor is added, and the pending
        // references are cleared with it.
        contentLayout.removeAllViews();

        pendingView = null;
        pendingDialog = null;
        pendingList = null;

        reportButton.setVisibility( View.GONE );
        cardsButton.setVisibility( View.GONE );
        themesButton.setVisibility( View.GONE );

        // A new editor is built on every call, so no state carries over from a previous
        // EditReportView.
        editReportView = new EditReportView(this);
        editReportView.setOnAnalyzeListener( new AnalyseParamsClickListener(this) );

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT );

        contentLayout.addView( editReportView, lp );

        Resources res = getResources();

        titleView.setTitles(
        		res.getString( StringResources.journal ),
        		res.getString( StringResources.journal_title ) );

        // The report button is disabled while it is also hidden.
        setEnabledExcept( reportButton );

        // A null reading gives the editor a new empty SearchCriteria, which is not written back to
        // the session.
        SearchCriteria params = TarotNavigator.sessionManager.getReading();

        if( null == params )
        {
        	params = new SearchCriteria();
        }

        editReportView.setAnalysisParams( params );

    }

}
