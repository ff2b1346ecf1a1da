/*
 * Translates between share-platform resource ids and their other forms: app package names,
 * lowercase names, mixed-case keys, display labels and icons. Every lookup is a chain of equality
 * tests, and string inputs are compared by calling equals on the literal, so null input just falls
 * through. Unmatched input gives a sentinel rather than an exception: 0 for ids and resources, an
 * empty string for names and labels, null for drawables. The set of ids covered differs between
 * methods, so a round trip works only for ids that both sides list.
 */
package app.share.platform3;

import android.graphics.drawable.Drawable;

import com.dalrario.kwik.module.R;

import app.tab.AppContext;
import app.config.DrawableBuilder;

public final class PlatformIds {
	/**
	 * Returns the alternate small icon for five platforms only; any other id, including the more
	 * and copy-link ids, gives 0.
	 */
	public static int getSmallIconRes(int id) {
		if( id == R.id.platform_id_facebook){
			return R.drawable.ic_facebook_2;
		}else if(id == R.id.platform_id_whatsapp){
			return R.drawable.ic_whatsapp_2;
		}else if(id == R.id.platform_id_instagram){
			return R.drawable.ic_instagram_2;
		}else if(id == R.id.platform_id_snapchat){
			return R.drawable.ic_snapchat_2;
		}else if(id == R.id.platform_id_twitter){
			return R.drawable.ic_twitter_2;
		}
		return 0;
	}
	/**
	 * Builds a Drawable through DrawableBuilder for each matched id; the report id, which
	 * getIconResource does map, has no branch here and yields null like any unknown id.
	 */
	public static Drawable getIcon(int id) {
		if (id == R.id.platform_id_facebook){
			return DrawableBuilder.forResource(R.drawable.ic_facebook).build();
		} else if(id == R.id.platform_id_whatsapp){
			return DrawableBuilder.forResource(R.drawable.ic_whatsapp).build();
		}else if(id == R.id.platform_id_shareit){
			return DrawableBuilder.forResource(R.drawable.ic_social_shareit_normal).build();
		}else if(id == R.id.platform_id_messenger){
			return DrawableBuilder.forResource(R.drawable.ic_social_messenger_normal).build();
		}else if(id == R.id.platform_id_more){
			return DrawableBuilder.forResource(R.drawable.ic_social_more_normal).build();
		}else if(id == R.id.platform_id_copylink){
			return DrawableBuilder.forResource(R.drawable.ic_social_link_normal).build();
		}else if(id == R.id.platform_id_instagram){
			return DrawableBuilder.forResource(R.drawable.ic_instagram).build();
		}else if(id == R.id.platform_id_block){
			return DrawableBuilder.forResource(R.drawable.ic_social_block_normal).build();
		}else if(id == R.id.platform_id_unblock){
			return DrawableBuilder.forResource(R.drawable.ic_social_unblock_normal).build();
		}else if(id == R.id.platform_id_kwai_im){
			return DrawableBuilder.forResource(R.drawable.ic_profile_share).build();
		}else if(id == R.id.platform_id_twitter){
			return DrawableBuilder.forResource(R.drawable.ic_twitter).build();
		}else if(id == R.id.platform_id_snapchat){
			return DrawableBuilder.forResource(R.drawable.ic_snapchat).build();
		} else
			return null;
	}
	/**
	 * Inverse of getPackageName over the same eight ids, with copy_link as a pseudo-package that
	 * maps to the copy-link id rather than to an installed app. Any unlisted package, or null,
	 * gives 0.
	 */
	public static int idFromPackage(String packageName) {
		if ("com.facebook.katana".equals(packageName)) {
			return R.id.platform_id_facebook;
		} else if ("com.whatsapp".equals(packageName)) {
			return R.id.platform_id_whatsapp;
		} else if ("com.instagram.android".equals(packageName)) {
			return R.id.platform_id_instagram;
		} else if ("com.lenovo.anyshare.gps".equals(packageName)) {
			return R.id.platform_id_shareit;
		} else if ("com.facebook.orca".equals(packageName)) {
			return R.id.platform_id_messenger;
		} else if ("copy_link".equals(packageName)) {
			return R.id.platform_id_copylink;
		}else if ("com.snapchat.android".equals(packageName)) {
			return R.id.platform_id_snapchat;
		}else if ("com.twitter.android".equals(packageName)) {
			return R.id.platform_id_twitter;
		} else {
			return 0;
		}
	}

	/**
	 * Maps the lowercase names used in platform lists back to ids, case-sensitively. It accepts
	 * exactly the strings getKeyName produces plus more, so feeding getKeyName(id) back in returns
	 * the same id for those eight platforms.
	 */
	public static int idFromName(String name) {
		if ("facebook".equals(name)) {
			return R.id.platform_id_facebook;
		} else if ("whatsapp".equals(name)) {
			return R.id.platform_id_whatsapp;
		} else if ("instgram".equals(name)) {
			return R.id.platform_id_instagram;
		} else if ("share_it".equals(name)) {
			return R.id.platform_id_shareit;
		} else if ("messager".equals(name)) {
			return R.id.platform_id_messenger;
		} else if ("copylink".equals(name)) {
			return R.id.platform_id_copylink;
		}else if ("twitter".equals(name)) {
			return R.id.platform_id_twitter;
		}else if ("snapchat".equals(name)) {
			return R.id.platform_id_snapchat;
		}else if ("more".equals(name)) {
			return R.id.platform_id_more;
		} else {
			return 0;
		}
	}

