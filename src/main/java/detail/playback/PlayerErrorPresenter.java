/*
 * On the first bind, adds a listener to the detail player that turns each onSizeChanged callback
 * into a JSON report with time, user, device, app version and network. The report is logged as an
 * exception's stack trace.
 */
package detail.playback;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.model.user.Me;

import app.core.ConfigModuleManager;
import app.core.DeviceInfo;
import detail.presenter.DetailContext;
import detail.presenter.DetailPresenterBase;
import g.m.d.player.EmptyPlayerListener;
import app.log.StackTraceLogger;
import app.util2.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerErrorPresenter extends DetailPresenterBase {
  public PlayerErrorPresenter() {}
  
  @Override
  public void onBind(DetailFeed feed, DetailContext detailContext) {
    super.onBind(feed, detailContext);
    if (!isModelBound())
      ((DetailContext)getCallerContext()).pageState.addPlayerListener(new EmptyPlayerListener() {
          @Override
          public void onSizeChanged(int what, int extra) {
            super.onSizeChanged(what, extra);
            try {
              JSONObject object = new JSONObject();
              object.put("time", "" + System.currentTimeMillis());
              // The two callback ints are joined with a dash, e.g. what 1 and extra 2 give "1-2".
              object.put("error_status", what + "-" + extra);
              object.put("userId", Me.getInstance().getUserId());
              object.put("did", DeviceInfo.getDeviceId());
              object.put("appver", ConfigModuleManager.getInstance().getAppVersion());
              object.put("net", NetworkUtils.getNetworkTypeName());
              // Wrapping the JSON in an Exception lets StackTraceLogger record it together with
              // the call stack of this callback.
              StackTraceLogger.logStackTrace((new Exception(object.toString())));
            } catch (JSONException jsonException) {
              jsonException.printStackTrace();
            } 
          }
        }); 
  }
}
