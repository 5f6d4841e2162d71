/*
 * Represents one tarot card: its id, name, number and orientation, plus its selection, mark and
 * reveal flags and its position in a spread. It also holds details: text properties, string
 * attributes and schema entries grouped by schema. Whenever state is STATE_PENDING, each detail
 * accessor calls TarotDatabase.dbHelper.loadCardDetails before using those maps, and invalidate
 * puts the card back into that state. The static parsers rebuild cards from saved text in the
 * id:position:selected form that serialize writes, fetching each card from
 * TarotDatabase.cardManager. parseNotesLine merges imported notes into the card's "personal"
 * attribute and stores the result.
 */
package com.zalverel.tarotdb.data;

import com.zalverel.tarotdb.Constants;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;
import com.zalverel.tarotdb.util.MeaningUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringEscapeUtils;

public class Card {

    /**
     * Load states held in state. The constructor sets STATE_NEW and invalidate sets STATE_PENDING;
     * these are the only two this class assigns. Only STATE_PENDING makes the detail accessors
     * call the loader.
     */
    public static int STATE_NEW = 0;
    public static int STATE_PENDING = 1;
    public static int STATE_READY = 2;
    public static int STATE_LOADED = 3;
    /**
     * Slot index in a spread and its label, always set together by setPosition; parseSavedCard
     * restores the index but leaves the label null.
     */
    private int position;
    private String positionLabel;

    public static String KEYWORDS_KEY = "keywords";

    // Whether this card can be selected or not
    public boolean enabled = true;

    /**
     * Set only by the four-argument constructor when orientation is 1; otherwise it stays null.
     */
    private String meaning;

    public int cardId;
    public String name;
    public int number;
    public int orientation;

    // reference to the base card, unless this is the base card;
    // details are delegated to it
    private Card parent;

    // properties
    private Map properties;
    // attributes
    private Map attributes;

    /**
     * Entries grouped by Schema. The LinkedHashMap keeps schemas in the order their first entry
     * was added, and getSchemas, getSchemasFiltered and getVisibleEntries all return them in that
     * order.
     */
    private Map entriesBySchema;

    private boolean selected;
    private boolean marked;
    private boolean revealed;

    /**
     * Package-private, so other classes in this package can read or change the load state
     * directly.
     */
    int state;
    
    /**
     * creates a Card object with the given id
     * 
     * @param cardId card id
     */
    public Card(int cardId) {
        this.parent = null;
        this.properties = new HashMap();
        this.attributes = new HashMap();
        this.entriesBySchema = new LinkedHashMap();
        this.selected = false;
        this.marked = false;
        this.revealed = false;
        // A new card starts in STATE_NEW rather than STATE_PENDING, so its accessors do not call
        // the loader until invalidate has been called.
        this.state = STATE_NEW;
        this.cardId = cardId;
    }

    public Card(int cardId, String name, int number, int orientation) {
        this(cardId);
        this.name = name;
        this.number = number;
        this.orientation = orientation;
        // Only orientation 1 gets a meaning. For example, number 5 with orientation 1 stores
        // MeaningUtils.getMeaning(5), while any other orientation leaves meaning null.
        if (orientation == 1) {
            meaning = MeaningUtils.getMeaning(number);
        }
    }

    /**
     * Resets only the three view flags; enabled, position and the detail maps are left unchanged.
     */
    public void clearFlags() {
        selected = false;
        marked = false;
        revealed = false;
    }

