/*
 * Extends the legacy layout with a per-card tilt, applying each child's stored rotation after its
 * inset bounds are set.
 */
package com.zalverel.tarotcore.view;

import android.annotation.SuppressLint;
import android.view.View;

class RotatingCardLayouter extends LegacyCardLayouter {

    final CutCardStack cardStack2;

    RotatingCardLayouter(CutCardStack cards) {
        super(cards);
        cardStack2 = cards;
    }

    @SuppressLint("NewApi")
    @Override
    public void layoutChild(View child, CutCardStackLayoutParams params) {
        super.layoutChild(child, params);
        // Needs API 11, hence the lint suppression; CutCardStack builds this layouter only on
        // Honeycomb or later.
        child.setRotation(params.rotation);
    }
}
