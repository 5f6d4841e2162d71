/*
 * Tracks which chrome is showing over an activity's content as an integer overlayState and sets
 * the title bar, button bar and overlay view to match. The state values are 0 (title gone, overlay
 * gone), 1 (initial), 2 (title only), 3 (content) and 4 (overlay shown). setupViews must run
 * before the show and dismiss methods because they use titleView without a check. overlayView and
 * buttonBar can be null when the layout lacks them or no tab bar is requested. Back dismisses a
 * visible overlay, and overlayState and tabState survive activity recreation through the
 * saved-instance bundle.
 */
package com.zalverel.tarotcore.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Timer;

import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotcore.view.ButtonBarView;
import com.zalverel.tarotcore.view.OverlayView;
import com.zalverel.tarotcore.view.TitleBar;

/**
 * Controls showing an overlay on top of the activity content.
 */
public abstract class BaseOverlayActivity extends ThemedActivity
{
    protected ButtonBarView buttonBar;
    protected TitleBar titleView;
    protected OverlayView overlayView;

    protected BackgroundView background;

    /**
     * Set by an overlay screen that hides its overlay after a delay; showing the overlay again
     * cancels it.
     */
    protected Timer hideTimer;

    /**
     * Starts at 1, and setupViews resets it to 1. onRestoreInstanceState treats 1 as having no
     * view state to reapply.
     */
    protected int overlayState = 1;
    /**
     * Reset to 0 by showContent and setOverlayHidden.
     */
    protected int tabState = 0;

    /**
     * Finds the views by id and wires their controllers. When showsTabButtonBar is false,
     * buttonBar stays null, and every later use of buttonBar in this class is guarded.
     */
    public void setupViews(boolean showsTabButtonBar)
    {
        overlayState = 1;

        titleView = (TitleBar)findViewById(ViewIds.title_view);
        titleView.setController(this);

        background = (BackgroundView)findViewById(ViewIds.background);

        overlayView = (OverlayView)findViewById(ViewIds.overlay_layout);
		
		if (overlayView != null)
		{
            // The overlay starts GONE so that onKeyDown lets Back through until an overlay is
            // shown. INVISIBLE, as set by showTitleOnly and showContent, is not GONE, so Back
            // still dismisses in those states.
            overlayView.setVisibility(View.GONE);
            overlayView.setOnClickListener(new OverlayDismissListener(this));
		}

        if (showsTabButtonBar)
        {
            buttonBar = (ButtonBarView)findViewById(ViewIds.button_bar);
            buttonBar.setController(this);
            // A tap on the bar shows content from state 0 and dismisses from any other state.
            buttonBar.setOnClickListener(new OverlayTapListener(this));
        }
    }

    public void setOverlayState(int state)
    {
        overlayState = state;

        // Values other than 0, 2, 3 and 4, such as 1, are stored but change no view.
        switch (state)
        {
            case 3:
                showContent();
                break;
            case 2:
                showTitleOnly();
                break;
            case 4:
                showOverlay();
                break;
            case 0:
                dismissOverlay();
                break;
        }
    }

    public void setTabState(int state)
    {
        tabState = state;

        // The switch has no cases, so this only records the value.
        switch (state)
        {
            default:
                break;
        }
    }

    /**
     * Any state except 4, including 1 and 3, opens the overlay. State 4 dismisses to 0.
     */
    public void toggleOverlay()
    {
        if (overlayState != 4)
        {
            setOverlayState(4);
        }
        else
        {
            setOverlayState(0);
        }
    }

    public void showTitleOnly()
    {
        overlayState = 2;

        if (overlayView != null)
        {
            // INVISIBLE keeps the overlay's layout space, whereas GONE would release it.
            overlayView.setVisibility(View.INVISIBLE);
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setOverlay(false);

        if (buttonBar != null)
        {
            buttonBar.setInvisible(true);
        }
    }

    public void showContent()
    {
        overlayState = 3;

        if (overlayView != null)
        {
            overlayView.setVisibility(View.INVISIBLE);
        }
        titleView.setVisibility(View.VISIBLE);

        if (buttonBar != null)
        {
            buttonBar.setInvisible(false);
            buttonBar.setOverlay(false);
        }
        titleView.setOverlay(false);

        tabState = 0;

        // Lets subclasses react once the views match state 3.
        onOverlayChanged();
    }

    public void showOverlay()
    {
        overlayState = 4;

        if (overlayView != null)
        {
            overlayView.setVisibility(View.VISIBLE);
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setOverlay(true);

        if (buttonBar != null)
        {
            buttonBar.setInvisible(false);
            buttonBar.setOverlay(true);

            // In this method the callback runs only when a button bar exists. showContent and
            // dismissOverlay call it in every case.
            onOverlayChanged();
        }
    }

    // Called after the overlay state changes; subclasses may override
    public void onOverlayChanged()
    {
    }

    @Override
    public void setOverlayHidden(boolean state)
    {
        if (state)
        {
            titleView.setVisibility(View.GONE);
            overlayState = 0;
        }
        else
        {
            titleView.setVisibility(View.VISIBLE);
            titleView.setOverlay(false);
            overlayState = 2;
        }

        if (buttonBar != null)
        {
            buttonBar.setOverlay(false);
            buttonBar.setInvisible(true);
        }

        if (overlayView != null)
        {
            overlayView.setVisibility(View.GONE);
        }

        tabState = 0;
    }

    @Override
    public void dismissOverlay()
    {
        setOverlayHidden(true);

        onOverlayChanged();
    }

    public void setOverlayAlpha(int alpha)
    {
        if (overlayView != null)
        {
            overlayView.setAlpha(alpha);
        }
    }

    /**
     * Rebuilds the overlay's layout params at full parent size. The overlay sits below the title
     * unless minimized. It reaches the parent bottom when showTabBar is true and otherwise stops
     * above the button bar. Nothing changes when there is no button bar.
     */
    public void updateOverlayLayout(boolean showTabBar, boolean minimized)
    {
        if (buttonBar != null)
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

            if (!minimized)
            {
                params.addRule(RelativeLayout.BELOW, ViewIds.title_view);
            }

            if (showTabBar)
            {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            else
            {
                params.addRule(RelativeLayout.ABOVE, ViewIds.button_bar);
            }
            overlayView.setLayoutParams(params);
        }
    }



    // Device button handling
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed only while the overlay is visible or invisible, and then dismisses it.
        // Otherwise the default Back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && overlayView != null  && overlayView.getVisibility() != View.GONE)
        {
            dismissOverlay();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The hardware Menu key opens the title bar's overflow menu and is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            titleView.showOverflowMenu();

            return true;
        }

        return super.onKeyUp(keyCode, event);
    }


    // State persistence
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Saved before super so that both keys are in the bundle the framework stores.
        savedInstanceState.putInt("overlay_state", overlayState);

        savedInstanceState.putInt("tab_state", tabState);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // Using the current value as the default leaves the state unchanged when the key is
        // missing. A restored 1 needs no view change, so it is not reapplied.
        overlayState = savedInstanceState.getInt("overlay_state", overlayState);

        if (overlayState != 1)
        {
            setOverlayState(overlayState);
        }

        setTabState(savedInstanceState.getInt("tab_state", tabState));
    }
}
