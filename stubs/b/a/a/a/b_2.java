// Stand-in for a text helper of a shared string library under its obfuscated name (b.a.a.a.b, here
// b_2): a(String) undoes the CSV quoting of one column. A column enclosed in double quotes that
// holds a comma, a line break or a double quote loses the enclosing quotes, and each doubled
// quote inside becomes one; any other text is returned unchanged.
package b.a.a.a;

public final class b_2 {

    private b_2() {
    }

    public static String a(String text) {
        if (text == null || text.length() < 2 || text.charAt(0) != '"' || text.charAt(text.length() - 1) != '"') {
            return text;
        }
        String inner = text.substring(1, text.length() - 1);
        if (inner.indexOf('"') < 0 && inner.indexOf(',') < 0 && inner.indexOf('\n') < 0 && inner.indexOf('\r') < 0) {
            return text;
        }
        return inner.replace("\"\"", "\"");
    }
}
