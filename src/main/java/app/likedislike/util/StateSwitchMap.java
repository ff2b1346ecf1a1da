package app.likedislike.util;

import com.kwai.xyz.likeanddislike.LikeAndDislikeState;

/**
 * Builds three lookup tables over LikeAndDislikeState, and every table covers LIKE, DISLIKE and
 * NORMAL. The first table numbers them LIKE 1, DISLIKE 2, NORMAL 3. The second and third both use
 * DISLIKE 1, LIKE 2, NORMAL 3. Each table is sized by values().length, and any constant outside
 * these three reads 0.
 */
public final class StateSwitchMap {
    public static final int[] $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState = new int[LikeAndDislikeState.values().length];
    public static final int[] $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$;
    public static final int[] $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$$;

    static {
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState[LikeAndDislikeState.LIKE.ordinal()] = 1;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState[LikeAndDislikeState.DISLIKE.ordinal()] = 2;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState[LikeAndDislikeState.NORMAL.ordinal()] = 3;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$ = new int[LikeAndDislikeState.values().length];
        // Numbering differs from the first table, so a case number only has meaning for its own
        // table. Example: LIKE is 1 in the first table but 2 here.
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$[LikeAndDislikeState.DISLIKE.ordinal()] = 1;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$[LikeAndDislikeState.LIKE.ordinal()] = 2;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$[LikeAndDislikeState.NORMAL.ordinal()] = 3;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$$ = new int[LikeAndDislikeState.values().length];
        // Same numbering as the second table.
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$$[LikeAndDislikeState.DISLIKE.ordinal()] = 1;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$$[LikeAndDislikeState.LIKE.ordinal()] = 2;
        $SwitchMap$com$kwai$xyz$likeanddislike$LikeAndDislikeState$$[LikeAndDislikeState.NORMAL.ordinal()] = 3;
    }
}
