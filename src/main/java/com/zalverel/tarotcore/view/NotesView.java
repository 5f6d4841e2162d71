/*
 * Shows a saved reading's title, notes and optional question in an inflated scrolling layout. The
 * constructor inflates and styles the child views so that setSavedSpread can fill them afterwards.
 * setActivity must be called before the edit button or a scroll-area tap can reach the activity.
 * setBottomBufferHeight resizes a footer spacer later, on the UI thread, through a posted
 * runnable.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.BetaSpreadActivity;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

public class NotesView extends RelativeLayout {

    TextView titleView;
    TextView notesView;
    TextView notesHeader;
    TextView questionHeader;
    TextView questionText;
    TextView editButton;
    ScrollView scrollView;
    View titleBuffer;
    View notesFooterBuffer;
    /**
     * Holds the last value passed to setBottomBufferHeight; the spacer itself is resized by the
     * posted runnable.
     */
    int bottomBufferHeight = 0;
    SavedSpread savedSpread;
    BetaSpreadActivity activity;

    public NotesView(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(LayoutIds.spread_notes_view, this);
        // One listener instance serves both the scroll view and the scroll layout, so a tap on
        // either shows the activity's content.
        final View.OnClickListener clickListener  = new NotesClickListener(this);

        titleBuffer = findViewById(ViewIds.titleBuffer);
        notesFooterBuffer = findViewById(ViewIds.notesFooterBuffer);
        scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
        scrollView.setOnClickListener(clickListener);
        titleView = (TextView) findViewById(ViewIds.text_title_view);
        TarotNavigator.dataManager.styleHeaderText(titleView);
        notesView = (TextView) findViewById(ViewIds.notes_view);
        TarotNavigator.dataManager.styleBodyText(notesView, true);
        notesHeader = (TextView) findViewById(ViewIds.notes_header);
        TarotNavigator.dataManager.styleBoldText(notesHeader, true);

        questionHeader = (TextView) findViewById(ViewIds.question_header);
        questionText = (TextView) findViewById(ViewIds.question_text);

        editButton = (TextView) findViewById(ViewIds.edit_button);
        editButton.setText("Edit Reading");
        TarotNavigator.dataManager.styleSecondaryLink(editButton, true);
        View.OnClickListener editClickListener = new EditClickListener(this);
        // The edit click reaches EditClickListener only through this touch listener; no plain
        // click listener is set on the button.
        editButton.setOnTouchListener(
                new TextDarkenTouchListener(editClickListener));
        View scrollLayout = findViewById(ViewIds.scroll_layout);
        scrollLayout.setOnClickListener(clickListener);
    }

    public void setActivity(BetaSpreadActivity activity) {
        this.activity = activity;
    }

    /**
     * savedSpread must not be null, because its fields are read right away.
     */
    public void setSavedSpread(SavedSpread savedSpread) {
        this.savedSpread = savedSpread;
        // An empty saved title falls back to the title of savedSpread.getSpread().
        if (DisplayUtils.isEmpty(savedSpread.title)) {
            Spread spread = savedSpread.getSpread();
            titleView.setText(spread.title);
        } else {
            titleView.setText(savedSpread.title);
        }

        if (DisplayUtils.isEmpty(savedSpread.notes)) {
            // Empty notes show an ellipsis so the notes area is never blank.
            notesView.setText("...");
        } else {
            notesView.setText(savedSpread.notes);
        }

        // The question views are styled and shown only when the reading has a question; otherwise
        // their visibility is left as inflated.
        if (!DisplayUtils.isEmpty(savedSpread.question)) {
            TarotNavigator.dataManager.styleBoldText(questionHeader, true);
            TarotNavigator.dataManager.styleBodyText(questionText, true);
            questionHeader.setVisibility(VISIBLE);
            questionText.setVisibility(VISIBLE);
            questionText.setText(savedSpread.question);
        }
    }

    public void setBottomBufferHeight(int bottomBufferHeight) {
        this.bottomBufferHeight = bottomBufferHeight;
        Runnable r = new BottomBufferRunnable(this, bottomBufferHeight);
        // post queues the resize on the view's UI thread to run after this call returns, while the
        // field is updated immediately.
        post(r);
    }

}
