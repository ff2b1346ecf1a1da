/*
 * Keeps the app's state outside the user's account in one SharedPreferences store reached only
 * through static methods. Each setter, directly or through an alias, writes one named key with
 * apply(), and the matching getter reads it back with a default: "", false or 0, but true for
 * "active". Lists and objects pass through readJson and writeJson as JSON text and come back null
 * when nothing was stored. Two values are not stored at all: cacheSize measures the disk on each
 * call, and the session id lives only in memory for the running process.
 */
package app.core;

import android.content.SharedPreferences;

import com.app.main.plugin.api.measurement.Measurement;
import com.google.gson.reflect.TypeToken;

import app.json2.JsonHelper;
import app.storage.FileUtils;
import app.model.content.GuideInfo;

import java.util.List;

/**
 * What the app keeps between launches outside the user's account: the sign-in form's last
 * country, phone and e-mail, one-time guides, scan and cache figures, badge count, version and
 * referrer, all in one preference store. Each getter reads the key its setter writes.
 */
public final class AppSession {
    /**
     * Cached store handle, filled by prefs() on first use and shared by every getter and setter.
     */
    private static SharedPreferences prefs;

    /**
     * No instances; all state is static.
     */
    private AppSession() {
    }

    /**
     * Every read and write goes through here, so the store is obtained once and reused for the
     * rest of the process.
     */
    private static SharedPreferences prefs() {
        if (prefs == null) {
            prefs = JsonHelper.fromJsonAny("AppSession");
        }
        return prefs;
    }

