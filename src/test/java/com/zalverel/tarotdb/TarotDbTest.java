/*
 * Checks the tarotdb data layer under Robolectric against a database rebuilt before each test.
 * loadDatabase closes and clears the static TarotDatabase helper and instance and resets the deck
 * flags. init and loadCards then fill the statics again, before any test reads cardManager or
 * dbHelper. The tests cover the loaded runes and spreads, seeded deals, reopening after the stored
 * schema version changes, a saved reading, reversals and the blank rune, a spread rule, and card
 * scaling.
 */
package com.zalverel.tarotdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Reading;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.data.TarotDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The data layer on its own: the database is created and filled from res/xml/books.xml, spreads
 * are drawn and readings saved, and the rules of the data layer hold.
 */
@RunWith(RobolectricTestRunner.class)
public class TarotDbTest {

    /**
     * Set in loadDatabase and passed to each call that takes a Context.
     */
    private Context context;

    @Before
    public void loadDatabase() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // the facade and the helper are static: start each test from a fresh database
        if (TarotDatabase.dbHelper != null) TarotDatabase.dbHelper.close();
        TarotDatabase.dbHelper = null;
        TarotDbHelper.instance = null;
        // The flags are set before init, so each test starts from the same deck. With the blank
        // rune kept, that deck holds 25 runes, as the first test expects.
        TarotDeck.hasSuits = false;
        TarotDeck.hasBlankCard = true;
        TarotDatabase.init(context);
        TarotDatabase.loadCards(context);
        // Even after loadCards has run, this call must report true, or the setup fails.
        assertTrue(TarotDatabase.loadCardsIfEmpty(context));
    }

    @Test
    public void databaseIsFilledFromTheBooks() {
        List cards = TarotDatabase.cardManager.getCardList();
        // The 25 include the blank rune: the reversal test sees 24 once the blank rune is turned
        // off.
        assertEquals(25, cards.size());
        for (Object card : cards) {                                  // each rune's Wikipedia page has an article
            assertNotNull(((Card) card).getName(), ((Card) card).getAttribute("wikipedia"));
        }
        Card fehu = TarotDatabase.cardManager.getCardById(1);
        assertEquals("Fehu", fehu.getName());
        assertEquals("Wealth, earnings, abundance", fehu.getAttribute("keywords"));
        assertEquals(1, TarotDatabase.dbHelper.getSpread(1L).getPositionCount());
        assertEquals(3, TarotDatabase.dbHelper.getSpread(3L).getPositionCount());
        // TarotDatabase.getCardList holds four entries, unlike cardManager.getCardList. The rule
        // test reads them as Reading.
        assertEquals(4, TarotDatabase.getCardList().size());
        assertNotNull(TarotDatabase.dbHelper.getSchemaOption("Aett", "Tyr's Aett"));
        assertEquals("Night Sky", TarotDatabase.dbHelper.getTheme(0L).title);
    }

    @Test
    public void spreadIsDrawnWithDistinctRunes() {
        Spread spread = TarotDatabase.dbHelper.getSpread(3L);
        // A fixed seed makes the deal repeatable. The HashSet keeps only distinct cards, so a size
        // of 3 means no rune was dealt twice.
        List dealt = spread.dealCards(context, 42L);
        assertEquals(3, dealt.size());
        assertTrue(spread.isComplete(true));
        assertEquals(3, new java.util.HashSet(spread.getCards()).size());
    }

    /** An upgrade whose first step fails (the question column is already there) still opens the database. */
    @Test
    public void anUpgradeWhoseFirstStepFailsStillOpensTheDatabase() {
        int version = TarotDatabase.dbHelper.getWritableDatabase().getVersion();
        // 400 must be below the helper's version, since SQLiteOpenHelper would otherwise
        // downgrade. On reopening it runs onUpgrade from 400 and writes the new version only if
        // that returns without throwing, so reading the original version back shows the upgrade
        // completed.
        TarotDatabase.dbHelper.getWritableDatabase().setVersion(400);
        TarotDatabase.dbHelper.close();
        assertEquals(version, TarotDatabase.dbHelper.getWritableDatabase().getVersion());
    }

    @Test
    public void readingIsSavedAndReadBack() {
        Spread spread = TarotDatabase.dbHelper.getSpread(3L);
        spread.dealCards(context, 7L);
        List drawn = spread.getCards();
        SavedSpread reading = new SavedSpread(spread);
        reading.question = "Will the harvest be good?";
        // saveSavedSpread returns the new row id, positive on success.
        long id = TarotDatabase.dbHelper.saveSavedSpread(reading);
        assertTrue(id > 0);

        SavedSpread loaded = TarotDatabase.dbHelper.getSavedSpread(id);
        assertEquals("Will the harvest be good?", loaded.question);
        assertTrue(loaded.loadCards());
        // Equal lists mean the same runes in the same positions as dealt.
        assertEquals(drawn, loaded.getSpread().getCards());
    }

    @Test
    public void symmetricRunesAreNeverReversedAndTheBlankRuneFollowsTheSetting() {
        PreferenceStore.setBlankCard(context, false);
        assertEquals(24, TarotDatabase.cardManager.getCardsForType(0).size());
        // Twenty seeds give twenty draws. In none of them may Gebo or Isaz come out reversed
        // (isSelected), while other runes may.
        for (long seed = 0; seed < 20; seed++) {
            for (Object o : TarotDatabase.cardManager.drawCards(context, true, 0, -1, null, seed)) {
                Card card = (Card) o;
                if (card.getName().equals("Gebo") || card.getName().equals("Isaz")) {
                    assertFalse(card.isSelected());
                }
            }
        }
        // With the setting back on, the blank rune counts again: 25.
        PreferenceStore.setBlankCard(context, true);
        assertEquals(25, TarotDatabase.cardManager.getCardsForType(0).size());
    }

    @Test
    public void aSpreadRuleMatchesWhenEnoughRunesShareItsOption() {
        Reading tyr = null;
        for (Object o : TarotDatabase.getCardList()) {
            // If no entry has this title, tyr stays null and the next use throws.
            if ("Tyr's Aett".equals(((Reading) o).title)) tyr = (Reading) o;
        }
        tyr.setCardTotals(8, 24);
        Spread spread = TarotDatabase.dbHelper.getSpread(3L);
        List positions = spread.getPositions();
        // Tiwaz, Mannaz and Fehu: two of three runes of Tyr's aett
        ((SpreadPosition) positions.get(0)).setCard(TarotDatabase.cardManager.getCardById(17));
        ((SpreadPosition) positions.get(1)).setCard(TarotDatabase.cardManager.getCardById(20));
        ((SpreadPosition) positions.get(2)).setCard(TarotDatabase.cardManager.getCardById(1));
        assertTrue(tyr.supportsSpread(context, spread));
        // matchPositions returns the two positions holding Tiwaz and Mannaz.
        assertEquals(2, tyr.matchPositions(spread).size());

        // one rune of Tyr's aett is below the rule's minimum of two
        ((SpreadPosition) positions.get(1)).setCard(TarotDatabase.cardManager.getCardById(2));
        assertFalse(tyr.supportsSpread(context, spread));
    }

    @Test
    public void aCardSizeBoundOnOneSideKeepsTheDeckProportions() {
        TarotDeck deck = TarotDatabase.cardManager;
        deck.cardWidth = 100;
        deck.cardHeight = 160;
        // The deck is 100 by 160. With only height 320 given, width is 320 * 100 / 160 = 200. With
        // only width 50, height is 50 * 160 / 100 = 80. With both 50 and 320, the width is the
        // tighter bound, so the result is 50 by 80 again.
        com.zalverel.tarotdb.util.Dimensions size = deck.getScaledSize(0, 0, 320);
        assertEquals(200, size.width);
        assertEquals(320, size.height);
        size = deck.getScaledSize(0, 50, 0);
        assertEquals(50, size.width);
        assertEquals(80, size.height);
        size = deck.getScaledSize(0, 50, 320);
        assertEquals(50, size.width);
        assertEquals(80, size.height);
    }
}
