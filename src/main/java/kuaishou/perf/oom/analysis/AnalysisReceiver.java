/*
 * Forwards a result code sent through a ResultReceiver to an optional ResultListener.
 */
package kuaishou.perf.oom.analysis;

import android.os.Bundle;
import android.os.ResultReceiver;

public class AnalysisReceiver extends ResultReceiver {
    public AnalysisReceiver() {
        // A null Handler makes results run on whatever thread delivers them, instead of being
        // posted to a looper.
        super(null);
    }

    public ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // Without a listener the result is dropped.
        if (listener != null) {
            // result code 1001 reports success, anything else an error
            if(resultCode == 1001){
                listener.onSuccess();
            }else{
                listener.onError();
            }
        }
    }

    public interface ResultListener {
        void onSuccess();
        void onError();
    }
}
