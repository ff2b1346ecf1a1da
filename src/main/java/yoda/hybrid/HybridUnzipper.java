package yoda.hybrid;

import sdk.core.ImSdkManager;
import app.debug.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class HybridUnzipper {

  public static void unzip(String path, String targetPath) throws Exception {
    ZipInputStream in = new ZipInputStream(new FileInputStream(path));
    ZipEntry zipEntry;
    while ((zipEntry = in.getNextEntry()) != null) {
      String name = zipEntry.getName();
      File targetFile = new File(targetPath, name);
      // skip entries that would land outside the app's files directory
      if (!targetFile.getCanonicalPath().startsWith(ImSdkManager.getInstance().getContext().getFilesDir().getCanonicalPath()))
        continue;
      if (zipEntry.isDirectory()) {
        // drop the trailing separator of the directory entry
        String folderName = name.substring(0, name.length() - 1);
        File folder = new File(targetPath + File.separator + folderName);
        folder.mkdirs();
      } else {
        LogUtil.logError("ZipUtil", targetPath + File.separator + name);
        File file = new File(targetPath + File.separator + name);
        if (!file.exists()) {
          LogUtil.logError("ZipUtil", "Create the file:" + targetPath + File.separator + name);
          file.getParentFile().mkdirs();
          file.createNewFile();
        }
        // 将压缩文件内容写入到这个文件中
        FileOutputStream fos = new FileOutputStream(file);
        int count;
        byte[] buffer = new byte[1024];
        while ((count = in.read(buffer)) != -1) {
          fos.write(buffer, 0, count);
          fos.flush();
        }
        // 关闭流
        fos.close();
      }
    }
    in.close();
  }
}
