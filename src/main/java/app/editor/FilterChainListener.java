/*
 * Runs an ordered chain of FrameFilter objects on each frame that the editor SDK hands to an
 * external filter listener, whether for a preview player, a bitmap renderer or a thumbnail
 * generator. For each frame entry it copies the input texture into a PingPongBuffer created on
 * first use, lets each filter render through the buffer's two targets, and then draws the final
 * texture into the SDK's target framebuffer. Chain changes, filter callbacks and the GL helpers
 * all run under one lock. releaseFilter drops the buffer and helper so that the next frame creates
 * new ones.
 */
package app.editor;

import android.opengl.GLES20;

import com.kwai.video.editorsdk2.BitmapFilterRenderer;
import com.kwai.video.editorsdk2.ExternalFilterDataFormatConfig;
import com.kwai.video.editorsdk2.ExternalFilterFrameData;
import com.kwai.video.editorsdk2.ExternalFilterFrameInfo;
import com.kwai.video.editorsdk2.ExternalFilterInitParams;
import com.kwai.video.editorsdk2.ExternalFilterReleaseParams;
import com.kwai.video.editorsdk2.ExternalFilterRequest;
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;
import com.kwai.video.editorsdk2.ExternalFilterResult;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.ThumbnailGenerator;

import render.gl.util.GlHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * FilterChainListener 负责管理多个FrameFilter， 进行syncCall 与 release时的回调，并负责构造ExternalFilterRequestListenerV2
 * 实现使用多个FrameFilter 对原始帧进行filter
 */
public class FilterChainListener extends ExternalFilterRequestListenerV2 {

  /**
   * Guards filters, gpuFilter and glHelper between threads that change the chain and the SDK's
   * filter callbacks.
   */
  private Object lock = new Object();

  /**
   * Created by the first frame call at the size of its first frame entry, resized whenever an
   * entry's texture differs, and set to null by releaseFilter.
   */
  private PingPongBuffer gpuFilter;
  private GlHelper glHelper ;

  /**
   * List order is the order in which filters run on each frame.
   */
  private List<FrameFilter> filters  = new LinkedList<>();

  // 待释放的filter，在releaseFilter时一并释放
  private List<FrameFilter> pendingFilters  = new LinkedList<>();

  /**
   * An index of -1 always falls into the append case of insertFilter.
   */
  public boolean addFilter(FrameFilter filter) {
    return insertFilter(filter, -1);
  }

  /**
   * @param index 为无效值时，添加到未尾
   */
  public boolean insertFilter(FrameFilter filter, int index) {
      // A negative index or an index past the size appends. The same filter may
      // be added twice and then runs twice.
      synchronized (lock) {
          if (index < 0 || index > filters.size()) {
              index = filters.size();
          }
          filters.add(index, filter);
          return true;
      }
  }

  //set this for BitmapFilterRenderer
  public void attachToRenderer(BitmapFilterRenderer renderer){
    if(renderer != null){
      renderer.setExternalFilterRequestListenerV2(this);
    }
  }

  //set this for PreviewPlayer
  public void attachToPlayer(PreviewPlayer previewPlayer){
    if (previewPlayer != null) {
      previewPlayer.setExternalFilterRequestListenerV2(null);
      previewPlayer.setExternalFilterRequestListenerV2(this);
    }
  }

  //set this for ThumbnailGenerator
  public void attachToThumbnailGenerator(ThumbnailGenerator generator){
    if(generator != null){
      generator.setExternalFilterRequestListerV2(null);
      generator.setExternalFilterRequestListerV2(this);
    }
  }

