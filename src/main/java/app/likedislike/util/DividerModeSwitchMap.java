/*
 * Maps each LikeAndDislikeDividerMode ordinal to a case number for switch dispatch: CENTER to 1,
 * LEFT to 2, RIGHT to 3. The array is sized by values().length, so any other constant reads 0 and
 * matches no case.
 */
package app.likedislike.util;

import com.kwai.xyz.likeanddislike.LikeAndDislikeDividerDrawable;

public final class DividerModeSwitchMap {
    public static final int[] $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeDividerDrawable$LikeAndDislikeDividerMode = new int[LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.values().length];

    static {
        // Indexing by ordinal keeps the table correct if the enum constants are reordered.
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeDividerDrawable$LikeAndDislikeDividerMode[LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.CENTER.ordinal()] = 1;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeDividerDrawable$LikeAndDislikeDividerMode[LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.LEFT.ordinal()] = 2;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeDividerDrawable$LikeAndDislikeDividerMode[LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.RIGHT.ordinal()] = 3;
    }
}
