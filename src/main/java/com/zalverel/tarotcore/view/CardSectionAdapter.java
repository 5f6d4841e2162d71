/*
 * Flattens several card categories into one list, where each section gives a header row followed
 * by the rows of its own CardGridAdapter. The constructor fixes which sections exist, based on the
 * spread argument and on preferences. selectedIndex from the base adapter decides what is shown: 0
 * shows every section in order, and any other value shows only the section whose grid has the same
 * selectedIndex. getCount, getItemViewType and getView walk the sections in the same way,
 * subtracting each section's size until the position falls inside one of them.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.ViewGroup;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SchemaEntry;

import java.util.ArrayList;
import java.util.List;

public class CardSectionAdapter extends AbstractSpreadAdapter {

    /**
     * Holds CardSection objects in display order; the list is raw, so each use casts.
     */
    private List sections;
    /**
     * This must be assigned before any CardSection is built, because each section's constructor
     * passes owner.spread to its grid.
     */
    SchemaEntry spread;

    public CardSectionAdapter(ThemedActivity context, int initialSelection, SchemaEntry sp) {
        super(context, initialSelection, true);
        spread = sp;
        // Without a spread, the sections come from the layout ids, or only type 1 when the
        // majors-only preference is on, plus type 6 when the deck has a blank card and that
        // preference is on. With a spread there is one section, of type 10.
        if (spread == null) {
            if (!PreferenceStore.isMajorsOnly(context)) {
                sections = new ArrayList(1);
                int[] sectionTypes = TarotNavigator.tutorialLauncher.getLayoutIds(true);
                for (int i : sectionTypes) {
                    CardSection section = new CardSection(this, context, i);
                    sections.add(section);
                }
            } else {
                sections = new ArrayList(5);
                CardSection section = new CardSection(this, context, 1);
                sections.add(section);
            }
            if (TarotDatabase.cardManager.hasBlankCard &&
                    PreferenceStore.isBlankCard(context)) {
                CardSection section = new CardSection(this, context, 6);
                sections.add(section);
            }
        } else {
            sections = new ArrayList(1);
            CardSection section = new CardSection(this, context, 10);
            sections.add(section);
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        // Each section adds its grid rows plus one header row; for example, grids of 22 and 56
        // rows give 23 + 57 = 80.
        if (selectedIndex == 0) {
            for (Object o : sections) {
                CardSection cs = (CardSection) o;
                count += cs.adapter.getCount();
                count++;
            }
        } else {
            // Only the matching section counts; if none matches the count stays 0, and if several
            // match the last one wins.
            for (Object o : sections) {
                CardSection cs = (CardSection) o;
                if (cs.adapter.selectedIndex == selectedIndex) {
                    count = cs.adapter.getCount() + 1;
                }
            }
        }
        return count;
    }

    /**
     * Walks the sections as getCount does but adds no header rows, so only cards are counted.
     */
    @Override
    public int getCardCount() {
        int count = 0;
        if (selectedIndex == 0) {
            for (Object o : sections) {
                CardSection cs = (CardSection) o;
                count += cs.adapter.getCardCount();
            }
        } else {
            for (Object o : sections) {
                CardSection cs = (CardSection) o;
                if (cs.adapter.selectedIndex == selectedIndex) {
                    count = cs.adapter.getCardCount();
                }
            }
        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a section header and type 1 is a card row from a section's grid.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (selectedIndex != 0) {
            // Only the matching section is shown: its header at 0, then its card rows.
            return position == 0 ? 0 : 1;
        }
        for (Object o : sections) {
            CardSection cs = (CardSection) o;
            // Example with two sections of 3 grid rows each: position 0 is the first header and 1
            // to 3 are its rows. At position 4, subtracting 4 leaves 0, which is the second
            // header, and 5 to 7 are its rows.
            if (position == 0) {
                return 0;
            }
            int listSize = cs.adapter.getCount() + 1;
            if (position < listSize) {
                return 1;
            } else {
                position -= listSize;
            }
        }
        // Reached only when the position lies past the last section.
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers cannot be clicked; every other type, including -1 for an out-of-range position,
        // counts as enabled.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returns false because header rows are disabled, which makes the list ask isEnabled for
        // each row.
        return false;
    }

    /**
     * The position serves as both the item and the id; rows carry no other identity.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (selectedIndex == 0) {
            for (Object o : sections) {
                CardSection cs = (CardSection) o;
                if (position == 0) {
                    return getSectionView(cs, convertView, parent);
                }
                int listSize = cs.adapter.getCount() + 1;
                if (position < listSize) {
                    // position - 1 skips the header, so the grid receives its own 0-based row.
                    return cs.adapter.getView(position - 1, convertView, parent);
                } else {
                    position -= listSize;
                }
            }
        } else {
            for (Object o : sections) {
                CardSection cs = (CardSection) o;
                if (cs.adapter.selectedIndex == selectedIndex) {
                    if (position == 0) {
                        return getSectionView(cs, convertView, parent);
                    } else {
                        return cs.adapter.getView(position - 1, convertView, parent);
                    }
                }
            }
        }
        // Returns null only when the position falls outside every section, or when the selection
        // is non-zero and no section matches.
        return null;
    }

    /**
     * Adds the grid-row counts of all sections before cardAdapter to a position inside it; header
     * rows are not counted. For example, with grids of 22 and 56 rows, position 5 in the second
     * grid gives 27. With a non-zero selection the position comes back unchanged.
     */
    public int positionOf(CardGridAdapter cardAdapter, int position) {
        if (selectedIndex == 0) {
            for (Object o : sections) {
                CardSection cs = (CardSection) o;
                if (cs.adapter == cardAdapter) {
                    return position;
                }
                position += cs.adapter.getCount();
            }
        }
        return position;
    }

    /**
     * Reuses the SectionRowHolder stored in the tag of convertView and inflates card_section_row
     * only when there is none; the title and its gradient style are applied again on every call.
     */
    public View getSectionView(CardSection section, View convertView, ViewGroup parent) {
        SectionRowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.card_section_row, parent, false);
            holder = new SectionRowHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionRowHolder) convertView.getTag();
        }
        holder.titleView.setText(section.title);
        TarotNavigator.dataManager.styleGradientLabel(holder.titleView, false);
        return convertView;
    }

}
