/*
 * Turns mention markup into styled text: the parser yields plain text plus annotated ranges, and
 * each range is made bold and colored, with an optional click handler. Type 0 ranges are user
 * mentions whose clicks report the annotation's user info; all other ranges report their text to a
 * string listener. The two public entry points differ only in whether listeners are supplied and
 * in the color they pass.
 */
package app.detail.like;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.dalrario.kwik.R;

import androidx.annotation.NonNull;

import app.common.ui.ResourceUtils;
import app.common.core.detail.slide.presenter.listener.AtUserListener;
import app.common.core.detail.slide.presenter.listener.StringListener;
import app.model.content.RichText;
import app.model.content.TextAnnotation;
import app.media.util.MentionParser;
import app.util2.ObjectUtils;
import app.widget.ClickableLinkSpan;

public final class AttrTextBuilder {
  @NonNull
  public static SpannableStringBuilder createSpannable(String markup, int color) {
    return buildSpannable(markup, color, null, null);
  }

  @NonNull
  public static SpannableStringBuilder buildSpannable(String markup, int color, final StringListener stringListener, final AtUserListener atUserListener) {
    if (TextUtils.isEmpty(markup)) {
      return new SpannableStringBuilder("");
    }
    final RichText richTextAttrs = MentionParser.parseMarkup(markup);
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(richTextAttrs.mText);
    if (ObjectUtils.isEmpty3(richTextAttrs.mAttrs)) {
      return spannableStringBuilder;
    }
    // The color is used as a resource id for getColor2; 0 or -1 fall back to the color_ffffff
    // resource, which is what createClickableSpannable always gets because it passes 0.
    if (color == 0 || color == -1) {
      color = R.color.color_ffffff;
    }
    for (final TextAnnotation annotation : richTextAttrs.mAttrs) {
      if (annotation.mType == 0) {
        // Mentioned user
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor2(color));
        spannableStringBuilder.setSpan(foregroundColorSpan, annotation.mStart, annotation.mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan spanStyleSpan = new StyleSpan(Typeface.BOLD);
        // The inclusive start lets text inserted at the range's start take the bold style, while
        // the color span's exclusive flags do not extend to it.
        spannableStringBuilder.setSpan(spanStyleSpan, annotation.mStart, annotation.mEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (atUserListener != null) {
          ClickableLinkSpan clickableLinkSpan = new ClickableLinkSpan(v -> atUserListener.onAtUserSelected(annotation.mUserInfo));
          spannableStringBuilder.setSpan(clickableLinkSpan, annotation.mStart, annotation.mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      } else {
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Both spans here use inclusive-exclusive flags, so text inserted at the start inherits
        // the bold and the color alike.
        spannableStringBuilder.setSpan(styleSpan, annotation.mStart, annotation.mEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor2(color)), annotation.mStart, annotation.mEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (stringListener != null) {
          // Passes the annotated text without its leading marker character
          ClickableLinkSpan clickableLinkSpan = new ClickableLinkSpan(v -> stringListener.onResult(richTextAttrs.mText.substring(annotation.mStart + 1, annotation.mEnd)));
          spannableStringBuilder.setSpan(clickableLinkSpan, annotation.mStart, annotation.mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    return spannableStringBuilder;
  }

  @NonNull
  public static SpannableStringBuilder createClickableSpannable(String markup, final StringListener stringListener, final AtUserListener atUserListener) {
    return buildSpannable(markup, 0, stringListener, atUserListener);
  }
}
