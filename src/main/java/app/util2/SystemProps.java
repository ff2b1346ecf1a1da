/*
 * Reads an Android system property, first from the output of a getprop shell command and then
 * through reflection on android.os.SystemProperties.get, returning an empty string when neither
 * gives a value.
 */
package app.util2;

import android.text.TextUtils;

import app.util2.ReflectUtils.Reflect;
import app.storage.Streams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class SystemProps
{
    /**
     * 获取系统属性, 先通过执行命令获取, 再通过反射获取
     */
    public static String getProperty(String propName)
    {
        String prop = getPropFromShell(propName);
        if (!TextUtils.isEmpty(prop))
        {
            return prop;
        }

        prop = getPropViaReflection(propName);
        if (!TextUtils.isEmpty(prop))
        {
            return prop;
        }

        return "";
    }

    public static String getPropViaReflection(String propName)
    {
        // The second argument is the default that SystemProperties.get returns when the property
        // is unset.
        return (String) Reflect.invokeStaticMethod("android.os.SystemProperties", "get", new Object[]{propName, ""}, new Class[]{String.class, String.class});
    }

    public static String getPropFromShell(String propName)
    {
        String line = null;
        BufferedReader input = null;
        Process p = null;
        try
        {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is read; on an IOException the result stays null, which
            // getProperty treats the same as empty.
            line = input.readLine();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            Streams.closeQuietly(input);
            if (p != null)
            {
                // The process is destroyed whether or not reading succeeded.
                p.destroy();
            }
        }
        return line;
    }
}
