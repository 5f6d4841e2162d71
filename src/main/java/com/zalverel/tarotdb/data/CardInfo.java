package com.zalverel.tarotdb.data;

/**
 * Plain holder for a card's id, rank, texts and image name.
 */
public class CardInfo {

    public int id;
    public int rank;

    public String name;
    public String summary;
    public String uprightText;
    public String reversedText;

    public String imageName;
}
