/*
 * Manages the Android audio session for a native audio engine identified by the nativeStannis
 * handle. It chooses an audio device implementation (Java, Oboe or OpenSL), starts and stops
 * playout and recording on it, and sets the AudioManager mode, speakerphone and Bluetooth SCO
 * routing from the current AudioDeviceConfig and the connected outputs. A broadcast receiver,
 * registered in init and unregistered in uninit, tracks headset, USB, Bluetooth and SCO changes
 * and queues device resets on a single shared worker thread. Headphone monitoring goes first
 * through vendor karaoke helpers and parameter-probed KTV modes, then through an audio kit karaoke
 * feature, and finally through a native software monitor. Most device and session work is
 * serialized by audioManagerLock.
 */
package com.kwai.video.stannis.audio;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import com.a.a.b.a.d_2;
import com.kwai.video.stannis.audio.support.MiKTVHelper;
import com.kwai.video.stannis.audio.support.VivoKTVHelper;
import com.kwai.video.stannis.utils.Log;

import androidx.annotation.NonNull;

import g.a.a.b.a.c_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class StannisAudioManager extends BroadcastReceiver implements AudioManager.OnAudioFocusChangeListener, c_2 {
    public static final String TAG = "StannisAudioManager";
    public AudioDevice device;
    public Context context;
    public AudioManager audioManager;
    public AudioDeviceConfig config;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds this object; that thread must have a Looper. Delayed round-trip-latency updates
     * run on it.
     */
    public Handler handler = new Handler();
    /**
     * Opaque native handle passed unchanged to every native call and to each AudioDevice that is
     * created.
     */
    public long nativeStannis;
    /**
     * Reentrant, so a method holding it can call initPlayout, initRecording, setAudioSession or
     * getCurrentAudioDeviceConfig, which lock it again.
     */
    public ReentrantLock audioManagerLock = new ReentrantLock();
    public StannisAudioDeviceStatusListener audioDeviceStatusListener;
    public boolean isInitRecording = false;
    public boolean isInitPlayout = false;
    /**
     * True while the mode, speakerphone and mic-mute values saved by init are waiting to be
     * restored by uninit. This keeps a second init from overwriting the saved originals.
     */
    public volatile boolean isInitialized = false;
    /**
     * When false, init never requests focus, uninit never abandons it and onAudioFocusChange
     * ignores focus events.
     */
    public volatile boolean requestAudioFocus = false;
    public volatile boolean audioFocusGain = false;
    public volatile boolean isRegisterReceiver = false;
    /**
     * Holds -2 until init first saves the real mode; uninit writes it back only when isInitialized
     * is true.
     */
    public int savedAudioManagerMode = -2;
    public boolean savedIsSpeakerPhoneOn = false;
    public boolean savedIsMicrophoneMute = false;
    public volatile boolean useQAVSDK = false;
    public IntentFilter filter = new IntentFilter();
    /**
     * Set just before startBluetoothSco and cleared by any SCO state broadcast, so repeated
     * setAudioSession calls do not start SCO again while a start is pending.
     */
    public volatile boolean isScoStarting = false;
    /**
     * Whether monitoring is active at the moment, through a vendor path or the native software
     * monitor.
     */
    public volatile boolean isEnableHeadphoneMonitor = false;
    /**
     * Whether monitoring was requested and last succeeded. openDeviceHeaphoneMonitorInternal acts
     * only while it is true.
     */
    public volatile boolean userEnableHeadphoneMonitor = false;
    /**
     * Desired speaker state for the built-in route. setAudioSession also switches to communication
     * mode when it is false and no external output is connected.
     */
    public volatile boolean isSpeakerOn = true;
    public volatile boolean isKtvVendorSupport = true;
    /**
     * Device type set through setDeviceType. getCurrentAudioDeviceConfig writes it into every
     * config, so it takes precedence over the type the native side returns.
     */
    public int deviceType = 0;
    public boolean isUseSoftHeadphoneMonitor = false;

    public AudioRecordListener audioRecordListener;

    public boolean hwAudioKitSupport = false;
    public boolean hwAudioKaraokeFeatureKitSupport = false;

    public d_2 mHwAudioKit;
    public com.a.a.b.a.c_2 mHwAudioKaraokeFeatureKit;

    /**
     * Status codes passed to StannisAudioDeviceStatusListener.
     */
    public static final int KWStannisRequestAudioFocusFailed = 0;
    public static final int KWStannisAudioRecordingStop = 1;
    public static final int KWStannisAudioPlayingStop = 2;
    public static final int KWStannisAudioHeadsetPlugin = 3;
    public static final int KWStannisAudioHeadsetUnplugged = 4;

    /**
     * Broadcast-derived connection state. None means no broadcast has been seen since the last
     * uninit, so the isConnect methods query AudioManager instead.
     */
    public enum NotifyStatus {
        None,
        True,
        False
    }

    public volatile NotifyStatus isNotifyConnectHeadset = NotifyStatus.None;
    public volatile NotifyStatus isNotifyConnectUSB = NotifyStatus.None;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioDeviceStatus {
    }

    /**
     * Static and single-threaded, so reset tasks from every instance run one at a time, in the
     * order they are submitted.
     */
    public static final ExecutorService executorService = Executors.newFixedThreadPool(1);

    public static final String SAMSUNG_MIC_VOLUME = "samsung_ktv_volume_mic=";
    public static final String KTV_MODE_SAMSUNG = "samsung_ktv_mode";
    public static final String SAMSUNG_EFFECT_TYPE = "";

    public static final String MEITU_MIC_VOLUME = "meitu_ktv_volume_mic=";
    public static final String KTV_MODE_MEITU = "meitu_ktv_mode";
    public static final String MEITU_EFFECT_TYPE = "meitu_ktv_preset_effect=";

    /**
     * Receives the KWStannis status codes on the thread that produced them: the broadcast thread,
     * or the caller of stop, start or init.
     */
    public interface StannisAudioDeviceStatusListener {
        void onAudioDeviceStatusChange(@AudioDeviceStatus int status);
    }

    /**
     * Leaves context, audioManager and config null. Most methods dereference these fields, so an
     * instance built this way is not usable for audio work.
     */
    public StannisAudioManager() {
    }

    /**
     * Builds the receiver filter once; init registers it and uninit unregisters it. The
     * constructor does not start any audio session.
     */
    public StannisAudioManager(Context context, long nativeStannis) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.nativeStannis = nativeStannis;

        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");

        // The kit object takes this instance as its second argument, d() is invoked on it right
        // away, and the feature object fetched with the karaoke enum value is cast to the kit's
        // feature type for later karaoke calls.
        mHwAudioKit = new d_2(context, this);
        mHwAudioKit.d();
        mHwAudioKaraokeFeatureKit = (com.a.a.b.a.c_2) mHwAudioKit.c(d_2.a.HWAUDIO_FEATURE_KARAOKE);
    }

    /**
     * No-op when no listener is set, for example after uninit has cleared it.
     */
    private void notifyAudioDeviceStatus(@AudioDeviceStatus int status) {
        if(audioDeviceStatusListener != null) {
            audioDeviceStatusListener.onAudioDeviceStatusChange(status);
        }
    }

    /**
     * Changes the speakerphone only when it differs from the current state, and only when playout
     * is enabled in config. Exceptions are logged and swallowed, so callers never see a failure.
     */
    private void setSpeakerOnWrapper(boolean on) {
        try {
            if(audioManager != null && config.playoutEnable) {
                if(on != audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(on);
                }
            } else {
                Log.e(TAG, "[AudioManager] set speaker phone on but audio manager is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "[AudioManager] set speaker phone on error " + e.toString());
        }
    }

    /**
     * Applies the mode first, then routes: wired or USB output turns the speaker off; Bluetooth
     * turns it off and handles SCO; with no external output the speaker follows isSpeakerOn in
     * communication mode and is off in any other mode.
     */
    private void setAudioSession() {
        Log.i(TAG, "[AudioManager] setAudioSession");
        audioManagerLock.lock();
        int mode = config.getAudioManagerMode();

        // Example: with nothing connected and isSpeakerOn false, the config mode is replaced by
        // MODE_IN_COMMUNICATION, and the built-in branch below then calls
        // setSpeakerOnWrapper(false).
        if(!isConnectHeadphone() && !isConnectUSB() && !isConnectBluetooth() && !isSpeakerOn) {
            mode = AudioManager.MODE_IN_COMMUNICATION;
        }

        // Skips setMode when the mode is unchanged, so repeated calls do not reapply the same
        // mode.
        if(mode != audioManager.getMode()) {
            audioManager.setMode(mode);
        }
        audioManager.setParameters("");
        // The wired or USB check comes before the Bluetooth check, so when both kinds are
        // connected the Bluetooth SCO handling is skipped.
        if(isConnectHeadphone() || isConnectUSB()) {
            setSpeakerOnWrapper(false);
        } else if(isConnectBluetooth()) {
            setSpeakerOnWrapper(false);
            // With useQAVSDK set, SCO is never started or stopped here; the speaker is still
            // turned off.
            if(!useQAVSDK) {
                try {
                    if (config.getAudioMode() == 1) {
                        // Audio mode 1 requests SCO. The start is skipped when SCO is already on
                        // or a start is still pending, and onReceive clears isScoStarting once the
                        // state broadcast arrives.
                        if (!audioManager.isBluetoothScoOn() && !isScoStarting) {
                            isScoStarting = true;
                            audioManager.startBluetoothSco();
                            Log.d(TAG, "[AudioManager] startBluetoothSco.");
                        }
                    } else {
                        // Any other audio mode stops SCO if it is on, so the Bluetooth output is
                        // used without SCO.
                        if (audioManager.isBluetoothScoOn()) {
                            audioManager.stopBluetoothSco();
                            Log.d(TAG, "[AudioManager] stopBluetoothSco.");
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "[AudioManager] audioManager.startBluetoothSco() error");
                }
            }
        } else {
            if(mode == AudioManager.MODE_IN_COMMUNICATION) {
                setSpeakerOnWrapper(isSpeakerOn);
            } else {
                setSpeakerOnWrapper(false);
            }
        }

        Log.i(TAG, "[AudioManager] setAudioSession done");
        audioManagerLock.unlock();
    }

    /**
     * Restores the saved session and drops audio focus only when a device exists and is neither
     * playing nor recording, so stopping one direction while the other runs keeps the session. The
     * receiver is unregistered and the broadcast-derived states reset whenever this runs.
     */
    private void uninit() {
        if(device != null && !device.isPlaying() && !device.isRecording()) {
            if(isInitialized) {
                audioManager.setMode(savedAudioManagerMode);
                setSpeakerOnWrapper(savedIsSpeakerPhoneOn);
                audioManager.setMicrophoneMute(savedIsMicrophoneMute);
                isInitialized = false;
            }

            // Abandoning focus also clears the status listener, so callers must set it again
            // before the next session.
            if(audioFocusGain) {
                if(requestAudioFocus) {
                    audioManager.abandonAudioFocus(this);
                }
                audioDeviceStatusListener = null;
                audioFocusGain = false;
            }
        }

        if(isRegisterReceiver) {
            context.unregisterReceiver(this);
            isRegisterReceiver = false;
        }

        // Resetting to None makes the next isConnectHeadphone and isConnectUSB calls query
        // AudioManager, because no broadcasts are received while unregistered.
        isNotifyConnectHeadset = NotifyStatus.None;
        isNotifyConnectUSB = NotifyStatus.None;
    }

    /**
     * Called at the start of every startPlayout and startRecording; it returns true on every path.
     * Order: focus request, receiver unregister, one-time state save, config refresh, session
     * setup, receiver register.
     */
    private boolean init(int scene) {
        // Focus is requested only when none is held. A failed request is reported but does not
        // stop initialization.
        if(!audioFocusGain && requestAudioFocus) {
            int result = audioManager.requestAudioFocus(this, config.getStreamType(), AudioManager.AUDIOFOCUS_GAIN);
            if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocusGain = true;
            }
            if(audioDeviceStatusListener != null && result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                notifyAudioDeviceStatus(KWStannisRequestAudioFocusFailed);
            }
        }

        // Unregistering before setAudioSession and registering again afterwards keeps a previous
        // registration from being doubled.
        if(isRegisterReceiver) {
            context.unregisterReceiver(this);
            isRegisterReceiver = false;
        }

        // Saves the pre-session state only the first time, so a later init in the same session
        // cannot capture this class's own changes as the originals.
        if(!isInitialized) {
            savedAudioManagerMode = audioManager.getMode();
            savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
            savedIsMicrophoneMute = audioManager.isMicrophoneMute();
            isInitialized = true;
            Log.i(TAG, "[AudioManager] init: mode = " + savedAudioManagerMode + ", spk on = " + savedIsSpeakerPhoneOn + ", mic mute = " + savedIsMicrophoneMute);
        }

        // Replaces config before setAudioSession, which reads its mode, audio mode and playout
        // flag.
        this.config = getCurrentAudioDeviceConfig(scene);
        setAudioSession();
        if(!isRegisterReceiver) {
            context.registerReceiver(this, filter);
            isRegisterReceiver = true;
        }
        return true;
    }

    public boolean isUseBuiltinMic() {
        return false;
    }

    /**
     * Returns false when there is no adapter or it is disabled. Otherwise true if either the A2DP
     * or the HEADSET profile is connected.
     */
    public boolean isConnectBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            int a2dpConnectState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int headsetConnectState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            if(a2dpConnectState == BluetoothProfile.STATE_CONNECTED || headsetConnectState == BluetoothProfile.STATE_CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * A state from a plug broadcast wins over querying. Below API 23 the deprecated
     * isWiredHeadsetOn is used; from API 23 on, output devices are scanned for wired headphones or
     * headset.
     */
    public boolean isConnectHeadphone() {
        if(isNotifyConnectHeadset == NotifyStatus.True) {
            return true;
        } else if(isNotifyConnectHeadset == NotifyStatus.False) {
            return false;
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return audioManager.isWiredHeadsetOn();
        }

        AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for(AudioDeviceInfo deviceInfo : audioDevices){
            if(deviceInfo.getType()==AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || deviceInfo.getType()==AudioDeviceInfo.TYPE_WIRED_HEADSET){
                return true;
            }
        }
        return false;
    }

    /**
     * Below API 23, with no broadcast state, this reports no USB. The scan matches only
     * TYPE_USB_DEVICE outputs.
     */
    public boolean isConnectUSB() {
        if(isNotifyConnectUSB == NotifyStatus.True) {
            return true;
        } else if(isNotifyConnectUSB == NotifyStatus.False) {
            return false;
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : devices) {
            final int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a snapshot of routing state to the native side. The mic, SCO and speaker values go as
     * preformatted strings, and the mode as its decimal string.
     */
    private void uploadDeviceInfo(){
        String micMuteInfo = "mic mute:" + audioManager.isMicrophoneMute() + ", sco:" + audioManager.isBluetoothScoOn();
        String speakeInfo = "spk on:" + audioManager.isSpeakerphoneOn();

        nativeUploadDeviceInfo(nativeStannis, isConnectHeadphone(), isConnectBluetooth(), isConnectUSB(), isEnableHeadphoneMonitor, isUseBuiltinMic(), micMuteInfo, speakeInfo, String.valueOf(audioManager.getMode()));
    }

    /**
     * Stores the result in isInitPlayout in both cases, so a failure leaves the flag false and the
     * next startPlayout tries initialization again.
     */
    private boolean initPlayout() {
        audioManagerLock.lock();
        boolean result;
        // In communication mode the device receives 0 as its third argument instead of the config
        // stream type.
        if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            result = device.initPlayout(config.getPlaybackSampleRate(), config.getPlaybackChannelNum(), 0);
        } else {
            result = device.initPlayout(config.getPlaybackSampleRate(), config.getPlaybackChannelNum(), config.getStreamType());
        }
        isInitPlayout = result;
        audioManagerLock.unlock();
        return result;
    }

    /**
     * Only 0 sets isInitRecording. Callers treat negative results as failure, so a positive result
     * starts recording while the flag stays false.
     */
    private int initRecording() {
        audioManagerLock.lock();
        int result;
        result = device.initRecording(config.getCaptureSampleRate(), config.getCaptureChannelNum(), config.getRecordingPreset());
        if(result == 0) {
            isInitRecording = true;
        }
        audioManagerLock.unlock();
        return result;
    }

    /**
     * Reads this.config before init refreshes it, so config must already have been set by a
     * previous init, updateAudioDeviceConfig or resetDevice.
     */
    public boolean startPlayout(int scene) {
        Log.i(TAG, "[AudioManager] startPlayout");
        // When playout is disabled for the scene this returns true without init, so no session is
        // set up and no device is created.
        if(!this.config.playoutEnable) {
            Log.i(TAG, "[AudioManager] scene " + scene + ", do not need start playout.");
            return true;
        }
        boolean isSuccess = false;
        if (!init(scene)) {
            Log.i(TAG, "[AudioManager] startPlayout done");
            return isSuccess;
        }

        // The device is created lazily with the type from the config that init just refreshed.
        audioManagerLock.lock();
        if (this.device == null) {
            this.device = createDevice(this.nativeStannis, this.config.getDeviceType());
        }

        // An already initialized device that is playing is reported as failure, not success. One
        // that is initialized but stopped is started again without another initPlayout.
        if(isInitPlayout) {
            if(device.isPlaying()) {
                audioManagerLock.unlock();
                Log.w(TAG, "[AudioManager] startPlayout: isPlaying");
                return false;
            }
        } else {
            if(!initPlayout()) {
                audioManagerLock.unlock();
                Log.e(TAG, "[AudioManager] startPlayout: initPlayout error");
                return false;
            }
        }
        // Returns the device's own start result. isInitPlayout stays true even when the start
        // fails.
        isSuccess = this.device.startPlayout();
        audioManagerLock.unlock();
        Log.i(TAG, "[AudioManager] startPlayout done");
        return isSuccess;
    }

    /**
     * Same flow as startPlayout but with no playout-enabled shortcut, so recording always runs
     * init first.
     */
    public boolean startRecording(int scene) {
        Log.i(TAG, "[AudioManager] startRecording");
        boolean isSuccess = false;
        if (!init(scene)) {
            return isSuccess;
        }
        audioManagerLock.lock();

        if (this.device == null) {
            this.device = createDevice(this.nativeStannis, this.config.getDeviceType());
        }

        if(isInitRecording) {
            if(device.isRecording()) {
                audioManagerLock.unlock();
                Log.w(TAG, "[AudioManager] startRecording: isRecording");
                return false;
            }
        } else {
            // Failure is tested as result < 0, matching initRecording, where only 0 also marks the
            // device initialized.
            int result = initRecording();
            if(result < 0) {
                audioManagerLock.unlock();
                Log.e(TAG, "[AudioManager] startRecording: initRecordDevice error: " + result);
                return false;
            }
        }
        isSuccess = this.device.startRecording();
        audioManagerLock.unlock();
        Log.i(TAG, "[AudioManager] startRecording done");
        return isSuccess;
    }

    /**
     * Tolerates a null device, unlike stopPlayout. Clears the init flag even when no device
     * exists, so the next start initializes again.
     */
    public boolean stopRecording() {
        Log.i(TAG, "[AudioManager] stopRecording");
        audioManagerLock.lock();
        boolean isSuccess = false;
        if(this.device != null) {
            isSuccess = this.device.stopRecording();
        }
        this.isInitRecording = false;

        // SCO is stopped whenever it is on, even if playout continues over Bluetooth. The next
        // setAudioSession can start it again.
        if(this.audioManager.isBluetoothScoOn()) {
            this.audioManager.stopBluetoothSco();
        }

        uninit();
        audioManagerLock.unlock();
        // Runs after uninit, so if uninit cleared the listener this notification is dropped.
        notifyAudioDeviceStatus(KWStannisAudioRecordingStop);
        Log.i(TAG, "[AudioManager] stopRecording done");
        return isSuccess;
    }

    /**
     * Calls device.stopPlayout without a null check, so the device must have been created by an
     * earlier start or reset.
     */
    public boolean stopPlayout() {
        Log.i(TAG, "[AudioManager] stopPlayout");
        audioManagerLock.lock();
        boolean isSuccess = this.device.stopPlayout();
        this.isInitPlayout = false;
        uninit();
        audioManagerLock.unlock();
        notifyAudioDeviceStatus(KWStannisAudioPlayingStop);
        Log.i(TAG, "[AudioManager] stopPlayout done");
        return isSuccess;
    }

    public void setAudioDeviceStatusListener(@NonNull StannisAudioDeviceStatusListener listener) {
        this.audioDeviceStatusListener = listener;
    }

    /**
     * Read in setAudioSession to skip all Bluetooth SCO start and stop calls.
     */
    public void setUseQAVSDK(boolean useQAVSDK) {
        Log.i(TAG, "[AudioManager] setUseQAVSDK: " + useQAVSDK);
        this.useQAVSDK = useQAVSDK;
    }

    public AudioRecordListener getAudioRecordListener() {
        return audioRecordListener;
    }

    public void setAudioRecordListener(AudioRecordListener listener) {
        audioRecordListener = listener;
    }

    /**
     * The new type is applied to the next config through getCurrentAudioDeviceConfig. An existing
     * device is replaced only when its type differs, after both directions have been stopped.
     */
    public void setDeviceType(int deviceType) {
        Log.i(TAG, "[AudioManager] setDeviceType: " + deviceType);
        audioManagerLock.lock();
        this.deviceType = deviceType;
        if(this.device != null) {

            uninit();
            // Example: with an Oboe device of type 2 and a call with 4, both directions stop and
            // createDevice returns an OpenSL device. A call with 2 keeps the device and only runs
            // uninit.
            if (this.device.getDeviceType() != deviceType) {
                this.device.stopPlayout();
                this.device.stopRecording();
                this.device = createDevice(this.nativeStannis, deviceType);
            }
        }
        audioManagerLock.unlock();
    }

    /**
     * Reuses the scene of the current config, so config must not be null.
     */
    public void resetDevice() {
        resetDevice(config.getScene());
    }

    /**
     * The mode counts as supported only when getParameters echoes back a value that starts with
     * the queried key.
     */
    private boolean isDeviceSupportSumsungKTVMode() {
        String value = audioManager.getParameters(KTV_MODE_SAMSUNG);
        if ((value == null) || (!value.startsWith(KTV_MODE_SAMSUNG))) {
            return false;
        }
        return true;
    }

    private boolean isDeviceSupportMeituKTVMode() {
        String value = audioManager.getParameters(KTV_MODE_MEITU);
        if ((value == null) || (!value.startsWith(KTV_MODE_MEITU))) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when any vendor or kit karaoke path is available. Otherwise, or when vendor
     * support is turned off, the caller's ret is returned as the fallback.
     */
    public boolean isSupportHeaphoneMonitor(boolean ret) {
        if(isKtvVendorSupport) {
            if (VivoKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
                return true;
            }
            if (MiKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
                Log.d(TAG, "[AudioManager] MiKTVHelper.getInstance(this.context).isDeviceSupportKaraoke()");
                return true;
            }
            if (isDeviceSupportSumsungKTVMode()) {
                return true;
            }
            if (isDeviceSupportMeituKTVMode()) {
                return true;
            }
            if(hwAudioKitSupport && hwAudioKaraokeFeatureKitSupport) {
                return true;
            }
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * Tries the paths in a fixed priority: first KTV helper, second KTV helper, the two
     * parameter-probed KTV modes, then the kit karaoke feature. The first supported path wins, and
     * the native software monitor is the last fallback.
     */
    public boolean openDeviceHeaphoneMonitorInternal() {
        if (context == null || audioManager == null || config == null) {
            return false;
        }

        // When monitoring was not requested nothing changes and the current
        // isEnableHeadphoneMonitor is returned.
        if(userEnableHeadphoneMonitor) {
            if (isKtvVendorSupport) {
                if (VivoKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
                    VivoKTVHelper.getInstance(context).openKTVDevice();
                    VivoKTVHelper.getInstance(context).setPlayFeedbackParam(1);
                    isEnableHeadphoneMonitor = true;
                    Log.d(TAG, "[AudioManager] VivoKTVHelper.getInstance(this.context).openKTVDevice()");
                } else if (MiKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
                    MiKTVHelper.getInstance(context).openKTVDevice();
                    MiKTVHelper.getInstance(context).setPlayFeedbackParam(1);
                    Log.d(TAG, "[AudioManager] MiKTVHelper.getInstance(this.context).openKTVDevice()");
                    isEnableHeadphoneMonitor = true;
                } else if(isDeviceSupportSumsungKTVMode()) {
                    audioManager.setParameters(KTV_MODE_SAMSUNG + "=" + "1");
                    audioManager.setParameters("samsung_ktv_out_param = 1");
                    isEnableHeadphoneMonitor = true;
                } else if(isDeviceSupportMeituKTVMode()) {
                    audioManager.setParameters(KTV_MODE_MEITU + "=" + "1");
                    isEnableHeadphoneMonitor = true;
                } else if(hwAudioKitSupport && hwAudioKaraokeFeatureKitSupport) {

                    mHwAudioKaraokeFeatureKit.b(true);
                    // Maps the stream volume to a 0 to 100 percentage in float, truncated by the
                    // int cast. Example: volume 7 of max 15 gives 100 * 7 / 15 = 46.67, so 46.
                    int volume = (int) (100 * (float)audioManager.getStreamVolume(config.getStreamType()) / audioManager.getStreamMaxVolume(config.getStreamType()));
                    mHwAudioKaraokeFeatureKit.a(com.a.a.b.a.c_2.a.CMD_SET_VOCAL_VOLUME_BASE,volume);
                    Log.d(TAG,"mHwAudioKaraokeFeatureKit setParameter CMD_SET_VOCAL_VOLUME_BASE = " + volume);
                    mHwAudioKaraokeFeatureKit.a(com.a.a.b.a.c_2.a.CMD_SET_AUDIO_EFFECT_MODE_BASE,1);
                    mHwAudioKaraokeFeatureKit.a(com.a.a.b.a.c_2.a.CMD_SET_VOCAL_EQUALIZER_MODE,1);
                    Log.d(TAG,"[AudioManager] Huawei AudioKit Karaoke enable, volume = " + volume);

                    isEnableHeadphoneMonitor = true;
                } else {
                    isEnableHeadphoneMonitor = false;
                }
            }

            // Also reached when vendor support is off, so the software monitor can still be
            // enabled then, as long as isUseSoftHeadphoneMonitor is set.
            if(!isEnableHeadphoneMonitor) {
                if (config != null && isUseSoftHeadphoneMonitor) {
                    nativeEnableHeadphoneMonitor(nativeStannis, true);
                    isEnableHeadphoneMonitor = true;
                } else {
                    isEnableHeadphoneMonitor = false;
                }
            }

            // Sent only when monitoring was requested, so the native side sees the monitor flag
            // set above.
            uploadDeviceInfo();
        }
        return isEnableHeadphoneMonitor;
    }

    /**
     * The user flag must be true before the internal call, which does nothing otherwise. It is
     * then overwritten with the result, so a failed open leaves it false.
     */
    public boolean openDeviceHeaphoneMonitor() {
        userEnableHeadphoneMonitor = true;
        userEnableHeadphoneMonitor = openDeviceHeaphoneMonitorInternal();
        return userEnableHeadphoneMonitor;
    }

    /**
     * Checks the vendor paths in the same priority as the open path, so the path that was opened
     * is the one closed. userEnableHeadphoneMonitor is not cleared here.
     */
    public void closeDeviceHeaphoneMonitor() {
        if (isEnableHeadphoneMonitor && isKtvVendorSupport) {
            if (VivoKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
                VivoKTVHelper.getInstance(context).setPlayFeedbackParam(0);
                VivoKTVHelper.getInstance(context).closeKTVDevice();
                Log.d(TAG, "[AudioManager] VivoKTVHelper.getInstance(this.context).closeKTVDevice()");
                isEnableHeadphoneMonitor = false;
            } else if (MiKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
                MiKTVHelper.getInstance(context).setPlayFeedbackParam(0);
                MiKTVHelper.getInstance(context).closeKTVDevice();
                Log.d(TAG, "[AudioManager] MiKTVHelper.getInstance(this.context).closeKTVDevice()");
                isEnableHeadphoneMonitor = false;
            } else if(isDeviceSupportSumsungKTVMode()) {
                audioManager.setParameters(KTV_MODE_SAMSUNG + "=" + "0");
                isEnableHeadphoneMonitor = false;
            } else if(isDeviceSupportMeituKTVMode()) {
                audioManager.setParameters(KTV_MODE_MEITU + "=" + "0");
                isEnableHeadphoneMonitor = false;
            } else if(hwAudioKitSupport && hwAudioKaraokeFeatureKitSupport) {
                mHwAudioKaraokeFeatureKit.b(false);
                isEnableHeadphoneMonitor = false;
            }
        }

        // Reached with the flag still true only when no vendor branch cleared it, for example when
        // vendor support is off or the software monitor was the path that was opened.
        if (isEnableHeadphoneMonitor && config != null && isUseSoftHeadphoneMonitor) {
            nativeEnableHeadphoneMonitor(nativeStannis, false);
            isEnableHeadphoneMonitor = false;
        }

        uploadDeviceInfo();
    }

    public void setUseSoftHeadphoneMonitor(boolean useSoftHeadphoneMonitor) {
        isUseSoftHeadphoneMonitor = useSoftHeadphoneMonitor;
    }

    public void setKtvVendorSupport(boolean ktvVendorSupport) {
        isKtvVendorSupport = ktvVendorSupport;
    }

    /**
     * Ignored unless monitoring is active. vol is scaled per path and truncated: for example 0.5
     * gives 7 for the first KTV helper (times 15), 5 for the second parameter-probed mode (times
     * 10) and 50 for the kit (times 100).
     */
    public void setDeviceMicVolume(float vol) {
        if (!isEnableHeadphoneMonitor) {
            Log.w(TAG, "[AudioManager] setDeviceMicVolume failed, isEnableHeadphoneMonitor not enable");
            return;
        }
        // The second KTV helper has no branch here, so on such a device the call moves on to the
        // parameter and kit checks.
        if (VivoKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
            VivoKTVHelper.getInstance(context).setMicVolParam((int) (vol * 15));
        } else if(isDeviceSupportSumsungKTVMode()) {
            audioManager.setParameters(SAMSUNG_MIC_VOLUME + (int)(vol * 0));
        } else if(isDeviceSupportMeituKTVMode()) {
            audioManager.setParameters(MEITU_MIC_VOLUME + (int)(vol * 10));
        } else if(hwAudioKitSupport && hwAudioKaraokeFeatureKitSupport) {
            int volume = (int)(100*vol);
            if(mHwAudioKaraokeFeatureKit != null) {
                mHwAudioKaraokeFeatureKit.a(com.a.a.b.a.c_2.a.CMD_SET_VOCAL_VOLUME_BASE, volume);
                Log.d(TAG, "[AudioManager] mHwAudioKaraokeFeatureKit setParameter CMD_SET_VOCAL_VOLUME_BASE = " + volume);
            } else {
                Log.e(TAG,"[AudioManager] mHwAudioKaraokeFeatureKit is null");
            }
        }
    }

    /**
     * Runs whether or not monitoring is active, except on the kit path. The two parameter-probed
     * modes match but do nothing, which also keeps the kit branch from running on those devices.
     */
    public void setHeadphoneMonitorReverbLevel(int level) {
        if (isKtvVendorSupport) {
            if (VivoKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
                VivoKTVHelper.getInstance(context).setCustomMode(level);
                Log.d(TAG, "[AudioManager] VivoKTVHelper.getInstance(this.context).setCustomMode(): " + level);
            } else if (MiKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
                MiKTVHelper.getInstance(context).setCustomMode(level);
                Log.d(TAG, "[AudioManager] MiKTVHelper.getInstance(this.context).setCustomMode(): " + level);
            } else if(isDeviceSupportSumsungKTVMode()) {

            } else if(isDeviceSupportMeituKTVMode()) {

            } else if(hwAudioKitSupport && hwAudioKaraokeFeatureKitSupport) {
                // The level is turned into a reverb and EQ pair by getHwReverbAndEqMode. For
                // example, level 8 sends effect mode 2 and equalizer mode 3.
                if(mHwAudioKaraokeFeatureKit != null && isEnableHeadphoneMonitor) {
                    int[] modes = getHwReverbAndEqMode(level);
                    mHwAudioKaraokeFeatureKit.a(com.a.a.b.a.c_2.a.CMD_SET_AUDIO_EFFECT_MODE_BASE, modes[0]);
                    mHwAudioKaraokeFeatureKit.a(com.a.a.b.a.c_2.a.CMD_SET_VOCAL_EQUALIZER_MODE,modes[1]);
                    Log.d(TAG,"mHwAudioKaraokeFeatureKit setParameter ReverbAndEqMode = " + modes[0] + ", " + modes[1]);
                }
            }
        }
    }

    /**
     * The new value is always stored, but the route changes right away only while playout is
     * running; otherwise the next setAudioSession applies it.
     */
    public void setSpeakerOn(boolean on) {
        boolean changed = isSpeakerOn != on;
        isSpeakerOn = on;
        // Restart sequence: stopPlayout (and possibly uninit), setAudioSession with the new
        // speaker state, initPlayout, then startPlayout. startPlayout finds isInitPlayout set by
        // initPlayout and goes straight to device.startPlayout after its own init.
        if(changed && (device != null && device.isPlaying())) {
            // only call at playing
            stopPlayout();
            setAudioSession();
            boolean success = initPlayout();
            if(success) {
                startPlayout(config.getScene());
            }
        }
    }

    public void setRequestAudioFocus(boolean requestAudioFocus) {
        this.requestAudioFocus = requestAudioFocus;
    }

    public void resetAudioProcess() {
        nativeResetAudioProcess(nativeStannis);
    }

    /**
     * Refreshes config for the scene under the lock, and rebuilds the device only when the new
     * config says a restart is needed.
     */
    public void resetDevice(int scene) {
        Log.i(TAG, "[AudioManager] resetDevice");
        audioManagerLock.lock();
        this.config = getCurrentAudioDeviceConfig(scene);
        if(device != null) {
            if(this.config.isNeedRestart()) {
                Log.i(TAG, "[AudioManager] resetDevice start...");
                // The running state is captured before stopping, so only the directions that were
                // active are restarted on the new device.
                boolean playing = device.isPlaying();
                boolean recording = device.isRecording();
                // Both directions are stopped and the session reapplied before the old device is
                // replaced. Clearing the init flags makes the helpers below initialize the new
                // device.
                device.stopRecording();
                device.stopPlayout();
                setAudioSession();
                isInitRecording = false;
                isInitPlayout = false;

                // Creates a new device even when the type is unchanged, so the restart always uses
                // a fresh object.
                device = createDevice(this.nativeStannis, this.config.getDeviceType());

                // Recording restarts before playout. A failed init only logs, and that direction
                // stays stopped.
                if(recording) {
                    int result = initRecording();
                    if (result < 0) {
                        Log.i(TAG, "[AudioManager] resetDevice initRecording error.");
                    } else {
                        device.startRecording();
                    }
                }
                if(playing) {
                    boolean success = initPlayout();
                    if(!success) {
                        Log.i(TAG, "[AudioManager] resetDevice initPlayout error.");
                    } else {
                        device.startPlayout();
                    }
                }
            }
        } else {
            Log.w(TAG, "[AudioManager] resetDevice but device is null");
        }
        // The upload and the native process reset run outside the lock and happen even when the
        // device is null or no restart was needed.
        audioManagerLock.unlock();
        uploadDeviceInfo();
        resetAudioProcess();
        Log.i(TAG, "[AudioManager] resetDevice done");
    }

    /**
     * Replaces config without the session changes that init and resetDevice perform.
     */
    public void updateAudioDeviceConfig(int scene) {
        config = getCurrentAudioDeviceConfig(scene);
        Log.i(TAG, "[AudioManager] updateAudioDeviceConfig:" + config);
    }

    /**
     * Overrides the native device type with deviceType, so the type set through setDeviceType
     * decides which device createDevice builds.
     */
    public AudioDeviceConfig getCurrentAudioDeviceConfig(int scene) {
        audioManagerLock.lock();
        AudioDeviceConfig config = nativeGetCurrentAudioDeviceConfig(nativeStannis, scene);
        config.setDeviceType(deviceType);
        audioManagerLock.unlock();
        return config;
    }

    /**
     * For a positive delay, config is read when the task runs, not when it is posted, so a config
     * replaced in the meantime supplies the latency. Zero or negative delays apply at once on the
     * calling thread.
     */
    public void resetRoundTripLatencyWithDelay(int milliseconds) {
        if(milliseconds > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nativeSetRoundTripLatency(nativeStannis, config.getRoundTripLatency());
                }
            }, milliseconds);
        } else {
            nativeSetRoundTripLatency(nativeStannis, config.getRoundTripLatency());
        }
    }

    /**
     * Joins the values with a trailing space each; for example {1, 2} gives "1 2 ".
     */
    private String intArrToStr(int[] arr) {
        StringBuffer sb = new StringBuffer();
        for (int je : arr) {
            sb.append(je + " ");
        }
        return sb.toString();
    }

    //----------------------------------------------------------
    // Native interface
    //----------------------------------------------------------
    public native AudioDeviceConfig nativeGetCurrentAudioDeviceConfig(long nativeStannis, int scene);
    /**
     * Below API 21 the Java device is used for every type. From API 21 on: 0 gives Java, 1 to 3
     * give Oboe with that type, 4 gives OpenSL, and any other type returns null.
     */
    private AudioDevice createDevice(long nativeStannis, int type) {
        Log.i(TAG, "[AudioManager] createDevice: type = " + type);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new AudioDeviceJava(nativeStannis);
        }
        if (type == 0) {
            return new AudioDeviceJava(nativeStannis);
        } else if(type == 1 || type == 2 || type == 3) {
            return new AudioDeviceOboe(nativeStannis, type);
        } else if (type == 4) {
            return new AudioDeviceOpenSL(nativeStannis);
        }
        return null;
    }
    private native void nativeResetAudioProcess(long nativeStannis);
    private native void nativeSetRoundTripLatency(long nativeStannis, int roundTripLatency);
    private native void nativeUploadDeviceInfo(long nativeStannis, boolean isHeadphone, boolean isBluetooth, boolean isUSB, boolean isEnableHeadphoneMonitor, boolean isUseBuiltinMic, String micMuteInfo, String speakInfo, String audioMode);
    private native boolean nativeEnableHeadphoneMonitor(long nativeStannis, boolean enable);

    //----------------------------------------------------------
    // Broadcast Receiver
    //----------------------------------------------------------
    @Override
    public void onReceive(Context context, Intent intent) {
        // The work behind each action runs on the broadcast thread, but device resets are handed
        // to the worker thread through asyncResetDevice. Every action, including ones with no
        // branch below, ends with an upload of device info.
        Log.i(TAG, "[AudioManager] onReceive" + " intent: " + intent.getAction());
        String status = "unknown";
        if(intent.getAction().equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);

            // Any SCO update, including an error, ends a pending start, so setAudioSession may
            // start SCO again.
            this.isScoStarting = false;

            switch (state) {
                case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                    status = "SCO_AUDIO_STATE_CONNECTED";
                    setSpeakerOnWrapper(false);
                    break;
                case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                    status = "SCO_AUDIO_STATE_CONNECTING";
                    break;
                case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                    status = "SCO_AUDIO_STATE_DISCONNECTED";
                    // If Bluetooth is still connected and audio mode 1 wants SCO, SCO is started
                    // again here. Otherwise the speaker follows isSpeakerOn unless wired or USB
                    // output is connected.
                    if(isConnectBluetooth() && config.getAudioMode() == 1) {
                        audioManager.startBluetoothSco();
                        setSpeakerOnWrapper(false);
                    } else {
                        if(!isConnectHeadphone() && !isConnectUSB()) {
                            setSpeakerOnWrapper(isSpeakerOn);
                        }
                    }
                    break;
                // An SCO error triggers a full device reset instead of a direct retry.
                case AudioManager.SCO_AUDIO_STATE_ERROR:
                    status = "SCO_AUDIO_STATE_ERROR";
                    asyncResetDevice();
                    break;
                default:
                    break;
            }

            Log.i(TAG, "[AudioManager] AudioManager.EXTRA_SCO_AUDIO_STATE = " + status);

        } else if(intent.getAction().equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
            int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);
            switch (state) {
                case BluetoothA2dp.STATE_CONNECTING:
                    status = "STATE_CONNECTING";
                    break;
                case BluetoothA2dp.STATE_CONNECTED:
                    status = "STATE_CONNECTED";
                    asyncResetDevice();
                    break;
                case BluetoothA2dp.STATE_DISCONNECTING:
                    status = "STATE_DISCONNECTING";
                    break;
                case BluetoothA2dp.STATE_DISCONNECTED:
                    status = "STATE_DISCONNECTED";
                    asyncResetDevice();
                    break;
                default:
                    break;
            }
            Log.i(TAG, "[AudioManager] BluetoothA2dp.EXTRA_STATE = " + status);
        } else if(intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
            switch (state) {
                case BluetoothHeadset.STATE_CONNECTING:
                    status = "STATE_CONNECTING";
                    break;
                case BluetoothHeadset.STATE_CONNECTED:
                    status = "STATE_CONNECTED";
                    asyncResetDevice();
                    break;
                case BluetoothHeadset.STATE_DISCONNECTING:
                    status = "STATE_DISCONNECTING";
                    break;
                case BluetoothHeadset.STATE_DISCONNECTED:
                    status = "STATE_DISCONNECTED";
                    asyncResetDevice();
                    break;
                default:
                    break;
            }
            Log.i(TAG, "[AudioManager] BluetoothHeadset.EXTRA_STATE = " + status);
        } else if(intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // A state of 0 marks an unplug and also closes headphone monitoring; 1 marks a plug.
            // Any other value leaves the stored state unchanged, but the reset below still runs.
            int state = intent.getIntExtra("state", -1);
            int microphone = intent.getIntExtra("microphone", -1);
            status = "ACTION_HEADSET_PLUG state = " + state + ", microphone = " + microphone;
            Log.i(TAG, "[AudioManager] " + status);
            if(state == 0) {//拔出
                isNotifyConnectHeadset = NotifyStatus.False;
                closeDeviceHeaphoneMonitor();
                if(this.audioDeviceStatusListener != null) {
                    this.audioDeviceStatusListener.onAudioDeviceStatusChange(KWStannisAudioHeadsetUnplugged);
                }
            } else if(state == 1) {//插入
                isNotifyConnectHeadset = NotifyStatus.True;
                if(this.audioDeviceStatusListener != null) {
                    this.audioDeviceStatusListener.onAudioDeviceStatusChange(KWStannisAudioHeadsetPlugin);
                }
            }
            // Queued after the state update, so the reset's setAudioSession sees the broadcast
            // value through isConnectHeadphone.
            asyncResetDevice();
        } else if(intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
            status = "ACTION_USB_DEVICE plugin";
            Log.i(TAG, "[AudioManager] " + status);
            // Any attached USB device sets the state to connected, so isConnectUSB reports true
            // until a detach or an uninit.
            isNotifyConnectUSB = NotifyStatus.True;
            asyncResetDevice();
        } else if(intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
            status = "ACTION_USB_DEVICE unplugged";
            Log.i(TAG, "[AudioManager] " + status);
            isNotifyConnectUSB = NotifyStatus.False;
            closeDeviceHeaphoneMonitor();
            asyncResetDevice();
        } else if(intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
            status = "VOLUME_CHANGED_ACTION: " + audioManager.getStreamVolume(config.getStreamType());
            Log.i(TAG, "[AudioManager] " + status);
        }

        uploadDeviceInfo();
    }

    /**
     * Resets run on the shared single-thread executor instead of the broadcast thread; each reset
     * is followed by a latency update posted 1000 ms later on the handler.
     */
    private void asyncResetDevice() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "[AudioManager] asyncResetDevice " + Thread.currentThread().getId());
                resetDevice();
                resetRoundTripLatencyWithDelay(1000);
                Log.d(TAG, "[AudioManager] asyncResetDevice done");
            }
        });
    }

    //----------------------------------------------------------
    // AudioManager.OnAudioFocusChangeListener
    //----------------------------------------------------------
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only records whether focus is held. Playback and recording are not paused or stopped,
        // and init requests focus again only when audioFocusGain is false.
        Log.i(TAG, "[AudioManager] onAudioFocusChange reason = " + focusChange);
        if(requestAudioFocus) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    audioFocusGain = true;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    audioFocusGain = false;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    audioFocusGain = false;
                    break;
            }
        }
    }

    // Huawei audio kit result: 0 = kit available, 2 = service lost, 1000 = karaoke supported
    @Override
    public void onResult(int result) {
        Log.e(TAG,"[AudioManager] HWAudioKit onResult = " + result);
        switch (result) {
            case 0: {
                hwAudioKitSupport = true;
                break;
            }
            case 2: {
                // Clearing both flags makes every both-flag check for the karaoke feature fail
                // until support is reported again.
                hwAudioKitSupport = false;
                hwAudioKaraokeFeatureKitSupport = false;
                break;
            }
            case 1000: {
                hwAudioKaraokeFeatureKitSupport = true;
                break;
            }

            default:
                break;
        }
    }

    // Returns {audio effect (reverb) mode, equalizer mode} for the Huawei karaoke kit
    public int[] getHwReverbAndEqMode(int mode) {
        // Starts at {1, 1}, which every unlisted level keeps. Example: level 10 gives {3, 1},
        // level 5 gives {1, 1}.
        int[] modes = new int[]{1, 1};
        switch (mode){
            case 3:
                modes[0] = 1;
                modes[1] = 2;
                break;
            case 4:
            case 7:
                modes[0] = 2;
                modes[1] = 2;
                break;
            case 6:
            case 13:
                modes[0] = 2;
                modes[1] = 1;
                break;
            case 8:
            case 9:
                modes[0] = 2;
                modes[1] = 3;
                break;
            case 10:
                modes[0] = 3;
                modes[1] = 1;
                break;
            case 11:
                modes[0] = 4;
                modes[1] = 1;
                break;
            case 12:
                modes[0] = 1;
                modes[1] = 3;
                break;
            case 14:
                modes[0] = 3;
                modes[1] = 2;
                break;
            case 15:
                modes[0] = 3;
                modes[1] = 3;
                break;
            case 17:
                modes[0] = 4;
                modes[1] = 3;
                break;
            case 18:
                modes[0] = 4;
                modes[1] = 2;
                break;
            default:
                modes[0] = 1;
                modes[1] = 1;
                break;
        }
        return modes;
    }

    /**
     * The value that setAudioSession and onReceive compare with 1 to decide whether Bluetooth SCO
     * is wanted.
     */
    public int getMode() {
        return config.getAudioMode();
    }
    /**
     * Checked in priority order USB, Bluetooth, wired headphone, so a USB device wins when several
     * outputs are connected. The last value is returned when none is connected.
     */
    public int getPlugin() {
        if (isConnectUSB()) {
            return 0x030000;
        }
        if (isConnectBluetooth()) {
            return 0x040000;
        }
        if (isConnectHeadphone()) {
            return 0x020000;
        }
        return 0x010000;
    }
}
