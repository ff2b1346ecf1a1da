/*
 * Live-stream debug overlay that looks up its text views once in the constructor and rewrites them
 * from the debugInfo of each LiveQosInfo passed to updateInfo, using the format helpers to build
 * multi-line strings. Two panels sit under tab buttons, and selectTab shows one and hides the
 * other. The chosen tab index is static, so a newly built panel opens on the last tab used.
 * formatStreamInfo keeps lastSampleTime and lastDataKb between calls to turn a cumulative byte
 * count into a speed, so it relies on being called repeatedly.
 */
package app.debug.live;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.kwai.player.debuginfo.model.AppLiveQosDebugInfoNew;
import com.kwai.video.kwaiplayer_debug_tools.R;

import media.player.core.debug.model.LiveQosInfo;

import java.io.StringWriter;
import java.util.Locale;

public class LiveDebugPanel extends DebugPanel {
    /**
     * Inner container found by id under the constructor's view; setShowing changes only this
     * view's visibility.
     */
    public View root;
    /**
     * Copy of the last setShowing argument; isShowing reports this flag, not the view's real
     * visibility.
     */
    public boolean visible = false;

    public View basicTabButton;
    public View debuggerTabButton;
    public View basicPanel;
    public View debuggerPanel;

    public TextView mediaTypeText;
    public TextView deviceTypeText;
    public TextView inputUrlText;

    public TextView extraInfoText;
    public TextView sdkVersionText;
    public TextView basicInfoText;
    public TextView videoCodecText;
    public TextView audioCodecText;
    public TextView firstRenderText;
    public TextView blockInfoText;
    public TextView firstScreenDropText;
    public TextView totalDropText;

    public TextView delayText;
    public TextView hostInfoText;
    public TextView vencInitText;
    public TextView aencInitText;
    public TextView vencDynamicText;
    public TextView commentText;

    public TextView avQueueStatusText;
    public TextView totalDataStatusText;

    public TextView firstScreenText;
    public TextView firstScreenDetailText;
    public TextView memoryInfoText;
    public TextView cpuInfoText;

    public TextView speedupThresholdText;
    public TextView p2spText;

    public TextView datasourceTypeText;
    public TextView upstreamTypeText;

    // Keep track of current selected tab
    public static int selectedTab = 0;

    /**
     * Every id is looked up in the root parameter; an id absent from that tree leaves its field
     * null, and the first call on it throws.
     */
    public LiveDebugPanel(Context ctx, View root, AttributeSet aset) {
        this.root = root.findViewById(R.id.kwai_player_debug_info_live_root);
        basicPanel = root.findViewById(R.id.kwai_player_debug_info_live_basic);
        debuggerPanel = root.findViewById(R.id.kwai_player_debug_info_live_debugger);
        basicTabButton = root.findViewById(R.id.tab_btn_basic_live);
        debuggerTabButton = root.findViewById(R.id.tab_btn_debugger_live);

        mediaTypeText = (TextView) root.findViewById(R.id.tv_val_media_type_live);
        deviceTypeText = (TextView) root.findViewById(R.id.tv_val_device_type_live);
        inputUrlText = (TextView) root.findViewById(R.id.tv_val_input_url_live);

        extraInfoText = (TextView) root.findViewById(R.id.tv_val_extra_info_of_app_live);
        sdkVersionText = (TextView) root.findViewById(R.id.tv_val_sdk_version_live);
        basicInfoText = (TextView) root.findViewById(R.id.tv_val_basic_live);
        videoCodecText = (TextView) root.findViewById(R.id.tv_val_meta_video_codec_live);
        audioCodecText = (TextView) root.findViewById(R.id.tv_val_meta_audio_codec_live);
        firstRenderText = (TextView) root.findViewById(R.id.tv_val_first_render_live);
        blockInfoText = (TextView) root.findViewById(R.id.tv_val_block_info_live);
        firstScreenDropText = (TextView) root.findViewById(R.id.tv_val_first_screen_drop_live);
        totalDropText = (TextView) root.findViewById(R.id.tv_val_total_drop_live);

        delayText = (TextView) root.findViewById(R.id.tv_delay_live);
        hostInfoText = (TextView) root.findViewById(R.id.tv_host_info_live);
        vencInitText = (TextView) root.findViewById(R.id.tv_venc_init_live);
        aencInitText = (TextView) root.findViewById(R.id.tv_aenc_init_live);
        vencDynamicText = (TextView) root.findViewById(R.id.tv_venc_dynamic_live);
        commentText = (TextView) root.findViewById(R.id.tv_comment_live);

        avQueueStatusText = (TextView) root.findViewById(R.id.tv_val_av_queue_status_live);
        totalDataStatusText = (TextView) root.findViewById(R.id.tv_total_data_status_live);

        firstScreenText = (TextView) root.findViewById(R.id.tv_val_first_screen_live);
        firstScreenDetailText = (TextView) root.findViewById(R.id.tv_val_first_screen_detail_live);

        memoryInfoText = (TextView) root.findViewById(R.id.tv_val_memory_info_live);
        cpuInfoText = (TextView) root.findViewById(R.id.tv_val_cpu_info_live);

        speedupThresholdText = (TextView) root.findViewById(R.id.tv_val_speedup_threshold_live);
        p2spText = (TextView) root.findViewById(R.id.tv_val_p2sp_live);

        datasourceTypeText = (TextView) root.findViewById(R.id.tv_val_datasource_type_live);
        upstreamTypeText = (TextView) root.findViewById(R.id.tv_val_upstream_type_live);

        // These two calls must follow the lookups because they use the panels and tab buttons;
        // bindTabClicks ends by applying the static selectedTab (0 on first use).
        disableTabs();
        bindTabClicks();
    }

