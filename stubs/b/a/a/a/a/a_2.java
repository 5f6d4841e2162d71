// Stand-in for a word helper of a shared string library under its obfuscated name (b.a.a.a.a.a,
// here a_2): a(String) capitalises every whitespace-separated word fully, a title-case first
// letter followed by lower case, e.g. "CELTIC CROSS" gives "Celtic Cross".
package b.a.a.a.a;

public final class a_2 {

    private a_2() {
    }

    public static String a(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        boolean wordStart = true;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.isWhitespace(cp)) {
                out.appendCodePoint(cp);
                wordStart = true;
            } else if (wordStart) {
                out.appendCodePoint(Character.toTitleCase(cp));
                wordStart = false;
            } else {
                out.appendCodePoint(Character.toLowerCase(cp));
            }
            i += Character.charCount(cp);
        }
        return out.toString();
    }
}
