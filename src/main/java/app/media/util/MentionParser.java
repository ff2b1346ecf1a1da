/*
 * Turns markup containing user mentions and hashtags into a RichText holding display text plus
 * annotations. A mention "A[^id^<name>]" becomes "@name " with a type-0 annotation that carries an
 * AtUserInfo. A hashtag gets a space inserted before its '#' and a type-1 annotation. The
 * StringBuilder is edited in place, so annotation offsets refer to the rewritten text, and the
 * index i is moved past each replacement to keep scanning.
 */
package app.media.util;

import android.text.TextUtils;

import app.common.ui.DensityUtils;
import app.model.content.RichText;
import app.model.content.TextAnnotation;
import app.user.util.UserPropertiesKt;

import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses mention strings.
 */
public final class MentionParser {
  static {
    DensityUtils.dpToPx(16.0F);
  }

  /**
   * Extracts plain text from a given mention string.
   * @param str mention string
   * @return plain text version of the mention string
   */
  public static String plainText(String str) {
    RichText rich = parseMarkup(str);
    return rich == null ? null : rich.mText;
  }

  public static String extractPlainText(String str) {
    RichText rich = parseMarkup(str);
    return rich == null ? null : rich.mText;
  }

  public static RichText parseMarkup(String str) {
    RichText rich = new RichText();
    // Null or empty input returns that text unchanged, with mAttrs left as RichText sets it by
    // default.
    if (TextUtils.isEmpty(str)) {
      rich.mText = str;
      return rich;
    }
    List<TextAnnotation> attrs = new ArrayList<>();

    final String atStartFlag = "A[^";
    final String atMidFlag = "^<";
    final String atEndFlag = ">]";
    final String poundSymbol = "#";

    StringBuilder builder = new StringBuilder(str);
    for (int i = 0; i < builder.length();) {
      int head = builder.indexOf(atStartFlag, i);
      int tag = builder.indexOf(poundSymbol, i);
      // For a run of adjacent '#' characters, prev ends on the last one. If a mention starts right
      // after the run, the tag moves to the first '#' at or after that mention; otherwise the last
      // '#' of the run is used, e.g. "##x" gives tag 1.
      if (tag != -1) {
        int prev = tag;
        for (tag = builder.indexOf(poundSymbol, tag + 1); tag == prev + 1; prev = tag,
            tag = builder.indexOf(poundSymbol, tag + 1)) {
          // NO-OP
        }
        if (prev + 1 == head) {
          tag = builder.indexOf(poundSymbol, head);
        } else {
          tag = prev;
        }
      }
      if (head == -1 && tag == -1) {
        break;
      }
      // Fetch the first appearing mark (at or tag?).
      int mark;
      // The mention wins unless a hashtag starts before it.
      if (head != -1 && !(tag != -1 && tag < head)) {
        mark = head;
      } else {
        mark = tag;
      }
      // Start at the tag mark?
      if (mark != head) {
        if (mark == tag) {
          // The hashtag ends at the nearest space, newline, next '#' or next mention start, or at
          // the end of the text. For "#fun day", end is 4 and tagText is "fun".
          int start = Math.max(tag, i) + 1;
          int space = builder.indexOf(" ", start);
          int branch = builder.indexOf("\n", start);
          int nextTag = builder.indexOf(poundSymbol, start);
          int nextAt = builder.indexOf(atStartFlag, start);
          int end = builder.length();
          if (space > 0) {
            end = Math.min(space, end);
          }
          if (branch > 0) {
            end = Math.min(branch, end);
          }
          if (nextTag > 0) {
            end = Math.min(nextTag, end);
          }
          if (nextAt > 0) {
            end = Math.min(nextAt, end);
          }
          if (end == -1) {
            end = builder.length();
          }
          if (end != -1) {
            String tagText = builder.substring(tag + 1, end);
            // "#fun" becomes " #fun", so the annotation spans 1 to 5, covering "#fun" after the
            // inserted space.
            builder.replace(tag, end, " " + poundSymbol + tagText);
            TextAnnotation attr = new TextAnnotation(1);
            attr.mStart = tag + 1;
            attr.mEnd = tagText.length() + attr.mStart + 1;
            attrs.add(attr);
            i = attr.mEnd;
          }
        } else {
          continue;
        }
      } else {
        i = Math.max(mark, i);
        // If "^<" or a following ">]" is missing, parsing stops and the rest of the text is left
        // as it is.
        int atIdx = builder.indexOf(atMidFlag, i);
        int end = builder.indexOf(atEndFlag, Math.max(atIdx, i));
        if (atIdx == -1 || end == -1) {
          break;
        }
        // The part between "A[^" and "^<" becomes the user id, and the part between "^<" and ">]"
        // becomes the name.
        String key = builder.substring(head + atStartFlag.length(), atIdx);
        String value = builder.substring(atIdx + atMidFlag.length(), end);
        AtUserInfo userInfo = new AtUserInfo();
        userInfo.mUser = new User();
        UserPropertiesKt.setId(userInfo.mUser, key);
        UserPropertiesKt.setName(userInfo.mUser, value);
        // i equals head here, so the whole mention is replaced. For example, "A[^7^<bob>] hi"
        // becomes "@bob  hi" with an annotation from 0 to 4 that excludes the trailing space.
        builder.replace(i, end + atEndFlag.length(), "@" + value + " ");
        TextAnnotation attr = new TextAnnotation(0);
        attr.mStart = head;
        attr.mEnd = attr.mStart + value.length() + 1;
        attr.mUserInfo = userInfo;
        attrs.add(attr);
        i = attr.mEnd;
      }
    }
    rich.mText = builder.toString();
    rich.mAttrs = attrs;
    return rich;
  }
}
