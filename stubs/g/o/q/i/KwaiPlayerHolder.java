package g.o.q.i;

import android.content.Context;

/**
 * Stand-in for the native video player, under the name KwikVodPlayer uses: the same player as o_2.
 */
public class KwaiPlayerHolder extends o_2 {
    public KwaiPlayerHolder(Context context) {
        super(context);
    }
}
