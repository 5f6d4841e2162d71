/*
 * Holds one saved reading: a spread, its question, title and notes, a database id and a creation
 * time in milliseconds. It loads the spread's cards from the database and converts itself to and
 * from six CSV fields. The question is copied in both directions: setSpread copies it from the
 * spread, and getSpread writes it back into the spread. The card list uses the bracketed form that
 * Card.parseSavedCardList reads.
 */
package com.zalverel.tarotdb.data;

import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.Iterator;
import java.util.List;
import org.apache.commons.lang3.StringEscapeUtils;

public class SavedSpread {

    /**
     * Creates an object with no spread and a zero timestamp; used only by parseCsvLine, which
     * fills the fields in afterwards.
     */
    private SavedSpread() {
        super();
    }

    public SavedSpread(Spread spread) {
        this();
        this.spread = spread;
        // Stamps the current time; the database constructor then overwrites it with the stored
        // timestamp.
        timestamp = System.currentTimeMillis();
    }

    public SavedSpread(long dbId, long timestamp2, String question2, String title2, String notes2,
            Spread spread) {
        this(spread);
        question = question2;
        title = title2;
        notes = notes2;
        id = dbId;
        timestamp = timestamp2;
    }
    
    public String question;
    public String title;
    public String notes;
    /**
     * -1 means the spread has not been saved to the database.
     */
    public long id = -1;

    // timestamp measured in terms of currentTimeMillis
    public long timestamp;

    private Spread spread;

    
    public boolean hasText() {
        return !DisplayUtils.isEmpty(question) || !DisplayUtils.isEmpty(title)
                || !DisplayUtils.isEmpty(notes);
    }
    
    public boolean loadCards() {
        boolean b = true;
        // Fetches the stored cards for this saved spread's id. They replace the spread's cards
        // only if the count equals the spread's position count; otherwise the spread is left as it
        // was and false is returned.
        List cards = TarotDatabase.dbHelper.getSavedSpreadCards(id, true);
        if (cards.size() == spread.getPositionCount()) {
            spread.setCards(cards);
        } else {
            DisplayUtils.logError(this, "initCards", "mismatching card number spreadId=" + spread.id +
                    ", needs=" + spread.getPositionCount() + ", found=" + cards.size());
            b = false;
        }
        return b;
    }
    
    public Spread getSpread() {
        if (spread != null) {
            // Copies this object's question into the spread on every call, so the spread always
            // shows the latest question.
            spread.question = question;
        }
        return spread;
    }

    public void setSpread(Spread spread) {
        this.spread = spread;
        // Takes the question from the new spread, replacing any question already held here.
        this.question = spread.question;
    }

    public String[] toCsvFields() {
        StringBuilder b = new StringBuilder();
        // Field order: spread id, timestamp, question, title, notes, card list. Null text fields
        // are written as empty strings.
        String[] c = new String[6];
        c[0] = String.valueOf(spread.id);
        c[1] = String.valueOf(timestamp);
        if (question != null) {
            c[2] = question;
        } else {
            c[2] = "";
        }
        if (title != null) {
            c[3] = title;
        } else {
            c[3] = "";
        }
        if (notes != null) {
            c[4] = notes;
        } else {
            c[4] = "";
        }
        b.append("[");
        List cards = spread.getCards();
        boolean first = true;
        // Each card's serialize output is wrapped in brackets and joined with '-'. For example,
        // two cards give "[[12:3:1]-[5:0:0]]".
        for (Iterator cit = cards.iterator(); cit.hasNext();) {
            Card card = (Card) cit.next();
            if (first) {
                first = false;
            } else {
                b.append("-");
            }
            b.append("[");
            b.append(card.serialize());
            b.append("]");
        }
        b.append("]");
        c[5] = b.toString();
        return c;
    }
    
    public static SavedSpread parseCsvLine(String c[]) {
        SavedSpread savedSpread = new SavedSpread();
        Spread spread;
        long spreadId;
        for (int i = 0; i < c.length; i++) {
            String tex = c[i];
            if (i == 0) {
                // The first field must name a spread that dbHelper can load. If it cannot, the
                // whole line is rejected with null, and Long.parseLong throws on a field that is
                // not a number.
                spreadId = Long.parseLong(tex);
                spread = TarotDatabase.dbHelper.getSpread(spreadId);
                if (spread == null) {
                    DisplayUtils.logError("SavedSpread", "parseCSVLine", "Could not load spread: " + tex);
                    return null;
                } else {
                    savedSpread.setSpread(spread);
                }
            } else if (i == 1) {
                savedSpread.timestamp = Long.parseLong(tex);
            } else if (i == 2) {
                // Empty text fields leave the value null, matching the empty strings that
                // toCsvFields writes for null.
                if (!DisplayUtils.isEmpty(tex)) {
                    savedSpread.question = StringEscapeUtils.unescapeCsv(tex);
                }
            } else if (i == 3) {
                if (!DisplayUtils.isEmpty(tex)) {
                    savedSpread.title = StringEscapeUtils.unescapeCsv(tex);
                }
            } else if (i == 4) {
                if (!DisplayUtils.isEmpty(tex)) {
                    savedSpread.notes = StringEscapeUtils.unescapeCsv(tex);
                }
            } else if (i == 5) {
                // Depends on field 0 having set the spread earlier in this loop. The parsed cards
                // are applied only when their count equals the spread's positions; otherwise the
                // spread keeps its current cards.
                List cards = Card.parseSavedCardList(tex);
                spread = savedSpread.getSpread();
                if (cards.size() == spread.getPositionCount()) {
                    spread.setCards(cards);
                }
            } else {
                // Fields beyond the sixth are logged and ignored.
                DisplayUtils.logError("SavedSpread", "parseCSVLine", "Invalid entry: " + i + "=" + tex);
            }
        }

        return savedSpread;
    }
}
