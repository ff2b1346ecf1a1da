/*
 * Describes one publish job with an optional encode step and optional upload source. Ids come from
 * a shared atomic counter seeded with the current time in milliseconds, so requests created in
 * sequence get consecutive ids.
 */
package app.publish;

import android.text.TextUtils;

import app.upload.task2.PublishParams;
import app.publish.upload.UploadRequest;

import java.util.concurrent.atomic.AtomicLong;

public class PublishRequest {
   public static final AtomicLong ID_GENERATOR = new AtomicLong(System.currentTimeMillis());
   public int attempt = 1;
   public PublishParams encodeTask;
   public final long id;
   public final String name;
   public UploadRequest uploadSource;

   public PublishRequest(String name, PublishParams encodeTask, UploadRequest uploadSource) {
      this.id = ID_GENERATOR.getAndIncrement();
      // When both parts are given, encodeTask.title must equal the upload file path;
      // TextUtils.equals treats two nulls as equal.
      if (encodeTask != null && uploadSource != null && !TextUtils.equals(encodeTask.title, uploadSource.mFilePath)) {
         throw new IllegalArgumentException("encode target file and upload source file should be the same.");
      } else {
         this.encodeTask = encodeTask;
         this.uploadSource = uploadSource;
         this.name = name;
      }
   }
}
