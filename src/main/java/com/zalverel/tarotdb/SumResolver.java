package com.zalverel.tarotdb;

import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SpreadPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Example card resolver to pick a card based on the sum of other cards.
 */
public class SumResolver implements CardResolver {

    /**
     * Returns null when position has no hint.
     */
    @Override
    public Card findCard(List<SpreadPosition> positionList, SpreadPosition position) {
        Card card = null;

        // If a hint is given, apply it and sum the card numbers.
        if (position.hint != null) {

            // List the cards required to sum.
            int sum = 0;

            List<SpreadPosition> positions = new ArrayList<SpreadPosition>();
            // The hint is a comma-separated list of position orders, with spaces around commas
            // allowed, e.g. "1, 3".
            String[] keyArray = position.hint.split("\\s*,\\s*");
            for (String orderHint : keyArray) {
                for (SpreadPosition pos : positionList) {
                    // A non-numeric entry throws NumberFormatException; an order with no matching
                    // position is skipped.
                    if (pos.order == Integer.parseInt(orderHint)) {
                        positions.add(pos);
                        break;
                    }
                }
            }

            for(SpreadPosition pos:positions) {
                // Throws if a listed position has no card yet, so those must be resolved first.
                sum += pos.getCard().number;
            }

            // Where we have a large card, reduce it by summing its digits.
            if(sum>21) {
                // The lookahead splits between every character, giving one digit per element.
                String[] cardArray = String.valueOf(sum).split("(?!^)");
                sum=0;
                for(String splitNum:cardArray) {
                    sum+=Integer.parseInt(splitNum);
                }
            }

            // Find the card.
            card = TarotDatabase.dbHelper.findCardByNumber(sum);
        }
        return card;
    }
}
