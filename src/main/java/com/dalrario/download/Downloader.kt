/*
 * Downloads HTTP resources to files so that they can be resumed, keeping one Info per Key in a
 * map. start enqueues an OkHttp call tagged with the key. PartialContentInterceptor uses that tag
 * to add a Range header when a .tmp file is already there. handleResponse appends the body to the
 * .tmp file, reports progress, and then renames the file to its destination. pause and cancel set
 * a state and cancel the call, and the failure this causes goes through fail, which checks that
 * state before it reports an error. Every read and change of a listener set runs inside a
 * ThreadUtils.post block.
 */
package com.dalrario.download

import app.util2.ThreadPools
import app.util2.ThreadUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Response
import okio.Okio

object Downloader {

    /**
     * Equality uses both fields, so the same URL saved to two paths gives two separate downloads.
     * The key serves as the map key and as the request tag.
     */
    data class Key(val url: String, val dstFilePath: String)

    /**
     * Carries its key so that subscribe and unsubscribe can find the matching Info.
     */
    open class KeyedListener(val key: Key) : DownloadListener

    /**
     * Every callback has an empty default body, so implementers override only the ones they need.
     */
    interface DownloadListener {
        fun onAllDataAccepted() {}
        fun onCanceled() {}
        fun onConnected(downloaded: Long, contentLength: Long) {}
        fun onError(t: Throwable) {}
        fun onFinished(t: Throwable?) {}
        fun onPaused() {}
        fun onProgress(downloaded: Long, contentLength: Long) {}
        fun onSuccess() {}
        fun onComplete() {}
    }

    /**
     * The synchronized accessors lock the Info itself, which is the same monitor that Downloader's
     * synchronized(info) blocks use. state is set to 1 by start, 2 by pause, 3 after success, 4 by
     * fail and 5 by cancel.
     */
    class Info(val key: Key) {

        /**
         * A plain set that is not thread-safe; it is only read or changed inside posted blocks.
         */
        private val listeners = mutableSetOf<KeyedListener>()
        var state = 0
            @Synchronized get
            @Synchronized set
        var totalBytes = 0L
            @Synchronized get
            @Synchronized set
        var downloaded = 0L
            @Synchronized get
            @Synchronized set
        var call: Call? = null
            @Synchronized get
            @Synchronized set

        fun addListener(listener: KeyedListener) {
            ThreadUtils.post { listeners.add(listener) }
        }

        fun removeListener(listener: KeyedListener) {
            ThreadUtils.post { listeners.remove(listener) }
        }

        fun notifyAllDataAccepted() {
            notifyListeners { it.onAllDataAccepted() }
        }

        fun notifyCanceled(error: Throwable) {
            notifyListeners {
                it.onCanceled()
                it.onFinished(error)
                it.onComplete()
            }
        }

        fun notifyConnected() {
            notifyListeners { it.onConnected(downloaded, totalBytes) }
        }

        /**
         * Unlike the cancel, pause and success paths, this path does not call onComplete.
         */
        fun notifyError(error: Throwable) {
            notifyListeners {
                it.onError(error)
                it.onFinished(error)
            }
        }

        fun notifyLoadProgress() {
            notifyListeners { it.onProgress(downloaded, totalBytes) }
        }

        fun notifyPaused(error: Throwable) {
            notifyListeners {
                it.onPaused()
                it.onFinished(error)
                it.onComplete()
            }
        }

        fun notifySuccess() {
            notifyListeners {
                it.onSuccess()
                it.onComplete()
            }
        }

        /**
         * The block runs in full for one listener before the next one starts. runCatching means an
         * exception from one listener is swallowed and does not stop the others.
         */
        fun notifyListeners(block: (KeyedListener) -> Unit) {
            ThreadUtils.post {
                listeners.toList().forEach {
                    runCatching { block(it) }
                }
            }
        }

        override fun toString(): String {
            return "$key:$state"
        }
    }

    private val infos = ConcurrentHashMap<Key, Info>()

    @JvmStatic
    fun getInstance(): Downloader = this

