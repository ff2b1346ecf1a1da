/*
 * Keeps one row in sync with the user's link by setting the link name from Me. Tapping the row
 * clears focus in other rows, logs the click and opens LinkEditDialog. The row stays registered on
 * EventBus from onViewAttached until onDestroy2.
 */
package app.profile.edit;

import android.widget.TextView;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.R;

import androidx.annotation.NonNull;

import app.feed.model.ProfileUpdatedEvent;
import app.page.ThemedPageActivity;
import app.profile.gender.LinkEditDialog;
import app.profile.file.ClearFocusEvent;
import app.settings.report.ProfileLogger;
import app.user.util.UserPropertiesKt;
import app.util2.DialogUtils;
import app.util2.KeyboardUtils;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the user's link name and opens LinkEditDialog on tap. It refreshes whenever a ProfileUpdatedEvent
 * event is posted after another row saves.
 */
public class LinkEditor extends EditItemBase {

  public TextView linkText;

  public LinkEditDialog linkModel;

  @Override
  public void onBind(@NonNull Object object, @NonNull Object callerContext) {
    super.onBind(object, callerContext);

    // The text is refreshed here only when isModelBound() returns false.
    if (!isModelBound()) {
      refreshLinkText();
    }
  }

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    linkText = (TextView) findChildView(R.id.link_tv);
    linkModel = new LinkEditDialog();
    findChildView(R.id.link_layout).setOnClickListener(view -> {
      // ClearFocusEvent makes IntroEditor drop focus before the dialog opens; the keyboard is
      // hidden after the dialog is shown.
      EventBus.getDefault().post(new ClearFocusEvent());

      ProfileLogger.INSTANCE.logLinkClick(Me.getInstance().getUserId());

      DialogUtils.showDialog((ThemedPageActivity) getViewContext(), linkModel);
      KeyboardUtils.hideSoftInput(linkText);
    });
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy2() {
    super.onDestroy2();
    EventBus.getDefault().unregister(this);
  }

  public final void refreshLinkText() {
    // With no user link, the previous text is left in place.
    if (Me.getInstance().getUserLink() != null) {
      linkText.setText(UserPropertiesKt.getLinkName(Me.getInstance()));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ProfileUpdatedEvent event) {
    refreshLinkText();
  }

}
