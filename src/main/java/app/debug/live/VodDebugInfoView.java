/*
 * Shows a tabbed debug panel for short-video playback, filling its text views, progress bars and a
 * cache speed chart from a PlayerDebugInfo snapshot and from the Hodor download and cache
 * singleton. The constructor looks up every view in the given root, then restores the last
 * selected tab. showDefault resets the labels and creates the speed tracker. updateInfo is then
 * called with fresh data to rewrite every field. The selected tab and the cache size limit are
 * static, so they are shared by every instance of the panel.
 */
package app.debug.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beiing.leafchart.LeafLineChart;
import com.kwai.player.debuginfo.model.AppVodQosDebugInfoNew;
import com.kwai.video.hodor.Hodor;
import com.kwai.video.hodor.debuginfo.model.HodorDebugInfo;
import com.kwai.video.kwaiplayer_debug_tools.R;

import app.debug.model.PlayerDebugInfo;

import java.util.Locale;

public class VodDebugInfoView extends DebugPanel {

  /**
   * Kept only to resolve color resources while updating labels.
   */
  public final Context context;

  /**
   * Text and progress views for the basic, debugger, net, config detail and adaptive panels, all
   * looked up once in the constructor.
   */
  public TextView mediaType;
  public TextView inputUrl;
  public TextView extraInfo;
  public TextView sdkVersion;
  public TextView metaDimenFpsKps;
  public TextView videoCodec;
  public TextView audioCodec;
  public TextView metaComment;

  public TextView playerStatus;

  public TextView blockInfo;
  public TextView dropFrame;
  public TextView firstRender;
  public ProgressBar playProgress;
  public TextView positionDuration;

  public TextView autoTestTags;
  public TextView avQueueStatus;

  public TextView memoryInfo;
  public TextView cpuInfo;

  public TextView dccStatus;

  public TextView firstScreen;
  public TextView firstScreenDetail;
  public TextView preload;
  public TextView startPlayBlockStatus;
  public TextView dccAlgStatus;
  public TextView networkSpeedStatus;
  public TextView networkCurrentNetStatus;

  public TextView nativeCacheSection;
  public TextView hostIp;
  public ProgressBar totalCacheRatioBar;
  public TextView cacheTotalSpaceInfo;
  public TextView cachingInfo;
  public ProgressBar curDownloadProgress;
  public TextView playingUri;

  public TextView vodP2spStatus;

  public TextView retryInfo;
  public TextView downloadStatus;

  public LeafLineChart cacheSpeedChart;
  // Cache directory limit, queried once and shared by all instances
  public static long cacheBytesLimit;

  /**
   * Feeds download speed samples into cacheSpeedChart; it is null until showDefault creates it, so
   * updateInfo and setDelay depend on showDefault having run first.
   */
  public TrafficChart cacheSpeedTracker;

  public TextView vodAdaptiveInfo;
  public TextView playerConfigs;

  public View rootView;
  public View basicPanel;
  public View debuggerPanel;
  public View netPanel;
  public View configDetailPanel;
  public View adaptivePanel;

  public View basicTabButton;
  public View debuggerTabButton;
  public View netTabButton;
  public View configDetailTabButton;
  public View adaptiveTabButton;

  /**
   * Backs isShowing and is changed only through setShowing.
   */
  public boolean visible = false;
  // Last selected tab, restored when a new view is created
  public static int currentTab;

  public TextView cacheV2Info;

