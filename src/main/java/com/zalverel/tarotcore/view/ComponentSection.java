package com.zalverel.tarotcore.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;

/**
 * A section of a text page that opens and closes: a header that the user taps, and the content
 * below it. Opening the section scrolls the page so that the content shows.
 */
public class ComponentSection extends LinearLayout implements View.OnClickListener {

    TextView headerView;
    LinearLayout content;
    DeepScrollView mainScroll;
    /**
     * The initial value is always overwritten: setup ends with setExpanded.
     */
    boolean expanded = true;

    public ComponentSection(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Adds the header and the content to this section. A colorized section sits on a panel; a
     * section not expanded on creation starts with its content hidden.
     */
    public void setup(String header, LinearLayout content, DeepScrollView mainScroll, boolean colorized, boolean expandOnCreate) {
        this.content = content;
        this.mainScroll = mainScroll;

        headerView = new TextView(getContext());
        headerView.setText(header);
        headerView.setGravity(Gravity.CENTER);
        TarotNavigator.dataManager.styleHeading(headerView, true);
        headerView.setOnTouchListener(new TextDarkenTouchListener(this));
        addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        if (colorized) {
            TarotNavigator.dataManager.stylePanel(this, false, true);
        }

        setExpanded(expandOnCreate);
    }

    /**
     * Opens or closes the section at once, without animation.
     */
    public void setExpanded(boolean expand) {
        expanded = expand;
        // A running expand or collapse is stopped first, and then the height goes back to wrap
        // content, whatever fixed height the animation had set.
        content.clearAnimation();
        // Needs setup first: content and its layout params are set only there, so calling this
        // before setup throws.
        content.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setVisibility(expand ? View.VISIBLE : View.GONE);
        requestLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * A tap on the header opens a closed section, or closes an open one, with an animation.
     */
    @Override
    public void onClick(View view) {
        // The flag flips at once, before the animation ends. So isExpanded reports the state the
        // section is moving to, and a second tap during the animation reverses it.
        expanded = !expanded;
        if (expanded) {
            CardAnimations.expand(content, new SectionShownListener());
        } else {
            CardAnimations.collapse(content, null);
        }
    }

    /**
     * Scrolls the page to the opened section once it has grown to its full height.
     */
    class SectionShownListener extends AnimationListenerAdapter {
        @Override
        public void onAnimationEnd(android.view.animation.Animation animation) {
            // Without a scroll view, the section opens without moving the page.
            if (mainScroll != null) {
                // Posted so that the scroll runs after the current pass, once the section is laid
                // out at its full height.
                mainScroll.post(new Runnable() {
                    @Override
                    public void run() {
                        mainScroll.scrollToView(ComponentSection.this);
                    }
                });
            }
        }
    }
}
