/*
 * Entry points for sharing a feed, user, label or feed item: each obtains a tracker from the
 * SharePlatformModule found through ModuleManager, then drives it with finish, start or open. Each
 * entry passes its own fixed source number to the module. getTracker substitutes
 * ShareTracker.NO_OP when the module is absent or returns null, so callers never receive null, and
 * in that case every call does nothing.
 */
package app.share.platform3;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.module.R;
import com.xyz.library.inject.module.ModuleManager;

import app.page.ThemedPageActivity;
import app.feed.data.LabelTriple;
import app.feed.data.FeedData;
import app.util2.PackageUtil;

public final class ShareLauncher {
	public static ShareTracker getTracker(@androidx.annotation.NonNull ThemedPageActivity activity, @androidx.annotation.NonNull Object params, int from) {
		SharePlatformModule module = ModuleManager.getModule(SharePlatformModule.class);
		ShareTracker tracker = null;
		if (module != null) {
			tracker = module.createTracker(activity, params, from);
		}

		return tracker != null ? tracker : ShareTracker.NO_OP;
	}

	public static ShareTracker openTracker(@androidx.annotation.NonNull ThemedPageActivity activity, @androidx.annotation.NonNull Object params, int from) {
		ShareTracker tracker = getTracker(activity, params, from);
		// finish is called at once, so shareFeed and shareUser return a tracker that has already
		// been finished.
		tracker.finish();
		return tracker;
	}

	public static ShareTracker shareLabel(@androidx.annotation.NonNull ThemedPageActivity activity, @androidx.annotation.NonNull LabelTriple params, ShareTracker.Callback cb) {
		ShareTracker tracker = getTracker(activity, params, 12);
		tracker.start(cb);
		return tracker;
	}

	public static ShareTracker shareFeed(@androidx.annotation.NonNull ThemedPageActivity activity, @androidx.annotation.NonNull Feed feed) {
		return openTracker(activity, feed, 1);
	}

	public static ShareTracker shareUser(@androidx.annotation.NonNull ThemedPageActivity activity, @androidx.annotation.NonNull User user) {
		return openTracker(activity, user, 2);
	}

	public static ShareTracker shareItem(@androidx.annotation.NonNull ThemedPageActivity activity, @androidx.annotation.NonNull FeedData shareItem, ShareTracker.Callback cb) {
		ShareTracker tracker = getTracker(activity, shareItem, 14);

		// Falls back to the "more" panel when the requested platform app is not installed.
		String[] platforms = shareItem.platformNames;
		// With hasPlatform false the short circuit never reads platforms[0], but with it true the
		// array needs at least one entry. Trace: a null array opens the more panel; hasPlatform
		// false starts a general share; hasPlatform true with an installed first platform opens
		// that platform directly; a first entry of more, or a platform whose package is not
		// installed, opens the more panel.
		if (platforms != null && (!shareItem.hasPlatform || (!"more".equals(platforms[0]) && PackageUtil.isPackageInstalled(PlatformIds.packageForName(platforms[0]))))) {
			if (shareItem.hasPlatform) {
				tracker.open(PlatformIds.idFromName(shareItem.platformNames[0]), cb);
			} else {
				tracker.start(cb);
			}
		} else {
			tracker.open(R.id.platform_id_more, cb);
		}
		return tracker;
	}

	public static ShareTracker shareItemLegacy(@androidx.annotation.NonNull ThemedPageActivity activity, @androidx.annotation.NonNull FeedData shareItem, ShareTracker.Callback cb) {
		// Same decision as shareItem, differing only in the source number passed to getTracker.
		ShareTracker tracker = getTracker(activity, shareItem, 13);

		String[] platforms = shareItem.platformNames;
		if (platforms != null && (!shareItem.hasPlatform || (!"more".equals(platforms[0]) && PackageUtil.isPackageInstalled(PlatformIds.packageForName(platforms[0]))))) {
			if (shareItem.hasPlatform) {
				tracker.open(PlatformIds.idFromName(shareItem.platformNames[0]), cb);
			} else {
				tracker.start(cb);
			}
		} else {
			tracker.open(R.id.platform_id_more, cb);
		}
		return tracker;
	}
}