  /**
   * Every view must be found before disablePanels and bindTabClicks run, because selectTab reads
   * all five tab buttons and all five panels; the attrs argument is not read.
   */
  public VodDebugInfoView(Context context, View root, AttributeSet attrs) {
    this.context = context;
    rootView = root.findViewById(R.id.kwai_player_debug_info_vod_root);
    basicPanel = root.findViewById(R.id.kwai_player_debug_info_vod_basic);
    debuggerPanel = root.findViewById(R.id.kwai_player_debug_info_vod_debugger);
    netPanel = root.findViewById(R.id.kwai_player_debug_info_vod_net);
    configDetailPanel = root.findViewById(R.id.kwai_player_debug_info_vod_config_detail);
    adaptivePanel = root.findViewById(R.id.kwai_player_debug_info_vod_adaptive);

    basicTabButton = root.findViewById(R.id.tab_btn_basic);
    debuggerTabButton = root.findViewById(R.id.tab_btn_debugger);
    netTabButton = root.findViewById(R.id.tab_btn_net);
    configDetailTabButton = root.findViewById(R.id.tab_btn_config_detail);
    adaptiveTabButton = root.findViewById(R.id.tab_btn_vod_adaptive);

    mediaType = root.findViewById(R.id.tv_val_media_type);
    inputUrl = root.findViewById(R.id.tv_val_input_url);
    extraInfo = root.findViewById(R.id.tv_val_extra_info_of_app);
    sdkVersion = root.findViewById(R.id.tv_val_sdk_version);
    metaDimenFpsKps = root.findViewById(R.id.tv_val_meta_dimen_fps_kps);
    videoCodec = root.findViewById(R.id.tv_val_meta_video_codec);
    audioCodec = root.findViewById(R.id.tv_val_meta_audio_codec);
    metaComment = root.findViewById(R.id.tv_val_meta_comment);
    playerStatus = root.findViewById(R.id.tv_val_player_status);
    blockInfo = root.findViewById(R.id.tv_val_block_info);
    dropFrame = root.findViewById(R.id.tv_val_drop_frame);
    firstRender = root.findViewById(R.id.tv_val_first_render);
    playProgress = root.findViewById(R.id.pb_play_progress);
    positionDuration = root.findViewById(R.id.tv_val_position_duration);
    autoTestTags = root.findViewById(R.id.tv_val_auto_test_tags);
    avQueueStatus = root.findViewById(R.id.tv_val_av_queue_status);
    memoryInfo = root.findViewById(R.id.tv_val_memory_info);
    cpuInfo = root.findViewById(R.id.tv_val_cpu_info);
    dccStatus = root.findViewById(R.id.tv_val_dcc_status);
    firstScreen = root.findViewById(R.id.tv_val_first_screen);
    firstScreenDetail = root.findViewById(R.id.tv_val_first_screen_detail);
    preload = root.findViewById(R.id.tv_val_preload);
    startPlayBlockStatus = root.findViewById(R.id.tv_val_start_play_block_status);
    dccAlgStatus = root.findViewById(R.id.tv_val_dcc_alg_status);
    networkSpeedStatus = root.findViewById(R.id.tv_network_speed_status);
    networkCurrentNetStatus = root.findViewById(R.id.tv_network_current_net_status);
    nativeCacheSection = root.findViewById(R.id.tv_section_native_cache);
    hostIp = root.findViewById(R.id.tv_val_host_ip);
    totalCacheRatioBar = root.findViewById(R.id.pb_total_cache_ratio);
    cacheTotalSpaceInfo = root.findViewById(R.id.tv_val_cache_total_space_info);
    cachingInfo = root.findViewById(R.id.tv_val_caching_info);
    curDownloadProgress = root.findViewById(R.id.pb_cur_dl_progress);
    playingUri = root.findViewById(R.id.tv_val_playing_uri);
    vodP2spStatus = root.findViewById(R.id.tv_val_vod_p2sp_status);
    retryInfo = root.findViewById(R.id.tv_val_retry_info);
    downloadStatus = root.findViewById(R.id.tv_val_download_status);
    cacheSpeedChart = root.findViewById(R.id.leaf_chart_cache_speed);
    vodAdaptiveInfo = root.findViewById(R.id.tv_val_vod_adaptive_info);
    playerConfigs = root.findViewById(R.id.tv_val_player_configs);
    cacheV2Info = root.findViewById(R.id.tv_cache_v2_info);
    disablePanels();
    bindTabClicks();
  }

  @Override
  public boolean isShowing() {
    return visible;
  }

