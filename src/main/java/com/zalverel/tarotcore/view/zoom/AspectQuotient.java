package com.zalverel.tarotcore.view.zoom;

import java.util.Observable;

/**
 * The content's aspect ratio divided by the view's: above 1 the content is wider than the view,
 * below 1 it is taller. Observers hear of each change.
 */
public class AspectQuotient extends Observable {

    private float ratio = 1f;

    public float getRatio() {
        return ratio;
    }

    /**
     * Works the quotient out again for a view and content of the given sizes; empty sizes leave it
     * as it was.
     */
    public void update(float viewWidth, float viewHeight, float contentWidth, float contentHeight) {
        if (viewWidth <= 0 || viewHeight <= 0 || contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // Content 400x300 (about 1.33) in a 200x300 view (about 0.67) gives 2.
        float newRatio = (contentWidth / contentHeight) / (viewWidth / viewHeight);
        if (newRatio != ratio) {
            ratio = newRatio;
            setChanged();
        }
        // Observable only notifies when setChanged was called, so an unchanged ratio reaches no
        // observer.
        notifyObservers();
    }
}
