package com.zalverel.tarotdb;

/**
 * A text element of a spread in the books XML: its style (initial, inspread, popup or premium)
 * and its text.
 */
class TextInfo {

    /**
     * The owner is the BookManager that parsed the element; it is fixed at construction.
     */
    final BookManager owner;

    String style;
    String text;

    TextInfo(BookManager owner) {
        this.owner = owner;
    }
}