  @Override
  public void updateInfo(PlayerDebugInfo info) {
    // Written before the null check so the label still changes when the snapshot has no VOD QoS
    // data; in that case the method returns and every other view keeps its previous content.
    mediaType.setText("普通直播");
    AppVodQosDebugInfoNew qos = info.vodQosInfo;
    if (qos == null) {
      return;
    }
    mediaType.setText(String.format(Locale.US,
        "短视频 | 转码类型 : %s | 协议：%s",
        qos.transcodeType, qos.httpVersion));
    inputUrl.setText(info.playerConfig.inputUrl);

    sdkVersion.setText(info.sdkVersion);
    // The bitrate is divided by 1000 to print kbps, so 2500000 is shown as 2500 kbps.
    metaDimenFpsKps.setText(String.format(Locale.US, "%dx%d | fps:%4.1f | 总码率:%d kbps",
        qos.metaWidth, qos.metaHeight, qos.metaFps, qos.bitrate / 1000L));

    videoCodec.setText(qos.metaVideoDecoderInfo);

    audioCodec.setText(qos.metaAudioDecoderInfo);

    metaComment.setText(qos.metaComment);

    firstRender.setText(String.format(Locale.US, "%dms", qos.firstScreenWithoutAppCost));

    // A loop count of 0 is shown as a fixed word instead of the number; any other count is printed
    // as is.
    playerStatus.setText(
        String.format(Locale.US, "%s | Loop:%s | %s", qos.currentState,
        qos.ffpLoopCnt == 0 ? "无限" : String.valueOf(qos.ffpLoopCnt), qos.fullErrorMsg));

    blockInfo.setText(qos.blockStatus);

    dropFrame.setText(qos.dropFrame);

    // Progress is a whole percentage of the duration, for example 30000 ms of 120000 ms gives
    // 3000000 / 120000 = 25. A zero or negative duration shows 0 instead of dividing by zero.
    playProgress.setProgress(qos.metaDurationMs <= 0 ? 0
                                                     : (int) (qos.currentPositionMs * 100L / qos.metaDurationMs));
    // The secondary bar shows the playable (buffered) part as a percentage, and it falls back to 0
    // when either value is not positive.
    playProgress.setSecondaryProgress(qos.playableDurationMs <= 0 || qos.metaDurationMs <= 0 ? 0
                                                                  : (int) (qos.playableDurationMs * 100 / qos.metaDurationMs));
    positionDuration.setText(
        String.format(Locale.US, "%3.2fs/%3.2fs", qos.currentPositionMs / 1000.0F,
        qos.metaDurationMs / 1000.0F));


    // With preload on, the line shows the preloaded and target milliseconds, the finished flag and
    // the live player count, colored by whether preload finished. With it off, only the player
    // count is shown and the text color is left as it was.
    if (qos.usePreLoad) {
      preload.setText(String.format(Locale.US, "%dms/%dms | %s | 运行中Player个数:%d",
          qos.preLoadedMsWhenAbort,
          qos.preLoadMs,
          qos.preLoadFinish ? "完成" : "未完成",
          qos.alivePlayerCnt
      ));
      preload.setTextColor(qos.preLoadFinish
          ? context.getResources().getColor(R.color.status_finished)
          : context.getResources().getColor(R.color.status_fail));
    } else {
      preload.setText(String.format(Locale.US, "未开启 | 运行中Player个数:%d",
          qos.alivePlayerCnt));
    }
    startPlayBlockStatus.setTextColor(context.getResources().getColor(
        qos.startPlayBlockUsed
            ? R.color.debug_info_download_status_finish
            : R.color.status_disabled));
    startPlayBlockStatus.setText(qos.startPlayBlockStatus);
    // The color only signals used or unused when the DCC algorithm is enabled in the config;
    // otherwise it is plain white.
    if (qos.dccAlgConfigEnabled) {
      dccAlgStatus.setTextColor(context.getResources().getColor(
          qos.dccAlgUsed
              ? R.color.status_finished
              : R.color.status_fail));
    } else {
      dccAlgStatus.setTextColor(context.getResources().getColor(R.color.text_white));
    }
    dccAlgStatus.setText(qos.dccAlgStatus);
    autoTestTags.setText(qos.autoTestTags);

    avQueueStatus.setText(qos.avQueueStatus);

    memoryInfo.setText(qos.memoryInfo);
    cpuInfo.setText(qos.cpuInfo);

    firstScreen.setText(String.format(Locale.US, "%dms", qos.firstScreenWithoutAppCost));
    firstScreenDetail.setText(qos.firstScreenStepCostInfo);
    dccStatus.setText(qos.dccStatus);

    // Network state comes from the Hodor singleton, not from the snapshot. It is red when
    // disconnected, green on Wi-Fi, and orange on any other connected network.
    HodorDebugInfo hodorDebugInfo = Hodor.instance().getDebugInfo();
    networkCurrentNetStatus.setText(hodorDebugInfo.networkCurrentNetStatus);
    if (hodorDebugInfo.networkIsConnected) {
      if (hodorDebugInfo.networkIsWifi) {
        networkCurrentNetStatus.setTextColor(context.getResources().getColor(R.color.text_green));
      } else {
        networkCurrentNetStatus.setTextColor(context.getResources().getColor(R.color.text_orange));
      }
    } else {
      networkCurrentNetStatus.setTextColor(context.getResources().getColor(R.color.text_red));
    }
    networkSpeedStatus.setText(hodorDebugInfo.networkMonitorSpeedStatus);

    // A null host is reported as HttpDns not used, and a null server IP prints as an empty field
    // instead of the word null.
    hostIp.setText(String.format(Locale.US,
        "HttpDns:%s | %s | %s",
        (qos.host == null ? "未使用" : "使用"),
        qos.domain,
        qos.serverIp == null ? "" : qos.serverIp
    ));

    // The limit is fetched only while the shared static value is not positive, so a failed or zero
    // answer is retried on the next update. Once positive, it is reused by all instances.
    if (cacheBytesLimit <= 0) {
      cacheBytesLimit = Hodor.instance().getCacheBytesLimitOfDirectory(0);
    }
    long usedCacheBytes = Hodor.instance().getCachedBytesOfDirectory(0);
    // This uses long arithmetic, so 50 MB used of a 200 MB limit gives 25; with no known limit the
    // bar stays at 0.
    totalCacheRatioBar.setProgress(
        cacheBytesLimit <= 0 ? 0 : (int) (usedCacheBytes * 100 / cacheBytesLimit));
    // Used bytes are shown with two decimals and the limit in whole megabytes, truncated by
    // integer division. For example, 52428800 of 209715200 bytes prints 50.00MB/200MB.
    cacheTotalSpaceInfo.setText(String.format(Locale.US, "%.2fMB/%dMB",
        1F * usedCacheBytes / 1024 / 1024,
        cacheBytesLimit / 1024 / 1024));

    // This shows how far the current resource has downloaded; a zero or unknown total shows 0
    // percent.
    curDownloadProgress.setProgress(qos.cacheTotalBytes <= 0 ? 0 :
        (int) (qos.cacheDownloadedBytes * 100L / qos.cacheTotalBytes));
    cachingInfo.setText(String.format(Locale.US, "%4.2fMB/%4.2fMB",
        1F * qos.cacheDownloadedBytes / 1024 / 1024,
        1F * qos.cacheTotalBytes / 1024 / 1024));
    if (qos.cacheEnabled) {
      // The cache views are hidden by showDefault. The first update with caching enabled makes
      // them visible, and the visibility check keeps that step from repeating on later updates.
      if (cacheSpeedChart.getVisibility() != View.VISIBLE) {
        cacheSpeedChart.setVisibility(View.VISIBLE);
        cacheSpeedChart.j();
        downloadStatus.setVisibility(View.VISIBLE);
        cachingInfo.setVisibility(View.VISIBLE);
      }
      // Speed samples are skipped while data is read from an already cached file, so the chart
      // reflects network downloads only.
      if (!qos.cacheIsReadingCachedFile) {
        cacheSpeedTracker.addSample(qos.downloadCurrentSpeedKbps);
      }
      // The text turns to the failure color only for a nonzero error code whose stop reason is not
      // 1. Otherwise it shows finished while reading a cached file, and downloading while fetching
      // from the network.
      if (qos.cacheErrorCode != 0 && qos.cacheStopReason != 1) {
        downloadStatus.setTextColor(context.getResources().getColor(
            R.color.debug_info_download_status_fail));
      } else {
        if (qos.cacheIsReadingCachedFile) {
          downloadStatus.setTextColor(context.getResources().getColor(
              R.color.debug_info_download_status_finish));
        } else {
          downloadStatus.setTextColor(context.getResources().getColor(
              R.color.debug_info_download_status_downloading));
        }
      }
      downloadStatus.setText(qos.getPrettyDownloadSpeedInfo());
      cacheV2Info.setText(qos.cacheV2Info);
    } else {
      // Only the section heading changes here. The chart and the caching views stay hidden as
      // showDefault left them, and showDefault puts back the "cache used" heading.
      nativeCacheSection.setText(R.string.section_cache_not_used);
    }
    playingUri.setText(qos.cacheCurrentReadingUri);
    // A disabled P2SP feature shows a fixed dimmed message instead of the status string.
    if (qos.vodP2spEnabled) {
      vodP2spStatus.setTextColor(context.getResources().getColor(R.color.text_white));
      vodP2spStatus.setText(qos.vodP2spStatus);
    } else {
      vodP2spStatus.setTextColor(context.getResources().getColor(R.color.status_disabled));
      vodP2spStatus.setText("Not enabled");
    }

    vodAdaptiveInfo.setText(qos.vodAdaptiveInfo);
    playerConfigs.setText(info.playerConfig.getPrettySingleText());

  }