    public int getCardId() {
        return cardId;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getMeaning() {
        return meaning;
    }

    public int getOrientation() {
        return orientation;
    }
    
    /**
     * sets a text property
     * 
     * @param label property label
     * @param value value
     */
    public void setProperty(String label, String value) {
        // Writes straight into this card's own map, without the pending-load check that the detail
        // accessors make.
        properties.put(label, value);
    }

    /**
     * Returns the value stored under Constants.NOTE_KEY in the properties map, which setProperty
     * fills. On this path it reads the map directly, without a pending-load check.
     */
    public String getPersonalNote(String cardId) {
        String s = Constants.NOTE_KEY;
        if (parent == null) {
            return (String) properties.get(s);
        } else {
            return parent.getPersonalNote(s);
        }
    }

    
    /**
     * returns the current properties map for the card.
     * 
     * @return properties map
     */
    @SuppressWarnings("unchecked")
    public Map getProperties() {
        // Every detail accessor on a base card follows the same pattern. If the state is
        // STATE_PENDING, it loads the details from TarotDatabase.dbHelper before touching the
        // maps.
        if (parent == null) {
            if (state == STATE_PENDING) {
                TarotDatabase.dbHelper.loadCardDetails(null, this);
            }
            
            // Returns the card's own map object, so a caller's changes to it change the card.
            return properties;
        } else {
            return parent.getProperties();
        }
    }

    @SuppressWarnings("unchecked")
    public void setAttribute(String key, String value) {
        if (parent == null) {
            if (state == STATE_PENDING) {
                TarotDatabase.dbHelper.loadCardDetails(null, this);
            }
            // Behaves the same as putAttribute: it triggers a pending load first, then overwrites
            // any earlier value for the key.
            attributes.put(key, value);
        } else {
            parent.setAttribute(key, value);
        }
    }

    
    public String getAttribute(String key) {
        if (parent == null) {
            if (state == STATE_PENDING) {
                TarotDatabase.dbHelper.loadCardDetails(null, this);
            }
            // Returns null when the key has no attribute.
            return (String) attributes.get(key);
        } else {
            return parent.getAttribute(key);
        }
    }

    
    /**
     * returns a reference to this cards attribute map
     */
    @SuppressWarnings("unchecked")
    public Map getAttributes() {
        if (parent == null) {
            if (state == STATE_PENDING) {
                TarotDatabase.dbHelper.loadCardDetails(null, this);
            }
            return attributes;
        } else {
            return parent.getAttributes();
        }
    }
    
    @SuppressWarnings("unchecked")
    public void putAttribute(String key, String value) {
        if (parent == null) {
            if (state == STATE_PENDING) {
                TarotDatabase.dbHelper.loadCardDetails(null, this);
            }
            attributes.put(key, value);
        } else {
            parent.putAttribute(key, value);
        }
    }

    /**
     * Clears only the schema entries; properties and attributes are kept. The next detail access
     * then calls loadCardDetails.
     */
    public void invalidate() {
        state = STATE_PENDING;
        entriesBySchema.clear();
    }
    
    @SuppressWarnings("unchecked")
    public void addEntry(SchemaEntry entry) {
        if (parent == null) {
            if (state == STATE_PENDING) {
                TarotDatabase.dbHelper.loadCardDetails(null, this);
            }

            // The entry's schema becomes the map key. Schema equality is by id, so entries whose
            // schema objects share an id end up in one list.
            Schema schema = entry.getSchema();

            List entries = (List) entriesBySchema.get(schema);
            // The list for a schema is created on that schema's first entry, so each key in
            // entriesBySchema has at least one entry.
            if (entries == null) {
                entries = new ArrayList();
                entriesBySchema.put(schema, entries);
            }

            // No duplicate check is made here, so adding the same entry twice stores it twice;
            // containsEntry can be used first.
            entries.add(entry);
        } else {
            parent.addEntry(entry);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized List<SchemaEntry> getVisibleEntries() {
        if (parent == null) {
            if (state == STATE_PENDING) {
                TarotDatabase.dbHelper.loadCardDetails(null, this);
            }

            List entries = new ArrayList();
            Iterator wordIt = entriesBySchema.values().iterator();
            while (wordIt.hasNext()) {
                List schemaEntries = (List) wordIt.next();
                Iterator entryIt = schemaEntries.iterator();
                while (entryIt.hasNext()) {
                    SchemaEntry entry = (SchemaEntry) entryIt.next();
                    Schema schema = entry.getSchema();
                    if (schema.visible) {
                        entries.add(entry);
                    }
                }
            }

            return entries;
        } else {
            return parent.getVisibleEntries();
        }
    }

    public List getEntriesForSchema(Schema schema) {
        if (parent == null) {
            if (state == STATE_PENDING) {
                TarotDatabase.dbHelper.loadCardDetails(null, this);
            }
            // Returns the card's own list for that schema, or null if the card has no entries
            // under it.
            return (List) entriesBySchema.get(schema);
        } else {
            return parent.getEntriesForSchema(schema);
        }
    }
    
    
    @SuppressWarnings("unchecked")
    public List getSchemas() {
        if (parent == null) {
            if (state == STATE_PENDING) {
                TarotDatabase.dbHelper.loadCardDetails(null, this);
            }

            // Copies the keys into a new list, so a caller can change the result without changing
            // the card.
            List schemaEntries = new ArrayList(entriesBySchema.keySet());
            return schemaEntries;
        } else {
            return parent.getSchemas();
        }
    }

    @SuppressWarnings("unchecked")
    public List getSchemasFiltered(boolean noFilter) {
        List s = null;
        if (parent == null) {
            if (state == STATE_PENDING) {
                TarotDatabase.dbHelper.loadCardDetails(null, this);
            }

            s = new ArrayList(entriesBySchema.keySet());
        } else {
            s = parent.getSchemas();
        }
        
        // With noFilter true, every schema is returned. Otherwise pro schemas that are not
        // purchased are dropped: for [A, P], where P is pro and unpurchased, the result is [A].
        if (!noFilter && s != null) {
            Iterator it = s.iterator();
            while (it.hasNext()) {
                Schema schema = (Schema) it.next();
                if (schema.pro && !schema.isPurchased()) {
                    it.remove();
                }
            }
        }
        
        return s;
    }
    
    public boolean containsEntry(SchemaEntry entry) {
        if (parent == null) {
            if (state == STATE_PENDING) {
                TarotDatabase.dbHelper.loadCardDetails(null, this);
            }

            // Checks only the list for the entry's own schema; the match uses SchemaEntry.equals,
            // which compares ids.
            List entries = (List) entriesBySchema.get(entry.getSchema());
            return entries != null && entries.contains(entry);
        } else {
            return parent.containsEntry(entry);
        }
    }
    
    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean b) {
        marked = b;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // Has no effect on a disabled card; clearFlags still clears selected regardless of
        // enabled.
        if (enabled) {
            this.selected = selected;
        }
    }

    public boolean isRevealed() {
        return revealed;
    }

    public void setRevealed(boolean revealed) {
        this.revealed = revealed;
    }
    
    public int getPosition() {
        return position;
    }

    public String getPositionLabel() {
        return positionLabel;
    }
    
    public void setPosition(int position, String label) {
        this.position = position;
        this.positionLabel = label;
    }

    @Override
    public boolean equals(Object obj) {
        // Cards with the same id are equal whatever their position or flags; hashCode returns that
        // same id, which keeps hashing consistent with equals.
        return (obj instanceof Card) && ((Card) obj).getCardId() == cardId;
    }

    @Override
    public int hashCode() {
        return cardId;
    }
    
    public String serialize() {
        // Writes id:position:selected. For example, card 12 at position 3, selected, gives
        // "12:3:1". Revealed, marked and the position label are not included.
        return new StringBuilder().append(getCardId()).append(':').append(position).append(':').
                append(selected ? '1' : '0').toString();
    }

    public String[] toCsvFields(String personal) {
        String cardId = String.valueOf(getCardId());
        // Returns two fields, the card id and the given text; parseNotesLine reads the same two
        // fields back.
        String[] c = new String[] {
            cardId, personal
        };
        return c;
    }

    /**
     * The line must have exactly two fields, card id and note text. overrideAll replaces the
     * "personal" attribute, as does a card without notes. Otherwise the new text is appended after a blank line.
     * The result is stored as the card's personal meaning, as typed notes are.
     */
    public static Card parseNotesLine(String c[], boolean overrideAll) {
        Card card = null;
        if (c.length == 2) {
            // Integer.parseInt throws NumberFormatException if the id field is not a number.
            int cardId = Integer.parseInt(c[0]);
            String temp = StringEscapeUtils.unescapeCsv(c[1]);
            card = TarotDatabase.cardManager.getCardById(cardId);
            if (card != null) {
                // For example, existing text "a" plus imported "b" with overrideAll false becomes
                // "a\n\nb"; with overrideAll true it becomes just "b".
                if (overrideAll || card.getAttribute("personal") == null) {
                    card.putAttribute("personal", temp);
                } else {
                    String personalText = card.getAttribute("personal");
                    card.putAttribute("personal", new StringBuffer().
                            append(personalText).append("\n\n").append(temp).toString());
                }
                // Stores the merged text in the database after the in-memory attribute has been
                // updated.
                TarotDatabase.dbHelper.setCardMeaning(cardId, "personal", card.getAttribute("personal"));
            } else {
                DisplayUtils.logError("Card", "parseSavedNotesCSVLine", "Could not find card for line: " +
                        c.toString());
            }
        } else {
            DisplayUtils.logError("Card", "parseSavedNotesCSVLine", "Invalid card notes line: " +
                    c.toString());
        }
        return card;
    }
    
    public static List parseSavedCardList(String s) {
        List cards = new ArrayList();
        // Strips the outer brackets and splits on '-'. For example, "[[12:3:1]-[5:0:0]]" gives
        // "[12:3:1]" and "[5:0:0]".
        String parts[] = s.substring(1, s.length() - 1).split("-");
        for (int c = 0; c < parts.length; c++) {
            String t = parts[c];
            // Drops each part's own bracket pair, so "[12:3:1]" becomes "12:3:1".
            String v = t.substring(1, t.length() - 1);
            Card card = parseSavedCard(v);
            // Unparsable or unknown cards are logged and skipped, so the list can be shorter than
            // the number of parts; callers compare its size with the spread's position count.
            if (card != null) {
                cards.add(card);
            } else {
                DisplayUtils.logError("Card", "parseSavedCSVCards", "got null card : " + v);
            }
        }
        return cards;
    }
    
    /**
     * The input must have exactly three ':'-separated fields. Selection and position are applied
     * to the card returned by TarotDatabase.cardManager.getCardById, and the position label is cleared to null.
     */
    public static Card parseSavedCard(String card) {
        Card o = null;
        String s[] = card.split(":");
        if (s.length == 3) {
            int cardId = Integer.parseInt(s[0]);
            int position = Integer.parseInt(s[1]);
            // Only the exact string "1" marks the card as selected; any other value means not
            // selected.
            boolean selected = "1".equals(s[2]);
            o = TarotDatabase.cardManager.getCardById(cardId);
            if (o != null) {
                // setSelected does nothing on a disabled card, so a saved selection may not be
                // restored.
                o.setSelected(selected);
                o.setPosition(position, null);
            } else {
                DisplayUtils.logError("Card", "parseSavedCSVCard", "could not find card : " + card);
            }
        } else {
            DisplayUtils.logError("Card", "parseSavedCSVCard", "invalid entry: " + card);
        }
        return o;
    }
}
