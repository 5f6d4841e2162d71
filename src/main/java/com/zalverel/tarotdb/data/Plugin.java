package com.zalverel.tarotdb.data;

/**
 * A bundled content plugin as read from the books XML: its title, icon, package, credits and the
 * id of the deck it brings.
 */
public class Plugin {

    /**
     * The reader fills these public fields; any it does not set keep 0 or null.
     */
    public int id;
    public int type;
    public int deckId;

    public String title;
    public String iconResource;
    public String packageName;
    public String description;
    public String credits;
    public String creditsUrl;
}
