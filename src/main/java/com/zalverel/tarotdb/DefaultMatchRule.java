/*
 * Decides whether a reading applies to a spread or to a list of cards. It counts the cards that
 * contain the reading's schema entry. A match needs at least minMatches and reading.minCards
 * matched cards. It also needs a matched-to-total ratio strictly greater than matchRatio times a
 * multiplier. For spreads the multiplier is a numeric string resource, and for card lists it is a
 * fixed 2. Readings of type "upgrade" skip counting and always match.
 */
package com.zalverel.tarotdb;

import android.content.Context;

import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Reading;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

/**
 * Example rules of how to tell if a reading applies to a spread / hand of cards
 */
public class DefaultMatchRule implements MatchRule {

    /**
     * Floor on matched cards that applies even when the reading's own minCards is lower.
     */
    int minMatches = 2;

    @Override
    public boolean matchesSpread(Context context, Reading reading, com.zalverel.tarotdb.data.Spread spread)
    {
        // Upgrade readings always match.
        if("upgrade".equalsIgnoreCase(reading.type))
        {
            return true;
        }

        int count = 0;
        int matched = 0;
        // A position with no card still adds to count but never to matched, so it lowers the
        // ratio.
        for(SpreadPosition position:spread.getPositions())
        {
            ++count;
            Card card=position.getCard();
            if(card!=null)
            {
                if(card.containsEntry(reading.getSchemaEntry())) {
                    ++matched;
                }
            }
            else
            {
                DisplayUtils.log(this,"match", "no card spread=" + spread.id + ", spreadCard=" + position.label);
            }
        }

        // Example: 3 of 5 positions match, so the ratio is 0.6. With matchRatio 0.25 and a
        // multiplier of 2, 0.6 > 0.5 and the ratio test passes.
        double ratio =(double)matched/(double)count;

        // The multiplier string is parsed on every call, and a non-numeric value throws
        // NumberFormatException. When count is 0, the `matched >= minMatches` test fails first, so
        // the NaN ratio is never compared.
        return matched>= minMatches && matched>=reading.minCards &&
                Double.compare(ratio, reading.matchRatio *
                        Double.parseDouble(context.getResources().getString(StringIds.rule_match_multiplier))) > 0;
    }

    @Override
    public boolean matchesCards(Context context, Reading reading, List<Card> cards) {
        // Upgrade readings always match.
        if("upgrade".equalsIgnoreCase(reading.type))
        {
            return true;
        }

        int count = 0;
        int matched = 0;
        for(Card card:cards)
        {
            ++count;
            if(card.containsEntry(reading.getSchemaEntry())) {
                ++matched;
            }
        }

        double ratio =(double)matched/(double)count;

        return matched>= minMatches && matched>=reading.minCards &&
                Double.compare(ratio, reading.matchRatio * 2) > 0;
    }
}
