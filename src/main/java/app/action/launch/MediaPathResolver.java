/*
 * Turns content, document and file URIs into file system paths, and finds or registers media store
 * entries for paths. resolvePath picks a branch by URI kind: document URIs have their document ID
 * split at ":" and are mapped to the downloads or media providers, and every provider lookup goes
 * through queryDataPath, which reads the "_data" column. When that query throws, copyToCacheFile
 * copies the content into an app directory instead. resolveFilePath adds a second fallback through
 * UriFileCache when no readable path comes back. The per-class helpers map the Video, Images and
 * Audio classes to a content URI, id projection, data column and LIKE selection, using Video for
 * any other class, and getOrInsertMediaUri combines them.
 */
package app.action.launch;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dalrario.kwik.crashreporter.CrashReporter;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import app.core.AppDirs;
import app.util2.SdkUtil;
import app.util2.UriFileCache;
import app.util.file.FileNameUtils;
import app.storage.FileUtils;
import app.storage.Streams;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

import static android.os.Build.VERSION_CODES.KITKAT;

public final class MediaPathResolver {

    /**
     * Returns the "_data" value of the first row, or "" when the cursor is null or empty. If the
     * query throws, the content is copied to a local file and that copy's path is returned
     * instead, which is "" when the copy fails.
     */
    public static String queryDataPath(Context context,
            Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver()
                    .query(uri, projection,
                            selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String uriS = uri.toString();
            String path = copyToCacheFile(context, uri);
            // Both branches report the caught exception and return the same path; the "read uri"
            // message only marks that the copy produced a file with content.
            if (!TextUtils.isEmpty(path) && new File(path).length() > 0) {
                CrashReporter.postCaughtException(new Exception("read uri = " + uriS, e));
                return path;
            }
            CrashReporter.postCaughtException(new Exception("uri = " + uriS, e));
            return path;
        } finally {
            // Runs on every exit, including returns from inside the catch block, so the cursor is
            // closed whichever path is taken.
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Yields "" instead of throwing when the URI is not a document URI, and reports the exception.
     */
    public static String documentIdOf(Uri uri) {
        try {
            return DocumentsContract.getDocumentId(uri);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.postCaughtException(e);
        }
        return "";
    }

    /**
     * Classes are matched by exact equality, and any class other than the three listed falls back
     * to the video column.
     */
    public static String dataColumnFor(Class<?> m) {
        if (m.equals(MediaStore.Video.class)) {
            return MediaStore.Video.Media.DATA;
        } else if (m.equals(MediaStore.Images.class)) {
            return MediaStore.Images.Media.DATA;
        } else if (m.equals(MediaStore.Audio.class)) {
            return MediaStore.Audio.Media.DATA;
        }
        return MediaStore.Video.Media.DATA;
    }

    /**
     * Same class matching as dataColumnFor; an unknown class gets the external video collection.
     */
    public static Uri contentUriFor(Class<?> m) {
        Uri contentUri;
        if (m.equals(MediaStore.Video.class)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (m.equals(MediaStore.Images.class)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (m.equals(MediaStore.Audio.class)) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        return contentUri;
    }

    // Looks up the media store entry for the path, inserting one when the file exists.
    public static Uri getOrInsertMediaUri(Context context,
            String path, Class<?> mediaClass) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri contentUri = contentUriFor(mediaClass);
            String[] projection = idProjectionFor(mediaClass);
            String dataColumn = dataColumnFor(mediaClass);
            String selection = dataSelectionFor(mediaClass);
            // The path is bound as the argument of a LIKE selection, so any "%" or "_" in it act
            // as SQL wildcards.
            cursor = resolver.query(contentUri, projection, selection,
                    new String[] {path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The id of the first matching row is appended to the collection URI, e.g. id 42
                // gives the collection URI followed by "/42".
                long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                return Uri.withAppendedPath(contentUri, String.valueOf(id));
            } else {
                File file = new File(path);
                // Only a file present on disk is inserted, and only its data column is set.
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(dataColumn, path);
                    Uri uri = resolver.insert(contentUri, values);
                    if (uri != null) {
                        return uri;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Uri.EMPTY, never null, covers no match, a missing file, a null insert result and any
        // exception, so callers must test against Uri.EMPTY.
        return Uri.EMPTY;
    }

    public static Uri imageUriForPath(Context context, String path) {
        return getOrInsertMediaUri(context, path, MediaStore.Images.class);
    }

    // Detects the file type from a first read, then copies the content into the app directory.
    public static String copyToCacheFile(Context context, Uri uri) {
        String ext = null;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            try {
                // Detecting the format reads from the stream, so it is closed here and a fresh
                // stream is opened before copying.
                ImageFormat res = ImageFormatChecker.getImageFormat(in);
                Streams.closeQuietly(in);
                ext = res.getFileExtension();
            } catch (Throwable e) {
                e.printStackTrace();
                Streams.closeQuietly(in);
            }
            // When detection throws or gives an empty extension, the copy is named as an mp4 file.
            if (TextUtils.isEmpty(ext)) {
                ext = "mp4";
            }
            in = context.getContentResolver().openInputStream(uri);
            // A random UUID name means repeated copies of the same URI never overwrite each other,
            // and each call leaves a new file in the directory.
            File file = new File(AppDirs.getFilesDir2(), UUID.randomUUID().toString() + FileNameUtils.EXTENSION_SEPARATOR + ext);
            FileUtils.copyToFile(in, file);
            return file.getPath();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closes the second stream; the first is always closed earlier, in one of the inner
            // branches.
            Streams.closeQuietly(in);
        }
        return "";
    }

    /**
     * Keeps the resolved path only when it is non-empty and readable; otherwise the content is
     * copied through UriFileCache and the copy's absolute path is returned.
     */
    public static String resolveFilePath(Context context, Uri contentUri) {
        String path = resolvePath(context, contentUri);
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            File copy = UriFileCache.copyToCache(context, contentUri);
            // A failed copy gives null; it yields "" like the other failures here.
            return copy != null ? copy.getAbsolutePath() : "";
        }
        return path;
    }

    public static String resolvePath(Context context, Uri contentUri) {
        // Document URIs are only handled on KitKat or later; a document URI whose authority
        // matches none of the three branches falls through to "".
        if (SdkUtil.isSdkAtLeast(KITKAT) && DocumentsContract.isDocumentUri(context, contentUri)) {
            if (isExternalStorageDocument(contentUri)) {
                final String docId = documentIdOf(contentUri);
                if (TextUtils.isEmpty(docId)) {
                    return "";
                }
                // For example, "primary:DCIM/a.jpg" gives the external storage directory followed
                // by "/DCIM/a.jpg"; any volume other than "primary" yields "".
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                }
            } else if (isDownloadsDocument(contentUri)) {
                final String id = documentIdOf(contentUri);
                if (TextUtils.isEmpty(id)) {
                    return "";
                }
                final long numericId;
                try {
                    // The downloads document ID must parse as a long; a non-numeric ID yields ""
                    // rather than an exception.
                    numericId = Long.valueOf(id).longValue();
                } catch (NumberFormatException e) {
                    return "";
                }
                final Uri contentUri2 = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        numericId);
                return queryDataPath(context, contentUri2, null, null);
            } else if (isMediaDocument(contentUri)) {
                final String docId = documentIdOf(contentUri);
                if (TextUtils.isEmpty(docId)) {
                    return "";
                }
                final String[] split = docId.split(":");
                // Needs both a type and an id, e.g. "image:15" queries the images collection with
                // _id = 15; any other type yields "".
                if (split.length < 2) {
                    return "";
                }
                final String type = split[0];

                Uri contentUri2 = null;
                if ("image".equals(type)) {
                    contentUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return "";
                }
                final String selection = "_id=?";
                final String[] selectionArgs = new String[] {
                        split[1]
                };
                return queryDataPath(context, contentUri2, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            return queryDataPath(context, contentUri, null, null);
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        return "";
    }

    /**
     * These three checks match only on the URI authority, so resolvePath only calls them once
     * isDocumentUri has passed.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Returns a single-column array, which getOrInsertMediaUri reads back through projection[0].
     */
    public static String[] idProjectionFor(Class<?> m) {
        if (m.equals(MediaStore.Video.class)) {
            return new String[] {
                    MediaStore.Video.Media._ID
            };
        } else if (m.equals(MediaStore.Images.class)) {
            return new String[] {
                    MediaStore.Images.Media._ID
            };
        } else if (m.equals(MediaStore.Audio.class)) {
            return new String[] {
                    MediaStore.Audio.Media._ID
            };
        }
        return new String[] {
                MediaStore.Video.Media._ID
        };
    }

    public static String dataSelectionFor(Class<?> m) {
        if (m.equals(MediaStore.Video.class)) {
            return MediaStore.Video.Media.DATA + " LIKE ? ";
        } else if (m.equals(MediaStore.Images.class)) {
            return MediaStore.Images.Media.DATA + " LIKE ? ";
        } else if (m.equals(MediaStore.Audio.class)) {
            return MediaStore.Audio.Media.DATA + " LIKE ? ";
        }
        return MediaStore.Video.Media.DATA + " LIKE ? ";
    }

}
