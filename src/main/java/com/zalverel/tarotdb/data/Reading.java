package com.zalverel.tarotdb.data;

import android.content.Context;

import com.zalverel.tarotdb.MatchRule;
import com.zalverel.tarotdb.TarotDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A spread rule: an interpretation that applies when enough cards of a spread carry one schema
 * option (association). Stored in the spread_rule table and tested through its MatchRule.
 */
public class Reading {

    public long id;
    public long schemaOptionId;

    public String title;
    public String text;
    public String resource;
    /** The word of text that links to the option's cards. */
    public String linkWord;

    /** Name of the match rule, as registered in TarotDatabase.filters; null means the default. */
    public String matcherName;
    /**
     * When matcher is null, supportsSpread and matchesCards return false.
     */
    public MatchRule matcher;

    /** Kind of reading; "upgrade" readings match every spread. */
    public String type;

    public int percent;
    public int gridSmall;
    public int gridMedium;
    public int gridLarge;
    /** Fewest matching cards for the rule to apply. */
    public int minCards;

    /** Share of the whole deck that carries the option, set by setCardTotals. */
    public double matchRatio;

    private transient SchemaEntry schemaEntry;

    /**
     * The schema option this rule is about, loaded once from the database; null when the rule
     * names no option.
     */
    public SchemaEntry getSchemaEntry() {
        // An id of 0 or less means no option. A lookup that finds nothing leaves the field null,
        // so the next call queries again.
        if (schemaEntry == null && schemaOptionId > 0) {
            schemaEntry = TarotDatabase.dbHelper.getSchemaOptionById(schemaOptionId);
        }
        return schemaEntry;
    }

    /**
     * Records how many of the deck's cards carry the option, e.g. 6 of 25 gives a ratio of 0.24.
     */
    public void setCardTotals(Integer count, int total) {
        // count must not be null, since it is unboxed. A total of 0 or less gives a ratio of 0
        // instead of dividing by zero.
        matchRatio = total > 0 ? count.doubleValue() / total : 0;
    }

    /** True when the rule's matcher accepts the cards placed in the spread. */
    public boolean supportsSpread(Context context, Spread spread) {
        return matcher != null && matcher.matchesSpread(context, this, spread);
    }

    /** True when the rule's matcher accepts the given cards. */
    public boolean matchesCards(Context context, List cards) {
        return matcher != null && matcher.matchesCards(context, this, cards);
    }

    /** The positions of the spread whose card carries this rule's option, in spread order. */
    public List matchPositions(Spread spread) {
        List result = new ArrayList();
        SchemaEntry entry = getSchemaEntry();
        if (entry != null) {
            for (Object obj : spread.getPositions()) {
                // The positions list is raw, and each element is expected to be a SpreadPosition.
                SpreadPosition position = (SpreadPosition) obj;
                Card card = position.getCard();
                // Positions that hold no card are skipped, so the result can be shorter than the
                // spread.
                if (card != null && card.containsEntry(entry)) {
                    result.add(position);
                }
            }
        }
        return result;
    }
}