	/**
	 * Five platforms get literal, untranslated labels; the remaining branches read localized
	 * strings through AppContext, so they need its context to be available. Ids without a branch
	 * give an empty string.
	 */
	public static String getLabel(int id) {
		if (id == R.id.platform_id_facebook){
			return "Facebook";
		}else if(id == R.id.platform_id_whatsapp){
			return "WhatsApp";
		}else if(id == R.id.platform_id_instagram){
			return "Instagram";
		}else if(id == R.id.platform_id_shareit){
			return "Shareit";
		}else if(id == R.id.platform_id_messenger){
			return "Messenger";
		}else if(id == R.id.platform_id_more){
			return AppContext.getContext().getString(R.string.more);
		}else if(id == R.id.platform_id_copylink){
			return AppContext.getContext().getString(R.string.copy_link);
		}else if(id == R.id.platform_id_report){
			return AppContext.getContext().getString(R.string.report);
		}else if(id == R.id.platform_id_block){
			return AppContext.getContext().getString(R.string.black_add);
		}else if(id == R.id.platform_id_unblock){
			return AppContext.getContext().getString(R.string.unblock);
		}else if(id == R.id.platform_id_kwai_im){
			return AppContext.getContext().getString(R.string.message_share_to_friend);
		}
		return "";
	}

	/**
	 * The copy-link id maps to the pseudo-package copy_link; ids without a branch, such as the
	 * more id, give an empty string.
	 */
	public static String getPackageName(int id) {
		if (id == R.id.platform_id_facebook){
			return "com.facebook.katana";
		}else if(id == R.id.platform_id_whatsapp){
			return "com.whatsapp";
		}else if(id == R.id.platform_id_instagram){
			return "com.instagram.android";
		}else if(id == R.id.platform_id_shareit){
			return "com.lenovo.anyshare.gps";
		}else if(id == R.id.platform_id_messenger){
			return "com.facebook.orca";
		}else if(id == R.id.platform_id_copylink){
			return "copy_link";
		}else if(id == R.id.platform_id_twitter){
			return "com.twitter.android";
		}else if(id == R.id.platform_id_snapchat){
			return "com.snapchat.android";
		}
		return "";
	}

	/**
	 * Chains name to id to package. Example: more becomes the more id, which getPackageName has no
	 * branch for, so the result is empty; an unknown name becomes 0 and likewise returns empty.
	 */
	public static String packageForName(String name) {
		return getPackageName(idFromName(name));
	}

	/**
	 * Same mapping as getIcon but returns the raw drawable resource id instead of building a
	 * Drawable, and it also covers the report id; 0 means no icon.
	 */
	public static int getIconResource(int id) {
		if (id == R.id.platform_id_facebook){
			return R.drawable.ic_facebook;
		}else if(id == R.id.platform_id_whatsapp){
			return R.drawable.ic_whatsapp;
		}else if(id == R.id.platform_id_shareit){
			return R.drawable.ic_social_shareit_normal;
		}else if(id == R.id.platform_id_messenger){
			return R.drawable.ic_social_messenger_normal;
		}else if(id == R.id.platform_id_more){
			return R.drawable.ic_social_more_normal;
		}else if(id == R.id.platform_id_copylink){
			return R.drawable.ic_social_link_normal;
		}else if(id == R.id.platform_id_report){
			return R.drawable.ic_social_report_normal;
		}else if(id == R.id.platform_id_instagram){
			return R.drawable.ic_instagram;
		}else if(id == R.id.platform_id_block){
			return R.drawable.ic_social_block_normal;
		}else if(id == R.id.platform_id_unblock){
			return R.drawable.ic_social_unblock_normal;
		}else if(id == R.id.platform_id_kwai_im){
			return R.drawable.ic_profile_share;
		}else if(id == R.id.platform_id_twitter){
			return R.drawable.ic_twitter;
		}else if(id == R.id.platform_id_snapchat){
			return R.drawable.ic_snapchat;
		}
		return 0;
	}
	/**
	 * Keys here mix cases and differ from those of idFromName: the first four are uppercase while
	 * share_it, messenger and more are lowercase, so the lowercase form of an uppercase key
	 * returns 0. It is the only lookup that yields the google id.
	 */
	public static int idFromKey(String key) {
		if ("FACEBOOK".equals(key)) {
			return R.id.platform_id_facebook;
		} else if ("WHATSAPP".equals(key)) {
			return R.id.platform_id_whatsapp;
		} else if ("INSTAGRAM".equals(key)) {
			return R.id.platform_id_instagram;
		} else if ("GOOGLE".equals(key)) {
			return R.id.platform_id_google;
		} else if ("share_it".equals(key)) {
			return R.id.platform_id_shareit;
		} else if ("messenger".equals(key)) {
			return R.id.platform_id_messenger;
		} else if ("more".equals(key)) {
			return R.id.platform_id_more;
		} else {
			return 0;
		}
	}

	/**
	 * Produces the lowercase names idFromName accepts, spelled exactly as that method compares
	 * them; other ids, the more id included, give an empty string.
	 */
	public static String getKeyName(int id) {
		if (id == R.id.platform_id_facebook) {
			return "facebook";
		} else if (id == R.id.platform_id_whatsapp) {
			return "whatsapp";
		} else if (id == R.id.platform_id_instagram) {
			return "instgram";
		} else if (id == R.id.platform_id_shareit) {
			return "share_it";
		} else if (id == R.id.platform_id_messenger) {
			return "messager";
		} else if (id == R.id.platform_id_copylink) {
			return "copylink";
		} else if (id == R.id.platform_id_snapchat) {
			return "snapchat";
		} else if (id == R.id.platform_id_twitter) {
			return "twitter";
		}
		return "";
	}
}
