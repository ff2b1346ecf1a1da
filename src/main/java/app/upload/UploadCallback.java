package app.upload;

/**
 * Listener for one file upload; onProgress reports bytes sent so far out of the total.
 */
public interface UploadCallback {

  /**
   * 上传成功
   */
  void onSuccess(String uploadToken);

  /**
   * 上传失败
   *
   * @param errorCode 错误码
   * @param error 具体错误信息
   */
  void onFailure(int errorCode, String error);

  /**
   * 上传进行中
   *
   * @param total 要上传的文件总大小，单位Byte
   * @param progress 上传进度
   */
  void onProgress(long total, long progress);

}
