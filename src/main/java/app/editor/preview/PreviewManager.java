/*
 * Owns one editor preview player for a page and rebuilds it after release, keeping the project,
 * loop and AV-sync settings, filter chain and registered listeners. Player events reach a single
 * internal listener that forwards them to each registered PreviewEventAdapter. releasePlayer saves
 * the position into pendingSeek and marks the manager released. resume or restartAt then calls
 * setupPlayer, which makes a new player, reattaches the filters and project, and applies the saved
 * position. reset also drops the listeners, filters and saved position.
 */
package app.editor.preview;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;
import com.kwai.video.editorsdk2.PreviewEventListener;
import com.kwai.video.editorsdk2.PreviewEventListenerV2;
import com.kwai.video.editorsdk2.PreviewPlayer;
import com.kwai.video.editorsdk2.RenderPosDetail;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import com.app.main.plugin.api.publish.log.PassThroughLogger;
import app.core.AppDirs;
import app.editor.EditorPreviewPlayer;
import app.editor.FilterChainListener;
import app.editor.MoveEffectFilter;
import app.log.StackTraceLogger;
import app.page.ThemedPageActivity;
import app.tab.AppContext;
import app.util2.ThreadUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PreviewManager
{
    /**
     * No-op handler for every preview event, plus an onPlayerInit hook that setupPlayer calls on
     * each new player, so subclasses override only what they need.
     */
    public static abstract class PreviewEventAdapter implements PreviewEventListenerV2
    {
        public void onPlayerInit(PreviewPlayer player)
        {
        }

        @Override
        public void onAnimatedSubAssetsRender(PreviewPlayer previewPlayer, double v, EditorSdk2.AnimatedSubAssetRenderData[] animatedSubAssetRenderDatas)
        {
        }

        @Override
        public void onDetached(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onEnd(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onEndNoFaceWarning(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onError(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onFrameRender(PreviewPlayer previewPlayer, double v, long[] longs)
        {
        }

        @Override
        public void onHasNoFaceWarning(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onLoadedData(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onMvServiceDidInitialized(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onPause(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onPlay(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onPlaying(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onSeeked(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onSeeking(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onSlideShowReady(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onTimeUpdate(PreviewPlayer previewPlayer, double v)
        {
        }

        @Override
        public void onTimeUpdateWithRenderPosDetail(PreviewPlayer previewPlayer, RenderPosDetail renderPosDetail)
        {
        }

        @Override
        public void onUpdatePCMData(byte[] data, double a, double b)
        {
        }

        @Override
        public void onWaiting(PreviewPlayer previewPlayer)
        {
        }
    }

    /**
     * Copy-on-write, so each dispatch loop iterates over a snapshot and adapters can add or remove
     * themselves inside a callback.
     */
    private final List<PreviewEventAdapter> listeners = new CopyOnWriteArrayList<>();
    /**
     * Kept across player rebuilds and reapplied by setupPlayer.
     */
    private EditorSdk2.VideoEditorProject project;
    private EditorPreviewPlayer player;
    private FilterChainListener pipeline;
    private ExternalFilterRequestListenerV2 externalFilterListener;
    private PreviewPlayer.CheckEnhanceFilterListener checkEnhanceListener;
    private EffectRegistry effect;
    private MoveEffectFilter audioModule;
    private TrackedSubtitleFilter cacheModule;
    /**
     * Position to apply at the next resume; -1 means there is none.
     */
    private double pendingSeek = -1;
    /**
     * True from releasePlayer until the next setupPlayer. While it is true, seek only stores the
     * position and refreshProject does nothing.
     */
    private boolean released;
    /**
     * Stored together with loop so that a rebuilt player receives the same settings.
     */
    private boolean avSync;
    private boolean loop;

    /**
     * The one listener given to every player. It forwards events to the adapters but drops
     * animated sub-asset renders and both no-face warnings.
     */
    private final PreviewEventListenerV2 eventListener = new PreviewEventListenerV2()
    {
        // Last time forwarded by onTimeUpdate, starting at 0.
        private double lastTime;

        @Override
        public void onAnimatedSubAssetsRender(PreviewPlayer previewPlayer, double v, EditorSdk2.AnimatedSubAssetRenderData[] animatedSubAssetRenderDatas)
        {
        }

        @Override
        public void onDetached(PreviewPlayer previewPlayer)
        {
            for (PreviewEventListenerV2 listener : listeners) {
                listener.onDetached(previewPlayer);
            }
        }

        @Override
        public void onEnd(PreviewPlayer previewPlayer)
        {
            for (PreviewEventListener listener : listeners) {
                listener.onEnd(previewPlayer);
            }
        }

        @Override
        public void onEndNoFaceWarning(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onError(PreviewPlayer previewPlayer)
        {
            for (PreviewEventListener listener : listeners) {
                listener.onError(previewPlayer);
            }
        }

        @Override
        public void onFrameRender(PreviewPlayer previewPlayer, double v, long[] longs)
        {
            for (PreviewEventListener listener : listeners) {
                listener.onFrameRender(previewPlayer, v, longs);
            }
        }

        @Override
        public void onHasNoFaceWarning(PreviewPlayer previewPlayer)
        {
        }

        @Override
        public void onLoadedData(PreviewPlayer previewPlayer)
        {
            for (PreviewEventListener listener : listeners) {
                listener.onLoadedData(previewPlayer);
            }
        }

        @Override
        public void onMvServiceDidInitialized(PreviewPlayer player)
        {
            for (PreviewEventListenerV2 listener : listeners) {
                listener.onMvServiceDidInitialized(player);
            }
        }

        @Override
        public void onPause(PreviewPlayer previewPlayer)
        {
            for (PreviewEventListener listener : listeners) {
                listener.onPause(previewPlayer);
            }
        }

        @Override
        public void onPlay(PreviewPlayer previewPlayer)
        {
            for (PreviewEventListener listener : listeners) {
                listener.onPlay(previewPlayer);
            }
        }

        @Override
        public void onPlaying(PreviewPlayer previewPlayer)
        {
            for (PreviewEventListener listener : listeners) {
                listener.onPlaying(previewPlayer);
            }
        }

        @Override
        public void onSeeked(PreviewPlayer previewPlayer)
        {
            for (PreviewEventListener listener : listeners) {
                listener.onSeeked(previewPlayer);
            }
        }

        @Override
        public void onSeeking(PreviewPlayer previewPlayer)
        {
            for (PreviewEventListener listener : listeners) {
                listener.onSeeking(previewPlayer);
            }
        }

        @Override
        public void onSlideShowReady(PreviewPlayer previewPlayer)
        {
            for (PreviewEventListener listener : listeners) {
                listener.onSlideShowReady(previewPlayer);
            }
        }

        @Override
        public void onTimeUpdate(PreviewPlayer previewPlayer, double v)
        {
            // Repeated times are not forwarded, so a first update at 0, or a seek to the time last
            // reported, reaches no adapter.
            if (lastTime != v) {
                lastTime = v;
                for (PreviewEventListener listener : listeners) {
                    listener.onTimeUpdate(previewPlayer, v);
                }
            }
        }

        @Override
        public void onTimeUpdateWithRenderPosDetail(PreviewPlayer previewPlayer, RenderPosDetail renderPosDetail)
        {
            for (PreviewEventListenerV2 listener : listeners) {
                listener.onTimeUpdateWithRenderPosDetail(previewPlayer, renderPosDetail);
            }
        }

        @Override
        public void onUpdatePCMData(byte[] data, double a, double b)
        {
            for (PreviewEventListenerV2 listener : listeners) {
                listener.onUpdatePCMData(data, a, b);
            }
        }

        @Override
        public void onWaiting(PreviewPlayer previewPlayer)
        {
            for (PreviewEventListener listener : listeners) {
                listener.onWaiting(previewPlayer);
            }
        }
    };

    private final ThemedPageActivity context;
    private final PassThroughParams params;

    /**
     * Builds the player immediately, so a new manager always has a player.
     */
    public PreviewManager(ThemedPageActivity context, PassThroughParams params)
    {
        this.context = context;
        this.params = params;
        setupPlayer();
    }

    public void addListener(PreviewEventAdapter listener)
    {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Without a live player the call is ignored and the listener is not stored. Otherwise the
     * listener is kept so that setupPlayer repeats the check on each rebuilt player.
     */
    public void checkEnhance(PreviewPlayer.CheckEnhanceFilterListener listener)
    {
        if (player == null || released) {
            return;
        }
        checkEnhanceListener = listener;
        player.checkEnhanceAsync(listener);
    }

    /**
     * Releases the player, then clears the adapters and the filter chain so that the next
     * setupPlayer builds new filters. Resetting pendingSeek discards the position that
     * releasePlayer saved. The project, loop and AV-sync values are kept.
     */
    public void reset()
    {
        releasePlayer();
        listeners.clear();

        player = null;
        pipeline = null;
        externalFilterListener = null;
        checkEnhanceListener = null;
        effect = null;
        cacheModule = null;
        audioModule = null;
        pendingSeek = -1;
    }

    public double getCurrentTime()
    {
        return player != null ? player.getCurrentTime() : 0;
    }

    public EffectRegistry getEffect()
    {
        return effect;
    }

    public PreviewPlayer getPlayer()
    {
        return player;
    }

    public EditorSdk2.VideoEditorProject getProject()
    {
        return project;
    }

    public TrackedSubtitleFilter getCacheModule()
    {
        return cacheModule;
    }

    /**
     * Each call creates a new player, but the chain and its three filters are created only when
     * missing and are otherwise reattached, so their state survives rebuilds. The filters are
     * inserted at positions 0, 1 and 2 in that order.
     */
    public final void setupPlayer()
    {
        released = false;
        player = new EditorPreviewPlayer(context);
        player.setQosContext(params.sessionId, PassThroughLogger.createClickEvent(params));

        if (pipeline == null) {
            pipeline = new FilterChainListener();
        }
        player.setReportEnabled(true);
        pipeline.attachToPlayer(player);

        if (audioModule == null) {
            // The first filter starts with rendering disabled.
            audioModule = new MoveEffectFilter(null);
            audioModule.setRenderEnabled(false);
            pipeline.insertFilter(audioModule, 0);
        }

        if (effect == null) {
            effect = new EffectRegistry();
            pipeline.insertFilter(effect, 1);
        }

        if (cacheModule == null) {
            cacheModule = new TrackedSubtitleFilter(AppContext.get());
            cacheModule.setResourceDir(AppDirs.getSubtitleEffectDir().getAbsolutePath());
            pipeline.insertFilter(cacheModule, 2);
        }
        player.setAVSync(avSync);
        player.setLoop(loop);
        player.setPreviewEventListener(eventListener);
        if (externalFilterListener != null) {
            player.setExternalFilterRequestListenerV2(externalFilterListener);
        }
        if (checkEnhanceListener != null) {
            player.checkEnhanceAsync(checkEnhanceListener);
        }
        // Reapplies the project through setProject, which refreshes the new player now that
        // released is false.
        if (project != null) {
            setProject(project);
        }
        // Adapters receive onPlayerInit last, after the settings, event listener and project are
        // on the new player.
        for (PreviewEventAdapter listener : listeners) {
            listener.onPlayerInit(player);
        }
    }

    public boolean isPlaying()
    {
        return player != null && player.isPlaying();
    }

    public boolean isReleased()
    {
        return released;
    }

    public void pause()
    {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Saves the current position before releasing so that resume can seek back to it. released is
     * set even without a player, and a second call changes nothing more.
     */
    public synchronized void releasePlayer()
    {
        if (player != null && !released) {
            pendingSeek = player.getCurrentTime();
            player.release();
        }
        released = true;
    }

    public void removeListener(PreviewEventAdapter listener)
    {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * A released manager is rebuilt first, so player is non-null below. A pending position is
     * applied before play, and play is skipped if the player is already playing.
     */
    public void resume()
    {
        if (isReleased()) {
            setupPlayer();
        }
        if (pendingSeek != -1) {
            player.seek(pendingSeek);
            pendingSeek = -1;
        }
        if (!player.isPlaying()) {
            player.play();
        }
    }

    /**
     * Also works when released: seek stores the time as pending, and resume rebuilds the player
     * and seeks there.
     */
    public void restartAt(double time)
    {
        if (isPlaying()) {
            pause();
        }
        seek(time);
        resume();
    }

    public void seek(double position)
    {
        // With no usable player the position is stored and applied by the next resume.
        if (player == null || released) {
            pendingSeek = position;
            return;
        }
        pendingSeek = -1;
        player.seek(position);
        // Posts a time update through the internal listener so adapters see the new position
        // without waiting for the player; the update is dropped if it equals the last forwarded
        // time.
        ThreadUtils.post(() -> eventListener.onTimeUpdate(player, position));
    }

    /**
     * Remembered for rebuilt players, and applied now when a player exists.
     */
    public void setAVSync(boolean avSync)
    {
        this.avSync = avSync;
        if (player != null) {
            player.setAVSync(avSync);
        }
    }

    public void setLoop(boolean loop)
    {
        this.loop = loop;
        if (player != null) {
            player.setLoop(loop);
        }
    }

    /**
     * With a released player the project is only stored, because refreshProject returns early;
     * setupPlayer applies it on the next rebuild.
     */
    public void setProject(EditorSdk2.VideoEditorProject project)
    {
        this.project = project;
        if (player != null) {
            player.mProject = project;
            refreshProject();
        }
    }

    /**
     * Pushes the player's current project through updateProject. Any Throwable is logged and
     * swallowed, so callers never see a failed refresh.
     */
    public void refreshProject()
    {
        if (isReleased()) {
            return;
        }
        try {
            long timeStart = System.currentTimeMillis();
            player.updateProject();
            long timeCost = System.currentTimeMillis() - timeStart;
            String info = "time cost = " + timeCost;
        }
        catch (Throwable t) {
            StackTraceLogger.logStackTrace(t);
        }
    }
}
