/*
 * Identifies particular app screens by comparing an activity's runtime class name, or a given
 * class's name, against fixed fully qualified names, so callers need no compile-time reference to
 * those classes. Every check returns false for null.
 */
package app.activity.check;

import android.app.Activity;

public final class ActivityChecks {
	private static final String ARTICLE_DETAIL_PAGE = "com.dalrario.kwik.articledetail.ArticleDetailActivity";
	public static boolean isArticleDetail(Activity page) {
		if (page == null) {
			return false;
		}

		// The runtime class name must match exactly, so a subclass of the named activity does not
		// count.
		return ARTICLE_DETAIL_PAGE.equals(page.getClass().getName());
	}

	private static final String PHOTO_DETAIL_PAGE = "com.dalrario.kwik.detail.PhotoDetailActivity";
	public static boolean isPhotoDetail(Activity page) {
		if (page == null) {
			return false;
		}

		return PHOTO_DETAIL_PAGE.equals(page.getClass().getName());
	}

	public static boolean isDetailPage(Activity activity) {
		// True when either detail check matches; a null activity gives false.
		return isPhotoDetail(activity) || isArticleDetail(activity);
	}

	private static final String HOME_PAGE = "com.dalrario.kwik.homepage.HomeActivity";
	public static boolean isHome(Activity page) {
		if (page == null) {
			return false;
		}

		return HOME_PAGE.equals(page.getClass().getName());
	}

	public static boolean isHomeClass(Class<? extends Activity> clazz) {
		if (clazz == null) {
			return false;
		}

		return HOME_PAGE.equals(clazz.getName());
	}

	private static final String SEARCH_PAGE = "com.dalrario.kwik.search.SearchActivity";
	public static boolean isSearch(Activity page) {
		if (page == null) {
			return false;
		}

		return SEARCH_PAGE.equals(page.getClass().getName());
	}
}
