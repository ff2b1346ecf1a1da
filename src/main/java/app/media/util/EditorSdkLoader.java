/*
 * Singleton handler the editor SDK calls to load each native library; it forwards the name to
 * EditorSdkManager.logLibraryLoad.
 */
package app.media.util;

import com.kwai.ksvideorendersdk.EditorSDKSoLoader;

public final class EditorSdkLoader implements EditorSDKSoLoader.Handler {

  public static final EditorSdkLoader INSTANCE = new EditorSdkLoader();

  private EditorSdkLoader() {
  }

  @Override
  public final void loadLibrary(String lib) {
    EditorSdkManager.logLibraryLoad(lib);
  }
}
