package com.zalverel.tarotdb.util;

/**
 * Numbering of the major cards.
 */
public final class MeaningUtils {

    /**
     * Values descend and include the subtractive pairs, so greedy matching gives e.g. 1994 as
     * MCMXCIV.
     */
    private static final int[] VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
    private static final String[] NUMERALS = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };

    private MeaningUtils() {
    }

    /**
     * Roman numeral of a major card's number, e.g. 14 gives "XIV"; 0 (the Fool) gives "0".
     */
    public static String getMeaning(int number) {
        // Zero and negatives have no numeral and come back as digits.
        if (number <= 0) {
            return String.valueOf(number);
        }
        StringBuilder b = new StringBuilder();
        int n = number;
        for (int i = 0; i < VALUES.length; i++) {
            while (n >= VALUES[i]) {
                b.append(NUMERALS[i]);
                n -= VALUES[i];
            }
        }
        return b.toString();
    }
}
