/*
 * Keeps prefetched HTTP responses in a SQLite table, one row per request key, and hands them back
 * as OkHttp responses. init must run before any other call, because db() throws until a helper
 * exists. save replaces any row with the same key, and every read goes through query, which
 * rebuilds PrefetchRecord objects from the rows. The methods that return responses turn each
 * record back into a Response wrapped with its event. Expiry is checked only when rows are read,
 * against expire_time, and updateVersion is the one method that deletes rows.
 */
package app.bridge.page.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.webview.proxy.PrefetchResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The prefetch cache's database: one row per prefetched request key. Entries past their expire
 * time are not served.
 */
public class PrefetchStore {
    private static final String TABLE = "prefetch";
    private static final PrefetchStore INSTANCE = new PrefetchStore();
    private SQLiteOpenHelper helper;
    private Context appContext;

    public static PrefetchStore getInstance() {
        return INSTANCE;
    }

    /** Opens the store in the application's database folder; a later call for the same application does nothing. */
    public synchronized void init(Context context) {
        // Application contexts are compared by identity, so a call from any activity of the same
        // application returns early and keeps the existing helper.
        if (helper != null && appContext == context.getApplicationContext()) {
            return;
        }
        appContext = context.getApplicationContext();
        // The database is at version 1 and onUpgrade is empty, so the table is created only when
        // the database file is first made, and its schema is never migrated.
        helper = new SQLiteOpenHelper(appContext, "yoda_prefetch.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, url TEXT, method TEXT, body TEXT,"
                        + " charset TEXT, content_type TEXT, status_code INTEGER, reason TEXT, headers TEXT,"
                        + " expire_duration INTEGER, expire_time INTEGER, event TEXT, version INTEGER, hy_id TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private SQLiteDatabase db() {
        // The helper opens the database lazily: the first call creates or opens the file, and
        // later calls reuse the open database.
        if (helper == null) {
            throw new IllegalStateException("PrefetchStore.init was not called");
        }
        return helper.getWritableDatabase();
    }

    public void save(PrefetchRecord entity) {
        ContentValues values = new ContentValues();
        values.put("key", entity.key);
        values.put("url", entity.url);
        values.put("method", entity.method);
        values.put("body", entity.body);
        values.put("charset", entity.charset);
        values.put("content_type", entity.contentType);
        values.put("status_code", entity.statusCode);
        values.put("reason", entity.reason);
        values.put("headers", entity.headers);
        values.put("expire_duration", entity.expireDuration);
        values.put("expire_time", entity.expireTime);
        values.put("event", entity.event);
        values.put("version", entity.version);
        values.put("hy_id", entity.hyId);
        // CONFLICT_REPLACE deletes any row with the same key before inserting this one. Saving a
        // request again therefore overwrites its response and expiry instead of failing on the
        // primary key.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored entry for a key, expired or not; null when there is none. */
    public PrefetchRecord queryEntry(String key) {
        // key is the primary key, so at most one row can match.
        List<PrefetchRecord> list = query("key = ?", new String[] {key}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The stored entry's expire duration in ms, 0 when the key is not stored. */
    public long queryExpire(String key) {
        PrefetchRecord entry = queryEntry(key);
        return entry == null ? 0 : entry.expireDuration;
    }

    /** The unexpired entries at the given time. */
    public List<PrefetchRecord> queryValidList(long now) {
        // now is bound as text, but expire_time has INTEGER affinity, so SQLite compares the two
        // as numbers. A row whose expire_time equals now already counts as expired.
        return query("expire_time > ?", new String[] {String.valueOf(now)}, null, null);
    }

    /** The response stored for a key while it has not expired. */
    public PrefetchResponse queryPrefetch(String key) {
        // Unlike queryEntry, this filters on the current clock, so an expired row returns null
        // just as a missing key does.
        List<PrefetchRecord> list = query("key = ? AND expire_time > ?",
                new String[] {key, String.valueOf(System.currentTimeMillis())}, null, null);
        return list.isEmpty() ? null : toResponse(list.get(0));
    }

    /** Up to count unexpired entries, the most recently saved first, by key. */
    public Map<String, PrefetchResponse> queryLatestList(int count) {
        Map<String, PrefetchResponse> result = new LinkedHashMap<>();
        // Rows are sorted by expire_time minus expire_duration, which is the save time for a row
        // whose expire time was set as save time plus duration. LIMIT count keeps the newest:
        // count 3 with 5 live rows gives the 3 latest, and the LinkedHashMap keeps that order.
        for (PrefetchRecord entry : query("expire_time > ?", new String[] {String.valueOf(System.currentTimeMillis())},
                "expire_time - expire_duration DESC", String.valueOf(count))) {
            result.put(entry.key, toResponse(entry));
        }
        return result;
    }

    /** A package's new version: the entries its older versions prefetched go. */
    public void updateVersion(String hyId, int version) {
        // Rows of other hy_ids stay, as do rows of this hyId at the given version or newer. For
        // example, version 3 removes the rows of versions 1 and 2.
        db().delete(TABLE, "hy_id = ? AND version < ?", new String[] {hyId, String.valueOf(version)});
    }

    private List<PrefetchRecord> query(String selection, String[] args, String orderBy, String limit) {
        List<PrefetchRecord> list = new ArrayList<>();
        // Each column is looked up by name with getColumnIndexOrThrow, so a missing column throws
        // instead of filling the wrong field. try-with-resources closes the cursor even when that
        // happens.
        try (Cursor cursor = db().query(TABLE, null, selection, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                PrefetchRecord entry = new PrefetchRecord();
                entry.key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
                entry.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                entry.method = cursor.getString(cursor.getColumnIndexOrThrow("method"));
                entry.body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                entry.charset = cursor.getString(cursor.getColumnIndexOrThrow("charset"));
                entry.contentType = cursor.getString(cursor.getColumnIndexOrThrow("content_type"));
                entry.statusCode = cursor.getInt(cursor.getColumnIndexOrThrow("status_code"));
                entry.reason = cursor.getString(cursor.getColumnIndexOrThrow("reason"));
                entry.headers = cursor.getString(cursor.getColumnIndexOrThrow("headers"));
                entry.expireDuration = cursor.getLong(cursor.getColumnIndexOrThrow("expire_duration"));
                entry.expireTime = cursor.getLong(cursor.getColumnIndexOrThrow("expire_time"));
                entry.event = cursor.getString(cursor.getColumnIndexOrThrow("event"));
                entry.version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));
                entry.hyId = cursor.getString(cursor.getColumnIndexOrThrow("hy_id"));
                list.add(entry);
            }
        }
        return list;
    }

    /** The stored entry as the response it was fetched as. */
    private static PrefetchResponse toResponse(PrefetchRecord entry) {
        Headers.Builder headers = new Headers.Builder();
        // If the headers JSON fails to parse, the error is logged and the response keeps the
        // headers added before the failure. Text that is not JSON at all gives no headers.
        if (!TextUtils.isEmpty(entry.headers)) {
            try {
                JSONObject json = new JSONObject(entry.headers);
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String name = it.next();
                    headers.add(name, json.getString(name));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The charset is appended only when there is a content type: text/html with utf-8 gives
        // "text/html; charset=utf-8". A charset without a type is dropped, and no content type
        // leaves the body untyped.
        String type = TextUtils.isEmpty(entry.contentType) ? null
                : TextUtils.isEmpty(entry.charset) ? entry.contentType : entry.contentType + "; charset=" + entry.charset;
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        // The Request holds only the stored url, not its method or body. Response.Builder needs a
        // request, protocol, code and message, so a null reason becomes an empty message, and a
        // null body becomes an empty body.
        Response response = new Response.Builder()
                .request(new Request.Builder().url(entry.url).build())
                .protocol(Protocol.HTTP_1_1)
                .code(entry.statusCode)
                .message(entry.reason == null ? "" : entry.reason)
                .headers(headers.build())
                .body(ResponseBody.create(mediaType, entry.body == null ? "" : entry.body))
                .build();
        return new PrefetchResponse(entry.event, response);
    }
}