  @Override
  public void showDefault() {
    mediaType.setText(R.string.default_na_value);
    inputUrl.setText(R.string.default_na_value);
    hostIp.setText(R.string.default_na_value);
    preload.setText(R.string.default_na_value);
    metaDimenFpsKps.setText(R.string.default_na_value);
    videoCodec.setText(R.string.default_na_value);
    audioCodec.setText(R.string.default_na_value);
    firstRender.setText(R.string.default_na_value);
    playerStatus.setText(R.string.default_na_value);
    blockInfo.setText(R.string.default_na_value);
    dropFrame.setText(R.string.default_na_value);
    positionDuration.setText(R.string.default_na_value);
    avQueueStatus.setText(R.string.default_na_value);
    dccStatus.setText(R.string.default_na_value);
    startPlayBlockStatus.setText(R.string.default_na_value);
    firstScreen.setText(R.string.default_na_value);
    firstScreenDetail.setText(R.string.default_na_value);
    cacheTotalSpaceInfo.setText(R.string.default_na_value);
    cachingInfo.setText(R.string.default_na_value);
    playingUri.setText(R.string.default_na_value);
    metaComment.setText(R.string.default_na_value);
    playProgress.setProgress(0);
    curDownloadProgress.setProgress(0);
    nativeCacheSection.setText(R.string.section_cache_used);
    cacheSpeedTracker = new TrafficChart(context.getResources(), cacheSpeedChart);
    cacheSpeedChart.setVisibility(View.GONE);
    downloadStatus.setVisibility(View.GONE);
    cachingInfo.setVisibility(View.GONE);
  }

