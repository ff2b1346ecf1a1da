/*
 * Builds three lookup tables from enum ordinals to switch case numbers. The two
 * LikeAndDislikeState tables are identical, with LIKE as 1 and DISLIKE as 2. NORMAL or any other
 * state reads 0 in both and matches no case. The divider table gives CENTER 1, LEFT 2 and RIGHT 3,
 * the same as DividerModeSwitchMap.
 */
package app.likedislike.util;

import com.kwai.xyz.likeanddislike.LikeAndDislikeDividerDrawable;
import com.kwai.xyz.likeanddislike.LikeAndDislikeState;

public final class StateAndDividerSwitchMap {
    public static final int[] $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState = new int[LikeAndDislikeState.values().length];
    public static final int[] $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$;
    public static final int[] $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeDividerDrawable$LikeAndDislikeDividerMode;

    static {
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState[LikeAndDislikeState.LIKE.ordinal()] = 1;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState[LikeAndDislikeState.DISLIKE.ordinal()] = 2;
        // The two blank-final tables are created in the static block, and each must be assigned
        // exactly once before class initialization ends.
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$ = new int[LikeAndDislikeState.values().length];
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$[LikeAndDislikeState.LIKE.ordinal()] = 1;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$[LikeAndDislikeState.DISLIKE.ordinal()] = 2;
        // Sized by the divider enum's own values().length, so an index stays in range for every
        // divider constant.
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeDividerDrawable$LikeAndDislikeDividerMode = new int[LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.values().length];
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeDividerDrawable$LikeAndDislikeDividerMode[LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.CENTER.ordinal()] = 1;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeDividerDrawable$LikeAndDislikeDividerMode[LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.LEFT.ordinal()] = 2;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeDividerDrawable$LikeAndDislikeDividerMode[LikeAndDislikeDividerDrawable.LikeAndDislikeDividerMode.RIGHT.ordinal()] = 3;
    }
}
