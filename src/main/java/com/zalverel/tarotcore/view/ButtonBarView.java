/*
 * Finds its two buttons and optional footer divider once inflation ends; setInvisible and
 * setOverlay then switch their visibility and the bar's styling through
 * TarotNavigator.dataManager.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ThemeStyler;
import com.zalverel.tarotcore.ViewIds;

/**
 * A bar holding a left and a right button and an optional footer divider.
 */
public class ButtonBarView extends RelativeLayout {
    
    View leftButton;
    View rightButton;
    ImageView footerDivider;
    
    PagerController controller;
    
    int backgroundColor = ThemeStyler.alphaLight;
    boolean overlay = false;
    
    /**
     * Read only in onFinishInflate, where true gives the footer divider the vertical-divider
     * style.
     */
    public boolean darkDivider = false;
    
    public ButtonBarView(Context context) {
        this(context, null);
    }
    
    public ButtonBarView(Context context, AttributeSet attrs) {
        
        super(context, attrs);
        
        // Set the background color
        TarotNavigator.dataManager.setPanelBackgroundAlt(this, overlay);
        
    }
    
    public void setController(PagerController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onFinishInflate() {
        
        // The inflated children must carry both button ids, since setInvisible uses both buttons
        // directly, while the divider may be absent.
        leftButton = findViewById(ViewIds.button_bar_left);
        rightButton = findViewById(ViewIds.button_bar_right);
        footerDivider = (ImageView) findViewById(ViewIds.footerDivider);
        
        if (footerDivider != null) {
            if (darkDivider) {
                TarotNavigator.dataManager.styleVerticalDivider(footerDivider);
            } else {
                TarotNavigator.dataManager.styleDivider(footerDivider);
            }
        }
        
    }
    
    public void setInvisible(boolean invisible) {
        if (invisible) {
            this.leftButton.setVisibility(INVISIBLE);
            this.rightButton.setVisibility(INVISIBLE);
            if (footerDivider != null) footerDivider.setVisibility(INVISIBLE);
            // Hiding also removes the bar background; showing re-applies the alt panel background
            // with the current overlay flag.
            this.setBackgroundDrawable(null);
        } else {
            leftButton.setVisibility(VISIBLE);
            rightButton.setVisibility(VISIBLE);
            if (footerDivider != null) footerDivider.setVisibility(VISIBLE);
            TarotNavigator.dataManager.setPanelBackgroundAlt(this, overlay);
        }
    }
    
    public void setOverlay(boolean overlay) {
        if (this.overlay != overlay) {
            this.overlay = overlay;
            if (footerDivider != null) {
                if (this.overlay) {
                    // In overlay the divider becomes opaque black (ARGB 0xFF000000); otherwise it
                    // gets the normal divider style back.
                    footerDivider.setBackgroundColor(0xFF000000);
                } else TarotNavigator.dataManager.styleDivider(footerDivider);
            }
            TarotNavigator.dataManager.setPanelBackgroundAlt(this, this.overlay);
        }
    }
    
}