    private static SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    /**
     * A missing key and a stored "" both read as null, so a caller gets null before the first save
     * or after a null was written. It never gets an empty object in those cases.
     */
    private static <T> T readJson(String key, java.lang.reflect.Type type) {
        String json = prefs().getString(key, "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JsonHelper.fromJson(json, type);
    }

    /**
     * A null value is stored as "", which readJson turns back into null. For example,
     * setGuideInfo(null) followed by getGuideInfo() returns null, and no "null" text is parsed.
     */
    private static void writeJson(String key, Object value) {
        edit().putString(key, value == null ? "" : JsonHelper.toJson(value)).apply();
    }

    // sign-in form: the last country, phone number and e-mail entered

    public static void saveCountryCode(String countryCode) {
        // apply() updates the in-memory values at once and writes to disk later, so a getter
        // called right after sees the new value. Passing null to putString removes the key, and
        // the getter then falls back to "".
        edit().putString("country_code", countryCode).apply();
    }

    public static void saveCountryName(String countryName) {
        edit().putString("country_name", countryName).apply();
    }

    public static void savePhone(String phone) {
        edit().putString("phone", phone).apply();
    }

    public static String getCountryCode() {
        return prefs().getString("country_code", "");
    }

    public static String getCountryName() {
        return prefs().getString("country_name", "");
    }

    public static String getPhoneNumber() {
        return prefs().getString("phone", "");
    }

    /**
     * getSavedCountryCode, getSavedCountryName and getSavedPhone are aliases that read the same
     * keys as getCountryCode, getCountryName and getPhoneNumber.
     */
    public static String getSavedCountryCode() {
        return getCountryCode();
    }

    public static String getSavedCountryName() {
        return getCountryName();
    }

    public static String getSavedPhone() {
        return getPhoneNumber();
    }

    public static void setEmail(String email) {
        edit().putString("email", email).apply();
    }

    /**
     * Forwards to setEmail, so both methods write the "email" key that getSessionToken reads.
     */
    public static void saveEmail(String email) {
        setEmail(email);
    }

    /**
     * The account the e-mail sign-in steps carry from one page to the next: the e-mail address last
     * entered.
     */
    public static String getSessionToken() {
        // Gives back "" until an e-mail has been saved.
        return prefs().getString("email", "");
    }

    public static void setCountryIso(String countryIso) {
        edit().putString("country_iso", countryIso).apply();
    }

    public static String getCountryIso() {
        return prefs().getString("country_iso", "");
    }

    public static void saveLoginPlatform(String platform) {
        edit().putString("login_platform", platform).apply();
    }

    public static void setLoggedOut(boolean loggedOut) {
        edit().putBoolean("logged_out", loggedOut).apply();
    }

    public static void setUserInfo(String userInfo) {
        edit().putString("user_info", userInfo).apply();
    }

    public static void setBindPhoneTips(String tips) {
        edit().putString("bind_phone_tips", tips).apply();
    }

    // one-time guides and prompts

    public static boolean isGuideShown() {
        return prefs().getBoolean("guide_shown", false);
    }

    public static void setGuideShown(boolean shown) {
        edit().putBoolean("guide_shown", shown).apply();
    }

    public static boolean isRecordGuideShown() {
        return prefs().getBoolean("record_guide_shown", false);
    }

    public static void setRecordGuideShown(boolean shown) {
        edit().putBoolean("record_guide_shown", shown).apply();
    }

    public static boolean isNotified() {
        return prefs().getBoolean("notified", false);
    }

    public static void setNotified(boolean notified) {
        edit().putBoolean("notified", notified).apply();
    }

    /**
     * Returns null until setGuideInfo has stored a value, so callers must check for null before
     * use.
     */
    public static GuideInfo getGuideInfo() {
        return readJson("guide_info", GuideInfo.class);
    }

    public static void setGuideInfo(GuideInfo info) {
        writeJson("guide_info", info);
    }

    /**
     * Starts at 0. The store only keeps the number; the caller reads it, adds one and writes it
     * back.
     */
    public static int getDismissCount() {
        return prefs().getInt("rating_dismiss_count", 0);
    }

    public static void setDismissCount(int count) {
        edit().putInt("rating_dismiss_count", count).apply();
    }

    public static void setRatingSubmitted(boolean submitted) {
        edit().putBoolean("rating_submitted", submitted).apply();
    }

    public static int getPlatformDismissCount() {
        return prefs().getInt("platform_dismiss_count", 0);
    }

    public static void setPlatformDismissCount(int count) {
        edit().putInt("platform_dismiss_count", count).apply();
    }

    public static void setLastPlatformDismissTime(long time) {
        edit().putLong("last_platform_dismiss_time", time).apply();
    }

    public static boolean isActiveUserReported() {
        return prefs().getBoolean("active_user_reported", false);
    }

    public static void setActiveUserReported(boolean reported) {
        edit().putBoolean("active_user_reported", reported).apply();
    }

    // sharing

    public static List<Integer> getRecentSharePlatforms() {
        // The anonymous TypeToken keeps the generic List<Integer> type, so Gson builds Integer
        // elements rather than its default number type. Before the first save this returns null,
        // not an empty list.
        return readJson("recent_share_platforms", new TypeToken<List<Integer>>() { }.getType());
    }

    public static void setRecentSharePlatforms(List<Integer> platforms) {
        writeJson("recent_share_platforms", platforms);
    }

    public static String getLastSharePlatform() {
        return prefs().getString("last_share_platform", "");
    }

    // media scan and location

    public static List<String> getScannedPaths() {
        // Also null, not an empty list, until saveScannedPaths has run once.
        return readJson("scanned_paths", new TypeToken<List<String>>() { }.getType());
    }

    public static void saveScannedPaths(List<String> paths) {
        writeJson("scanned_paths", paths);
    }

    public static void setLastScanTime(long time) {
        edit().putLong("last_scan_time", time).apply();
    }

    public static long getAverageScanTime() {
        // Holds whatever the caller last computed. No averaging happens here, and the default is
        // 0.
        return prefs().getLong("average_scan_time", 0L);
    }

    public static void setAverageScanTime(long time) {
        edit().putLong("average_scan_time", time).apply();
    }

    public static int getScanCount() {
        return prefs().getInt("scan_count", 0);
    }

    public static void setScanCount(int count) {
        edit().putInt("scan_count", count).apply();
    }

    /** The last place the device was found at, kept for the location sticker and the player. */
    public static Measurement getLocation() {
        return readJson("location", Measurement.class);
    }

    public static void saveLocation(Measurement location) {
        writeJson("location", location);
    }

    /**
     * Alias of getLocation, and saveMeasurement is an alias of saveLocation, so all four share the
     * "location" key.
     */
    public static Measurement getSavedMeasurement() {
        return getLocation();
    }

    public static void saveMeasurement(Measurement measurement) {
        saveLocation(measurement);
    }

    // cache, badge, uploads

    /** Bytes held by what the settings page's clean-up deletes (StartupTasks.warmUp); reads the disk. */
    public static long cacheSize() {
        // Sums the sizes of the three folders each time it is called, so it does disk work and
        // belongs off the main thread. It never reads the "cache_size" key that setCacheSize
        // writes.
        return FileUtils.getSize(AppDirs.getFilesDir2()) + FileUtils.getSize(AppDirs.getRecordDir())
                + FileUtils.getSize(AppDirs.getImageCacheDir());
    }

    public static void setCacheSize(long size) {
        edit().putLong("cache_size", size).apply();
    }

    public static String getCachedJson() {
        return prefs().getString("cached_json", "");
    }

    public static int getBadgeCount() {
        return prefs().getInt("badge_count", 0);
    }

    public static void setBadgeCount(int count) {
        edit().putInt("badge_count", count).apply();
    }

    /**
     * Alias of setBadgeCount; both write "badge_count".
     */
    public static void setBadgeNumber(int number) {
        setBadgeCount(number);
    }

    public static void setLastUploadTime(long time) {
        edit().putLong("last_upload_time", time).apply();
    }

    // app state

    public static boolean isActive() {
        // Unlike the other flags this one defaults to true, so a fresh install counts as active
        // until setActive(false) is called.
        return prefs().getBoolean("active", true);
    }

    public static void setActive(boolean active) {
        edit().putBoolean("active", active).apply();
    }

    public static int getStatus() {
        // Reads 0 when nothing has been stored under "status".
        return prefs().getInt("status", 0);
    }

    public static void setHotLoadSlow(boolean slow) {
        edit().putBoolean("hot_load_slow", slow).apply();
    }

    /**
     * Defaults to false when the key has never been written.
     */
    public static boolean isForegroundEnabled() {
        return prefs().getBoolean("foreground_enabled", false);
    }

    public static String getChannel() {
        return prefs().getString("channel", "");
    }

    public static void setReferrer(String referrer) {
        edit().putString("referrer", referrer).apply();
    }

    public static void setAppVersion(String version) {
        edit().putString("app_version", version).apply();
    }

    public static String getStoredVersionName() {
        return prefs().getString("stored_version_name", "");
    }

    public static void setStoredVersionName(String versionName) {
        edit().putString("stored_version_name", versionName).apply();
    }

    public static void setPreviousVersionName(String versionName) {
        edit().putString("previous_version_name", versionName).apply();
    }

    /**
     * Reads 0 until a count has been stored under "launch_count".
     */
    public static int getLaunchCount() {
        return prefs().getInt("launch_count", 0);
    }

    /** One id for this run of the app, taken when the session is first asked for it. */
    public static long getSessionId() {
        // 0 means the id has not been taken yet. The first call stores the current time in
        // milliseconds, say T, and every later call in the same process returns T. A new process
        // starts again at 0 because the id is never written to the store.
        if (sessionId == 0L) {
            sessionId = System.currentTimeMillis();
        }
        return sessionId;
    }

    /**
     * Static, so it defaults to 0 until getSessionId sets it.
     */
    private static long sessionId;
}
