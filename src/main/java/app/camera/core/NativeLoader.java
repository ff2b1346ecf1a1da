/*
 * Loads the native libraries once, in a fixed order, through a replaceable LibraryLoader. The same
 * loader also serves the library initializer and the compat layer.
 */
package app.camera.core;

import app.camera.compat.CameraCompat;
import app.nativelib.loader.NativeLibraryInitializer;

public class NativeLoader {
  /**
   * 实现加载库
   */
  public interface LibraryLoader {
    void loadLibrary(String library);
  }

  public static class SystemLibraryLoader implements LibraryLoader {
    @Override
    public void loadLibrary(String library) {
      System.loadLibrary(library);
    }
  }

  public static volatile boolean loaded;
  public static volatile LibraryLoader loader = new SystemLibraryLoader();

  public static void loadLibrary(String library) {
    loader.loadLibrary(library);
  }

  public static void initNativeLibraries() {
    if (loaded) {
      return;
    }

    loadLibrary("c++_shared");
    loadLibrary("protobuf-lite");
    // Runs only after c++_shared and protobuf-lite are loaded; the libraries it asks for are
    // routed back through the current loader.
    NativeLibraryInitializer.initialize("6214227cd0a1f50c2d7cde0837359bf496afaf3a",
            new NativeLibraryInitializer.NativeLoadCallback() {
              @Override
              public void loadLibrary(String library) {
                NativeLoader.loadLibrary(library);
              }
            });
    CameraCompat.initLibrary(loader);
    loadLibrary("ycnn2");
    loadLibrary("daenerys");
    // Set only after every load returns, so a load that throws leaves it false and the next call
    // starts over from the beginning.
    loaded = true;
  }

  public static void setLoader(LibraryLoader l) {
    // A null loader is ignored and the previous loader is kept.
    if (l != null) {
      loader = l;
    }
  }
}
