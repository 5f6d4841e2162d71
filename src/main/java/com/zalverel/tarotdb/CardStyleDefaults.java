/*
 * Fills each unset color of a Theme, meaning a field equal to Color.TRANSPARENT (zero), with a
 * fallback. The fallback is either a fixed color or another field of the same theme. The steps run
 * top to bottom, and later fallbacks read fields that earlier steps have already resolved, so
 * their order matters. For example, a dark theme with every color at zero ends with textColor,
 * listColor and homeColor all WHITE. Because zero counts as unset, a color set to fully
 * transparent on purpose is always replaced.
 */
package com.zalverel.tarotdb;

import android.content.Context;
import android.graphics.Color;

import com.zalverel.tarotdb.data.Theme;

/**
 * Default color inheritance rules for unset (zero) colors.
 */
public class CardStyleDefaults implements StyleInitializer {

    @Override
    public void applyDefaults(Context context, Theme theme) {
        // textColor is the root of most chains below; when it is unset it depends only on
        // darkTheme, so it must be resolved first.
        if(theme.textColor==Color.TRANSPARENT) {
            theme.textColor=theme.darkTheme ? Color.WHITE : Color.BLACK;
        }
        if(theme.textOverlayColor==Color.TRANSPARENT) {
            theme.textOverlayColor=Color.WHITE;
        }

        // listColor must be resolved before homeColor and listOverlayColor, which copy it. If this
        // step moved below them, they would copy zero.
        if(theme.listColor==Color.TRANSPARENT) {
            theme.listColor=theme.textColor;
        }
        if(theme.homeColor==Color.TRANSPARENT) {
            theme.homeColor=theme.listColor;
        }
        if(theme.listOverlayColor==Color.TRANSPARENT) {
            theme.listOverlayColor=theme.listColor;
        }
        if(theme.h1Color==Color.TRANSPARENT) {
            theme.h1Color=theme.textColor;
        }
        if(theme.h1OverlayColor==Color.TRANSPARENT) {
            theme.h1OverlayColor=theme.textOverlayColor;
        }
        // This step reads h1Color, which the step above has just resolved. It must stay after that
        // step.
        if(theme.tabSelectedColor==Color.TRANSPARENT) {
            theme.tabSelectedColor=theme.h1Color;
        }
        if(theme.h2Color==Color.TRANSPARENT) {
            theme.h2Color=theme.textColor;
        }
        if(theme.h2OverlayColor==Color.TRANSPARENT) {
            // Unlike h1OverlayColor, h2OverlayColor falls back to h2Color rather than to
            // textOverlayColor.
            theme.h2OverlayColor=theme.h2Color;
        }
        if(theme.packageHeaderColor==Color.TRANSPARENT) {
            theme.packageHeaderColor=theme.textColor;
        }
        if(theme.keywordsColor==Color.TRANSPARENT) {
            theme.keywordsColor=theme.textOverlayColor;
        }
        if(theme.indicatorColor==Color.TRANSPARENT) {
            theme.indicatorColor=theme.textColor;
        }
        if(theme.buttonColor==Color.TRANSPARENT) {
            theme.buttonColor=theme.textColor;
        }
        if(theme.buttonLineColor==Color.TRANSPARENT) {
            // The button line colors copy buttonColor and buttonOverlayColor, so those two must be
            // resolved first.
            theme.buttonLineColor=theme.buttonColor;
        }
        if(theme.buttonOverlayColor==Color.TRANSPARENT) {
            theme.buttonOverlayColor=theme.textOverlayColor;
        }
        if(theme.buttonLineOverlayColor==Color.TRANSPARENT) {
            theme.buttonLineOverlayColor=theme.buttonOverlayColor;
        }
        if(theme.linkColor==Color.TRANSPARENT) {
            theme.linkColor=theme.textColor;
        }
        if(theme.linkOverlayColor==Color.TRANSPARENT) {
            theme.linkOverlayColor=theme.linkColor;
        }
        // indicatorSelectedColor, tabColor and itemSelectionColor all copy linkColor, which is
        // resolved at the step above them.
        if(theme.indicatorSelectedColor==Color.TRANSPARENT) {
            theme.indicatorSelectedColor=theme.linkColor;
        }
        if(theme.tabColor==Color.TRANSPARENT) {
            theme.tabColor=theme.linkColor;
        }
        if(theme.itemSelectionColor==Color.TRANSPARENT) {
            theme.itemSelectionColor=theme.linkColor;
        }
        if(theme.dividerColor==Color.TRANSPARENT) {
            theme.dividerColor=theme.textColor;
        }
        if(theme.dividerOverlayColor==Color.TRANSPARENT) {
            theme.dividerOverlayColor=theme.textOverlayColor;
        }
        if(theme.borderColor==Color.TRANSPARENT) {
            theme.borderColor=theme.textOverlayColor;
        }

    }
}