    @Override
    public boolean isShowing() {
        return visible;
    }

    /**
     * 1000 ms and above become seconds with two decimals, smaller values stay whole milliseconds:
     * 1500 gives "1.50s", 999 gives "999ms", and negatives take the milliseconds branch.
     */
    public static String formatDuration(long ms) {
        if (ms >= 1000) {
            return String.format(Locale.US, "%.2fs", (float) ms / 1000);
        } else {
            return String.format(Locale.US, "%dms", ms);
        }
    }

    /**
     * Audio line, then video line, each as time and size; times are divided by 1000 into seconds
     * and bytes by 1000 into KB, so 1500 ms and 48000 bytes give "a-packet : 1.50s | 48.00KB". The
     * video line has no trailing newline.
     */
    public final String formatBufferInfo(AppLiveQosDebugInfoNew qos) {
        StringWriter writer = new StringWriter();
        writer.append(String.format(Locale.US, "%s : %.2fs | %.2fKB\n",
                "a-packet",
                qos.audioBufferTimeLength / 1000.0f,
                qos.audioBufferByteLength / 1000.0f));

        // Manifest streams show three video buffer levels (current, estimate, predicted) in place
        // of the single buffer time.
        if (qos.isLiveManifest) {
            writer.append(String.format(Locale.US, "%s : %.2f/%.2f/%.2fs | %.2fKB",
                    "v-packet",
                    qos.kflvCurrentBufferMs / 1000.0f,
                    qos.kflvEstimateBufferMs / 1000.0f,
                    qos.kflvPredictedBufferMs / 1000.0f,
                    qos.videoBufferByteLength / 1000.0f));
        } else {
            writer.append(String.format(Locale.US, "%s : %.2fs | %.2fKB",
                    "v-packet",
                    qos.videoBufferTimeLength / 1000.0f,
                    qos.videoBufferByteLength / 1000.0f));
        }

        return writer.toString();
    }

    /**
     * Audio delay, then four video delays in pipeline order (received, before decode, after
     * decode, render); each goes through formatDuration, so units can differ within one line, e.g.
     * "Video=[120ms, 1.05s, 80ms, 40ms]".
     */
    public final String formatDelayInfo(AppLiveQosDebugInfoNew qos) {
        StringWriter writer = new StringWriter();

        writer.append(String.format(Locale.US, "Audio=%s\n",
                formatDuration(qos.audioDelay)));

        writer.append(String.format(Locale.US, "Video=[%s, %s, %s, %s]",
                formatDuration(qos.videoDelayRecv),
                formatDuration(qos.videoDelayBefDec),
                formatDuration(qos.videoDelayAftDec),
                formatDuration(qos.videoDelayRender)));

        return writer.toString();
    }

