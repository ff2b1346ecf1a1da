/*
 * Reads text from app assets or from a file path into one string, and formats with a fixed locale.
 * Both readers join lines with no separator, so line breaks are lost, and both return null on
 * failure instead of throwing.
 */
package app.debug.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class FileUtil {
    public static final String EMPTY = "";

    public static String cache = "";

    // 读取 assets 文件内容，跳过以 // 开头的注释行
    public static String readAssetText(Context context, String fileName) {
        InputStream inputStream = null;
        try {
            try {
                // This reader uses the platform default charset, unlike readFileText, which names
                // UTF-8.
                inputStream = context.getAssets().open(fileName);
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line = null;
                do {
                    line = br.readLine();
                    String matchHead = "^\\s*\\/\\/.*";
                    // matches needs the whole line to fit, so only lines whose first non-blank
                    // characters are // drop and "a // b" stays; lines "{", "  // x", "}" give
                    // "{}".
                    if (line != null && !line.matches(matchHead)) {
                        sb.append(line);
                    }
                } while (line != null);
                br.close();
                inputStream.close();
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    public static String format(String format, Object... args) {
        // Locale.US keeps number output fixed, e.g. format("%.1f", 1.5) gives "1.5" even where the
        // default locale uses a comma.
        return String.format(Locale.US, format, args);
    }

    public static String readFileText(String path) {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            InputStream is = new FileInputStream(new File(path));
            inputStreamReader = new InputStreamReader(is, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            // The whole file content is logged as a warning before it is returned.
            LogUtil.logWarn("getContentJsonFile", builder.toString());
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // FileNotFoundException is an IOException, so a missing path also ends in null.
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


}