    /**
     * Cancelling the call makes OkHttp report a failure that reaches fail. Because state is
     * already 5 there, fail deletes the temp file again instead of reporting an error.
     */
    fun cancel(key: Key) {
        getInfo(key)?.apply {
            synchronized(this) {
                state = 5
                call?.cancel()
                call = null
                ThreadPools.ioExecutor.execute {
                    tempFileFor(this.key.dstFilePath).delete()
                }
                notifyCanceled(Exception("download canceled"))
            }
        }
    }

    /**
     * Returns false when the file has no parent or when an exception is thrown. For example,
     * File("x.tmp") has a null parentFile, so it gives false even if the file exists.
     */
    fun ensureFileExists(file: File): Boolean {
        try {
            val parent = file.parentFile
            if (parent != null) {
                if (!parent.exists() && !parent.mkdirs()) {
                    return false
                }
                return file.exists() || file.createNewFile()
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Entries in state 0 or 1 are always kept, along with the first 50 other entries in iteration
     * order. With 60 such other entries, the last 10 visited are removed. The ConcurrentHashMap
     * iterator allows remove while other threads are writing.
     */
    fun evictFinished() {
        val iterator = infos.entries.iterator()
        var remain = 0
        while (iterator.hasNext()) {
            val state = iterator.next().value.state
            if (state == 1 || state == 0) {
                // is downloading, reserve
            } else if (remain < 50) {
                remain++
            } else {
                iterator.remove()
            }
        }
    }

    fun fail(key: Key, error: Throwable) {
        val message = "download fail. key: $key"
        getInfo(key)?.apply {
            synchronized(this) {
                call = null
                // A paused download keeps its temp file so that the next start can resume it.
                when (state) {
                    2 -> {} // 暂停
                    5 -> tempFileFor(key.dstFilePath).delete() // 取消
                    else -> {
                        state = 4
                        notifyError(error)
                    }
                }
            }
        }
    }

    fun getInfo(key: Key): Info? {
        return infos[key]
    }

    @Throws(IOException::class)
    fun handleResponse(key: Key, resp: Response) {
        val message = "download response back. key: $key"
        val info = getInfo(key) ?: return
        if (!resp.isSuccessful) {
            resp.close()
            throw IOException("unexpected response code ${resp.code()}. key: $key")
        }
        synchronized(info) {
            val body = resp.body()!!
            // A 206 response continues from the temp file's current length, so the count starts
            // from that length. For example, 400 bytes on disk plus a contentLength of 600 gives
            // totalBytes of 1000. An unknown length (-1) makes totalBytes one less than
            // downloaded.
            info.downloaded = if (resp.code() == 206) tempFileFor(key.dstFilePath).length() else 0L
            info.totalBytes = body.contentLength() + info.downloaded
            val totalMessage = "total bytes: ${info.totalBytes}"
            info.notifyConnected()
        }

        val dst = tempFileFor(key.dstFilePath)
        // 旧文件存在但响应码是200，说明不是断点续传的响应，删掉文件重新下载
        if (dst.exists() && resp.code() == 200) {
            val restartMessage = "onResp: 响应成功且文件已存在,但不是断点续传响应码! $key"
            dst.delete()
        }
        // This fails when dstFilePath has no parent directory, because ensureFileExists needs one.
        if (!ensureFileExists(dst)) {
            resp.close()
            fail(key, IOException("file do not exist, and cannot create file: ${key.dstFilePath}"))
            return
        }
        // Opening in append mode lets a 206 body continue the existing partial data. Each buffered
        // write adds its byte count to downloaded and posts a progress notification while holding
        // the Info lock.
        Okio.buffer(Okio.sink(object : FileOutputStream(dst, true) {
            override fun write(b: ByteArray, off: Int, len: Int) {
                super.write(b, off, len)
                synchronized(info) {
                    info.downloaded += len
                    info.notifyLoadProgress()
                }
            }
        })).use {
            it.writeAll(resp.body()!!.source())
        }

        // The data moves to dstFilePath only after writeAll has returned, so partial data stays
        // under the .tmp name.
        dst.renameTo(File(key.dstFilePath))
        synchronized(info) {
            info.state = 3
            info.call = null
            info.notifyAllDataAccepted()
            info.notifySuccess()
        }
    }

    /**
     * The temp file is not deleted, so restarting sends a Range header from its length. The
     * failure from the cancelled call reaches fail while state is 2, and fail then does nothing.
     */
    fun pause(key: Key) {
        getInfo(key)?.apply {
            synchronized(this) {
                state = 2
                call?.cancel()
                call = null
                notifyPaused(Exception("download paused"))
            }
        }
    }

    /**
     * Wraps a plain listener so that it carries the key Info needs; each callback is forwarded
     * unchanged.
     */
    fun newListener(key: Key, listener: DownloadListener): KeyedListener {
        return object : KeyedListener(key) {
            override fun onAllDataAccepted() = listener.onAllDataAccepted()
            override fun onCanceled() = listener.onCanceled()
            override fun onConnected(downloaded: Long, contentLength: Long) = listener.onConnected(downloaded, contentLength)
            override fun onError(t: Throwable) = listener.onError(t)
            override fun onFinished(t: Throwable?) = listener.onFinished(t)
            override fun onPaused() = listener.onPaused()
            override fun onProgress(downloaded: Long, contentLength: Long) = listener.onProgress(downloaded, contentLength)
            override fun onSuccess() = listener.onSuccess()
            override fun onComplete() = listener.onComplete()
        }
    }

    fun newCall(key: Key): Call {
        // The tag lets PartialContentInterceptor get the key back from the request.
        val call = client.newCall(Request.Builder().url(key.url).tag(key).build())
        call.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) = fail(key, e)
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                // Exceptions thrown while the body is being handled are sent to fail, just as
                // network failures are.
                runCatching { handleResponse(key, response) }.onFailure { fail(key, it) }
            }
        })
        return call
    }

    fun start(key: Key, listener: DownloadListener?) {
        val message = "download start: $key"
        // Eviction runs before this key's entry is looked up, so an old finished Info for the same
        // key may be dropped and then created again.
        evictFinished()
        val info = infos.getOrPut(key, { Info(key) })
        synchronized(info) {
            listener?.let { info.addListener(newListener(key, it)) }
            // When the key is already in state 1, only the listener is added and no second call is
            // started. Any other state starts a fresh call.
            if (info.state != 1) {
                info.state = 1
                info.call = newCall(key)
            }
        }
    }

    @JvmStatic
    fun tempFileFor(filePath: String): File = File("$filePath.tmp")

    fun subscribe(listener: KeyedListener) {
        // Creates an Info in state 0 if none exists, so a listener can be registered before start
        // is called.
        infos.getOrPut(listener.key, { Info(listener.key) }).addListener(listener)
    }

    fun unsubscribe(listener: KeyedListener) {
        getInfo(listener.key)?.apply {
            removeListener(listener)
        }
    }

    private val client: OkHttpClient = OkHttpClient.Builder().apply {
        connectTimeout(10L, TimeUnit.SECONDS)
        // A read timeout of 0 turns the read timeout off, so long or stalled bodies are not cut
        // short by it.
        readTimeout(0L, TimeUnit.SECONDS)
        connectionPool(okhttp3.ConnectionPool(6, 60L, TimeUnit.SECONDS))
        addInterceptor(PartialContentInterceptor())
        retryOnConnectionFailure(false)
    }.build()

    class PartialContentInterceptor : okhttp3.Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
            var request = chain.request()
            val key = request.tag() as? Key
            if (key == null) {
                return chain.proceed(request)
            }

            val dst = Downloader.tempFileFor(key.dstFilePath)

            // With no partial file, the request goes on unchanged and the full body is fetched.
            if (!dst.exists()) {
                return chain.proceed(request)
            }

            val offset = dst.length()
            val builder = request.newBuilder()
            // The range starts at the current temp length; 400 bytes on disk gives "bytes=400-".
            builder.addHeader("Range", "bytes=$offset-")
            val response = chain.proceed(builder.build())
            // 416 表示Range范围无效，此时不带Range重新请求完整文件
            if (response.code() == 416) {
                response.close()
                // A 200 response here makes handleResponse delete the stale temp file before
                // writing the full body.
                return chain.proceed(request)
            }
            val message = "正在下载 ${request.url()}, 响应码: ${response.code()}"
            return response
        }
    }
}