  @Override
  public void setSummary(String summary) {
    retryInfo.setText(summary);
  }

  @Override
  public void setExtraInfo(String info) {
    extraInfo.setText(info);
  }

  @Override
  public void setDelay(long delayMillis) {
    cacheSpeedTracker.setIntervalMs(delayMillis);
  }

  @Override
  public void setShowing(boolean showing) {
    visible = showing;
    rootView.setVisibility(showing ? View.VISIBLE : View.GONE);
  }

  /**
   * Tab buttons map to indexes 0 basic, 1 debugger, 2 net, 3 config detail and 4 adaptive. The
   * final call puts back the tab that any instance last selected.
   */
  public final void bindTabClicks() {
    basicTabButton.setOnClickListener(v -> selectTab(0));
    debuggerTabButton.setOnClickListener(v -> selectTab(1));
    netTabButton.setOnClickListener(v -> selectTab(2));
    configDetailTabButton.setOnClickListener(v -> selectTab(3));
    adaptiveTabButton.setOnClickListener(v -> selectTab(4));
    selectTab(currentTab);
  }

  /**
   * Only the basic and config detail panels are disabled; the other three keep their default
   * enabled state.
   */
  public final void disablePanels() {
    configDetailPanel.setEnabled(false);
    basicPanel.setEnabled(false);
  }

  /**
   * Each button is marked selected and each panel is shown only when its index matches. An index
   * outside 0 to 4 deselects every button and hides every panel, yet is still stored as the shared
   * current tab.
   */
  public void selectTab(int tab) {
    basicTabButton.setSelected(tab == 0);
    netTabButton.setSelected(tab == 2);
    debuggerTabButton.setSelected(tab == 1);
    configDetailTabButton.setSelected(tab == 3);
    adaptiveTabButton.setSelected(tab == 4);

    basicPanel.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
    netPanel.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
    debuggerPanel.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
    configDetailPanel.setVisibility(tab == 3 ? View.VISIBLE : View.GONE);
    adaptivePanel.setVisibility(tab == 4 ? View.VISIBLE : View.GONE);
    currentTab = tab;
  }
}
