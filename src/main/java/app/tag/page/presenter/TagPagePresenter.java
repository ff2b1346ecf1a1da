/*
 * Presenter base for tag pages that keeps the bound TagActivity. When a subclass returns true from
 * isEventBusEnabled, it registers on EventBus at binding and unregisters in onDestroy2.
 */
package app.tag.page.presenter;

import androidx.annotation.NonNull;

import app.core.presenter.Presenter2;
import app.tag.TagActivity;
import app.tag.presenter.context.TagContext;

import org.greenrobot.eventbus.EventBus;

/**
 * 负责标签页面业务和外部逻辑的调度
 */
public abstract class TagPagePresenter<T> extends Presenter2<T, TagContext> {
  public TagActivity activity;

  @Override
  public void onModelBound(@NonNull T model, @NonNull TagContext context) {
    super.onModelBound(model, context);

    activity = context.activity;
    if (this.isEventBusEnabled()) {
      EventBus.getDefault().register(this);
    }
  }

  public boolean isEventBusEnabled() {
    // A subclass returning true needs at least one @Subscribe method, or EventBus rejects the
    // registration.
    return false;
  }

  @Override
  public void onDestroy2() {
    super.onDestroy2();

    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