    /**
     * Four newline-terminated lines of raw counts: bytes used over downloaded for P2SP and CDN,
     * then successful over attempted switches with a duration as a bare number.
     */
    public final String formatP2spInfo(AppLiveQosDebugInfoNew qos) {
        StringWriter writer = new StringWriter();

        writer.append(String.format(Locale.US, "P2SP Bytes used/downloaded: %d/%d\n",
                qos.p2spUsedBytes, qos.p2spDownloadBytes));

        writer.append(String.format(Locale.US, "CDN Bytes used/downloaded: %d/%d\n",
                qos.cdnUsedBytes, qos.cdnDownloadBytes));

        writer.append(String.format(Locale.US, "P2SP Switch success/attempts: %d/%d, dur: %d\n",
                qos.p2spSwitchSuccessAttempts, qos.p2spSwitchAttempts, qos.p2spSwitchDurationMs));

        writer.append(String.format(Locale.US, "CDN Switch success/attempts: %d/%d, dur: %d\n",
                qos.cdnSwitchSuccessAttempts, qos.cdnSwitchAttempts, qos.cdnSwitchDurationMs));

        return writer.toString();
    }

    /**
     * Code 0 is labelled Unknown, but any code outside 0 to 4 gives an empty string, which blanks
     * the view.
     */
    public final String sourceDeviceName(AppLiveQosDebugInfoNew qos) {
        switch (qos.sourceDeviceType) {
            case 1:
                return "Camera";
            case 2:
                return "FrontCamera";
            case 3:
                return "BackCamera";
            case 4:
                return "Glass";
            case 0:
                return "Unknown";
            default:
                return "";
        }
    }

    /**
     * Overwrites every view from debugInfo on each call. A null debugInfo returns before anything
     * is touched, so the previous values stay on screen.
     */
    @Override
    public void updateInfo(LiveQosInfo qos) {
        AppLiveQosDebugInfoNew info = qos.debugInfo;
        if (info == null) {
            return;
        }

        if (info.isLiveManifest) {
            mediaTypeText.setText("直播多码率");
        } else {
            mediaTypeText.setText("普通直播");
        }
        deviceTypeText.setText(sourceDeviceName(info));
        inputUrlText.setText(info.playUrl);
        sdkVersionText.setText(qos.sdkVersion);
        // formatStreamInfo advances the speed-sampling state, so each updateInfo call counts as
        // one sample.
        basicInfoText.setText(formatStreamInfo(info));
        videoCodecText.setText(info.videoDecoder);
        audioCodecText.setText(info.audioDecoder);

        firstRenderText.setText(String.format(Locale.US, "%dms", info.firstScreenTimeTotal));
        blockInfoText.setText(String.format(Locale.US, "%d次 | %dms",
                info.blockCnt, info.blockDuration));
        firstScreenDropText.setText(String.format(Locale.US, "%dms",
                info.firstScreenTimeDroppedDuration));
        totalDropText.setText(String.format(Locale.US, "%dms", info.totalDroppedDuration));

        delayText.setText(formatDelayInfo(info));
        hostInfoText.setText(info.hostInfo);

        vencInitText.setText(info.vencInit);
        aencInitText.setText(info.aencInit);

        vencDynamicText.setText(info.vencDynamic);
        commentText.setText(info.comment);

        avQueueStatusText.setText(formatBufferInfo(info));
        // Integer division by 1000 truncates: 1999 bytes shows as 1KB.
        totalDataStatusText.setText(String.format(Locale.US,
                "audio : %dKB | video : %dKB",
                info.audioTotalDataSize / 1000L, info.videoTotalDataSize / 1000L));

        firstScreenText.setText(String.format(Locale.US, "%dms",
                info.firstScreenTimeTotal));
        firstScreenDetailText.setText(info.firstScreenStepCostInfo);

        memoryInfoText.setText(info.memoryInfo);
        cpuInfoText.setText(info.cpuInfo);
        speedupThresholdText.setText(String.format(Locale.US, "%dms",
                info.speedupThresholdMs));

        // Only a flag of exactly 1 rewrites this view; otherwise it keeps its earlier text, even
        // from a previous stream.
        if (info.p2spEnabled == 1) {
            p2spText.setText(formatP2spInfo(info));
        }

        datasourceTypeText.setText(info.dataSourceType);
        upstreamTypeText.setText(info.upstreamType);
    }

