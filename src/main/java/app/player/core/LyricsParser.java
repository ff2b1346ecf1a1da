/*
 * Parses LRC text into a Lyrics object one line at a time. The tags ar, ti, total, offset and by
 * fill in metadata. A timestamp tag adds a LyricsLine, whose text may start with a one-letter
 * singer code and a colon and holds words, each preceded by an angle-bracket timing. Any other
 * line is skipped.
 */
package app.player.core;

import android.text.TextUtils;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.LyricsLine;
import com.dalrario.kwik.model.LyricsMeta;

import app.storage.Streams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Pattern;

/**
 * Parse LRC lyrics.
 */
public class LyricsParser {

  /**
   * Matched against the whole tag text, e.g. 01:02.50 or 01:02.500.
   */
  public static final Pattern TIME_TAG_PATTERN = Pattern.compile("\\d{2}:\\d{2}\\.\\d{2,3}");

  public static Lyrics parseLyrics(String lrcContent) {
    if (TextUtils.isEmpty(lrcContent)) {
      return null;
    }

    Lyrics lyrics = new Lyrics();
    BufferedReader reader = null;

    try {
      reader = new BufferedReader(new StringReader(lrcContent));
      String line;
      while ((line = reader.readLine()) != null) {
        parseLine(lyrics, line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      Streams.closeQuietly(reader);
    }
    return lyrics;
  }

  public static void parseLine(Lyrics lyrics, String line0) {
    // strip the BOM and normalize quote characters.
    String line = line0.startsWith("\ufeff") ? line0.substring(1) : line0;
    line = line.replaceAll("\u0091", "'").replaceAll("\u0092", "'");

    if (!line.startsWith("[")) {
      return;
    }
    int endMetaTagIndex = line.indexOf(']');
    if (endMetaTagIndex == -1) {
      return;
    }
    // The text between '[' and the first ']', e.g. "ar:Name" or "01:02.50".
    String metaTag = line.substring(1, endMetaTagIndex);
    if (metaTag.startsWith("ar:")) {
      lyrics.artist = metaTag.substring("ar:".length());

    } else if (metaTag.startsWith("ti:")) {
      lyrics.title = metaTag.substring("ti:".length());

    } else if (metaTag.startsWith("total:")) {
      lyrics.duration =
          parseIntSafe(metaTag.substring("total:".length()));

    } else if (metaTag.startsWith("offset:")) {
      lyrics.offset =
          parseIntSafe(metaTag.substring("offset:".length()));

    } else if (metaTag.startsWith("by:")) {
      lyrics.producer = metaTag.substring("by:".length());

    } else if (TIME_TAG_PATTERN.matcher(metaTag).matches()) {
      LyricsLine lyricsLine = new LyricsLine();
      int min = parseIntSafe(metaTag.substring(0, 2));
      int sec = parseIntSafe(metaTag.substring(3, 5));
      String ms = metaTag.substring(6);
      // Two-digit fractions are hundredths: 01:02.50 gives 60000 + 2000 + 50 * 10 = 62500 ms, the
      // same as 01:02.500.
      lyricsLine.start = min * 60 * 1000 + sec * 1000 + parseIntSafe(ms) * ((ms.length() == 2) ? 10 : 1);
      if (line.length() > endMetaTagIndex + 1) {
        // A colon two chars after ']' marks a singer code: "[00:10.00]M:<0>Hi" sets singer MALE
        // and parses only "<0>Hi".
        if (line.length() > endMetaTagIndex + 2 && line.charAt(endMetaTagIndex + 2) == ':') {
          lyricsLine.singer =
              GenderCodes.toGenderLabel(line.substring(
                  endMetaTagIndex + 1,
                  endMetaTagIndex + 2));
          // skip the ':'
          if (line.length() > endMetaTagIndex + 3) {
            parseWordTimings(lyricsLine, line.substring(endMetaTagIndex + 3));
          }
        } else {
          parseWordTimings(lyricsLine, line.substring(endMetaTagIndex + 1));
        }
      }
      lyrics.lines.add(lyricsLine);
    }
  }

  /**
   * Each tag becomes a LyricsMeta created with the current text length and covers only the one
   * char after it. The tag's first number is an offset from the previous tag's start, and its
   * second, if given, is a duration; a zero duration is replaced by the next tag's offset. E.g.
   * "<100>A<250>B" gives text AB, starts 100 and 350, and a first duration of 250.
   */
  public static void parseWordTimings(LyricsLine lyricsLine, String text) {
    StringBuilder builder = new StringBuilder();
    LyricsMeta lastLyricsMeta = null;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '<') {
        int start = i;
        int end = text.indexOf('>', start);
        // An unclosed '<' ends parsing and drops the rest of the text.
        if (end == -1) {
          break;
        }
        LyricsMeta lyricsMeta = new LyricsMeta(builder.length());

        String timeStamp = text.substring(start + 1, end);

        String[] parts = timeStamp.split(",");

        if (parts.length >= 1) {
          int duration = parseIntSafe(parts[0]);

          lyricsMeta.start = duration + (lastLyricsMeta == null ? 0 : lastLyricsMeta.start);

          if (lastLyricsMeta != null && lastLyricsMeta.duration == 0) {
            lastLyricsMeta.duration = duration;
          }
        }
        if (parts.length >= 2) {
          lyricsMeta.duration = parseIntSafe(parts[1]);
        }

        // i now points at the char after '>', which is taken here and then stepped over by the
        // loop; a tag at the very end adds no meta.
        i = end + 1;
        if (i >= text.length()) {
          break;
        }
        lyricsLine.meta.add(lyricsMeta);
        builder.append(text.charAt(i));
        lastLyricsMeta = lyricsMeta;
      } else {
        builder.append(c);
      }
    }
    lyricsLine.text = builder.toString();
  }

  /**
   * Returns 0 for any text that is not a plain integer, so a bad field reads as zero instead of
   * aborting the parse.
   */
  public static int parseIntSafe(String s) {
    try {
      return Integer.parseInt(s);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return 0;
  }

}
