/*
 * Base class for one stage of a FilterChainListener chain; every hook is a no-op default for
 * subclasses to override. The chain calls the lifecycle hooks from the SDK's init and
 * releaseFilter callbacks, and calls the process hooks once per frame entry with the shared
 * PingPongBuffer.
 */
package app.editor;

import com.kwai.video.editorsdk2.ExternalFilterDataFormatConfig;
import com.kwai.video.editorsdk2.ExternalFilterFrameInfo;
import com.kwai.video.editorsdk2.ExternalFilterInitParams;
import com.kwai.video.editorsdk2.ExternalFilterReleaseParams;
import com.kwai.video.editorsdk2.ExternalFilterRequest;

public abstract class FrameFilter {

  /**
   * 初始化Filter资源
   */
  public void onInit(ExternalFilterInitParams externalFilterInitParams){

  }

  /**
   * 获取原始帧的数据格式
   */
  public ExternalFilterDataFormatConfig getOriginalFrameConfig(ExternalFilterFrameInfo externalFilterFrameInfo){
    return null;
  };

  /**
   * 获取处理后帧的数据格式
   */
  public ExternalFilterDataFormatConfig getProcessedFrameConfig(ExternalFilterFrameInfo externalFilterFrameInfo){
    return null;
  };

  /**
   * 处理原始帧数据
   */
  public boolean processOriginalFrame(ExternalFilterRequest externalFilterRequest,PingPongBuffer pingPongBuffer){
    // Returning false tells the chain the filter did not draw, so it swaps the buffer back and the
    // frame passes through.
    return false;
  };
  /**
   * 处理滤镜帧数据
   */
  public boolean processProcessedFrame(ExternalFilterRequest externalFilterRequest,PingPongBuffer pingPongBuffer){
    return false;
  }

  /**
   * 释放资源
   */
  public void onRelease(ExternalFilterReleaseParams externalFilterReleaseParams){

  }

}
