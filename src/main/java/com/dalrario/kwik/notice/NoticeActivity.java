/*
 * Notice screen on a custom layout: onCreate wires the left button to back navigation and sets the
 * title, while the base class places the NoticeFragment into fragment_container. When the held
 * intent has a non-empty "message_push" extra, all notifications are cancelled through
 * NotificationHelper, both on creation and on each new intent, and every resume posts a
 * MessageReadEvent on the default EventBus.
 */
package com.dalrario.kwik.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.im.kit.NotificationHelper;
import app.notice.ui.NoticeFragment;
import app.theme.view.ThemeViews;
import lib.core.app.base.activity.SingleFragmentActivity;
import com.dalrario.kwik.R;
import lib.core.app.event.MessageReadEvent;

import org.greenrobot.eventbus.EventBus;

public class NoticeActivity extends SingleFragmentActivity {
  @Override
  public Fragment createFragment() {
    String announcementId = extractLastPathSegment(getIntent());

    return new NoticeFragment();
  }

  /**
   * Returns the last path segment of the intent's data URI, or null when the intent or its data is
   * missing; a path ending in /abc yields abc.
   */
  public final String extractLastPathSegment(Intent intent) {
    String announcementId = null;
    if (intent != null && intent.getData() != null) {
      announcementId = intent.getData().getLastPathSegment();
    }
    return announcementId;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_notice;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImageView close = (ImageView) findViewById(R.id.left_btn);
    ThemeViews.setIconStyle(1, close);
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    ((TextView) findViewById(R.id.title_tv)).setText(R.string.message);
    handlePushMessage();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    extractLastPathSegment(intent);
    handlePushMessage();
  }

  public final void handlePushMessage() {
    // An empty or absent extra leaves notifications untouched.
    if (!TextUtils.isEmpty(getIntent().getStringExtra("message_push"))) {
      NotificationHelper.cancelAll();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Posted on every resume, not just the first, so returning to this screen signals again.
    EventBus.getDefault().post(new MessageReadEvent());
  }

  @Override
  public String getUrl() {
    return "";
  }

  @Override
  public String getPageName() {
    return "NOTIFICATION";
  }

  @Override
  public int getContainerId() {
    return R.id.fragment_container;
  }

  @Override
  public int getMode() {
    return 1;
  }
}
