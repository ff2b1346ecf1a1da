/*
 * Shows the account's user id from Me and, when the row is tapped, copies it to the clipboard and
 * shows a toast.
 */
package app.profile.edit;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.TextView;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ui.ResourceUtils;

public class UserIdCopier extends EditItemBase {

  public TextView userIdText;

  @Override
  public void onBind(Object object, Object callerContext) {
    super.onBind(object, callerContext);
    userIdText.setText(Me.getInstance().getUserId());
  }

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    userIdText = getView2().findViewById(R.id.user_id_tv);
    getView2().setOnClickListener(view -> {
      try {
        // The system clipboard service is cast to the older android.text.ClipboardManager, which
        // the current clipboard class extends.
        ClipboardManager ClipMan = (ClipboardManager) getViewContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipMan.setText(Me.getInstance().getUserId());
        ToastUtil.normal(ResourceUtils.getString(R.string.user_id_copied));
      } catch (Throwable t) {
        t.printStackTrace();
      }
    });
  }

}