    /**
     * Resets only the media type, URL and extra-info views; every other view keeps its last value.
     */
    @Override
    public void showDefault() {
        mediaTypeText.setText(R.string.default_na_value);
        inputUrlText.setText(R.string.default_na_value);
        extraInfoText.setText(R.string.default_na_value);
    }

    @Override
    public void setExtraInfo(String extra) {
        extraInfoText.setText(extra);
    }

    /**
     * The flag is set first so isShowing matches the request; GONE also removes the inner root
     * from layout.
     */
    @Override
    public void setShowing(boolean showing) {
        visible = showing;

        if (showing) {
            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
        }
    }

    /**
     * elapsedRealtime of the previous formatStreamInfo call; while it is 0, no speed line is
     * written. lastDataKb holds the cumulative KB (1024-byte units) at the previous non-manifest
     * call.
     */
    public long lastSampleTime;
    public long lastDataKb;

    /**
     * Manifest streams take speed from two bandwidth fields. Otherwise speed comes from the growth
     * of totalDataSize since the last call.
     */
    public final String formatStreamInfo(AppLiveQosDebugInfoNew info) {
        StringWriter writer = new StringWriter();
        writer.append(String.format(Locale.US, "分辨率 : %dx%d\n",
                info.width, info.height));
        writer.append(String.format(Locale.US, "实时帧率 : %.2f/%.2f/%.2f\n",
                info.videoReadFramesPerSecond, info.videoDecodeFramesPerSecond, info.videoDisplayFramesPerSecond));

        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastSampleTime;

        if (info.isLiveManifest) {
            writer.append("实时网速 : "
                    + info.kflvBandwidthCurrent + "/" + info.kflvBandwidthFragment + " kb/s\n");
        } else {
            // Delta KB times 8 bits, per elapsed ms, times 1000: 256 KB more after 1000 ms gives
            // 1000*8*256/1000 = 2048.00 kb/s. The first call only records the baseline.
            if (lastSampleTime > 0) {
                long dataKb = info.totalDataSize / 1024;
                long dataIncrKb = dataKb - lastDataKb;
                writer.append("实时网速 : " + String.format(Locale.US, "%.2f ", 1000.0f * 8 * dataIncrKb / elapsed) + "kb/s\n");
            }

            // Stored after the speed line so the next call measures growth from this sample.
            lastDataKb = info.totalDataSize / 1024;
        }
        lastSampleTime = SystemClock.elapsedRealtime();

        writer.append("Video码率 : "  + info.videoBitrate + " kbps\n");
        writer.append("Audio码率 : " + info.audioBitrate + " kbps");

        long decodedKb = info.decodedDataSize;

        return writer.toString();
    }

    /**
     * Both listeners go through selectTab, which also writes the static selectedTab. The last line
     * applies the stored tab so that button states and panel visibility agree from the start.
     */
    public final void bindTabClicks() {
        basicTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });

        debuggerTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });

        selectTab(selectedTab);
    }

    public final void disableTabs() {
        basicPanel.setEnabled(false);
        debuggerPanel.setEnabled(false);
    }

    /**
     * Tabs 0 and 1 each show one panel; any other value hides both panels and deselects both
     * buttons, yet is still stored.
     */
    public void selectTab(int tab) {
        basicTabButton.setSelected(tab == 0);
        debuggerTabButton.setSelected(tab == 1);

        basicPanel.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        debuggerPanel.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);

        selectedTab = tab;
    }
}
