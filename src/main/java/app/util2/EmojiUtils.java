/*
 * Finds runs of emoji in a string and returns them as index ranges. BMP_EMOJI_CHARS is filled once
 * in the static block and holds single-char code points treated as emoji. splitGraphemes scans the
 * UTF-16 chars, counts surrogate pairs, those chars, keycap sequences and chars joined by U+200D
 * or U+FE0F as emoji, and closes a pending run when an ordinary char follows. Each EmojiSegment
 * keeps the whole input plus a start-inclusive, end-exclusive range.
 */
package app.util2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EmojiUtils {
   public static final Set<Character> BMP_EMOJI_CHARS = new HashSet<>();

   static {
      String chars =
            "\u00A9\u00AE\u203C\u23EB\u23EC\u23ED\u23EE\u23EF\u23F0\u23F1\u23F2\u23F3"
                  + "\u23F8\u23F9\u23FA\u24C2\u25AA\u25AB\u25B6\u25C0\u25FB\u25FC\u25FD\u25FE\u2600"
                  + "\u2601\u2602\u2603\u2604\u260E\u2611\u2614\u2615\u2618\u261D\u2620\u2622\u2623"
                  + "\u2626\u262A\u262E\u262F\u2638\u2639\u263A\u2640\u2642\u2648\u2649\u264A\u264B"
                  + "\u264C\u264D\u264E\u264F\u2650\u2651\u2652\u2653\u265F\u2660\u2663\u2665\u2666"
                  + "\u2668\u267B\u267E\u267F\u2692\u2693\u2694\u2695\u2696\u2697\u2699\u269B\u269C"
                  + "\u26A0\u26A1\u26A7\u26AA\u26AB\u26B0\u26B1\u26BD\u26BE\u26C4\u26C5\u26C8\u26CE"
                  + "\u26CF\u26D1\u26D3\u26D4\u26E9\u26EA\u26F0\u26F1\u26F2\u26F3\u26F4\u26F5\u26F7"
                  + "\u26F8\u26F9\u26FA\u26FD\u2702\u2705\u2708\u2709\u270A\u270B\u270C\u270D\u270F"
                  + "\u2712\u2714\u2716\u271D\u2721\u2728\u2733\u2734\u2744\u2747\u274C\u274E\u2753"
                  + "\u2754\u2755\u2757\u2763\u2764\u2795\u2796\u2797\u27A1\u27B0\u27BF\u2934\u2935"
                  + "\u2B05\u2B06\u2B07\u2B1B\u2B1C\u2B50\u2B55\u3030\u303D\u3297\u3299";
      for (int i = 0; i < chars.length(); i++) {
         BMP_EMOJI_CHARS.add(chars.charAt(i));
      }
   }

   /**
    * input must be non-null. Consecutive emoji with no ordinary char between them merge into one
    * segment. For "a", one surrogate-pair emoji, then "b" (indices 0 to 3): the high surrogate
    * sets start to 1 and the low surrogate sets end to 2. The last char skips the next-char check,
    * so the check after the loop records [1, 3).
    */
   public static List<EmojiSegment> splitGraphemes(String input) {
      int lenInput = input.length();
      int endEmoji = -1, startEmoji = -1;
      List<EmojiSegment> segmentList = new ArrayList<>();
      for (int i = 0; i < lenInput; i++) {
         char c = input.charAt(i);
         if (Character.isHighSurrogate(c)) {
            if (startEmoji == -1) {
               startEmoji = i;
            }
         } else if (Character.isLowSurrogate(c)) {
            endEmoji = i;
         } else {
            if (BMP_EMOJI_CHARS.contains(c)) {
               if (startEmoji == -1) {
                  startEmoji = i;
               }
               endEmoji = i;
            } else if (c >= 0x23 && c <= 0x39) {
               if (i < lenInput - 2 && input.charAt(i + 1) == 0xFE0F && input.charAt(i + 2) == 0x20E3) {
                  if (startEmoji == -1) {
                     startEmoji = i;
                  }
                  i += 2;
                  endEmoji = i;
               } else if (startEmoji != -1 && endEmoji != -1) {
                  // Incrementing endEmoji turns the last emoji index into an exclusive end before
                  // the run is recorded and both markers are reset.
                  segmentList.add(new EmojiSegment(input, startEmoji, ++endEmoji));
                  startEmoji = endEmoji = -1;
               }
            } else if (c == 0x200D || c == 0xFE0F) {
               if (startEmoji == -1) {
                  startEmoji = i;
               }
               endEmoji = i;
            } else if (i < lenInput - 1) {
               char nextChar = input.charAt(i + 1);
               if (nextChar == 0x200D || nextChar == 0xFE0F) {
                  if (startEmoji == -1) {
                     startEmoji = i;
                  }
                  endEmoji = ++i;
               } else if (startEmoji != -1 && endEmoji != -1) {
                  segmentList.add(new EmojiSegment(input, startEmoji, ++endEmoji));
                  startEmoji = endEmoji = -1;
               }
            }
         }

      }
      // Records a run that is still open when the input ends.
      if (startEmoji != -1 && endEmoji != -1) {
         segmentList.add(new EmojiSegment(input, startEmoji, ++endEmoji));
      }
      return segmentList;
   }

   public static class EmojiSegment {
      public final String text;
      public final int start;
      public final int end;

      public EmojiSegment(String text, int start, int end) {
         this.text = text;
         this.start = start;
         this.end = end;
      }

      @Override
      public String toString() {
         return "[" + this.start + ", " + this.end + "]: " + this.text.substring(start, end);
      }
   }
}
