package app.player.core;

import android.graphics.Paint;
import android.text.TextUtils;

import com.dalrario.kwik.model.LyricsLine;

import java.util.ArrayList;
import java.util.List;

public final class LyricsLineSplitter {

  /**
   * Split line over-long.
   *
   * @param lines to split
   * @param paint to measure in text-size
   * @param limit of line width
   */
  public static void splitOverflowing(List<LyricsLine> lines, Paint paint, int limit) {
    // The list grows as tails are inserted at i + 1, so each tail is measured again on the next
    // pass and split further if needed.
    for (int i = 0; i < lines.size(); i++) {
      LyricsLine line = lines.get(i);
      int textLength = line.text.length();
      // Trims one trailing char at a time until the prefix fits within limit pixels. The prefix
      // keeps at least one char.
      while (textLength > 1) {
        int px = (int) paint.measureText(line.text, 0, textLength);
        if (px <= limit) {
          break;
        }
        textLength -= 1;
      }

      if (textLength != line.text.length()) {
        String text0 = line.text.substring(textLength, line.text.length()).trim();
        // A tail that is only whitespace leaves the line unchanged.
        if (!TextUtils.isEmpty(text0)) {
          LyricsLine l1 = new LyricsLine();
          // The tail keeps the original start time.
          l1.start = line.start;

          l1.text = text0;
          l1.meta = new ArrayList<>();
          // Walks back from the end so removals never shift indices still to visit. Meta entries
          // keep their order in the tail.
          for (int j = line.text.length() - 1; j >= textLength; j--) {
            if (line.meta.size() > j) {
              l1.meta.add(0, line.meta.remove(j));
            }
          }
          line.text = line.text.substring(0, textLength);

          lines.add(i + 1, l1);
        }
      }
    }
  }

}
