// Stand-in for a CSV reader under its obfuscated name (com.a.c, here c_2; opencsv's CSVReader): a
// thin class over the real one from net.sf.opencsv:opencsv 2.3; a() reads one line, null at the end.
package com.a;

import au.com.bytecode.opencsv.CSVReader;

import java.io.IOException;
import java.io.Reader;

public class c_2 extends CSVReader {

    public c_2(Reader reader) {
        super(reader);
    }

    /** Reads the next line's columns, or null at the end of the input. */
    public String[] a() throws IOException {
        return readNext();
    }
}
