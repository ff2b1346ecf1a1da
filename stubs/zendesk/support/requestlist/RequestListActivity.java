package zendesk.support.requestlist;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import zendesk.configurations.Configuration;
import zendesk.core.Zendesk;

/**
 * Stand-in for the Zendesk support SDK's request list screen (see zendesk.core.Zendesk). The
 * screen is not in this build: showing it says so on the device, as the SDK does when it is not
 * set up.
 */
public class RequestListActivity {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public void show(Context context, Configuration... configurations) {
            String message = Zendesk.INSTANCE.isInitialized()
                    ? "The support request list is not available in this build"
                    : "Zendesk is not initialized";
            Log.w("Zendesk", message);
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
