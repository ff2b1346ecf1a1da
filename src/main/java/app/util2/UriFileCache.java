/*
 * Turns a content URI into a File. It first tries the file path that the provider reports, then
 * looks for an earlier cached copy, and otherwise copies the stream into the app's cache.
 * queryFileNames supplies both the reported path and a cache name built from the MD5 of the URI
 * string plus an extension, so the same URI maps to the same cached file on each call.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.util.file.FileNameUtils;
import app.storage.FileUtils;
import app.storage.Streams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 将URI转换为File
 */
public final class UriFileCache
{
    public static File copyToCache(@NonNull Context ctx, @NonNull Uri uri)
    {
        final ContentResolver contentResolver = ctx.getContentResolver();
        final Pair<String, String> fileNames = queryFileNames(contentResolver, uri);

        String path = fileNames.first;
        if (!TextUtils.isEmpty(path))
        {
            final File realFile = new File(path);
            // The real file is used directly only if it can also be written; otherwise a copy is
            // made even when the path exists.
            if (realFile.exists() && realFile.canRead() && realFile.canWrite())
            {
                return realFile;
            }
        }

        final String fileName = fileNames.second;

        File outFile = new File(ctx.getCacheDir(), fileName);
        // A file already at the cached name is reused without copying again.
        if (outFile.exists())
        {
            return outFile;
        }

        final String sdStatus = Environment.getExternalStorageState();

        // When external storage is mounted, outFile switches to the external cache dir, so a new
        // copy goes there instead of the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(sdStatus))
        {
            final File externalCacheDir = ctx.getExternalCacheDir();
            outFile = new File(externalCacheDir, fileName);
            if (outFile.exists())
            {
                return outFile;
            }
        }

        // The copy goes into a .tmp sibling and is moved only after it finishes, so a failed copy
        // never leaves a file under the final name for the reuse checks above.
        final File tempFile = new File(outFile.getParentFile(), fileName + ".tmp");
        try (InputStream inputStream = contentResolver.openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(tempFile))
        {
            Streams.copy(inputStream, outputStream);
            outputStream.flush();

            FileUtils.move(tempFile, outFile);
        }
        catch (Throwable e)
        {
            // Failures are printed, the partial copy is removed and null is returned.
            e.printStackTrace();
            tempFile.delete();
            return null;
        }
        return outFile;
    }

    public static Pair<String, String> queryFileNames(final ContentResolver contentResolver, final Uri uri)
    {
        String fileName = null;
        String path = null;
        // The digest of the URI string is the base of every cache name, so a given URI always gets
        // the same name.
        final String hex = Md5Utils.stringMd5(uri.toString());
        try (Cursor cursor = contentResolver.query(uri, null, null, null, null))
        {
            if (cursor == null)
            {
                // Without a cursor there is neither a path nor an extension, so only the bare
                // digest is returned.
                return new Pair<>(null, hex);
            }
            // moveToFirst会将游标重置到第一行
            if (cursor.moveToFirst())
            {
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (columnIndex >= 0)
                {
                    path = cursor.getString(columnIndex);

                    if (!TextUtils.isEmpty(path))
                    {
                        fileName = hex + '.' + FileNameUtils.getExtension(path);
                    }
                    else
                    {
                        // An empty DATA value becomes null, so copyToCache skips the direct-file
                        // branch.
                        path = null;
                    }
                }
                // The extension comes from the first source that yields one: the DATA path, then
                // DISPLAY_NAME, then the MIME subtype.
                if (fileName == null)
                {
                    columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    if (columnIndex >= 0)
                    {
                        final String name = cursor.getString(columnIndex);
                        if (!TextUtils.isEmpty(name))
                        {
                            fileName = hex + '.' + FileNameUtils.getExtension(name);
                        }
                    }
                }
                if (fileName == null)
                {
                    columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                    if (columnIndex >= 0)
                    {
                        final String mimeType = cursor.getString(columnIndex);
                        if (!TextUtils.isEmpty(mimeType))
                        {
                            final int start = mimeType.indexOf('/');
                            if (start != -1 && start < mimeType.length())
                            {
                                // Example: image/jpeg gives the extension jpeg; a type ending in a
                                // slash gives an empty string and is skipped.
                                final String extension = mimeType.substring(start + 1);
                                if (!TextUtils.isEmpty(extension))
                                {
                                    fileName = hex + '.' + extension;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Throwable e)
        {
            // Query errors are only printed; whatever was found before the failure is still
            // returned.
            e.printStackTrace();
        }
        if (fileName == null)
        {
            // With no extension found, the digest alone is the file name.
            fileName = hex;
        }
        return new Pair<>(path, fileName);
    }
}
