/*
 * Offers a setContext hook that accepts a loader handler and a context and does nothing with them.
 */
package editor.sdk;

import android.content.Context;

import com.kwai.ksvideorendersdk.EditorSDKSoLoader;

public final class EditorSdkDefaults {

  public static void setContext(EditorSDKSoLoader.Handler handler,Context context){
    // no-op
  }
}
