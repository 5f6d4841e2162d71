// Stand-in for a CSV writer under its obfuscated name (com.a.d, opencsv's CSVWriter): a thin class
// over the real one from net.sf.opencsv:opencsv 2.3; a(String[]) writes one line.
package com.a;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.Writer;

public class d extends CSVWriter {

    public d(Writer writer) {
        super(writer);
    }

    /** Writes one line of columns. */
    public void a(String[] columns) {
        writeNext(columns);
    }
}
