package com.zalverel.tarotdb;

import android.content.Context;

import com.zalverel.tarotdb.data.Reading;

/**
 * Safer Example rules of how to tell if a reading applies to a spread / hand of cards
 */
public class SafeMatchRule extends DefaultMatchRule {

    /**
     * Majors-only spreads never match; the check runs first so the base rule is not evaluated for
     * them.
     */
    @Override
    public boolean matchesSpread(Context context, Reading reading, com.zalverel.tarotdb.data.Spread spread)
    {
        return !spread.isMajorsOnly(context) && super.matchesSpread(context, reading, spread);
    }
}
