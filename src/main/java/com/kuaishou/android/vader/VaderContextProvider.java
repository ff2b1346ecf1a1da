/*
 * Content provider that serves no data. Its onCreate only stores the application context in a
 * public static field.
 */
package com.kuaishou.android.vader;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

public class VaderContextProvider extends ContentProvider {

  /**
   * This field is null until the system creates this provider, and then holds the application
   * context rather than the provider's own context.
   */
  public static Context appContext;

  @Override
  public boolean onCreate() {
    appContext = getContext().getApplicationContext();
    return true;
  }

  /**
   * Every data operation does nothing: query, getType and insert return null, and delete and
   * update report zero rows.
   */
  @Override
  public Cursor query(@NonNull Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  public String getType(@NonNull Uri uri) {
    return null;
  }

  @Override
  public Uri insert(@NonNull Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(@NonNull Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    return 0;
  }
}
