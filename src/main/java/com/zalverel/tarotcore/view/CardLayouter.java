/*
 * Strategy a cut card stack calls on each layout pass to position its children.
 */
package com.zalverel.tarotcore.view;

interface CardLayouter {

    void layoutCards(int width, int height);

}
