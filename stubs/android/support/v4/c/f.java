// Stand-in for the support library's LongSparseArray under its obfuscated name
// (android.support.v4.c.f): a map from long keys to objects, kept in android.util.LongSparseArray.
package android.support.v4.c;

import android.util.LongSparseArray;

public class f<E> {

    private final LongSparseArray<E> values = new LongSparseArray<E>();

    public f() {
    }

    /** The value for key, or null. */
    public E a(long key) {
        return values.get(key);
    }

    /** Puts the value for key. */
    public void b(long key, E value) {
        values.put(key, value);
    }

    /** The number of keys. */
    public int b() {
        return values.size();
    }
}
