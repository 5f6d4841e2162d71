package com.zalverel.tarotcore;

/**
 * A row of the learning screen's list: a section header, or a lesson with its texts.
 */
public class LearningSection {
    /**
     * Set to true only by the two-argument constructor.
     */
    public boolean isHeader = false;
    public int titleId, descriptionId, actionId;
    public int[] settingIds;

    /**
     * This constructor always makes a header row. pIconID is stored in actionId, and descriptionId
     * and settingIds stay unset.
     */
    public LearningSection(int pStringID, int pIconID) {
        this.titleId = pStringID;
        this.actionId = pIconID;
        isHeader = true;
    }

    /**
     * Makes a lesson row. pSettingIDs is stored as given, null included.
     */
    public LearningSection(int pStringID, int pDescID, int pActionID, int[] pSettingIDs) {
        this.titleId = pStringID;
        this.descriptionId = pDescID;
        this.actionId = pActionID;
        this.settingIds = pSettingIDs;
    }

    // Finds the previous row that is not a header.
    public static int findPreviousIndex(LearningSection[] pItems, int pPos) {
        LearningSection item = null;

        // Index 0 is never the starting row, but it can be returned. Returns -1 when every earlier
        // row is a header or pPos is 0 or less.
        while (item == null && pPos > 0) {
            pPos--;
            item = pItems[pPos];
            // Every entry checked must be non-null, or reading isHeader throws. Example with
            // [header, a, header, b]: findPreviousIndex from 3 gives 1, and findNextIndex from 1
            // gives 3.
            if (item.isHeader) item = null;
        }
        if (item == null) return -1;
        return pPos;
    }

    // Finds the next row that is not a header.
    public static int findNextIndex(LearningSection[] pItems, int pPos) {
        LearningSection item = null;
        // Stops at the last index. Returns -1 when no later row is a plain item, so callers must
        // check for -1 before using the result as an index.
        while (item == null && pPos < pItems.length - 1) {
            pPos++;
            item = pItems[pPos];
            if (item.isHeader) item = null;
        }
        if (item == null) return -1;
        return pPos;
    }
}
