package app.main.util;

import java.text.Normalizer;
import java.util.Locale;

/**
 * The spelling a name is sorted and searched by: its letters without accents, in lower case, so
 * "Åland Islands" files under A and is found by "aland".
 */
public final class SpellingUtils {
    private SpellingUtils() {
    }

    public static String getSpelling(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}+", "").toLowerCase(Locale.US);
    }
}
