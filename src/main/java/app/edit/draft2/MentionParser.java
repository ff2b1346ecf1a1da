/*
 * Turns stored draft text, where a mention is written A[^id^<name>] and a topic starts with #,
 * into a RichText that shows @name and #topic with annotated ranges. buildMentionTag produces the
 * stored mention form that parseMentions reads back. parseMentions rewrites a StringBuilder in
 * place while scanning left to right. It records type 0 annotations for mentions and type 1 for
 * topics, then fills the topic ids from the draft's hashtag list.
 */
package app.edit.draft2;

import android.text.TextUtils;

import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.user.User;

import app.model.content.RichText;
import app.model.content.TextAnnotation;
import app.publish.draft.DraftInfo;

import java.util.ArrayList;
import java.util.List;

public final class MentionParser {
    /**
     * Example: id 42 and name Bob give A[^42^<Bob>].
     */
    public static String buildMentionTag(String userId, String userName) {
        return String.format("A[^%1$s^<%2$s>]", userId, userName);
    }

    /**
     * returns the RichText which finished the replacement
     */
    public static RichText parseMentions(List<DraftInfo.HashTag> hashTagList, String mText) {
        RichText richText = new RichText();
        // Null or empty text returns at once, with mText copied and no annotation list set.
        if (TextUtils.isEmpty(mText)) {
            richText.mText = mText;
            return richText;
        }
        List<TextAnnotation> attrs = new ArrayList<>();
        StringBuilder builder = new StringBuilder(mText);
        int beginIndex = 0;
        while (beginIndex < builder.length()) {
            int mentionStart = builder.indexOf("A[^", beginIndex);
            int topicStart = builder.indexOf("#", beginIndex);
            if (mentionStart == -1 && topicStart == -1) {
                break;
            }
            int nearIndex;
            if (mentionStart != -1) {
                if (topicStart == -1) nearIndex = mentionStart;
                else nearIndex = Math.min(topicStart, mentionStart);
            } else {
                nearIndex = topicStart;
            }
            // Whichever marker comes first is handled next; when only one kind remains, nearIndex
            // is that one.
            if (nearIndex == mentionStart) {
                int indexStart = Math.max(nearIndex, beginIndex);
                beginIndex = indexStart;
                int idIndex = builder.indexOf("^<", beginIndex);
                int nameIndex = builder.indexOf(">]", Math.max(idIndex, beginIndex));
                // A mention marker with no later ^< and >] ends the scan and leaves the rest of
                // the text as it is.
                if (idIndex == -1 || nameIndex == -1) {
                    break;
                }
                String userId = builder.substring(nearIndex + "A[^".length(), idIndex);
                String userName = builder.substring(idIndex + "^<".length(), nameIndex);
                AtUserInfo atUser = new AtUserInfo();
                User user = new User();
                atUser.mUser = user;
                user.profile.setId(userId);
                user.profile.setName(userName);
                nameIndex = nameIndex + ">]".length();
                // Example: in "hi A[^42^<Bob>] x" the tag at 3..15 is replaced by @Bob plus a
                // space, giving "hi @Bob  x". The annotation spans 3 to 7, covering @Bob but not
                // the added space.
                builder.replace(nearIndex, nameIndex, "@" + userName + " ");
                beginIndex = nearIndex + userName.length() + "@".length();
                TextAnnotation attr = new TextAnnotation(0);
                attr.mStart = nearIndex;
                attr.mEnd = beginIndex;
                attr.mUserInfo = atUser;
                attrs.add(attr);
            } else {
                int indexStart = Math.max(nearIndex, beginIndex);
                beginIndex = indexStart;
                int indexEnd = builder.indexOf(" ", beginIndex);
                int spaceIndex = builder.indexOf(" ", nearIndex + 1);
                int topicIndex = builder.indexOf("#", nearIndex + 1);
                int atIndex = builder.indexOf("A[^", nearIndex + 1);

                boolean needSpace = true;
                // A topic ends at the first space, next # or next mention marker after it, or else
                // at the end of the text. needSpace stays true only when that end is also the
                // first space found from beginIndex, and then that space is replaced along with
                // the topic.
                int realEndIndex = builder.length();
                if (spaceIndex > 0) realEndIndex = Math.min(spaceIndex, realEndIndex);
                if (topicIndex > 0) realEndIndex = Math.min(topicIndex, realEndIndex);

                if (atIndex > 0) realEndIndex = Math.min(atIndex, realEndIndex);

                if (indexEnd != realEndIndex) {
                    needSpace = false;
                    indexEnd = realEndIndex;
                }

                if (indexEnd == -1) indexEnd = builder.length();
                if (indexEnd == -1) break;

                // Example: "#fun game" gives the topic fun with its space kept and an annotation
                // of 0..4. "#a#b" gives topics a and b, each ending where the next # starts, with
                // no space added.
                String topic = builder.substring(nearIndex + "#".length(), indexEnd);
                if (!needSpace) {
                    builder.replace(nearIndex, indexEnd, "#" + topic);
                } else {
                    builder.replace(nearIndex, indexEnd + 1, "#" + topic + " ");
                }

                beginIndex = nearIndex + topic.length() + "#".length();
                TextAnnotation attr = new TextAnnotation(1);
                attr.tagName = topic;
                attr.mStart = nearIndex;
                attr.mEnd = beginIndex;
                attrs.add(attr);
            }
        }
        richText.mText = builder.toString();
        richText.mAttrs = attrs;

        // 填充hashTagId
        for (TextAnnotation annotation : attrs) {
            // Only topic annotations get ids, and the first hashtag with the same name and a
            // non-zero id wins. hashTagList must be non-null whenever a topic was found.
            if (annotation.mType != 1) continue;

            for (DraftInfo.HashTag hashTag : hashTagList) {
                if (TextUtils.equals(hashTag.mTagName, annotation.tagName) && hashTag.mTagId != 0) {
                    annotation.hashTagId = hashTag.mTagId;
                    break;
                }
            }
        }
        return richText;
    }
}
