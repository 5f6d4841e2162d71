/*
 * Receives what a selection flow produced: one callback per chosen kind with an animation flag, a
 * hand-over to another SelectionFlow, chosen text, and a change in availability.
 */
package com.zalverel.tarotcore;

import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.Theme;

public interface SelectionListener {

    public void onDeckSelected(Deck pDeck, boolean pAnimated);
    public void onSpreadSelected(Spread pSpread, boolean pAnimated);
    public void onSchemaSelected(Schema pSchema, boolean pAnimated);
    public void onThemeSelected(Theme pTheme, boolean pAnimated);
    public void onFlowSelected(SelectionFlow pFlow, boolean pSwitchFragments, boolean pShowFlow);

    // text selection listener.
    void onTextSelected(String text);

    // available selection callback
    void onSelectionChanged(boolean pIsAvailable);
}
