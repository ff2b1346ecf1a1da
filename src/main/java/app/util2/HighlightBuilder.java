/*
 * Strips start and end marker pairs from text and colors what lay between them; with text or
 * either marker empty, the text is returned unchanged, markers included.
 */
package app.util2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class HighlightBuilder {
    public String text;
    public String startMarker;
    public String endMarker;
    public int color = 0xffff6000;

    public HighlightBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public SpannableString build() {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(startMarker) ||TextUtils.isEmpty(endMarker)) {
            return new SpannableString(text);
        }
        List<Integer> starts = new ArrayList<>(), ends = new ArrayList<>();
        String r = text;
        // Each index is taken after earlier markers are removed, so it points into the final
        // string. Example: a[b]c[d] with [ and ] gives starts 1 and 3, ends 2 and 4, and abcd with
        // b and d colored.
        while (true) {
            int start = r.indexOf(startMarker);
            if (start < 0) {
                break;
            }
            starts.add(start);
            // Pattern.quote makes the marker match literally, and replaceFirst removes the same
            // first occurrence that indexOf found.
            r = r.replaceFirst(Pattern.quote(startMarker), "");
            int end = r.indexOf(endMarker);
            if (end < 0) {
                break;
            }
            ends.add(end);
            r = r.replaceFirst(Pattern.quote(endMarker), "");
        }
        if (starts.isEmpty() || ends.isEmpty()) {
            return new SpannableString(r);
        }
        SpannableString span = new SpannableString(r);
        // A last start marker without an end leaves one unmatched start, which pairing by the
        // smaller count ignores.
        int size = Math.min(starts.size(), ends.size());
        for (int i = 0; i < size; ++i) {
            span.setSpan(new ForegroundColorSpan(color), starts.get(i), ends.get(i), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public HighlightBuilder setStartMarker(String startMarker) {
        this.startMarker = startMarker;
        return this;
    }

    public HighlightBuilder setEndMarker(String endMarker) {
        this.endMarker = endMarker;
        return this;
    }

    public HighlightBuilder setText(String text) {
        this.text = StringUtils2.toStringOrEmpty(text);
        return this;
    }
}
