/*
 * Schedules and runs a background job that pulls push messages through PushPullManager.
 * startPeriodicWork enqueues a unique periodic WorkManager request that runs only while a network
 * is connected, and each run of doWork performs one pull on WorkManager's worker thread.
 */
package com.xyz.library.push.core.pull.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.xyz.library.push.core.XPush
import app.push.pull.PushPullManager
import com.xyz.library.push.core.util.XLog
import java.util.concurrent.TimeUnit

class PushPullWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        XLog.info(TAG, "doWork() called")
        PushPullManager.pull()
        // Success is reported whatever the pull did, so WorkManager does not retry early and
        // simply waits for the next period.
        return Result.success()
    }

    companion object {
        private const val TAG = "PushPullWorker"

        fun startPeriodicWork() {
            XLog.info(TAG, "startPeriodicWork() called")
            // Repeats every 60 minutes; WorkManager may delay a run until the connected-network
            // constraint is met.
            val periodicWorkRequest =
                PeriodicWorkRequest.Builder(
                    PushPullWorker::class.java,
                    60,
                    TimeUnit.MINUTES
                )
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    ).build()
            // With the unique name "push-pull" and KEEP, a call while the work is already
            // scheduled leaves the existing schedule untouched, so calling this on every start
            // does not reset the timer.
            WorkManager.getInstance(XPush.globalContext).enqueueUniquePeriodicWork(
                "push-pull",
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWorkRequest
            )
        }
    }
}
