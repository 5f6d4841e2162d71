package com.zalverel.tarotdb;

import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SpreadPosition;

import java.util.List;

/**
 * This interface should be implemented to return
 * the correct card in a spread position.
 */
public interface CardResolver {
    /**
     * Chooses the card for position, given every position of the spread for context; may return
     * null.
     */
    Card findCard(List<SpreadPosition> positionList, SpreadPosition position);
}
