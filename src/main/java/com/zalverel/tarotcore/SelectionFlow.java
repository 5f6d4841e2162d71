/*
 * Declares a stepwise choice of deck, spread, schema, theme or text. Each onXChosen call receives
 * the activity and the SelectionListener to report to. reset takes no arguments, and
 * onActivityResult receives the standard activity-result triple and returns a boolean.
 */
package com.zalverel.tarotcore;

import android.content.Intent;

import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.Theme;

/**
 * A selection flow that reports chosen items to a SelectionListener.
 */
public interface SelectionFlow {

	void reset();

    void onDeckChosen(ThemedActivity pActivity, Deck pDeck, SelectionListener pListener);
    void onSpreadChosen(ThemedActivity pActivity, Spread pSpread, SelectionListener pListener);
    void onSchemaChosen(ThemedActivity pActivity, Schema pSchema, SelectionListener pListener);
    void onThemeChosen(ThemedActivity pActivity, Theme pTheme, SelectionListener pListener);
    void onTextChosen(ThemedActivity pActivity, SelectionListener pListener, String pText);

	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
