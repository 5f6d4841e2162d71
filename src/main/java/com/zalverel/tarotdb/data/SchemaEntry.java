/*
 * One entry within a schema: its texts, links and drawable resource names. It resolves its schema
 * through TarotDatabase.dbHelper and caches the drawable ids it looks up. Equality and hashing go
 * by id, and Card uses them when it checks whether it holds an entry.
 */
package com.zalverel.tarotdb.data;

import android.content.res.Resources;

import com.zalverel.tarotdb.TarotDatabase;

/**
 * this class represents one entry in a schema.
 */
public class SchemaEntry {

    public long id;
    public long schemaId;
    public String title;
    public String subtitle;
    public String wikipedia;
    public String resource;
    public String description;
    public String adUrl;
    public String fullResource;
    
    private int resourceId = 0;
    private int fullResourceId = 0;
    
    public Schema getSchema() {
        // The test is on this entry's own id, not on schemaId: an entry with id 0 or less returns
        // null.
        return id > 0 ? TarotDatabase.dbHelper.getSchema(schemaId) : null;
    }
    
    public int getResourceId(Resources r) {
        // Caches the resolved id. Because getIdentifier returns 0 when no drawable matches, the
        // lookup is repeated until it succeeds.
        if (resourceId == 0 && resource != null) {
            String id = TarotDatabase.packageName + ":drawable/" + resource;
            resourceId = r.getIdentifier(id, null, null);
        }
        return resourceId;
    }

    public int getFullResourceId(Resources r) {
        // Resolved and cached in the same way as getResourceId, but from fullResource.
        if (fullResourceId == 0 && fullResource != null) {
            String id = TarotDatabase.packageName + ":drawable/" + fullResource;
            fullResourceId = r.getIdentifier(id, null, null);
        }
        return fullResourceId;
    }

    @Override
    public String toString() {
        return id + ":" + schemaId + ", " + title + ", " + subtitle + ", " + resource;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof SchemaEntry) && ((SchemaEntry) obj).id == id;
    }

    @Override
    public int hashCode() {
        return (int) id;
    }
}
