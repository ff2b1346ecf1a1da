/*
 * Extends EditText so a caption can hold hashtags and user mentions as spans. Hashtags stay as
 * colored text carrying a HashTagSpan with the tag id. Each mention collapses to a single
 * placeholder character, drawn through an AtUserSpan as a bitmap of the name. The insert methods
 * and setTextWithTags build these spans, and createTextBitmap draws the mention images using the
 * view's own paint and width. The getters read the spans back out of the current Editable, and
 * getRealTitle rewrites the text into a plain string where each mention becomes a MentionParser
 * tag.
 */
package com.dalrario.kwik.publish.presenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.AtUserInfo;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.model.content.RichText;
import app.model.content.TextAnnotation;
import app.user.util.UserPropertiesKt;
import app.publish.draft.DraftInfo;
import app.edit.draft2.MentionParser;
import app.util2.ObjectUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AtUserEditText extends EditText {

    /**
     * Extra downward shift of 1.4 dp, converted to pixels, applied to text drawn in each mention
     * bitmap so it sits slightly lower than centering alone would place it.
     */
    public static final int baselineOffset = DensityUtils.dpToPx(1.4f);

    public AtUserEditText(Context context) {
        this(context, null);
    }

    public AtUserEditText(Context ctx, AttributeSet attr) {
        this(ctx, attr, android.R.attr.editTextStyle);
    }

    public AtUserEditText(Context ctx, AttributeSet attr, int defStyle) {
        super(ctx, attr, defStyle);
    }

    /**
     * Draws text onto a bitmap as wide as its ink bounds and as tall as the font's top-to-bottom
     * metrics. It briefly switches the view's shared paint to the mention color and restores the
     * earlier color before returning.
     */
    public final Bitmap createTextBitmap(String text) {
        TextPaint paint = getPaint();
        int color = paint.getColor();
        paint.setColor(ResourceUtils.getColor2(R.color.color_d6c9ff));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int fontHeight = (int) (fm.bottom - fm.top);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), fontHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts the origin so the leftmost ink starts at x 0 and the glyph box is centered in the
        // font height, plus baselineOffset. Drawing at (0, 0) then uses this shifted baseline.
        canvas.translate(-bounds.left, baselineOffset - bounds.top + (fontHeight - bounds.height()) / 2f);

        canvas.drawText(text, 0, 0, paint);

        // A view not yet laid out reports width 0, which skips the downscale.
        int cameraColumnWidth = getWidth();
        if (cameraColumnWidth > 0 && bitmap.getWidth() > cameraColumnWidth) {
            // Example: bounds 300 px wide in a 200 px view give a ratio of about 0.67, so the copy
            // is scaled to fit the view width. It is drawn with a vertical offset of (1 - ratio) /
            // 2 of the font height before scaling.
            float sizeRatio = 1.0f * (cameraColumnWidth) / (bounds.width());
            Bitmap newBitmap = Bitmap.createBitmap(cameraColumnWidth, fontHeight, Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas(newBitmap);

            newCanvas.scale(sizeRatio, sizeRatio);
            newCanvas.drawBitmap(bitmap, 0, (1.f - sizeRatio) / 2 * fontHeight, paint);
            bitmap = newBitmap;
        }
        paint.setColor(color);
        return bitmap;
    }

    /**
     * Inserts '#tagName ' as one HashTagSpan at insertPosition and moves the cursor past it. If
     * the character before the position is '#', that '#' and everything after it are replaced, so
     * the typed '#' is not doubled.
     */
    public void insertHashTag(long tagId, String tagName, int insertPosition) {
        Editable editable = getText();
        String title = "#" + tagName + " ";
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        int newStartPosition;

        // Drops the first HashTagSpan found from insertPosition to the end, leaving its characters
        // as plain text.
        HashTagSpan spans[] = editable.getSpans(insertPosition, editable.length(), HashTagSpan.class);
        if (!ObjectUtils.isEmpty3(spans)) {
            editable.removeSpan(spans[0]);
        }

        ssb.setSpan(
                new HashTagSpan(ResourceUtils.getColor2(R.color.color_d6c9ff), title, tagId),
                0,
                ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        if (TextUtils.isEmpty(editable)) {
            // insert text to empty EditText
            setText(ssb);
            newStartPosition = ssb.length();
        } else {
            // With insertPosition 0 this test passes, and the cursor branch inserts at the start.
            if (insertPosition - 1 < editable.length()) {
                // Example: text 'hi #' with insertPosition 4 has '#' at index 3, so index 3 onward
                // becomes '#cat ' and the cursor lands at 3 + 5 = 8.
                if ((insertPosition > 0) && (editable.charAt(insertPosition - 1) == '#')) {
                    // insert HashTag text after '#' and before 'space'
                    editable.replace(insertPosition - 1, editable.length(), ssb);
                    newStartPosition = (insertPosition - 1) + ssb.length();
                } else {
                    // insert HashTag text after cursor
                    editable.insert(insertPosition, ssb);
                    newStartPosition = insertPosition + ssb.length();
                }
            } else {
                // insert text to end
                editable.append(ssb);
                newStartPosition = editable.length();
            }
        }

        // move cursor to end
        if (editable.length() == 0) {
            // Only reached when the text was empty before insertion, so the cursor goes straight
            // to the end of the inserted tag.
            setSelection(newStartPosition);
        } else {
            // Clamped so the selection never passes the end of the text.
            setSelection(Math.min(newStartPosition, editable.length()));
        }
    }

    /**
     * Replaces a typed '@' with one image placeholder plus a space per user, chaining each
     * insertion after the previous one. Nothing happens unless the character just before
     * insertPosition is '@'.
     */
    public void insertAtUsers(List<AtUserInfo> users, int insertPosition) {
        Editable editable = getText();
        String insertText;
        int newStartPosition;
        if ((insertPosition - 1 < editable.length()) && (editable.charAt(insertPosition - 1) == '@')) {
            for (AtUserInfo user : users) {
                // Users without a user object are skipped and add no placeholder.
                if (user.mUser == null) {
                    continue;
                }
                insertText = "@" + UserPropertiesKt.getName(user.mUser);
                // The one placeholder character carries the AtUserSpan whose bitmap shows '@name'.
                // The space is appended after setSpan, so it stays outside the span.
                SpannableStringBuilder ssb = new SpannableStringBuilder("\u1090");
                ssb.setSpan(new AtUserSpan(getContext(), createTextBitmap(insertText), user), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
                if (insertPosition - 1 < editable.length()) {
                    // Only the first user meets the '@' check; later users see the space just
                    // inserted and take the insert branch. Example: 'hi @' at 4 becomes 'hi X '
                    // with the cursor at 5, and the next user goes in at 5.
                    if (editable.charAt(insertPosition - 1) == '@') {
                        // insert AtUser text after '@' and before 'space'
                        editable.replace(insertPosition - 1, insertPosition, ssb);
                        newStartPosition = insertPosition - 1 + ssb.length();
                    } else {
                        // insert AtUser text after cursor
                        editable.insert(insertPosition, ssb);
                        newStartPosition = insertPosition + ssb.length();
                    }
                } else {
                    // insert text to end
                    editable.append(ssb);
                    newStartPosition = editable.length();
                }
                // The next user is placed right after this one's trailing space.
                insertPosition = newStartPosition;
            }

            // move cursor to end
            setSelection(Math.min(insertPosition, editable.length()));
        }
    }

    /**
     * Removes the first HashTagSpan overlapping index through the end of the text; the tag's
     * characters remain as plain text.
     */
    public void removeHashTagAt(int index) {
        HashTagSpan spans[] = getText().getSpans(index, getText().length(), HashTagSpan.class);
        if (!ObjectUtils.isEmpty3(spans)) {
            getText().removeSpan(spans[0]);
        }
    }

    /**
     * Rebuilds the content from stored text and hashtags. MentionParser yields plain text plus
     * annotations, which become HashTagSpans over their ranges or single-character mention images.
     */
    public void setTextWithTags(List<DraftInfo.HashTag> hashTags, final String text) {
        RichText richText = MentionParser.parseMentions(hashTags, text);
        if (!ObjectUtils.isEmpty3(richText.mAttrs)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(richText.mText);
            String textPart;
            // Walks annotations from last to first because a mention replacement shortens the text
            // and would shift the offsets of any annotation after it. This needs the annotations
            // ordered by position.
            for (int i = richText.mAttrs.size() - 1; i >= 0; i--) {
                TextAnnotation attribute = richText.mAttrs.get(i);
                if (attribute.mType == 1) {
                    //  HashTag
                    textPart = richText.mText.substring(attribute.mStart, attribute.mEnd);
                    builder.setSpan(
                            new HashTagSpan(ResourceUtils.getColor2(R.color.color_d6c9ff), textPart, attribute.hashTagId),
                            attribute.mStart,
                            attribute.mEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                } else {
                    // AtUser
                    // replace placeholder text here
                    textPart = richText.mText.substring(attribute.mStart, attribute.mEnd);
                    // The range mStart through mEnd inclusive, one character more than the mention
                    // text drawn in the bitmap, collapses to one placeholder character.
                    builder.replace(attribute.mStart, attribute.mEnd + 1, "\u1090");  // "\u1090" will be replaced by a bitmap
                    AtUserSpan span = new AtUserSpan(getContext(), createTextBitmap(textPart), attribute.mUserInfo);
                    builder.setSpan(span, attribute.mStart, attribute.mStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            setText(builder);
        } else {
            // Without annotations, the parsed text is set with no spans.
            setText(richText.mText);
        }
    }

    /**
     * Returns the id of each mention span, parsed from the user's string id into a long, in the
     * order getSpans reports. A non-numeric id makes Long.parseLong throw NumberFormatException.
     */
    public List<Long> getAtUsers() {
        Editable editable = getText();
        AtUserSpan[] spans = editable.getSpans(0, editable.length(), AtUserSpan.class);
        List<Long> result = new ArrayList<>();
        if (ObjectUtils.isEmpty3(spans)) {
            return result;
        }
        for (AtUserSpan span : spans) {
            result.add(Long.parseLong(UserPropertiesKt.getUserId(span.userInfo.mUser)));
        }
        return result;
    }

    public int getAtUsersCount() {
        Editable editable = getText();
        AtUserSpan[] spans = editable.getSpans(0, editable.length(), AtUserSpan.class);
        return spans == null ? 0 : spans.length;
    }

    public int getHashTagCount() {
        Editable editable = getText();
        HashTagSpan[] spans = editable.getSpans(0, editable.length(), HashTagSpan.class);
        return spans == null ? 0 : spans.length;
    }

    /**
     * Converts each HashTagSpan into a DraftInfo.HashTag. The name is the span text trimmed with
     * its first character removed, so '#cat ' becomes 'cat'.
     */
    public List<DraftInfo.HashTag> getHashTags() {
        List<DraftInfo.HashTag> result = new ArrayList<>();
        HashTagSpan[] spans = getText().getSpans(0, getText().length(), HashTagSpan.class);
        if (!ObjectUtils.isEmpty3(spans)) {
            for (HashTagSpan span : spans) {
                DraftInfo.HashTag tag = new DraftInfo.HashTag();
                tag.mTagId = HashTagSpan.getTagId(span);
                tag.mTagName = HashTagSpan.getTagText(span).trim().substring(1);
                result.add(tag);
            }
        }
        return result;
    }

    /**
     * Builds the caption for publishing: each mention placeholder is replaced by a MentionParser
     * tag built from the user's id and name, and each hashtag span's range is replaced by its
     * stored tag text.
     */
    public String getRealTitle() {
        Editable editable = getText();
        AtUserSpan[] userSpans = editable.getSpans(0, editable.length(), AtUserSpan.class);
        HashTagSpan[] tagSpans = editable.getSpans(0, editable.length(), HashTagSpan.class);

        List<AtUserSpan> userThanList = Arrays.asList(userSpans);
        List<HashTagSpan> tagSpanList = Arrays.asList(tagSpans);

        // Arrays.asList wraps the arrays, so sorting the lists also reorders userSpans and
        // tagSpans, which the trailing loop reads directly.
        sortSpans(userThanList, tagSpanList, editable);

        StringBuilder builder = new StringBuilder(editable.toString());
        int userSpanIndex = ObjectUtils.isEmpty3(userThanList) ? -1 : userThanList.size() - 1;
        int tagSpanIndex = ObjectUtils.isEmpty3(tagSpanList) ? -1 : tagSpanList.size() - 1;
        // Merges both lists from the end, rewriting whichever span ends later first. Replacements
        // change the builder's length, so working right to left keeps the editable's offsets valid
        // for the spans still to be replaced.
        while (userSpanIndex > -1 && tagSpanIndex > -1) {
            AtUserSpan userSpan = userThanList.get(userSpanIndex);
            HashTagSpan tagSpan = tagSpanList.get(tagSpanIndex);
            if (editable.getSpanEnd(userSpan) > editable.getSpanEnd(tagSpan)) { //replace user span
                builder.replace(editable.getSpanStart(userSpan),
                        editable.getSpanEnd(userSpan),
                        MentionParser.buildMentionTag(UserPropertiesKt.getUserId(userSpan.userInfo.mUser), UserPropertiesKt.getName(userSpan.userInfo.mUser)));
                userSpanIndex--;
            } else { //replace tag span
                builder.replace(editable.getSpanStart(tagSpan),
                        editable.getSpanEnd(tagSpan),
                        HashTagSpan.getTagText(tagSpan) + "");
                tagSpanIndex--;
            }
        }

        // Mentions left after the hashtag list runs out are rewritten in the same right-to-left
        // order.
        if (userSpanIndex > -1) {
            for (int i = userSpanIndex; i >= 0; i--) {
                AtUserSpan span = userSpans[i];
                builder.replace(editable.getSpanStart(span),
                        editable.getSpanEnd(span),
                        MentionParser.buildMentionTag(UserPropertiesKt.getUserId(span.userInfo.mUser), UserPropertiesKt.getName(span.userInfo.mUser)));
            }
        }
        return builder.toString();
    }

    /**
     * Sorts both span lists in place by ascending start offset in editable.
     */
    public final void sortSpans(List<AtUserSpan> userThanList, List<HashTagSpan> tagSpanList, Editable editable) {
        Collections.sort(userThanList, (o1, o2) -> {
            if (editable.getSpanStart(o1) > editable.getSpanStart(o2)) {
                return 1;
            }
            return editable.getSpanStart(o1) < editable.getSpanStart(o2) ? -1 : 0;
        });
        Collections.sort(tagSpanList, (o1, o2) -> {
            if (editable.getSpanStart(o1) > editable.getSpanStart(o2)) {
                return 1;
            }
            return editable.getSpanStart(o1) < editable.getSpanStart(o2) ? -1 : 0;
        });
    }

    /**
     * Image span for one mention. It keeps the AtUserInfo so getAtUsers and getRealTitle can
     * recover the user's id and name, and ALIGN_BOTTOM places the bitmap on the line's bottom.
     */
    public class AtUserSpan extends ImageSpan {

        public final AtUserInfo userInfo;

        public AtUserSpan(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull Bitmap bitmap, AtUserInfo userInfo) {
            super(context, bitmap, ALIGN_BOTTOM);
            this.userInfo = userInfo;
        }
    }

    /**
     * Colors a hashtag and keeps its tag id and the text it was created with. insertHashTag stores
     * '#name ' including the trailing space, which getHashTags trims.
     */
    public static class HashTagSpan extends ForegroundColorSpan {
        public String tagText;
        public long tagId;

        public HashTagSpan(@androidx.annotation.NonNull int color, String text, long tagId) {
            super(color);
            this.tagText = text;
            this.tagId = tagId;
        }

        public static String getTagText(HashTagSpan span) {
            return span.tagText;
        }

        public static long getTagId(HashTagSpan span) {
            return span.tagId;
        }
    }
}
