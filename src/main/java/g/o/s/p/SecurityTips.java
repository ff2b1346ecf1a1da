package g.o.s.p;

import android.app.Activity;

import com.dalrario.kwik.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ui.ResourceUtils;

/** Tells the user whose page the web container shows when its host is not one of the app's. */
public final class SecurityTips {

  public static void show(Activity activity, String host, boolean trustedHost) {
    if (activity == null || activity.isFinishing() || trustedHost) {
      return;
    }
    ToastUtil.normal(ResourceUtils.getString(R.string.web_page_provided_by, host));
  }
}
