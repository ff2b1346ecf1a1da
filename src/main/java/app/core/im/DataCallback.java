/*
 * Receives a DataPayload with its ExtraInfo, or an array of id strings.
 */
package app.core.im;

import app.proto.im.message.nano.basic.DataPayload;
import app.proto.im.message.nano.basic.ExtraInfo;

public interface DataCallback {
  void onData(DataPayload payload, ExtraInfo response);

  void onIds(String[] ids);
}
