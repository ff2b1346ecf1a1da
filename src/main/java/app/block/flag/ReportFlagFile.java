/*
 * Stores a report flag as a file at a given path: createFlag makes it empty, markReported writes
 * the word reported into it, isReported checks for that word, and deleteFlag removes the file. I/O
 * errors are caught and printed instead of being thrown.
 */
package app.block.flag;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ReportFlagFile {

  /**
   * True only when the path is an existing regular file whose first line is exactly reported; an
   * empty file gives a null line and so false.
   */
  public static boolean isReported(String fileName) {
    File file = new File(fileName);
    if (file.exists() && file.isFile()) {
      BufferedReader reader = null;
      try {
        reader = new BufferedReader(new FileReader(file));
        String line = reader.readLine();
        if ("reported".equals(line)) {
          return true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (Exception e) {
          }
        }
      }
    }
    return false;
  }

  public static boolean deleteFlag(String fileName) {
    File file = new File(fileName);
    if (file.exists() && file.isFile()) {
      return file.delete();
    }

    return false;
  }

  public static boolean flagExists(String fileName) {
    File file = new File(fileName);
    return file.exists() && file.isFile();
  }

  public static boolean createFlag(String fileName) {
    File file = new File(fileName);
    try {
      if (!file.getParentFile().exists()) {
        file.getParentFile().mkdirs();
      }
      // Returns false when the file already exists, so true means this call created it.
      if (!file.exists()) {
        return file.createNewFile();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;


  }

  public static void markReported(String fileName) {
    File file = new File(fileName);
    BufferedWriter writer = null;
    try {
      // FileWriter overwrites earlier content, leaving only the word, which isReported reads back
      // as the first line.
      writer = new BufferedWriter(new FileWriter(file));
      writer.write("reported");
      writer.flush();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (writer != null) {
        try {
          writer.close();
        } catch (Exception e) {
        }
      }
    }
  }

}