  /**
   * 对每个原始帧按顺序执行所有FrameFilter，使用临时额外buffer，保证Filter调用的顺序
   */
  @Override
  public ExternalFilterResult filterOriginalFrame(ExternalFilterRequest externalFilterRequest) {
    synchronized (lock) {
      // Lazily creates the buffer and GL helper from the first frame entry, so the first call
      // after construction or releaseFilter sets up GL resources.
      if (gpuFilter == null) {
        gpuFilter = new PingPongBuffer(externalFilterRequest.getFrameData().get(0).getTextureWidth(),
            externalFilterRequest.getFrameData().get(0).getTextureHeight());
            glHelper = GlHelper.create();
      }
      // With an empty chain no drawing is done and the frame is left to the superclass result.
      if (!filters.isEmpty()) {
        for (int i = 0; i < externalFilterRequest.getFrameData().size(); i++) {
        //确保gpuFilter的宽高与被渲染的Texture 一致
          if (externalFilterRequest.getFrameData().get(i).getTextureWidth() != gpuFilter.getWidth() ||
              externalFilterRequest.getFrameData().get(i).getTextureHeight() != gpuFilter.getHeight()) {
              gpuFilter.resize(externalFilterRequest.getFrameData().get(i).getTextureWidth(),
            externalFilterRequest.getFrameData().get(i).getTextureHeight());
           }
          //复制originTexture到gpufilter的目标分配texture
          gpuFilter.bind();
          if (glHelper != null) {
              glHelper.drawTexture(externalFilterRequest.getFrameData().get(i).getTexture());
          }

          //使用gpufilter 分配的fbo 执行gpufilter 的顺序调用,ping-pong buffer 用于多个filter连续render的texture to texture
          for (FrameFilter filter : filters) {
            // The swap before each filter and the swap back when it returns false cancel out for a
            // filter that did not draw, so only filters returning true move the ping-pong state
            // forward.
            gpuFilter.swapTargets();
            boolean enable = filter.processOriginalFrame(externalFilterRequest, gpuFilter);
            if (! enable) {
              gpuFilter.swapTargets();
            }
          }

          // 为后续的视频管线分配原来的targetFbo
          GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, externalFilterRequest.getFrameData().get(i).getTargetFbo());
          //复制gpufilter 中处理完成的texture 到targetTexture中
          glHelper.drawTexture(gpuFilter.getBackTexture());

          // Per frame entry the net swap count is one plus the number of filters that returned
          // true; with filters A true and B false that is two swaps.
          gpuFilter.swapTargets();
        }
      }
    }
    // Returned only after the chain has drawn into the target framebuffer for every entry.
    return super.filterOriginalFrame(externalFilterRequest);
  }

  /**
   * 对所有处理完成后的每一帧再执行一次
   */
  @Override
  public ExternalFilterResult filterProcessedFrame(ExternalFilterRequest externalFilterRequest) {
    synchronized (lock) {
      if (gpuFilter == null) {
        gpuFilter = new PingPongBuffer(externalFilterRequest.getFrameData().get(0).getTextureWidth(),
            externalFilterRequest.getFrameData().get(0).getTextureHeight());
            glHelper = GlHelper.create();
      }
      if (!filters.isEmpty()) {
        for (int i = 0; i < externalFilterRequest.getFrameData().size(); i++) {
        //确保gpuFilter的宽高与被渲染的Texture 一致
          if (externalFilterRequest.getFrameData().get(i).getTextureWidth() != gpuFilter.getWidth() ||
              externalFilterRequest.getFrameData().get(i).getTextureHeight() != gpuFilter.getHeight()) {
            gpuFilter.resize(externalFilterRequest.getFrameData().get(i).getTextureWidth(),
            externalFilterRequest.getFrameData().get(i).getTextureHeight());
           }
          //复制originTexture到gpufilter的目标分配texture
          gpuFilter.bind();
          glHelper.drawTexture(externalFilterRequest.getFrameData().get(i).getTexture());

          //使用gpufilter 分配的fbo 执行gpufilter 的顺序调用,ping-pong buffer 用于多个filter连续render的texture to texture
          for (FrameFilter filter : filters) {
            gpuFilter.swapTargets();
            boolean enable = filter.processProcessedFrame(externalFilterRequest, gpuFilter);
            if (! enable) {
              /* disable的filter不会调用到draw()*/
              gpuFilter.swapTargets();
            }
          }

          // 为后续的视频管线分配原来的targetFbo
          GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, externalFilterRequest.getTargetFbo());
          //复制gpufilter 中处理完成的texture 到targetTexture中
          glHelper.drawTexture(gpuFilter.getBackTexture());

          gpuFilter.swapTargets();
        }
      }
    }
    return super.filterProcessedFrame(externalFilterRequest);
  }

  /**
   * 回调各Filter的初始化
   */
  @Override
  public void init(ExternalFilterInitParams externalFilterInitParams) {
    // Only filters in the chain at this moment get onInit; filters added later are not initialized
    // here.
    synchronized (lock) {
      for (FrameFilter filter : filters) {
        filter.onInit(externalFilterInitParams);
      }
    }
  }

  /**
   * 释放 gpu filter资源
   */
  @Override
  public void releaseFilter(ExternalFilterReleaseParams externalFilterReleaseParams) {
    // pendingFilters get onRelease as well. Both GL objects are nulled afterwards, so the next
    // frame call creates them again.
    synchronized (lock){
      for (FrameFilter filter : filters) {
        filter.onRelease(externalFilterReleaseParams);
      }
      for (FrameFilter filter : pendingFilters) {
        filter.onRelease(externalFilterReleaseParams);
      }
      if (glHelper != null) {
          glHelper.release();
         glHelper = null;
      }
      if(gpuFilter != null){
        gpuFilter.releaseTargets();
        gpuFilter = null;
      }
    }
  }

  /**
   * 按照滤镜链顺序调用获取原始帧的数据格式
   */
  @Override
  public ExternalFilterDataFormatConfig willFilterOriginalFrame(ExternalFilterFrameInfo externalFilterFrameInfo) {
    synchronized (lock) {
      for (FrameFilter filter : filters) {
        // Each filter's returned config is dropped; the SDK receives the superclass config below.
        filter.getOriginalFrameConfig(externalFilterFrameInfo);
      }
    }
    return super.willFilterOriginalFrame(externalFilterFrameInfo);
  }

  /**
   * 按照滤镜链顺序调用获取处理后帧的数据格式
   */
  @Override
  public ExternalFilterDataFormatConfig willFilterProcessedFrame(ExternalFilterFrameInfo externalFilterFrameInfo) {
    synchronized (lock) {
      for (FrameFilter filter : filters) {
        // As for original frames, only the superclass config is returned.
        filter.getProcessedFrameConfig(externalFilterFrameInfo);
      }
    }
    return super.willFilterProcessedFrame(externalFilterFrameInfo);
  }

}
