/*
 * Makes every entry name in the archive distinct by counting how often each original name has been
 * added and renaming repeats before passing them to ZipOutputStream.
 */
package app.net;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DedupZipOutputStream extends ZipOutputStream {


  public Map<String, Integer> nameCounts = new HashMap<>();

  public DedupZipOutputStream(OutputStream stream) {
    super(stream);
  }

  @Override public void putNextEntry(ZipEntry entry) throws IOException {
    ZipEntry dedupEntry = entry;
    String entryName = entry.getName();
    Integer versionCode = nameCounts.get(entryName);
    // The first use keeps its name, and repeats get the count inserted before the first dot or
    // appended: "x.tar.gz" added three times gives "x.tar.gz", "x(1).tar.gz", "x(2).tar.gz".
    if (versionCode != null && versionCode > 0) {
      dedupEntry = new ZipEntry(entryName.indexOf('.') >= 0
          ? entryName.replaceFirst("\\.", "(" + versionCode + ").")
          : entryName + "(" + versionCode + ")");
      versionCode = versionCode + 1;
    } else {
      versionCode = 1;
    }
    nameCounts.put(entryName, versionCode);
    super.putNextEntry(dedupEntry);
  }
}
