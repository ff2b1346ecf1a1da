/*
 * Relays thumbnail, project, resource-path, remove-job and stats requests from this process to a
 * bound remote service, packing each protobuf ThumbnailServiceRequest into a ThumbnailRequestMsg.
 * Project, resource, thumbnail and remove calls only enqueue Runnables on taskQueue; one worker
 * thread, started on the first onServiceConnected, runs them in order. For each task it waits up
 * to about a second for the service proxy, may register a RequestFinishListener keyed by job or
 * request id, and then sends. Stats getters send directly from the caller's thread instead.
 * Replies arrive through messageCallback on binder threads, where chunked bitmaps are reassembled
 * and the matching listener is called directly or through mainHandler.
 * createAndStartServiceConnection must succeed before anything is sent, and cross-thread state is
 * guarded by lock, while taskQueue uses its own monitor.
 */
package com.kwai.video.editorsdk2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.protobuf.nano.MessageNano;
import com.kwai.ksvideorendersdk.CallbackMessage;
import com.kwai.ksvideorendersdk.MessageCallback;
import com.kwai.ksvideorendersdk.ThumbnailRequestMsg;
import com.kwai.ksvideorendersdk.ThumbnailService;
import com.kwai.video.editorsdk2.ThumbnailGenerator.RequestFinishListener;
import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.kwai.video.editorsdk2.model.thumbnail.remote.message.RemoveJobRequest;
import com.kwai.video.editorsdk2.model.thumbnail.remote.message.SetProjectRequest;
import com.kwai.video.editorsdk2.model.thumbnail.remote.message.StatsRequest;
import com.kwai.video.editorsdk2.model.thumbnail.remote.message.StatsResponse;
import com.kwai.video.editorsdk2.model.thumbnail.remote.message.ThumbnailJobRequest;
import com.kwai.video.editorsdk2.model.thumbnail.remote.message.ThumbnailJobResponse;
import com.kwai.video.editorsdk2.model.thumbnail.remote.message.ThumbnailServiceRequest;
import com.kwai.video.editorsdk2.model.thumbnail.remote.message.ThumbnailServiceResponse;
import com.kwai.video.editorsdk2.model.thumbnail.remote.message.UpdateResourcePathRequest;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ThumbnailRemoteServiceWrapper {

    private static final String TAG = "ThumbnailRemoteServiceWrapper";

    /**
     * No connection is made here; generator is kept only so it can be handed back as the first
     * argument of every listener's onFinish.
     */
    public ThumbnailRemoteServiceWrapper(ThumbnailGenerator generator) {
        this.generator = generator;
    }


    /**
     * Set by createAndStartServiceConnection and reused by finalize, which passes it to
     * destroyServiceConnection for unbinding.
     */
    public Context context;

    /**
     * Raw binder from onServiceConnected; isServiceStopped probes isBinderAlive on it to notice
     * that the service process has died.
     */
    public IBinder binder;
    /**
     * A single map holds listeners for thumbnail jobs keyed by jobId and for set-project and
     * remove-job requests keyed by their random requestId. An entry leaves when its reply is
     * handled, or all entries leave at once in clearListeners.
     */
    public HashMap<Long, RequestFinishListener> listeners = new HashMap<>();

    public ServiceConnection serviceConnection;
    public ThumbnailService thumbnailService;
    public ThumbnailGenerator generator;

    /**
     * Starts true and is set false only in createAndStartServiceConnection. A RemoteException on
     * send, a disconnect, a dead binder or destroyServiceConnection sets it back to true, and
     * queued tasks that see it then return without sending.
     */
    public boolean serviceStopped = true;
    public Handler mainHandler;

    /**
     * Stamped on each outgoing ThumbnailRequestMsg; every message takes the next value, including
     * each chunk of a split frame, so a three-chunk frame uses three indexes.
     */
    public int requestIndex = 0;
    /**
     * Random per wrapper and sent on register, on unregister and inside every request, so the
     * service can tell this client's requests and callbacks apart from other clients'.
     */
    public final long clientId = EditorSdk2Utils.getRandomID();

    // Protect data between "listeners", and "serviceStopped"
    public final Object lock = new Object();
    /**
     * The three stats fields are filled by onMessageReceived when a StatsResponse arrives and are
     * returned unchanged by getThumbnailStats, getDecoderStats and getThumbnailError.
     */
    public EditorSdk2.PrivateThumbnailStats thumbnailStats;
    public EditorSdk2.PrivateDecoderDetailedStats decoderStats;
    public EditorSdk2.EditorSdkError errorStats;
    /**
     * Cleared when isServiceStopped finds the binder dead, so the next
     * setProjectForThumbnailService sends the resource path config again ahead of the project.
     */
    public boolean projectSet = false;

    /**
     * True from the start of createAndStartServiceConnection until onServiceConnected finishes or
     * binding fails; while true, isServiceStopped reports false and a second connect call returns
     * early.
     */
    public boolean creatingService = false;
    /**
     * Guarded by its own monitor rather than lock, so enqueueing a task never waits behind a
     * thread that is holding lock.
     */
    public final LinkedList<Runnable> taskQueue = new LinkedList<>();
    /**
     * A Thread can be started only once, so this flag stops a later onServiceConnected, after a
     * reconnect, from calling start a second time.
     */
    public boolean workerStarted = false;
    public final Thread workerThread = new Thread(this::runTaskLoop);
    /**
     * Size in bytes of one chunk; an original frame larger than this is split into several
     * messages by sendThumbnailRequest.
     */
    public final int maxChunkSize = 250000;

    /**
     * Wall-clock start time in milliseconds per jobId, recorded when a thumbnail request is queued
     * and consumed in callbackForJob to log the job's cost.
     */
    public HashMap<Long, Long> jobStartTimes = new HashMap<>();

    /**
     * One shared buffer rebuilds a returned bitmap from its chunks, and chunk 0 of any job
     * replaces it. The chunks of a job are therefore expected to arrive in index order and without
     * chunks of another job between them.
     */
    public byte[] assemblyBuffer;
    public int dataOffset = 0;

    /**
     * Handed to register in onServiceConnected; the service calls onMessageReceived on a binder
     * thread. Any exception is caught and printed, so one malformed reply drops only that message.
     */
    public MessageCallback messageCallback = new MessageCallback.Stub() {
        @Override
        public void onMessageReceived(CallbackMessage req) throws RemoteException {
            try {
                EditorSdkLogger.d(TAG, "onMessageReceived, index: " + req.getIndex());
                // The branch is chosen by which part of the parsed response is set, checked in
                // this order: stats, set-project, update-resource-path, remove-job, and finally a
                // thumbnail job response as the fallback.
                ThumbnailServiceResponse resp = ThumbnailServiceResponse.parseFrom(req.getData());

                // Stats replies are stored without taking lock and produce no listener call; the
                // getters read these stored values later.
                if (resp.hasStatsResponse()) {
                    StatsResponse statsResponse = resp.getStatsResponse();
                    if (statsResponse.hasThumbnailStats()) {
                        setThumbnailStats(statsResponse.getThumbnailStats());
                    } else if (statsResponse.hasDecoderStats()) {
                        setDecoderStats(statsResponse.getDecoderStats());
                    } else if (statsResponse.hasError()) {
                        setError(statsResponse.getError());
                    }
                    return;
                }

                // fetch lock
                synchronized (lock) {
                    // The listener was stored under the requestId that sendProject generated, so
                    // responseId is the key here; it is called with a null result and then
                    // removed.
                    if (resp.hasSetProjectResponse()) {
                        // setProjectForThumbnailService
                        RequestFinishListener listener = listeners.get(resp.responseId);
                        EditorSdkLogger.d(TAG, "hasSetProjectResponse, responseId: " + resp.responseId);
                        if (listener != null) {
                            listener.onFinish(generator, null);
                            listeners.remove(resp.responseId);
                        } else {
                            EditorSdkLogger.e(TAG, "no listener for callback job id:" + resp.getThumbnailResponse().jobId);
                        }
                        return;
                    }

                    // sendResourcePathConfig registers no listener, so this reply is only logged
                    // and nothing is removed from the map.
                    if (resp.hasUpdateResourcePathResponse()) {
                        EditorSdkLogger.d(TAG, "hasUpdateResourcePathResponse, responseId: " + resp.responseId);
                        return;
                    }

                    if (resp.hasRemoveJobResponse()) {
                        RequestFinishListener listener = listeners.get(resp.responseId);
                        EditorSdkLogger.d(TAG, "hasRemoveJobResponse, responseId: " + resp.responseId);
                        if (listener != null) {
                            listener.onFinish(generator, null);
                            listeners.remove(resp.responseId);
                        } else {
                            EditorSdkLogger.e(TAG, "no listener for callback job id:" + resp.getThumbnailResponse().jobId);
                        }
                        return;
                    }

                    ThumbnailJobResponse jobResponse = resp.getThumbnailResponse();
                    // Echoes the flag that sendThumbnailRequest put in the request; callbackForJob
                    // uses it to choose between calling the listener on this thread and posting to
                    // mainHandler.
                    boolean enableSyncThumbnailMsg = jobResponse.syncRequest;
                    ThumbnailGeneratorResultImpl result;

                    // a bitmap may arrive in several chunks, collect them in order
                    if (jobResponse.chunkIndex == 0) {
                        assemblyBuffer = new byte[jobResponse.totalByteSize];
                        dataOffset = 0;
                    }

                    // Example: a 600000-byte bitmap sent as chunks of 250000, 250000 and 100000 is
                    // written at offsets 0, 250000 and 500000, leaving dataOffset at 600000.
                    System.arraycopy(jobResponse.data, 0, assemblyBuffer, dataOffset, jobResponse.chunkSize);
                    dataOffset += jobResponse.chunkSize;

                    // A nonzero errorCode reports an error result with a null bitmap straight
                    // away, whatever the chunk index, and callbackForJob removes the job's
                    // listener.
                    if (jobResponse.errorCode != 0) {
                        EditorSdkLogger.d(TAG, "ThumbnailMsgReceiver get error, jobId " + jobResponse.jobId
                                + ", ErrorCode: " + jobResponse.errorCode + ", ErrorMsg: " + jobResponse.errorMessage);
                        result = new ThumbnailGeneratorResultImpl();
                        result.mBitmap = null;
                        result.mJobId = jobResponse.jobId;
                        result.mError.code = jobResponse.errorCode;
                        result.mError.message = jobResponse.errorMessage;
                        callbackForJob(result, jobResponse.jobId, enableSyncThumbnailMsg);
                        EditorSdkLogger.d(TAG, "ThumbnailMsgReceiver finished with job " + jobResponse.jobId
                                + ", Error inside: " + result.mError.code);
                    } else if (jobResponse.chunkIndex + 1 == jobResponse.chunkCount) {
                        // ARGB_8888 takes 4 bytes per pixel, so copyPixelsFromBuffer needs at
                        // least width times height times 4 bytes; a 250 by 150 thumbnail needs
                        // 150000 bytes in assemblyBuffer.
                        Bitmap bitmap = Bitmap.createBitmap(jobResponse.width, jobResponse.height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(assemblyBuffer));
                        result = new ThumbnailGeneratorResultImpl();
                        result.mBitmap = bitmap;
                        result.mJobId = jobResponse.jobId;
                        result.mError.code = jobResponse.errorCode;
                        result.mError.message = jobResponse.errorMessage;
                        EditorSdkLogger.d(TAG, "ThumbnailMsgReceiver assemble job " + result.mJobId
                                + " ,current index " + jobResponse.chunkIndex + ", responseId: " + resp.responseId);
                        callbackForJob(result, jobResponse.jobId, enableSyncThumbnailMsg);
                        EditorSdkLogger.d(TAG, "ThumbnailMsgReceiver finished with job " + jobResponse.jobId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * creatingService is tested first because binder stays null until onServiceConnected runs, and
     * a binding in progress must not be taken for a dead service. A null or dead binder resets the
     * service state and clears projectSet, so the next project send also resends the resource
     * config.
     */
    public boolean isServiceStopped() {
        synchronized (lock) {
            if (creatingService) {
                EditorSdkLogger.d(TAG, "isServiceStopped checking, mIsCreatingService is true");
                return false;
            }

            if (binder == null || !binder.isBinderAlive()) {
                EditorSdkLogger.d(TAG, "mService.isBinderAlive() false");
                serviceStopped = true;
                thumbnailService = null;
                projectSet = false;
                EditorSdkLogger.d(TAG, "isServiceStopped checking, service is dead");
            }

            return serviceStopped;
        }
    }

    public void setProjectForThumbnailService(
            EditorSdk2.VideoEditorProject project,
            boolean isDirty) {
        // A null project is dropped before any flag changes, so it neither enqueues a task nor
        // marks the project as set.
        if (project == null) {
            EditorSdkLogger.w(TAG, "setProjectForThumbnailService set null project, ignore");
            return;
        }

        // The test-and-set of projectSet happens under lock, so when several callers race only one
        // of them enqueues the resource path config.
        boolean needUpdateResourcePathCfg;
        synchronized (lock) {
            needUpdateResourcePathCfg = !projectSet;
            projectSet = true;
        }

        // The config task is enqueued before the project task, and the worker runs tasks first in,
        // first out, so the service receives the resource paths and decoder config before the
        // project.
        if (needUpdateResourcePathCfg) {
            EditorSdkLogger.d(TAG, "updateResourcePathForThumbnailService start, client id: " + clientId);
            EditorSdk2.ResourcePathConfig resourcePathConfig = EditorSdk2Utils.getResourcePathConfig();
            EditorSdk2.AndroidDecoderConfig decoderConfig = EditorSdk2Utils.getAndroidDecoderConfig();
            updateResourcePathForThumbnailService(resourcePathConfig, decoderConfig);
        }

        EditorSdkLogger.d(TAG, "setProjectForThumbnailService start, client id: " + clientId);

        // notify wakes the worker if it is blocked in taskQueue.wait inside runTaskLoop; if it is
        // busy, it finds the new task on its next pass.
        synchronized (taskQueue) {
            taskQueue.add(() -> sendProject(project, isDirty));
            taskQueue.notify();
        }

        EditorSdkLogger.d(TAG, "setProjectForThumbnailService finished, client id: " + clientId);
    }

    /**
     * Runs on the worker thread. It waits for the proxy, rechecks serviceStopped under lock,
     * registers a logging listener under a fresh requestId, and only then sends.
     */
    private void sendProject(EditorSdk2.VideoEditorProject project, boolean isDirty) {
        try {
            if (!checkServiceAvailable()) {
                EditorSdkLogger.e(TAG, "setProjectForThumbnailService failed because of no service, client id: " + clientId);
                return;
            }

            synchronized (lock) {
                if (this.serviceStopped) {
                    return;
                }
            }

            ThumbnailServiceRequest req = new ThumbnailServiceRequest();
            req.requestId = EditorSdk2Utils.getRandomID();
            req.clientId = clientId;
            SetProjectRequest projectRequest = new SetProjectRequest();
            projectRequest.project = project;
            projectRequest.dirty = isDirty;
            req.setProjectRequest(projectRequest);

            long key = req.requestId;
            EditorSdkLogger.d(TAG, "setProjectForThumbnailService clientId: " + clientId + ", key: " + key);

            // The listener goes into the map before sendRequest, so a reply that comes back
            // quickly on a binder thread already finds it.
            synchronized (lock) {
                this.listeners.put(key, new RequestFinishListener() {
                    @Override
                    public void onFinish(ThumbnailGenerator generator, ThumbnailGeneratorResult result) {
                        EditorSdkLogger.d(TAG, "setProjectForThumbnailService onFinish: " + clientId + ", key: " + key);
                    }
                });
            }

            ThumbnailRequestMsg request = new ThumbnailRequestMsg();
            request.setIndex(requestIndex++);
            // toByteArray serializes req at this point, so the message carries the request exactly
            // as it was built above.
            request.setData(MessageNano.toByteArray(req));

            try {
                this.thumbnailService.sendRequest(request);
            } catch (RemoteException e) {
                EditorSdkLogger.e(TAG,e.toString());
                synchronized (lock) {
                    this.serviceStopped = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the caller's thread rather than the task queue. When there is no service it returns
     * a new empty stats object instead of null.
     */
    public EditorSdk2.PrivateThumbnailStats getThumbnailStats(final boolean reset) {
        synchronized (lock) {
            if (this.thumbnailService == null || this.serviceStopped) {
                EditorSdkLogger.i(TAG, "no thumbnail service");
                return new EditorSdk2.PrivateThumbnailStats();
            }
        }

        EditorSdkLogger.i(TAG, "getThumbnailStatsJson start");

        ThumbnailServiceRequest req = new ThumbnailServiceRequest();
        StatsRequest statsRequest = new StatsRequest();
        statsRequest.statsType = ThumbnailGenerator.StatsType.THUMBNAIL_STATS.getValue();
        statsRequest.reset = reset;
        req.clientId = clientId;
        req.setStatsRequest(statsRequest);

        ThumbnailRequestMsg request = new ThumbnailRequestMsg();
        request.setIndex(requestIndex++);
        request.setData(MessageNano.toByteArray(req));

        try {
            // The field is read once into a local, so the null check and the call act on the same
            // proxy even if onServiceDisconnected clears the field in between.
            ThumbnailService service = this.thumbnailService;
            if (service == null) {
                return new EditorSdk2.PrivateThumbnailStats();
            }
            service.sendRequest(request);
        } catch (RemoteException e) {
            EditorSdkLogger.e(TAG,e.toString());
            synchronized (lock) {
                this.serviceStopped = true;
            }

            return new EditorSdk2.PrivateThumbnailStats();
        }

        EditorSdkLogger.i(TAG, "getThumbnailStatsJson end");
        // This method does not wait for the reply to the request just sent; it returns whatever
        // onMessageReceived stored last, which is null until the first thumbnail stats reply has
        // arrived.
        return this.thumbnailStats;
    }

    /**
     * Same pattern as getThumbnailStats, but it asks for DECODER_DETAILED_STATS and returns the
     * value last stored by setDecoderStats.
     */
    public EditorSdk2.PrivateDecoderDetailedStats getDecoderStats(final boolean reset) {
        synchronized (lock) {
            if (this.thumbnailService == null || this.serviceStopped) {
                EditorSdkLogger.i(TAG, "no thumbnail service");
                return new EditorSdk2.PrivateDecoderDetailedStats();
            }
        }

        EditorSdkLogger.i(TAG, "getThumbnailStatsJson start");

        ThumbnailServiceRequest req = new ThumbnailServiceRequest();
        StatsRequest statsRequest = new StatsRequest();
        statsRequest.statsType = ThumbnailGenerator.StatsType.DECODER_DETAILED_STATS.getValue();
        statsRequest.reset = reset;
        req.clientId = clientId;
        req.setStatsRequest(statsRequest);

        ThumbnailRequestMsg request = new ThumbnailRequestMsg();
        request.setIndex(requestIndex++);
        request.setData(MessageNano.toByteArray(req));

        try {
            ThumbnailService service = this.thumbnailService;
            if (service == null) {
                return new EditorSdk2.PrivateDecoderDetailedStats();
            }
            service.sendRequest(request);
        } catch (RemoteException e) {
            EditorSdkLogger.e(TAG,e.toString());
            synchronized (lock) {
                this.serviceStopped = true;
            }

            return new EditorSdk2.PrivateDecoderDetailedStats();
        }

        EditorSdkLogger.i(TAG, "getThumbnailStatsJson end");
        return this.decoderStats;
    }

    /**
     * Same pattern as the stats getters, except that reset is always false and the result comes
     * from errorStats.
     */
    public EditorSdk2.EditorSdkError getThumbnailError() {
        synchronized (lock) {
            if (this.thumbnailService == null || this.serviceStopped) {
                EditorSdkLogger.e(TAG, "no thumbnail service");
                return new EditorSdk2.EditorSdkError();
            }
        }

        EditorSdkLogger.i(TAG, "getThumbnailErrorStatsJson start");

        ThumbnailServiceRequest req = new ThumbnailServiceRequest();
        StatsRequest statsRequest = new StatsRequest();
        statsRequest.statsType = ThumbnailGenerator.StatsType.ERROR_STATS.getValue();
        statsRequest.reset = false;
        req.clientId = clientId;
        req.setStatsRequest(statsRequest);

        ThumbnailRequestMsg request = new ThumbnailRequestMsg();
        request.setIndex(requestIndex++);
        request.setData(MessageNano.toByteArray(req));

        try {
            ThumbnailService service = this.thumbnailService;
            if (service == null) {
                return new EditorSdk2.EditorSdkError();
            }
            service.sendRequest(request);
        } catch (RemoteException e) {
            EditorSdkLogger.e(TAG,e.toString());
            synchronized (lock) {
                this.serviceStopped = true;
            }

            return new EditorSdk2.EditorSdkError();
        }

        EditorSdkLogger.i(TAG, "getThumbnailErrorStatsJson end");
        return this.errorStats;
    }

    /**
     * Only enqueues; the worker later sends the config through sendResourcePathConfig.
     * setProjectForThumbnailService also calls this on its first project.
     */
    public void updateResourcePathForThumbnailService(EditorSdk2.ResourcePathConfig resourcePathConfig, EditorSdk2.AndroidDecoderConfig decoderConfig) {
        EditorSdkLogger.d(TAG, "updateResourcePathForThumbnailService start clientId: " + clientId);

        synchronized (taskQueue) {
            taskQueue.add(() -> sendResourcePathConfig(resourcePathConfig, decoderConfig));
            taskQueue.notify();
        }

        EditorSdkLogger.d(TAG, "updateResourcePathForThumbnailService finish clientId: " + clientId);
    }

    public boolean createAndStartServiceConnection(Context context) {
        synchronized (lock) {
            EditorSdkLogger.d(TAG, "createAndStartServiceConnection, client id: " + clientId);
            // serviceConnection stays set after onServiceDisconnected, so later calls return true
            // and rely on the existing binding; only destroyServiceConnection or a failed bind
            // clears it and allows a fresh bind.
            if (serviceConnection != null || creatingService) {
                EditorSdkLogger.d(TAG, "createAndStartServiceConnection: service is created before, or creating " + creatingService);
                return true;
            }

            this.context = context;
            // Built on the main looper so callbackForJob can deliver asynchronous thumbnail
            // results on the main thread.
            this.mainHandler = new Handler(context.getMainLooper());
            this.serviceStopped = false;
            this.creatingService = true;
            this.thumbnailService = null;

            serviceConnection =
                    new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName className, IBinder service) {
                            EditorSdkLogger.d(TAG, "onServiceConnected");
                            // asInterface wraps the raw binder into the ThumbnailService proxy
                            // that every send uses.
                            thumbnailService = ThumbnailService.Stub.asInterface(service);

                            try {
                                binder = service;
                                // The callback is registered before the worker starts, so replies
                                // to the first queued requests already have a receiver.
                                thumbnailService.register(messageCallback, clientId);
                                if (!workerStarted) {
                                    workerThread.start();
                                    workerStarted = true;
                                }

                                // creatingService is cleared only after register succeeds; until
                                // then isServiceStopped keeps reporting the service as running.
                                creatingService = false;
                            } catch (RemoteException e) {
                                EditorSdkLogger.e(TAG,e.toString());
                                serviceStopped = true;
                                thumbnailService = null;
                                creatingService = false;
                            }
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName arg0) {
                            EditorSdkLogger.d(TAG, "onServiceDisconnected");
                            // Pending listeners are failed with the disconnect error, and
                            // serviceStopped makes queued tasks return without sending.
                            synchronized (lock) {
                                serviceStopped = true;
                                thumbnailService = null;
                                creatingService = false;
                                clearListeners(false);
                            }
                        }
                    };
        }

        try {
            Intent intent = new Intent(context, ThumbnailRemoteService.class);
            // When bindService returns false the state is rolled back, so a later call to this
            // method can try binding again.
            if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                EditorSdkLogger.e(TAG, "context.bindService failed");
                synchronized (lock) {
                    serviceConnection = null;
                    creatingService = false;
                    serviceStopped = true;
                }
                return false;
            }

            // Binding creates the service because of BIND_AUTO_CREATE; startService also puts it
            // in the started state, so its life is not tied to this binding alone.
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        EditorSdkLogger.d(TAG, "createAndStartServiceConnection end");
        return true;
    }

    /**
     * The connection is cleared and serviceStopped set under lock first, so a second call returns
     * early. unregister comes
     * before unbindService so the service stops calling messageCallback. Listeners still pending
     * get the cancel error. If no connection was ever made, the early return means context is
     * never used.
     */
    public void destroyServiceConnection(Context context) {
        EditorSdkLogger.d(TAG, "destroyServiceConnection in, client id: " + clientId);
        ServiceConnection connection;
        ThumbnailService service;
        synchronized (lock) {
            if (serviceConnection == null) {
                return;
            }

            connection = serviceConnection;
            service = thumbnailService;
            serviceConnection = null;
            creatingService = false;
            this.serviceStopped = true;
        }

        try {
            EditorSdkLogger.d(TAG, "destroyServiceConnection cleaning, client id: " + clientId);
            if (service != null) {
                service.unregister(messageCallback, clientId);
            }
        } catch (RemoteException e) {
            EditorSdkLogger.e(TAG,e.toString());
        } finally {
            // In finally, so the binding is released even when unregister throws a
            // RemoteException.
            context.unbindService(connection);
        }

        synchronized (lock) {
            clearListeners(true);
            // release the thumbnail service
            thumbnailService = null;
        }
    }

    // worker loop running queued tasks one by one
    private void runTaskLoop() {
        // The worker releases the taskQueue monitor before running a task, so callers adding a
        // task do not wait for the current task. wait() releases the monitor while the queue is empty.
        // Tasks run strictly first in, first out on this one thread, and the loop never returns.
        for (; ; ) {
            Runnable task = null;
            synchronized (taskQueue) {
                if (!taskQueue.isEmpty()) {
                    task = taskQueue.removeFirst();
                } else {
                    try {
                        // An exception from wait, such as an interrupt, is logged and the loop
                        // simply checks the queue again.
                        taskQueue.wait();
                    } catch (Exception e) {
                        EditorSdkLogger.e(TAG,e.toString());
                    }
                }
            }
            // After waking, task is still null; the next pass of the loop takes the newly added
            // task.
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * The start time is recorded before queueing, so the logged cost covers the wait in the queue
     * as well as the service time. The returned id is the request's own jobId, which can be passed
     * to removeRemoteJobById.
     */
    public long getThumbnailFromServiceAsync(final ThumbnailGeneratorRequest request,
                                             final RequestFinishListener listener) {
        EditorSdkLogger.d(TAG, "getThumbnailFromServiceAsync start" + " clientId: " + clientId);

        synchronized (lock) {
            jobStartTimes.put(request.getImpl().mJobId, System.currentTimeMillis());
        }
        synchronized (taskQueue) {
            taskQueue.add(() -> queueThumbnailRequest(request, listener));
            taskQueue.notify();
        }

        EditorSdkLogger.d(TAG, "getThumbnailFromServiceAsync end" +
                " clientId: " + clientId +
                ", jobId: " + request.getImpl().mJobId);
        return request.getImpl().mJobId;
    }

    /**
     * Polls the proxy field every 100 ms without taking lock. After the tenth sleep, about one
     * second, it gives up and returns false; an interrupt also returns false at once.
     */
    private boolean checkServiceAvailable() {
        int count = 0;
        while (thumbnailService == null) {
            EditorSdkLogger.w(TAG, "checkServiceIsAvailable, mThumbnailService == null");
            try {
                Thread.sleep(100);
                count += 1;
                if (count >= 10) {
                    EditorSdkLogger.e(TAG, "checkServiceIsAvailable retry 10 times still no mThumbnailService, has ERROR");
                    return false;
                }
            } catch (final InterruptedException e) {
                EditorSdkLogger.e(TAG,e.toString());
                return false;
            }
        }

        return true;
    }

    /**
     * Runs on the worker. The listener is stored under jobId before sending, because
     * callbackForJob looks it up by the jobId in the reply.
     */
    private void queueThumbnailRequest(final ThumbnailGeneratorRequest request,
                                       final RequestFinishListener listener) {
        try {
            if (!checkServiceAvailable()) {
                EditorSdkLogger.e(TAG, "failed because of no service, client id: " + clientId);
                return;
            }

            synchronized (lock) {
                if (this.serviceStopped) {
                    return;
                }
            }

            synchronized (lock) {
                listeners.put(request.getImpl().mJobId, listener);
            }

            EditorSdkLogger.d(TAG, "getThumbnailFromServiceAsync start in queue"
                    + ", key: " + request.getImpl().mJobId
                    + ", width " + request.getImpl().mWidth
                    + ", height " + request.getImpl().mHeight);
            sendThumbnailRequest(request, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the caller for up to five seconds while the worker sends the request and the reply
     * arrives. The local mutex, the complete flag and the one-element result array are shared with
     * getThumbnailSyncInTask.
     */
    public ThumbnailGeneratorResult getThumbnailFromServiceSync(final ThumbnailGeneratorRequest request) {
        final Object syncMutex = new Object();
        final ThumbnailGeneratorResult[] localResult = new ThumbnailGeneratorResult[1];
        final boolean[] complete = new boolean[1];

        complete[0] = false;

        EditorSdkLogger.d(TAG, "getThumbnailFromServiceSync start");

        synchronized (lock) {
            jobStartTimes.put(request.getImpl().mJobId, System.currentTimeMillis());
        }
        synchronized (taskQueue) {
            taskQueue.add(() -> getThumbnailSyncInTask(syncMutex, complete, localResult, request));
            taskQueue.notify();
        }

        EditorSdkLogger.d(TAG, "getThumbnailFromServiceSync sendrequest done"
                + ", get jobId: " + request.getImpl().mJobId);

        // If the service is already stopped, the call returns null at once, while the queued task
        // is left to run and fail on its own.
        synchronized (lock) {
            if (this.serviceStopped) {
                EditorSdkLogger.d(TAG, "getThumbnailFromServiceSync return because mServiceStopped: " + this.serviceStopped);
                return null;
            }
        }

        synchronized (syncMutex) {
            // complete is checked under syncMutex before waiting, so a task that finished before
            // this point is not missed; its notify would otherwise have been lost.
            if (!complete[0]) {
                try {
                    EditorSdkLogger.d(TAG, "getThumbnailFromServiceSync waiting jobId: " + request.getImpl().mJobId);
                    // A single timed wait: if complete is still false afterwards, the caller gets
                    // a result marked as timed out rather than null.
                    syncMutex.wait(5000);
                } catch (final InterruptedException e) {
                    EditorSdkLogger.d(TAG, "getThumbnailFromServiceSync catch Error !! catch jobId: " + request.getImpl().mJobId);
                    e.printStackTrace();
                }
            }

            if (!complete[0]) {
                EditorSdkLogger.d(TAG, "getThumbnailFromServiceSync time out result jobId: " + request.getImpl().mJobId);
                ThumbnailGeneratorResultImpl result = new ThumbnailGeneratorResultImpl();
                result.markTimedOut();
                return result;
            }

            EditorSdkLogger.d(TAG, "getThumbnailFromServiceSync result jobId: " + request.getImpl().mJobId);
            // null here means the task failed because no service was available, the service had
            // stopped, or the task threw.
            return localResult[0];
        }
    }

    /**
     * The parameter named lock is the caller's syncMutex and shadows the field; this.lock is the
     * shared state lock. Each failure path sets complete and notifies, so the caller returns at
     * once instead of waiting the full five seconds.
     */
    private void getThumbnailSyncInTask(final Object lock, final boolean[] complete,
                                        final ThumbnailGeneratorResult[] syncResult,
                                        final ThumbnailGeneratorRequest request) {
        try {
            EditorSdkLogger.e(TAG, "getThumbnailFromServiceSync in" + ", client id: " + clientId);
            if (!checkServiceAvailable()) {
                EditorSdkLogger.e(TAG, "failed because of no service, client id: " + clientId);
                // wake the waiting request thread on error
                synchronized (lock) {
                    complete[0] = true;
                    syncResult[0] = null;
                    lock.notify();
                }

                return;
            }

            EditorSdkLogger.e(TAG, "getThumbnailFromServiceSync in, p1" + ", client id: " + clientId);

            synchronized (this.lock) {
                if (this.serviceStopped) {
                    // wake the waiting request thread on error
                    synchronized (lock) {
                        complete[0] = true;
                        syncResult[0] = null;
                        lock.notify();
                    }

                    return;
                }
            }

            EditorSdkLogger.d(TAG, "getThumbnailFromServiceSync jobId: " + request.getImpl().mJobId
                    + ", width " + request.getImpl().mWidth
                    + ", height " + request.getImpl().mHeight);

            synchronized (this.lock) {
                // Because sendThumbnailRequest marks this request as sync, callbackForJob calls
                // this listener directly on the binder thread. A post to mainHandler could not run
                // while the main thread is blocked in getThumbnailFromServiceSync, so the direct
                // call is what wakes such a caller.
                this.listeners.put(request.getImpl().mJobId, new RequestFinishListener() {
                    @Override
                    public void onFinish(ThumbnailGenerator generator,
                                         ThumbnailGeneratorResult result) {
                        if (result != null) {
                            if (!result.hasError()) {
                                EditorSdkLogger.d(TAG, "getThumbnailSync DONE" + ", jobId: " + result.getJobId());
                            } else {
                                // Error case
                                EditorSdkLogger.e(TAG, "getThumbnailSync FAIL: " + result.getErrorReason()
                                        + ", jobId: " + result.getJobId());
                            }
                        } else {
                            EditorSdkLogger.e(TAG, "getThumbnailSync FAIL, result is null, task may be cancelled");
                        }

                        // wake the waiting request thread
                        synchronized (lock) {
                            complete[0] = true;
                            syncResult[0] = result;
                            lock.notify();
                        }
                    }
                });
            }

            EditorSdkLogger.d(TAG, "getThumbnailFromServiceSync start in queue"
                    + ", key: " + request.getImpl().mJobId
                    + ", width " + request.getImpl().mWidth
                    + ", height " + request.getImpl().mHeight);
            // true becomes syncRequest in the job request, and the service echoes it back in its
            // reply.
            sendThumbnailRequest(request, true);

        } catch (Exception e) {
            e.printStackTrace();

            synchronized (lock) {
                complete[0] = true;
                syncResult[0] = null;
                lock.notify();
            }
        }
    }

    /**
     * Copies every field of the request into a ThumbnailJobRequest and sends one message, or
     * several when an original frame is larger than maxChunkSize.
     */
    private void sendThumbnailRequest(ThumbnailGeneratorRequest request, boolean enableSyncThumbnailMsg) {
        ThumbnailServiceRequest req = new ThumbnailServiceRequest();
        ThumbnailJobRequest jobRequest = new ThumbnailJobRequest();

        jobRequest.positionMethod = request.getImpl().mPositionMethod;
        jobRequest.position = request.getImpl().mPosition;
        jobRequest.positionIndex = request.getImpl().mPositionIndex;
        jobRequest.toleranceSec = request.getImpl().mToleranceSec;
        jobRequest.assetIndex = request.getImpl().mAssetIndex;
        jobRequest.filePath = request.getImpl().mFilePath;
        jobRequest.width = request.getImpl().mWidth;
        jobRequest.height = request.getImpl().mHeight;
        jobRequest.jobId = request.getImpl().mJobId;
        jobRequest.renderFlags = request.getImpl().mRenderFlags;
        jobRequest.isHighPriority = request.getImpl().mIsHighPriority;
        jobRequest.syncRequest = enableSyncThumbnailMsg;
        jobRequest.useMetadataRetriever = request.getImpl().mUseMetadataRetriever;

        req.clientId = this.clientId;

        byte[] emptyData = new byte[0];
        byte[] thumbnailFrame;
        // Without an original frame a single message goes out with zero frame size and an empty
        // byte array in place of pixel data.
        if (request.getImpl().mOriginalFrame == null) {
            jobRequest.frameWidth = 0;
            jobRequest.frameHeight = 0;
            jobRequest.frameData = emptyData;

            req.setThumbnailRequest(jobRequest);

            ThumbnailRequestMsg thumbnailRequestMsg = new ThumbnailRequestMsg();
            thumbnailRequestMsg.setIndex(requestIndex++);
            thumbnailRequestMsg.setData(MessageNano.toByteArray(req));

            try {
                this.thumbnailService.sendRequest(thumbnailRequestMsg);
            } catch (RemoteException e) {
                EditorSdkLogger.e(TAG,e.toString());
                synchronized (lock) {
                    this.serviceStopped = true;
                }
            }
        } else {
            EditorSdkLogger.d(TAG, "createAndSendThumbnailRequest has original frame");
            // Example: a 500 by 300 ARGB_8888 frame has 2000 row bytes, so 2000 times 300 gives
            // 600000 bytes, which exceeds 250000 and is therefore sent in chunks.
            int bitmapByteSize = request.getImpl().mOriginalFrame.getRowBytes() * request.getImpl().mOriginalFrame.getHeight();
            EditorSdkLogger.d(TAG, "createAndSendThumbnailRequest original frame bitmap byte size: " + bitmapByteSize);

            if (bitmapByteSize > maxChunkSize) {
                // large frames are sent in several chunks
                int totalSize;
                // Ceiling division: 600000 bytes gives 2 remainder 100000, so 3 chunks; exactly
                // 500000 bytes gives 2 chunks.
                if (bitmapByteSize % maxChunkSize == 0) {
                    totalSize = bitmapByteSize / maxChunkSize;
                } else {
                    totalSize = (bitmapByteSize / maxChunkSize) + 1;
                }

                ByteBuffer byteBuffer = ByteBuffer.allocate(
                        request.getImpl().mOriginalFrame.getRowBytes() * request.getImpl().mOriginalFrame.getHeight());
                request.getImpl().mOriginalFrame.copyPixelsToBuffer(byteBuffer);
                thumbnailFrame = byteBuffer.array();

                int remainingSize = bitmapByteSize;
                int byteArrayOffset = 0;
                int index = 0;

                while (remainingSize > 0) {
                    int copySize = Math.min(remainingSize, maxChunkSize);
                    int byteArrayTo = byteArrayOffset + copySize;
                    EditorSdkLogger.d(TAG, "createAndSendThumbnailRequest split byteArrayOffset " + byteArrayOffset + ", to: " + byteArrayTo);

                    // Example with 600000 bytes: the ranges are 0 to 250000, 250000 to 500000 and
                    // 500000 to 600000, the last being shorter.
                    byte[] chunkData = Arrays.copyOfRange(thumbnailFrame, byteArrayOffset, byteArrayTo);

                    // The same jobRequest and req objects are reused for every chunk; each message
                    // still carries its own chunk because toByteArray serializes them on each
                    // pass.
                    jobRequest.frameData = chunkData;
                    jobRequest.chunkSize = copySize;
                    jobRequest.chunkIndex = index;
                    jobRequest.chunkCount = totalSize;
                    jobRequest.totalByteSize = bitmapByteSize;
                    jobRequest.frameWidth = request.getImpl().mOriginalFrame.getWidth();
                    jobRequest.frameHeight = request.getImpl().mOriginalFrame.getHeight();

                    req.setThumbnailRequest(jobRequest);

                    ThumbnailRequestMsg thumbnailRequestMsg = new ThumbnailRequestMsg();
                    thumbnailRequestMsg.setIndex(requestIndex++);
                    thumbnailRequestMsg.setData(MessageNano.toByteArray(req));

                    EditorSdkLogger.d(TAG, "createAndSendThumbnailRequest jobId: " + request.getImpl().mJobId);
                    EditorSdkLogger.d(TAG, "createAndSendThumbnailRequest original frame"
                            + ", clientId " + this.clientId
                            + ", width " + request.getImpl().mOriginalFrame.getWidth()
                            + ", height " + request.getImpl().mOriginalFrame.getHeight()
                            + ", assembling [" + index + "/" + totalSize + "]"
                            + ", size: " + copySize
                            + ", bitmapByteSize: " + bitmapByteSize);
                    try {
                        this.thumbnailService.sendRequest(thumbnailRequestMsg);
                    } catch (RemoteException e) {
                        EditorSdkLogger.e(TAG,e.toString());
                        synchronized (lock) {
                            this.serviceStopped = true;
                        }
                    }

                    EditorSdkLogger.d(TAG, "createAndSendThumbnailRequest sendRequestMessage end: " + request.getImpl().mJobId);
                    // On the last chunk remainingSize drops to zero or below, for example 100000
                    // minus 250000, which ends the loop.
                    remainingSize -= maxChunkSize;
                    byteArrayOffset += maxChunkSize;
                    index++;
                }

                EditorSdkLogger.d(TAG, ": createAndSendThumbnailRequest original frame, end" + request.getImpl().mJobId);
            } else {
                // A frame that fits in one chunk is sent whole in a single message; the chunk
                // fields are left at their defaults on this path.
                ByteBuffer byteBuffer = ByteBuffer.allocate(
                        request.getImpl().mOriginalFrame.getRowBytes() * request.getImpl().mOriginalFrame.getHeight());
                request.getImpl().mOriginalFrame.copyPixelsToBuffer(byteBuffer);
                thumbnailFrame = byteBuffer.array();

                jobRequest.frameWidth = request.getImpl().mOriginalFrame.getWidth();
                jobRequest.frameHeight = request.getImpl().mOriginalFrame.getHeight();
                jobRequest.frameData = thumbnailFrame;

                req.setThumbnailRequest(jobRequest);

                ThumbnailRequestMsg thumbnailRequestMsg = new ThumbnailRequestMsg();
                thumbnailRequestMsg.setIndex(requestIndex++);
                thumbnailRequestMsg.setData(MessageNano.toByteArray(req));

                try {
                    this.thumbnailService.sendRequest(thumbnailRequestMsg);
                } catch (RemoteException e) {
                    EditorSdkLogger.e(TAG,e.toString());
                    synchronized (lock) {
                        this.serviceStopped = true;
                    }
                }

                EditorSdkLogger.d(TAG, ": createAndSendThumbnailRequest original frame, end" + request.getImpl().mJobId);
            }
        }
    }

    public void removeRemoteJobById(long jobId) {
        // Removes one job by id; removeJobRequest only queues the work and does not wait for the
        // service's answer.
        removeJobRequest(false, jobId);
    }

    public void clearRemoteJobQueue() {
        // removeAll is true, so the 0 passed as jobId is never put into the request.
        removeJobRequest(true, 0L);
    }

    /**
     * Enqueues removeJobRequestInTask and returns without waiting for the remove reply.
     */
    private void removeJobRequest(boolean removeAll, long jobId) {
        final Object syncMutex = new Object();
        final boolean[] complete = new boolean[1];

        complete[0] = false;
        EditorSdkLogger.d(TAG, "removeJobRequestForThumbnailService start: " + clientId);

        synchronized (taskQueue) {
            taskQueue.add(() -> removeJobRequestInTask(syncMutex, complete, removeAll, jobId));
            taskQueue.notify();
        }


        synchronized (lock) {
            if (serviceStopped) {
                EditorSdkLogger.d(TAG, "removeJobRequestForThumbnailService finished" + ": " + clientId);
                return;
            }
        }

        EditorSdkLogger.d(TAG, "removeJobRequestForThumbnailService finished" + ": " + clientId);
    }

    /**
     * As in getThumbnailSyncInTask, the parameter named lock is the mutex from removeJobRequest,
     * and this.lock is the shared lock.
     */
    private void removeJobRequestInTask(final Object lock, final boolean[] complete,
                                        boolean removeAll, long jobId) {
        try {
            if (!checkServiceAvailable()) {
                EditorSdkLogger.e(TAG, "failed because of no service, client id: " + clientId);

                // wake the waiting request thread on error
                synchronized (lock) {
                    EditorSdkLogger.d(TAG, "removeJobRequestForThumbnailService stopped" + " clientId " + clientId);
                    complete[0] = true;
                    lock.notify();
                }

                return;
            }

            synchronized (this.lock) {
                if (this.serviceStopped) {
                    // wake the waiting request thread on error
                    synchronized (lock) {
                        EditorSdkLogger.d(TAG, "removeJobRequestForThumbnailService stopped" + " clientId " + clientId);
                        complete[0] = true;
                        lock.notify();
                    }

                    return;
                }
            }

            ThumbnailServiceRequest req = new ThumbnailServiceRequest();
            req.requestId = EditorSdk2Utils.getRandomID();
            req.clientId = clientId;
            RemoveJobRequest removeRequest = new RemoveJobRequest();

            // With removeAll set, jobId is left unset in the request, so the service is asked to
            // clear this client's whole job queue.
            if (removeAll) {
                removeRequest.removeAll = true;
            } else {
                removeRequest.jobId = jobId;
            }

            req.setRemoveJobRequest(removeRequest);

            long key = req.requestId;
            EditorSdkLogger.d(TAG, "removeJobRequestForThumbnailService clientId " + clientId + ", key: " + key);

            synchronized (this.lock) {
                // The listener only logs; onMessageReceived finds it through responseId when the
                // remove reply arrives and then removes it.
                this.listeners.put(key, new RequestFinishListener() {
                    @Override
                    public void onFinish(ThumbnailGenerator generator, ThumbnailGeneratorResult result) {
                        synchronized (lock) {
                            EditorSdkLogger.d(TAG, "removeJobRequestForThumbnailService onfinish" + " clientId " + clientId + ", key: " + key);
                        }
                    }
                });
            }

            ThumbnailRequestMsg request = new ThumbnailRequestMsg();
            request.setIndex(requestIndex++);
            request.setData(MessageNano.toByteArray(req));

            try {
                this.thumbnailService.sendRequest(request);
            } catch (RemoteException e) {
                EditorSdkLogger.e(TAG,e.toString());
                synchronized (this.lock) {
                    this.serviceStopped = true;
                }

                // wake the waiting request thread on error
                synchronized (lock) {
                    EditorSdkLogger.d(TAG, "removeJobRequestForThumbnailService error" + " clientId " + clientId);
                    complete[0] = true;
                    lock.notify();
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker. No listener is registered, so the reply is only logged by
     * onMessageReceived.
     */
    private void sendResourcePathConfig(
            EditorSdk2.ResourcePathConfig resourcePathConfig,
            EditorSdk2.AndroidDecoderConfig decoderConfig) {
        try {
            if (!checkServiceAvailable()) {
                EditorSdkLogger.e(TAG, "updateResourcePathForThumbnailService failed because of no service, client id: " + clientId);
                return;
            }

            synchronized (lock) {
                if (this.serviceStopped) {
                    return;
                }
            }

            ThumbnailServiceRequest req = new ThumbnailServiceRequest();
            req.requestId = EditorSdk2Utils.getRandomID();
            req.clientId = clientId;
            UpdateResourcePathRequest resourceRequest = new UpdateResourcePathRequest();
            resourceRequest.resourcePathConfig = resourcePathConfig;
            resourceRequest.decoderConfig = decoderConfig;
            req.setResourcePathRequest(resourceRequest);

            long key = req.requestId;
            EditorSdkLogger.d(TAG, "updateResourcePathForThumbnailService clientId: " + clientId + ", key: " + key);

            ThumbnailRequestMsg request = new ThumbnailRequestMsg();
            request.setIndex(requestIndex++);
            request.setData(MessageNano.toByteArray(req));

            try {
                this.thumbnailService.sendRequest(request);
            } catch (RemoteException e) {
                EditorSdkLogger.e(TAG,e.toString());
                synchronized (lock) {
                    this.serviceStopped = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        EditorSdkLogger.w(TAG, "finalize");
        destroyServiceConnection(this.context);
    }

    /**
     * Called from onMessageReceived while lock is already held; Java monitors are reentrant, so
     * taking lock again here does not block.
     */
    private void callbackForJob(ThumbnailGeneratorResultImpl result,
                                long jobId, final boolean enableSyncThumbnailMsg) {
        synchronized (lock) {
            final RequestFinishListener listener = listeners.get(jobId);
            if (listener == null) {
                EditorSdkLogger.e(TAG, "no listener for callback job id:" + jobId);
                return;
            }

            // Example: a job queued at time 1000 and finished at 1350 logs a cost of 350 ms, and
            // its start time is removed so it is counted only once.
            if (jobStartTimes.get(jobId) != null) {
                Long jobEnd = System.currentTimeMillis();
                Long jobDiff = jobEnd - jobStartTimes.get(jobId);
                jobStartTimes.remove(jobId);
                EditorSdkLogger.d(TAG, "PERF " + "ThumbnailMsgReceiver job " + result.mJobId + " ,cost " + jobDiff);
            }

            // Sync requests call the listener on this binder thread; asynchronous ones are posted
            // to mainHandler, so their listeners run on the main thread.
            if (enableSyncThumbnailMsg) {
                EditorSdkLogger.d(TAG, "sync request callbackForJob"
                        + ", jobId: " + result.getJobId());
                listener.onFinish(generator, result);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EditorSdkLogger.d(TAG, "mMainHandler callbackForJob"
                                + ", jobId: " + result.getJobId());
                        listener.onFinish(generator, result);
                    }
                });
            }

            // Removal right after dispatch is fine for the posted case because the Runnable holds
            // its own reference to the listener.
            listeners.remove(jobId);

            EditorSdkLogger.d(TAG, "callbackForJob finished with job " + jobId);
        }
    }

    /**
     * Both callers hold lock. Each pending listener receives a result whose jobId is its map key,
     * which may be a requestId for set-project or remove-job entries, along with the error chosen
     * by isTaskCancelled. The listeners are called synchronously while lock is held.
     */
    private void clearListeners(boolean isTaskCancelled) {
        if (!listeners.isEmpty()) {
            EditorSdkLogger.d(TAG, "clearing mListeners:");

            int errorCode;
            String errorMsg;
            // true comes from destroyServiceConnection and yields the "Task canceled" error; false
            // comes from onServiceDisconnected and yields the disconnect error.
            if (isTaskCancelled) {
                errorCode = -20003;
                errorMsg = "Task canceled";
            } else {
                errorCode = -20018;
                errorMsg = "Service disconnected or exception";
            }

            for (Map.Entry<Long, RequestFinishListener> entry : listeners.entrySet()) {
                EditorSdkLogger.d(TAG, "removing Key " + entry.getKey());
                RequestFinishListener listener = listeners.get(entry.getKey());
                ThumbnailGeneratorResultImpl result = new ThumbnailGeneratorResultImpl();
                result.mJobId = entry.getKey();
                EditorSdk2.EditorSdkError error = result.mError;
                error.type = 7;
                error.code = errorCode;
                error.message = errorMsg;

                listener.onFinish(generator, result);
            }

            // The map is cleared after the loop instead of removing entries during iteration,
            // which would throw ConcurrentModificationException.
            listeners.clear();
            EditorSdkLogger.d(TAG, "all mListeners cleared, isTaskCancelled: " + isTaskCancelled);
        }
    }

    /**
     * The three setters store the value and return it; onMessageReceived ignores the return value.
     */
    private EditorSdk2.PrivateThumbnailStats setThumbnailStats(EditorSdk2.PrivateThumbnailStats stats) {
        this.thumbnailStats = stats;
        return stats;
    }

    private EditorSdk2.PrivateDecoderDetailedStats setDecoderStats(EditorSdk2.PrivateDecoderDetailedStats stats) {
        this.decoderStats = stats;
        return stats;
    }

    private EditorSdk2.EditorSdkError setError(EditorSdk2.EditorSdkError error) {
        this.errorStats = error;
        return error;
    }

}
