/*
 * Reads the books XML resource with a pull parser and writes plugins, decks, schemas, spread
 * artists, spread packages, spreads, spread rules and themes into the writable database inside one
 * transaction. Each start tag creates a fresh object in a local variable and fills it from the
 * tag's attributes. Nested tags attach to whichever parent variable is still open, and text events
 * go to the element opened last. Each end tag either stores its object through
 * TarotDatabase.dbHelper or hands it to an enclosing parent, then clears the variable. If an
 * exception is thrown inside the loop, it is logged and every insert in the transaction is rolled
 * back.
 */
package com.zalverel.tarotdb;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;

import com.zalverel.tarotdb.data.CardInfo;
import com.zalverel.tarotdb.data.SpreadArtist;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Plugin;
import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.data.Reading;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BookManager {

    /**
     * Keeps no state; context is not used here, and loadBooksXML takes its own.
     */
    public BookManager(Context context) {
    }

    /**
     * Returns the card list built for the most recent deck element, so with several decks only the
     * last one's cards come back. It returns null when no deck appears, or when parsing fails
     * before the first deck. The declared XML exceptions can only come from the first parser step,
     * which runs before the try block; later failures are caught inside.
     */
    public List loadBooksXML(Context context) throws IOException, XmlPullParserException {
        // A null namespace makes every getAttributeValue call match plain, unprefixed attribute
        // names.
        String NS = null;
        List cards = null;
        Deck deck = null;
        Plugin plugin = null;
        CardInfo deckInfo = null;
        SpreadArtist collection = null;
        Spread spread = null;
        SpreadPosition position = null;
        // A non-null spreadRule means a spread_rule element is open; the schema, link and
        // end-schema branches use this to tell a rule's parts from top-level elements.
        Reading spreadRule = null;
        Schema schema = null;
        SchemaEntry schemaEntry = null;
        TextInfo text = null;

        String txt = null;

        Theme theme = null;
        // Name of the element most recently opened; TEXT events are routed by it, and most end-tag
        // branches reset it to null.
        String name = null;

        int eventType;
        int intResource;

        Resources res = context.getResources();

        // getIdentifier returns 0 when there is no xml/books resource in
        // TarotDatabase.packageName, and getXml then throws before any database work starts.
        intResource = res.getIdentifier(TarotDatabase.packageName + ":xml/books", null, null);
        XmlResourceParser parser = res.getXml(intResource);

        // Steps once so the loop begins at the first event after the document start; this call
        // sits outside the try, so its failures reach the caller.
        parser.next();
        eventType = parser.getEventType();

        final SQLiteDatabase db = TarotDatabase.getWritableDb();
        // Turning off synchronous writes speeds up the bulk inserts but gives up durability if
        // power is lost mid-write; the setting stays on this connection after the method returns.
        db.execSQL("PRAGMA synchronous=OFF");
        // Everything done through db until endTransaction belongs to this transaction, which
        // commits only if setTransactionSuccessful is reached.
        db.beginTransaction();

        try {
            // Read each tag
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();

                        if (name.equalsIgnoreCase("plugin")) {
                            // A plugin is kept open so that a nested deck can write its database
                            // id into it; id is parsed only when present, otherwise Plugin's
                            // default stays.
                            plugin = new Plugin();

                            txt = parser.getAttributeValue(NS, "id");
                            if (txt != null) {
                                plugin.id = Integer.parseInt(txt);
                            }

                            plugin.title = parser.getAttributeValue(NS, "title");
                            plugin.iconResource = parser.getAttributeValue(NS, "resource");
                            plugin.packageName = parser.getAttributeValue(NS, "packageName");
                            plugin.credits = parser.getAttributeValue(NS, "credits");
                            plugin.creditsUrl = parser.getAttributeValue(NS, "creditsUrl");

                        } else if (name.equalsIgnoreCase("deck")) {
                            // Deck attributes go into a CardInfo: title, resource, credits and
                            // creditsUrl land in name, uprightText, summary and imageName.
                            deckInfo = new CardInfo();

                            txt = parser.getAttributeValue(NS, "id");
                            if (txt != null) {
                                deckInfo.id = Integer.parseInt(txt);
                            }

                            deckInfo.name = parser.getAttributeValue(NS, "title");
                            deckInfo.uprightText = parser.getAttributeValue(NS, "resource");
                            deckInfo.summary = parser.getAttributeValue(NS, "credits");
                            deckInfo.imageName = parser.getAttributeValue(NS, "creditsUrl");

                            txt = parser.getAttributeValue(NS, "cards");
                            // The cards attribute names an XML resource; for cards="x", the id of
                            // "<packageName>:xml/x" is stored in rank, and it is 0 when no such
                            // resource exists.
                            deckInfo.rank = res.getIdentifier(TarotDatabase.packageName + ":xml/" + txt, null, null);

                            // Cards are loaded at the deck's start tag, before its end tag stores
                            // the deck, and each deck replaces the list kept for the return value.
                            cards = TarotDatabase.cardManager.loadCardsFromXml(context, db, deckInfo.rank);

                        } else if (name.equalsIgnoreCase("schema")) {

                            // This could be a top-level schema, or an optional schema used for a spread rule
                            if (spreadRule == null) {

                                // Outside a spread rule, a schema is a standalone object; it is
                                // built here, collects its nested option elements, and is stored
                                // at its end tag.
                                schema = new Schema();
                                schema.title = parser.getAttributeValue(NS, "title");
                                schema.subtitle = parser.getAttributeValue(NS, "subtitle");

                                txt = parser.getAttributeValue(NS, "ref");
                                if (txt != null) {
                                    schema.ref = Integer.parseInt(txt);
                                }

                                txt = parser.getAttributeValue(NS, "pro");
                                if (txt != null) {
                                    // Boolean.parseBoolean yields true only for "true" in any
                                    // letter case, so a value like "yes" sets false rather than
                                    // keeping the default.
                                    schema.pro = Boolean.parseBoolean(txt);
                                }

                                schema.sku = parser.getAttributeValue(NS, "sku");

                                txt = parser.getAttributeValue(NS, "mode");
                                if (txt != null) {
                                    schema.setMode(txt);
                                }

                                txt = parser.getAttributeValue(NS, "scale");
                                if (txt != null) {
                                    schema.scale = Integer.parseInt(txt);
                                }

                                txt = parser.getAttributeValue(NS, "textSize");
                                if (txt != null) {
                                    // Only "small" (1) and "none" (3) are recognised; any other
                                    // value, such as "large", leaves textSize at its default.
                                    if ("small".equalsIgnoreCase(txt)) {
                                        schema.textSize = 1;
                                    } else if ("none".equalsIgnoreCase(txt)) {
                                        schema.textSize = 3;
                                    }
                                }

                                txt = parser.getAttributeValue(NS, "icons");
                                if (txt != null) {
                                    schema.showIcons = Boolean.parseBoolean(txt);
                                }

                                schema.resource = parser.getAttributeValue(NS, "resource");
                                schema.adText = parser.getAttributeValue(NS, "adText");
                                schema.adResource = parser.getAttributeValue(NS, "adResource");
                                schema.adUrl = parser.getAttributeValue(NS, "adUrl");

                                schema.intentText = parser.getAttributeValue(NS, "intentText");

                                txt = parser.getAttributeValue(NS, "intentVersion");
                                if (txt != null) {
                                    schema.intentVersion = Integer.parseInt(txt);
                                }

                                schema.rootIntent = parser.getAttributeValue(NS, "rootIntent");

                                schema.intent = parser.getAttributeValue(NS, "intent");
                                schema.intentTest = parser.getAttributeValue(NS, "intentTest");
                                schema.activity = parser.getAttributeValue(NS, "activity");
                                txt = parser.getAttributeValue(NS, "visible");
                                if (txt != null) {
                                    schema.visible = Boolean.parseBoolean(txt);
                                }

                            } else {

                                // If spreadRule isn't null, then this schema is for a spread rule.
                                String schemaTitle = parser.getAttributeValue(NS, "title");
                                // Inside a spread rule, the schema is only a reference: title and
                                // option select an existing schema entry whose id links the rule
                                // to it. Nothing is created here, and the matching end tag stores
                                // nothing.
                                String schemaOption = parser.getAttributeValue(NS, "option");

                                // When no entry matches, a warning is logged, schemaOptionId keeps
                                // its prior value, and loading continues.
                                SchemaEntry entry = TarotDatabase.dbHelper.getSchemaOption(schemaTitle, schemaOption);
                                if (entry != null) {
                                    spreadRule.schemaOptionId = entry.id;
                                } else {
                                    DisplayUtils.logWarning(this, "loadBookXML", "Could not find spread rule schema option: " + schemaTitle + "," + schemaOption);
                                }

                            }
                        } else if (name.equalsIgnoreCase("option")) {
                            // An option must sit inside a top-level schema, because its end tag
                            // adds it to the open schema.
                            schemaEntry = new SchemaEntry();
                            schemaEntry.title = parser.getAttributeValue(NS, "title");
                            schemaEntry.subtitle = parser.getAttributeValue(NS, "subtitle");

                            schemaEntry.resource = parser.getAttributeValue(NS, "resource");
                            schemaEntry.fullResource = parser.getAttributeValue(NS, "resourceFull");

                            schemaEntry.wikipedia = parser.getAttributeValue(NS, "wikipedia");
                            schemaEntry.adUrl = parser.getAttributeValue(NS, "adUrl");

                        } else if (name.equalsIgnoreCase("spread_artist")) {

                            // A spread artist groups spread packages: any spread_package that
                            // closes while the artist is open is added to it instead of being
                            // stored on its own.
                            collection = new SpreadArtist();

                            txt = parser.getAttributeValue(NS, "id");
                            if (txt != null) {
                                collection.id = Integer.parseInt(txt);
                            }

                            txt = parser.getAttributeValue(NS, "order");
                            // order goes through DisplayUtils.isEmpty before parsing, whereas id
                            // only has to be non-null. So an empty id string makes parseInt throw,
                            // and the outer catch then rolls back the whole load.
                            if (!DisplayUtils.isEmpty(txt)) {
                                collection.order = Integer.parseInt(txt);
                            }

                            collection.name = parser.getAttributeValue(NS, "name");
                            collection.subtitle = parser.getAttributeValue(NS, "subtitle");
                            collection.description = parser.getAttributeValue(NS, "description");
                            collection.website = parser.getAttributeValue(NS, "website");
                            collection.resource = parser.getAttributeValue(NS, "resource");

                        } else if (name.equalsIgnoreCase("spread_package")) {

                            // A spread_package becomes a Deck that collects the spreads closed
                            // inside it.
                            deck = new Deck();

                            // id is required: a missing attribute makes Long.parseLong throw
                            // NumberFormatException, which ends the load and rolls it back.
                            deck.id = Long.parseLong(parser.getAttributeValue(NS, "id"));

                            txt = parser.getAttributeValue(NS, "order");
                            if (!DisplayUtils.isEmpty(txt)) {
                                deck.order = Integer.parseInt(txt);
                            }

                            txt = parser.getAttributeValue(NS, "pro");
                            if (txt != null) {
                                deck.pro = Boolean.parseBoolean(txt);
                            }

                            deck.title = parser.getAttributeValue(NS, "title");
                            deck.resource = parser.getAttributeValue(NS, "resource");
                            deck.subtitle = parser.getAttributeValue(NS, "subtitle");
                            deck.description = parser.getAttributeValue(NS, "description");
                            deck.sku = parser.getAttributeValue(NS, "sku");

                        } else if (name.equalsIgnoreCase("spread")) {

                            // A spread is either collected by the open spread package or, if none
                            // is open, stored directly at its end tag.
                            spread = new Spread();

                            spread.id = Long.parseLong(parser.getAttributeValue(NS, "id"));

                            txt = parser.getAttributeValue(NS, "order");
                            if (!DisplayUtils.isEmpty(txt)) {
                                spread.order = Integer.parseInt(txt);
                            }

                            txt = parser.getAttributeValue(NS, "pro");
                            if (txt != null) {
                                // The pro attribute is stored as previewable.
                                spread.previewable = Boolean.parseBoolean(txt);
                            }

                            spread.title = parser.getAttributeValue(NS, "title");
                            spread.shareTitle = parser.getAttributeValue(NS, "shareTitle");
                            spread.subtitle = parser.getAttributeValue(NS, "subtitle");
                            spread.resource = parser.getAttributeValue(NS, "resource");
                            spread.background = parser.getAttributeValue(NS, "background");
                            // These two flags have opposite defaults. showLabels is true only for
                            // an explicit "true", while visible is false only for an explicit
                            // "false", so omitting both gives showLabels false and visible true.
                            spread.showLabels = "true".equalsIgnoreCase(parser.getAttributeValue(NS, "showLabels"));
                            spread.visible = !"false".equalsIgnoreCase(parser.getAttributeValue(NS, "visible"));

                            txt = parser.getAttributeValue(NS, "useReverse");
                            if (txt != null) {
                                // Each of the three override flags is set only when its attribute
                                // is present, so an absent one leaves Spread's own default
                                // untouched.
                                spread.reverseOverride = Boolean.parseBoolean(txt);
                            }

                            txt = parser.getAttributeValue(NS, "useMajorsOnly");
                            if (txt != null) {
                                spread.majorsOverride = Boolean.parseBoolean(txt);
                            }

                            txt = parser.getAttributeValue(NS, "useBlankCard");
                            if (txt != null) {
                                spread.blankOverride = Boolean.parseBoolean(txt);
                            }

                            spread.sku = parser.getAttributeValue(NS, "sku");

                            txt = parser.getAttributeValue(NS, "cardSize");
                            if (txt != null) {
                                spread.cardSize = Integer.parseInt(txt);
                            }

                        } else if (name.equalsIgnoreCase("text")) {
                            // A text element stores its style here and its body from the TEXT
                            // event; at its end tag the body goes to the matching text field of
                            // the open spread.
                            text = new TextInfo(this);

                            text.style = parser.getAttributeValue(NS, "style");
                        } else if (name.equalsIgnoreCase("spread_rule")) {
                            // Opening a spread rule switches schema and link handling into rule
                            // mode until the rule's end tag stores it and clears spreadRule.
                            spreadRule = new Reading();

                            spreadRule.title = parser.getAttributeValue(NS, "title");
                            spreadRule.resource = parser.getAttributeValue(NS, "resource");
                            spreadRule.matcherName = parser.getAttributeValue(NS, "matcher");

                            txt = parser.getAttributeValue(NS, "percent");
                            if (txt != null) {
                                spreadRule.percent = Integer.parseInt(txt);
                            }

                            txt = parser.getAttributeValue(NS, "gSmall");
                            if (txt != null) {
                                spreadRule.gridSmall = Integer.parseInt(txt);
                            }

                            txt = parser.getAttributeValue(NS, "gMedium");
                            if (txt != null) {
                                spreadRule.gridMedium = Integer.parseInt(txt);
                            }

                            txt = parser.getAttributeValue(NS, "gLarge");
                            if (txt != null) {
                                spreadRule.gridLarge = Integer.parseInt(txt);
                            }

                            txt = parser.getAttributeValue(NS, "minCards");
                            if (txt != null) {
                                spreadRule.minCards = Integer.parseInt(txt);
                            }

                        } else if (name.equalsIgnoreCase("link")) {
                            // A link element is read as part of the open spread rule and sets that
                            // rule's linkWord.
                            spreadRule.linkWord = parser.getAttributeValue(NS, "word");
                        } else if (name.equalsIgnoreCase("card")) {
                            // A card element describes one position of the open spread; the
                            // position is created with that spread and added to it at the end tag.
                            position = new SpreadPosition(spread);

                            // position is required; a missing value makes parseInt throw, and the
                            // load rolls back.
                            position.order = Integer.parseInt(parser.getAttributeValue(NS, "position"));
                            position.label = parser.getAttributeValue(NS, "title");
                            position.subtitle = parser.getAttributeValue(NS, "subtitle");
                            position.linkTarget = parser.getAttributeValue(NS, "calculate");
                            position.hint = parser.getAttributeValue(NS, "vars");

                            txt = parser.getAttributeValue(NS, "x");
                            if (txt != null) {
                                position.offsetX = Integer.parseInt(txt);
                            }

                            txt = parser.getAttributeValue(NS, "y");
                            if (txt != null) {
                                position.offsetY = Integer.parseInt(txt);
                            }

                            txt = parser.getAttributeValue(NS, "rotation");
                            if (txt != null) {
                                position.rotation = Integer.parseInt(txt);
                            }

                        } else if (name.equalsIgnoreCase("theme")) {
                            // A theme collects its nested setting and variable elements before it
                            // is stored at its end tag.
                            theme = new Theme();

                            // id is required here, because parseInt throws on a missing value.
                            theme.themeId = Integer.parseInt(parser.getAttributeValue(NS, "id"));

                            txt = parser.getAttributeValue(NS, "pro");
                            if (txt != null) {
                                theme.pro = Boolean.parseBoolean(txt);
                            }

                            theme.sku = parser.getAttributeValue(NS, "sku");

                            theme.title = parser.getAttributeValue(NS, "title");
                            theme.subtitle = parser.getAttributeValue(NS, "subtitle");
                            theme.setBackgroundType(parser.getAttributeValue(NS, "type"));

                            txt = parser.getAttributeValue(NS, "api");
                            if (txt != null) {
                                theme.apiVersion = Integer.parseInt(txt);
                            }

                            theme.resource = parser.getAttributeValue(NS, "resource");
                            theme.backgroundName = parser.getAttributeValue(NS, "background");
                            theme.fontName = parser.getAttributeValue(NS, "font");
                        } else if (name.equalsIgnoreCase("setting")) {
                            String optionName = parser.getAttributeValue(NS, "name");
                            String optionValue = parser.getAttributeValue(NS, "options");
                            String optionDefault = parser.getAttributeValue(NS, "default");

                            // Each setting becomes a PreferenceOption registered on the open theme
                            // under its name.
                            theme.setPreference(optionName, new PreferenceOption(optionName, optionValue, optionDefault));

                        } else if (name.equalsIgnoreCase("variable")) {
                            String variableName = parser.getAttributeValue(NS, "name");
                            String variableValue = parser.getAttributeValue(NS, "value");

                            theme.setProperty(variableName, variableValue);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // End-tag names are compared with equals, so they must be in lower case
                        // for the object to be stored, while start tags accept any case.
                        name = parser.getName();
                        if (name.equals("plugin")) {
                            TarotDatabase.dbHelper.addPlugin(db, plugin);
                            plugin = null;
                            name = null;
                        } else if (name.equals("deck")) {
                            // The deck's new database id is written into the enclosing plugin, so
                            // a deck element needs an open plugin. The plugin is stored only at
                            // its own end tag, after this id is set.
                            plugin.deckId = TarotDatabase.dbHelper.addDeck(db, deckInfo);

                            deckInfo = null;
                            name = null;
                        } else if (name.equals("schema")) {
                            // A schema closing inside a spread rule was only a reference, so
                            // nothing is stored and name is left unchanged.
                            if (spreadRule == null) {
                                TarotDatabase.dbHelper.addSchema(db, schema);

                                schema = null;
                                name = null;
                            }
                        } else if (name.equals("option")) {
                            // Requires an open top-level schema to receive the entry.
                            schema.addEntry(schemaEntry);
                            schemaEntry = null;
                            name = null;
                        } else if (name.equals("spread")) {
                            if (deck != null) {
                                deck.addSpread(spread);
                            } else {
                                TarotDatabase.dbHelper.addSpread(db, spread);
                            }

                            spread = null;
                            name = null;
                        } else if (name.equals("spread_artist")) {
                            TarotDatabase.dbHelper.addSpreadArtist(db, collection);
                            collection = null;
                            name = null;
                        } else if (name.equals("spread_package")) {
                            // the package has been loaded with all its spreads, so it's ready to be stored
                            if (collection != null) {
                                // An open artist takes the package; a package is written here only
                                // when no artist is open.
                                collection.addDeck(deck);
                            } else {
                                TarotDatabase.dbHelper.addSpreadPackage(db, deck);
                            }

                            deck = null;
                            name = null;
                        } else if (name.equals("text")) {
                            // Text outside any spread is not applied, and text keeps its value in
                            // that case; a style other than the four listed drops the body.
                            if (spread != null) {

                                // For example, <text style="popup">body</text> inside a spread
                                // sets popupText, and style="initial" replaces any text placed
                                // directly in the spread element earlier.
                                if ("initial".equalsIgnoreCase(text.style)) {
                                    spread.initialText = text.text;
                                } else if ("inspread".equalsIgnoreCase(text.style)) {
                                    spread.inSpreadText = text.text;
                                } else if ("popup".equalsIgnoreCase(text.style)) {
                                    spread.popupText = text.text;
                                } else if ("premium".equalsIgnoreCase(text.style)) {
                                    spread.premiumText = text.text;
                                }

                                text = null;
                            }
                        } else if (name.equals("card")) {
                            // Requires an open spread, the same one the position was created with.
                            spread.addPosition(position);
                            position = null;
                            name = null;
                        } else if (name.equals("theme")) {
                            TarotDatabase.dbHelper.addTheme(db, theme);
                            theme = null;
                            name = null;
                        } else if (name.equals("spread_rule")) {
                            TarotDatabase.dbHelper.addSpreadRule(db, spreadRule);
                            spreadRule = null;
                            name = null;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // TEXT events go to the element named by name, the last start tag not yet
                        // cleared by an end tag; text placed directly in a spread element sets
                        // initialText.
                        if (name.equalsIgnoreCase("spread")) {
                            spread.initialText = parser.getText();
                        } else if (name.equalsIgnoreCase("text")) {
                            text.text = parser.getText();
                        } else if (name.equalsIgnoreCase("card")) {
                            position.overrideText = parser.getText();
                        } else if (name.equalsIgnoreCase("spread_rule")) {
                            spreadRule.text = parser.getText();
                        } else if (name.equalsIgnoreCase("schema")) {
                            // Text inside a rule's schema reference is ignored.
                            if (spreadRule == null) {
                                schema.description = parser.getText();
                            }
                        } else if (name.equalsIgnoreCase("option")) {
                            schemaEntry.description = parser.getText();
                        }

                        break;
                    default:
                        break;

                }
                eventType = parser.next();
            }
            // Reached only if every event was handled without an exception; otherwise
            // endTransaction below discards all the inserts.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Errors are logged and swallowed, so the caller gets the cards list, possibly null,
            // rather than an exception.
            DisplayUtils.logError("BookManager","loadBooksXML", e);
        } finally {
            // Runs on every path, committing when the transaction was marked successful and
            // rolling back otherwise.
            db.endTransaction();
        }

        return cards;
    }

}
