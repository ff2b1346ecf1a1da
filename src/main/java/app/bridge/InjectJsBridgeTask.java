/*
 * Re-runs bridge injection on the web chrome client until it reports injected or the retry budget
 * is spent, re-posting itself with a 60 ms delay between attempts. schedule posts the first run
 * and resetRetry zeroes the counter, so retries share state held in currentRetryCount.
 */
package app.bridge;

import com.kwai.yoda.bridge.YodaWebChromeClient;

import app.debug.util.FileUtil;
import app.debug.util.LogUtil;
import common.util.Preconditions;

public class InjectJsBridgeTask implements Runnable{

    private static final String TAG = "InjectJSBridgeTask";
    public int currentRetryCount;
    public YodaWebChromeClient webChromeClient;

    public InjectJsBridgeTask(YodaWebChromeClient webChromeClient){
        this.webChromeClient = webChromeClient;
    }


    /**
     * Passes this task to removeUiThreadCallbacks before zeroing the counter, so the next schedule
     * starts a fresh sequence.
     */
    public void resetRetry(){
        LogUtil.logDebug(TAG,"reset: " + this.currentRetryCount);
        Preconditions.removeUiThreadCallbacks((Runnable) this);
        this.currentRetryCount = 0;
    }

    public void schedule(){
        Preconditions.runOnUiThread(this);
    }

    @Override
    public void run(){
        LogUtil.logWarn(TAG, FileUtil.format("injected = %b , mCurrentRetryCount = %d", this.webChromeClient.isInjected(), this.currentRetryCount));
        // The count is checked before incrementing, so attempts run at counts 0 through 5: six
        // injections at most, then count 6 stops the loop.
        if (webChromeClient.isInjected() || this.currentRetryCount > 5) {
            LogUtil.logDebug(TAG, "RETRY_COUNT out: " + this.currentRetryCount);
        } else {
            this.webChromeClient.injectJsBridge();
            this.currentRetryCount ++;
            Preconditions.runOnUiThreadDelay(this, 60L);
        }

    }
}
