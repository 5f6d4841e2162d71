package com.zalverel.tarotcore.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.SpreadDefinition;
import com.zalverel.tarotcore.touch.ViewClickTouchListener;
import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Horizontal strip of filter buttons. The button whose name matches the option's saved value,
 * ignoring case, is shown pressed.
 */
public class FilterButtonStrip extends HorizontalScrollView implements SkinView {

    List buttons = new ArrayList();
    LinearLayout buttonContainer;
    /**
     * Each child appears 0.3 of an animation length after the previous one.
     */
    LayoutAnimationController layoutAnimation = new LayoutAnimationController(CardAnimations.createEnterAnimation(), 0.3f);
    TextView label;
    String selectedFilter;
    SpreadDefinition filterProvider;
    PreferenceOption spread;

    public FilterButtonStrip(Context context) {
        super(context);

        //Set some padding around the HorizontalScrollView
        setPadding(DisplayUtils.dpToPx(getResources(), 10), 0, 0, 0);

        //Create the container for the buttons
        buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(buttonContainer, layoutParams);
    }

    @Override
    public void bind(final SpreadDefinition filterProvider, PreferenceOption spread, final boolean loadWithNoAnimation) {
        this.spread = spread;
        this.filterProvider = filterProvider;

        final Context context = getContext();
        selectedFilter = spread.getValue(context);

        //Show this filter strip
        setVisibility(VISIBLE);

        //Empty the buttons from any possibly previous layouts
        buttonContainer.removeAllViews();
        buttons.clear();

        //If this filter strip is being loaded with animation, then apply the animation setting on the button container
        if (!loadWithNoAnimation) {
            // Without animation, the controller is not set here, but one set by an earlier
            // animated bind stays on the container.
            buttonContainer.setLayoutAnimation(layoutAnimation);
        }

        List filterNames = filterProvider.getAvailableNames(context, spread);

        for (Iterator i = filterNames.iterator();
             i.hasNext(); ) {
            String name = (String) i.next();
            // The button is built by the provider. selectCurrent later compares the button tag
            // against the selected value.
            ImageButton b = filterProvider.createButton(context, spread, name);

            /* Add this button to the list available to this
             * FilterButtonStrip object.
             */
            buttons.add(b);

            /* Check whether this ImageButton object represents
             * the selected filter.
             */
            if (name.equalsIgnoreCase(selectedFilter)) {
                //This button represents the selected filter for this Spread
                b.setPressed(true);
            }

            //Set the behavior of this button when touched
            b.setOnTouchListener(new ViewClickTouchListener(new FilterButtonClickListener(this, spread, name)));

            //Add this button to the layout
            buttonContainer.addView(b);
        }

        //Scroll back to the start of the strip
        scrollTo(0, 0);
    }

    @Override
    public void selectCurrent() {
        /* Select the current filter selection and scroll its button into view.
        */
        for (Iterator i = buttons.iterator(); i.hasNext(); ) {
            ImageButton button = (ImageButton) i.next();

            // Calls equalsIgnoreCase on selectedFilter, so it throws if selectCurrent runs before
            // bind or the saved value is null. A button with a null tag never matches.
            if (selectedFilter.equalsIgnoreCase((String) button.getTag())) {
                //This button represents the selected filter for this Spread
                button.setPressed(true);

                /* Scroll to the selected filter if it is not currently in view
                 * in the horizontal scroll view.
                 */
                scrollToView(button, false);
            }
        }
    }

    /**
     * Focus is requested first, then the exact scroll is posted to run after the focus-driven
     * scroll. Needs a Looper on the calling thread.
     */
    public void scrollToView(View view, boolean animate) {
        final View lastView = view;
        final boolean finalAnimate = animate;

        /* Force focus onto this view so the view will scroll
         * to position the view requesting focus into view if
         * it is outside the boundaries of the display of this
         * scroll view.
         */
        view.requestFocus();

        /* Push onto queue to be executed after the requestFocus() code
        * above executes.
        */
        new Handler().post(new ScrollToButtonRunnable(this, lastView, finalAnimate));
    }

    /**
     * Presses only the given button, matched by identity, and releases every other one in the
     * list.
     */
    public void setButtonPressed(ImageButton newButton) {

        for (Iterator i = buttons.iterator(); i.hasNext(); ) {
            ImageButton button = (ImageButton) i.next();

            if (button == newButton) {
                button.setPressed(true);
                scrollToView(button, false);
            }
            else {
                button.setPressed(false);
            }
        }
    }

    @Override
    public void setLabel(TextView textView) {
        label = textView;
    }

    @Override
    public TextView getLabel() {
        return label;
    }
}
