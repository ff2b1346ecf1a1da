/*
 * Renders a voice message bubble with duration text, a width that grows with clip length,
 * side-dependent colors and an icon that animates while the shared VoicePlayer plays this bubble's
 * path. messageKey, the resolved file path, links them: player callbacks compare their path to it
 * and isPlaying asks the player about it. onViewAttached adds the player listener, removed in
 * onDestroy, and each bind reloads the key, redraws, and adds a fragment pause callback once per
 * presenter. Taps toggle between playVoice, which may resolve the path asynchronously, and
 * stopPlaying.
 */
package app.message.type;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.core.im.task.FileMessage;
import app.core.im.task.Message2;
import app.main.module.design.drawable2.shape.RotatingArcDrawable;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.message.link.MessageListUtil;
import app.util2.NetworkUtils;
import app.util2.ScreenSize;
import app.voice.VoicePlayer;
import media.resolve.MediaPathResolver;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public class VoiceMessagePresenter extends ItemPresenter<Message2> {

  /**
   * Play icon size; playVoice also uses ICON_WIDTH for both sides of its spinner.
   */
  public static final int ICON_WIDTH = DensityUtils.dpToPx(18);
  public static final int ICON_HEIGHT = DensityUtils.dpToPx(18);
  public static final int ICON_PADDING = DensityUtils.dpToPx(10);


  /**
   * Subtracted from the screen width before 75% of the rest is taken as the widest bubble.
   */
  public static final int RESERVED_WIDTH = DensityUtils.dpToPx(28);
  /**
   * Acts as the narrowest bubble width: clips of 3 s or less get exactly this, and updateWidth
   * never goes below it.
   */
  public static final int MAX_WIDTH = DensityUtils.dpToPx(85);

  /**
   * Resolved file path of the bound message; player callbacks and isPlaying compare against it, so
   * it is reloaded on every bind.
   */
  public String messageKey;
  public TextView contentText;

  /**
   * Created once per presenter and handed to the shared player; onDestroy removes it again.
   */
  public VoicePlayer.VoicePlayListener voiceListener;

  /**
   * Non-null once registerLifecycle has added the pause callback, which keeps later binds from
   * adding another.
   */
  private androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks lifecycleCallback;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    contentText = (TextView) findChildView(R.id.message_content_text);
    registerListener();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    VoicePlayer.INSTANCE.removeListener(voiceListener);
  }

  public final void registerListener() {
    if (voiceListener == null) {
      voiceListener = new VoicePlayer.VoicePlayListener() {
        @Override
        public void onStart(String path) {
          // A start for any other path draws this bubble idle, so an animating bubble switches off
          // when another clip starts.
          if (Objects.equals(path, messageKey)) {
            updateIcon(true);
          } else {
            updateIcon(false);
          }
        }

        @Override
        public void onStop(String path) {
          // Stop, error and completion reset the icon only when they concern this bubble's path.
          if (Objects.equals(path, messageKey)) {
            updateIcon(false);
          }
        }

        @Override
        public void onError(String path) {
          if (Objects.equals(path, messageKey)) {
            updateIcon(false);
          }
        }

        @Override
        public void onComplete(String path) {
          if (Objects.equals(path, messageKey)) {
            updateIcon(false);
          }
        }
      };
    }
    VoicePlayer.INSTANCE.addListener(voiceListener);
  }

  public final boolean isPlaying() {
    return VoicePlayer.INSTANCE.isPlayingPath(messageKey);
  }

  @Override
  public void bindItem(@androidx.annotation.NonNull Message2 model, @androidx.annotation.NonNull ItemViewHolder.HolderContext context) {
    super.bindItem(model, context);
    // loadMessageKey has to come before updateIcon(isPlaying()), since isPlaying looks up
    // messageKey.
    loadMessageKey();
    updateIcon(isPlaying());
    updateBackground();
    registerLifecycle();
    updateWidth();
    updateDuration();

    bindClick();
  }

  public final void playVoice() {
    // With no uri yet, a rotating arc is shown on the sender's side until the path resolves; a
    // later updateIcon replaces it.
    if (MediaPathResolver.resolveUri((FileMessage) getModel()) == null) {
      RotatingArcDrawable drawable = new RotatingArcDrawable();
      drawable.setBounds(0, 0, ICON_WIDTH, ICON_WIDTH);
      if (MessageListUtil.isSelfMessage(getModel())) {
        drawable.setColor(ResourceUtils.getColor(R.color.color_ffffff));
        contentText.setCompoundDrawablesRelative(null, null, drawable, null);
      } else {
        drawable.setColor(ResourceUtils.getColor(R.color.color_7547ff));
        contentText.setCompoundDrawablesRelative(drawable, null, null, null);
      }
      drawable.start();
    }
    // Captured so the success callback can tell whether the bubble was rebound meanwhile.
    final Message2 model = getModel();
    MediaPathResolver.resolvePathObservable((FileMessage) model).subscribe(
            new Consumer<String>() {
              @Override
              public void accept(String s) throws Exception {
                // Stores the path just resolved, so player callbacks for it match this bubble,
                // as long as the bubble still shows the same message.
                if (getModel() == model) {
                  messageKey = s;
                }
                VoicePlayer.INSTANCE.play(s);
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                // A failed resolve restores the icon, and also shows a toast when offline.
                updateIcon(isPlaying());
                if (!NetworkUtils.isConnected()) {
                  ToastUtil.error(R.string.network_unavailable);
                }
              }
            }
    );
  }

  public final void loadMessageKey() {
    // Synchronous lookup; playVoice may later overwrite it with the path from the asynchronous
    // resolve.
    messageKey = MediaPathResolver.resolvePath((FileMessage) getModel());
  }

  public final void updateBackground() {
    if (MessageListUtil.isSelfMessage(getModel())) {
      contentText.setBackground(
              ResourceUtils.getDrawable(R.drawable.ic_local_message_chatbox));
    } else {
      contentText.setBackground(
              ResourceUtils.getDrawable(R.drawable.ic_local_message_chatbox_white));
    }
  }

  public final void bindClick() {
    contentText.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Stops when the player reports this path playing, otherwise starts playback.
                if (isPlayingOf(VoiceMessagePresenter.this))
                  stopPlayingOf(VoiceMessagePresenter.this);
                else
                  playOf(VoiceMessagePresenter.this);
              }
            }
    );
  }

  public final void updateIcon(boolean play) {
    // Both guards let player callbacks arrive before the view is attached or a message is bound
    // without failing.
    if (contentText == null) {
      return;
    }
    if (getModel() == null) {
      return;
    }

    Drawable drawable = null;

    // Own messages get the white icon at the end of the text, others the purple one at the start;
    // playing picks the animated resource.
    if (MessageListUtil.isSelfMessage(getModel())) {
      if (play) {
        drawable =
                DrawableBuilder.create(R.drawable.voice_anim_me, R.color.color_ffffff).getNormalDrawable();
      } else {
        drawable =
                DrawableBuilder.create(R.drawable.ic_voice3_right, R.color.color_ffffff).build();
      }
    } else {
      if (play) {
        drawable =
                DrawableBuilder.create(R.drawable.voice_anim_target, R.color.color_7547ff).getNormalDrawable();
      } else {
        drawable =
                DrawableBuilder.create(R.drawable.ic_voice3_left, R.color.color_7547ff).build();
      }
    }

    contentText.setCompoundDrawablePadding(ICON_PADDING);
    drawable.setBounds(0, 0, ICON_WIDTH, ICON_HEIGHT);
    if (MessageListUtil.isSelfMessage(getModel())) {
      contentText.setCompoundDrawablesRelative(null, null, drawable, null);
    } else {
      contentText.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    // Only an animated drawable is started; the idle icons are drawn as they are.
    if (play && drawable instanceof AnimationDrawable) {
      ((AnimationDrawable) drawable).start();
    }
  }

  public final void registerLifecycle() {
    // One callback is added per presenter; it stops this bubble's playback when the
    // fragment pauses.
    if (lifecycleCallback != null) {
      return;
    }
    lifecycleCallback =
            new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
              @Override
              public void onFragmentPaused(@androidx.annotation.NonNull androidx.fragment.app.FragmentManager fm, @androidx.annotation.NonNull Fragment f) {
                super.onFragmentPaused(fm, f);
                stopPlayingOf(VoiceMessagePresenter.this);
              }
            };
    getFragment().addLifecycleCallback(lifecycleCallback);
  }

  public final void updateDuration() {
    FileMessage fileMessage = (FileMessage) getModel();
    // The getFileType value is divided by 1000 and rounded: 12600 shows 13s, and anything from
    // 29500 up shows 30s.
    int sec = Math.round(fileMessage.getFileType() / 1000f);
    contentText.setText(Math.min(sec, 30) + "s");
    if (MessageListUtil.isSelfMessage(getModel())) {
      contentText.setTextColor(ResourceUtils.getColor(R.color.color_ffffff));
    } else {
      contentText.setTextColor(ResourceUtils.getColor(R.color.color_7547ff));
    }
  }

  public final void updateWidth() {
    FileMessage fileMessage = (FileMessage) getModel();
    // Worked case: with max 747 and MAX_WIDTH 255, a 15 s clip gives (747 - 255) * 12 / 27 =
    // 218.67, truncated to 218, plus 255 = 473; at 30 s or more the result reaches or passes max
    // and is cut to 747.
    int max = (int) ((ScreenSize.getScreenWidth() - RESERVED_WIDTH) * 0.75f);
    int min = MAX_WIDTH;
    int sec = Math.round(fileMessage.getFileType() / 1000f);
    // Clips longer than 3s widen the bubble linearly up to 30s.
    if (sec > 3) {
      min = (int) ((max - min) * ((sec - 3) / 27f)) + min;
    }

    // The outer max keeps MAX_WIDTH as the floor even on a screen so narrow that max falls below
    // it.
    int width = Math.max(Math.min(max, min), MAX_WIDTH);

    contentText.getLayoutParams().width = width;
    contentText.requestLayout();

  }

  public final void stopPlaying() {
    // stopAndRelease acts on the shared player whatever path it plays, then this bubble's icon is
    // drawn idle.
    VoicePlayer.INSTANCE.stopAndRelease();
    updateIcon(false);
  }

  /**
   * Static forwarders to the instance members; bindClick and the pause callback call through the
   * ...Of ones, and setMessageKey returns the key it stores.
   */
  public static String getMessageKey(VoiceMessagePresenter self) {
    return self.messageKey;
  }

  public static String setMessageKey(VoiceMessagePresenter self, String key) {
    return self.messageKey = key;
  }


  public static void setPlaying(VoiceMessagePresenter self, boolean play) {
    self.updateIcon(play);
  }

  public static void stopPlayingOf(VoiceMessagePresenter self) {
    self.stopPlaying();
  }

  public static boolean isPlayingOf(VoiceMessagePresenter self) {
    return self.isPlaying();
  }

  public static void playOf(VoiceMessagePresenter self) {
    self.playVoice();
  }


}
