/*
 * Displays one tutorial step at a time: an optional title, a message with images and link buttons
 * built from the step. setTutorial must be called before the dialog is shown. It can be called
 * again while the dialog is open, because it clears and rebuilds the buttons, and
 * TutorialAdvanceClickListener uses this to move to the next step. The skip text forwards taps to
 * nextListener, which by default turns off tutorials and closes the dialog.
 */
package com.zalverel.tarotcore.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.StyleResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.TutorialStep;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotcore.view.TextViewWithImages;
import com.zalverel.tarotdb.util.DisplayUtils;

public class TutorialDialog extends Dialog {
    /**
     * The step on screen; the advance listener reads it to find the next step and its cancelable
     * flag.
     */
    TutorialStep tutorial;

    TextView titleView;
    TextViewWithImages textView;
    RelativeLayout buttonLayout;
    TextView skipView;

    View.OnClickListener nextListener;

    public TutorialDialog(Context context) {
        super(context, StyleResources.CustomDialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutIds.dialog_tutorial);
        this.setCancelable(true);

        TarotNavigator.dataManager.setDialogWidth(this, context, false);

        View dialogLayout = this.findViewById(ViewIds.dialog_layout);
        TarotNavigator.dataManager.styleView(dialogLayout);

        titleView = (TextView) this.findViewById(ViewIds.tutorial_title);
        textView = (TextViewWithImages) this.findViewById(ViewIds.tutorial_text);
        TarotNavigator.dataManager.styleAltText(textView);

        buttonLayout = (RelativeLayout) this.findViewById(ViewIds.button_layout);

        skipView = (TextView) this.findViewById(ViewIds.skip_tutorial_text);
        TarotNavigator.dataManager.styleSansGray(skipView);
        // The skip text always goes through TutorialNextClickListener, so replacing nextListener
        // later changes what a skip tap does without touching the view.
        skipView.setOnTouchListener(new TextDarkenTouchListener(new TutorialNextClickListener(this)));

        setNextListener(new TutorialSkipClickListener(this));
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden skip text takes no space.
     */
    public void setSkipHidden(boolean hidden){
        if (hidden)
            skipView.setVisibility(View.GONE);
        else
            skipView.setVisibility(View.VISIBLE);
    }


    public void setTutorial(TutorialStep tutorial){
        this.tutorial = tutorial;

        Context context = this.getContext();
        Resources resources = context.getResources();


        String title = tutorial.getTitle(context);
        // A null title removes the title view. Both branches set visibility, so a later step that
        // has a title shows it again.
        if (title == null){
            titleView.setVisibility(View.GONE);
        }
        else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        TarotNavigator.dataManager.styleHeading(titleView, true);
        // The step's delay is used as the image height multiple: a delay of 1.5 gives 1.5, while 0
        // or a negative value falls back to 1.0.
        double delay = tutorial.getDelay();
        if (delay > 0){
            textView.setImageHeightMultiple(delay);
        }
        else {
            textView.setImageHeightMultiple(1.0);
        }
        textView.setText(this.tutorial.getMessage(context));

        // Removes the previous step's buttons so they do not pile up when steps change in place.
        buttonLayout.removeAllViews();

        final int[] highlights = this.tutorial.getHighlightIds();

        // With no highlight ids, the step gets a single right-aligned button that advances the
        // tutorial.
        if (highlights == null){
            final TextView button = new TextView(context);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.topMargin = DisplayUtils.dpToPx(resources, 10);
            layoutParams.rightMargin = DisplayUtils.dpToPx(resources, 20);

            buttonLayout.addView(button, layoutParams);

            // Shows ok on the last step and next when another step follows.
            int resource = StringResources.ok;

            if (this.tutorial.getNext() != null){
                resource = StringResources.next;
            }

            button.setText(resource);

            TarotNavigator.dataManager.styleSecondaryLink(button, true);
            button.setOnTouchListener(new TextDarkenTouchListener(new TutorialAdvanceClickListener(this)));
        }
        else {
            // The loop indexes this array by button position, so it needs at least one listener
            // per highlight.
            View.OnClickListener[] listeners = this.tutorial.getClickListeners();

            int index = 0;

            // ids start at 1 so each button can be placed below the previous one
            for(int highlight : highlights){
                TextView button = new TextView(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DisplayUtils.dpToPx(resources, 10);
                if (index > 0){
                    layoutParams.addRule(RelativeLayout.BELOW, index);
                }

                // The listener is picked before index is raised, so the first button gets
                // listeners[0] and id 1, and the second gets listeners[1], a rule placing it below
                // id 1, and id 2.
                button.setOnTouchListener(new TextDarkenTouchListener(listeners[index]));

                button.setId(++index);
                buttonLayout.addView(button, layoutParams);
                // Passing the int highlight to setText uses it as a string resource id.
                button.setText(highlight);

                TarotNavigator.dataManager.styleSecondaryLink(button, true);
            }
        }

    }

    /**
     * Replaces what the skip text does; passing null makes skip taps do nothing.
     */
    public void setNextListener(View.OnClickListener listener){
        nextListener = listener;
    }
}
