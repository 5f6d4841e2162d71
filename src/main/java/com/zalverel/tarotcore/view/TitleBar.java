package com.zalverel.tarotcore.view;

/**
 * The title bar at the top of a screen, as the screen's base activity drives it.
 */
public interface TitleBar {

    void setOverflowVisible(boolean visible);

    void setOverlay(boolean overlay);

    void setHomeVisible(boolean visible);

    /**
     * This takes an int, so in a View it overloads setAlpha(float) rather than overriding it.
     */
    void setAlpha(int alpha);

    void setController(PagerController controller);

    void setTitles(String title, String subtitle);

    void showOverflowMenu();

    /**
     * This matches View.setVisibility, so a View subclass already implements it.
     */
    void setVisibility(int visibility);

}
