/*
 * Hosts the music picker: onCreate installs a MusicListFragment as the main page and passes it the
 * launch extras, and other fragments are swapped in through switchToFragment. currentFragment
 * records which fragment is showing and drives page info, top offset, back handling and the tab
 * bar mode. A back press returns to the main list first, then stops playback, and only then calls
 * finishWithResult.
 */
package com.dalrario.kwik.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import shared.core.app.base.activity.BaseActivity;
import shared.core.app.base.fragment.WebFragment;
import shared.core.app.logger.PageInfo;
import shared.core.app.music.LocalMusicFragment;
import shared.core.app.music.MusicListFragment;
import shared.core.app.music.MusicPlayerManager;
import shared.core.app.music.channel.ChannelTab;

import com.dalrario.kwik.model.Channel;

import java.util.Map;

public class MusicActivity extends BaseActivity {

  /**
   * Extra keys shared by the Intent builders, onCreate and getPageUrl; ARG_SCENE holds 0 for
   * recording and 1 for editing.
   */
  private static final String ARG_BACKGROUND = "background";
  private static final String ARG_DURATION = "duration";
  private static final String ARG_SCENE = "scene";
  private static final String ARG_START_ENTER_PAGE_ANIMATION = "start_enter_page_animation";
  private static final String ARG_START_EXIT_PAGE_ANIMATION = "start_exit_page_animation";
  private static final String ARG_FINISH_ENTER_PAGE_ANIMATION = "finish_enter_page_animation";
  private static final String ARG_FINISH_EXIT_PAGE_ANIMATION = "finish_exit_page_animation";
  private static final String ARG_REPEAT_IF_NOT_ENOUGH = "repeat_if_not_enough";
  private static final String ARG_CLIP_ARGS = "clip_args";

  public MusicListFragment mainFragment;
  public WebFragment currentFragment;

  /**
   * Channels and tabs mapped both ways; only fragmentChannelMap is read here, as a membership test
   * for currentFragment.
   */
  public Map<Channel, ChannelTab> channelFragmentMap = new d.f.a<>();
  public Map<ChannelTab, Channel> fragmentChannelMap = new d.f.a<>();

  /**
   * A null source leaves the background extra absent; scene, duration and repeat flag are always
   * set.
   */
  public static Intent createRecordMusicIntent(Context context, String source, int duration,
                                               boolean repeat) {
    Intent intent = new Intent(context, MusicActivity.class);
    intent.putExtra(ARG_SCENE, 0);
    intent.putExtra(ARG_DURATION, duration);
    if (source != null) {
      intent.putExtra(ARG_BACKGROUND, source);
    }
    intent.putExtra(ARG_REPEAT_IF_NOT_ENOUGH, repeat);
    return intent;
  }

  public static Intent createEditMusicIntent(Context context) {
    Intent intent = new Intent(context, MusicActivity.class);
    intent.putExtra(ARG_SCENE, 1);
    intent.putExtra(ARG_START_ENTER_PAGE_ANIMATION, R.anim.slide_in_from_bottom);
    intent.putExtra(ARG_START_EXIT_PAGE_ANIMATION, R.anim.scale_down);
    intent.putExtra(ARG_FINISH_ENTER_PAGE_ANIMATION, R.anim.scale_up);
    intent.putExtra(ARG_FINISH_EXIT_PAGE_ANIMATION, R.anim.slide_out_to_bottom);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.music_activity);
    // The fragment's own arguments always carry scene 0, whatever scene the Intent held; the full
    // launch extras travel nested under ARG_CLIP_ARGS.
    mainFragment = new MusicListFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_SCENE, 0);
    args.putBundle(ARG_CLIP_ARGS, getIntent().getExtras());
    mainFragment.f(args);

    d.l.a.q_2 transaction = new d.l.a.a((d.l.a.k_2) getSupportFragmentManager());
    transaction.a(R.id.fragment_container, mainFragment, null);
    transaction.b();
    currentFragment = mainFragment;

  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored Intent makes later getIntent calls, such as getPageUrl's scene lookup,
    // see the newest extras.
    setIntent(intent);
  }

  @Override
  public PageInfo getPageInfo() {
    if (mainFragment != null && currentFragment == mainFragment) {
      return mainFragment.getPageInfo();
    } else if (fragmentChannelMap.containsKey(currentFragment)) {
      return currentFragment.getPageInfo();
    }
    return null;
  }

  @Override
  public String getPageUrl() {
    String url = "";
    // The scene extra decides the URL only before mainFragment exists: 0 gives the record URL, 1
    // the edit URL, anything else the generic music URL, and with no Intent the result stays
    // empty.
    if (mainFragment == null && getIntent() != null) {
      int scene = getIntent().getIntExtra(ARG_SCENE, 0);
      switch (scene) {
        case 0:
          url = "ks://online_music/record";
          break;
        case 1:
          url = "ks://online_music/edit";
          break;
        default:
          url = "ks://music";
          break;
      }
    } else if (mainFragment != null) {
      url = mainFragment.getPageUrl();
    }
    return url;
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    super.startActivityForResult(intent, requestCode, options);
    MusicPlayerManager.getInstance().pause();
  }

  @Override
  public void finish() {
    super.finish();
    // The same scale_up and slide_out_to_bottom pair that createEditMusicIntent stores as finish
    // animations, applied for every scene.
    overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_bottom);
  }

  @Override
  public int getPageTopOffset() {
    int pageTopOffset = 50;
    // The main list always keeps the default offset
    boolean mainShown = mainFragment != null && currentFragment == mainFragment;
    if (!mainShown && fragmentChannelMap.containsKey(currentFragment)) {
      pageTopOffset = currentFragment.getPageTopOffset();
    }
    return pageTopOffset;
  }

  @Override
  public void onBackPressed() {
    // With a secondary fragment showing, back returns to the main list, first passing the
    // LocalMusicFragment adapter's items to the player's stop.
    if (currentFragment != null && currentFragment != mainFragment) {
      if (currentFragment instanceof LocalMusicFragment) {
        MusicPlayerManager.getInstance().stop(((LocalMusicFragment) currentFragment).adapter.getItems());
      }
      switchToFragment(mainFragment);
    } else {
      if (mainFragment != null) {
        // On the main list, a press while playing only stops playback; a later press with nothing
        // playing finishes with result 0. super.onBackPressed runs only when mainFragment is null.
        if (mainFragment.playbackState.isPlaying()) {
          MusicPlayerManager.getInstance().stop(mainFragment.listFragment.adapter.getItems());
        } else {
          mainFragment.finishWithResult(0, null);
        }
      } else {
        super.onBackPressed();
      }
    }
  }

  /**
   * Does nothing when the fragment is already current. From the main list the swap happens at once
   * with slide_in_from_right; from any other fragment slide_out_to_right is started through
   * currentFragment.H and the swap waits for onAnimationEnd. Exceptions are printed and swallowed.
   */
  public final void switchToFragment(WebFragment fragment) {
    try {
      if (currentFragment != fragment) {
        d.l.a.q_2 transaction = new d.l.a.a((d.l.a.k_2) getSupportFragmentManager());
        if (currentFragment == mainFragment) {
          transaction.a(R.anim.slide_in_from_right, 0);
          addOrShowFragment(fragment, transaction);
        } else {
          Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
          animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
              addOrShowFragment(fragment, transaction);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
          });
          currentFragment.H.startAnimation(animation);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The branches read currentFragment before it is reassigned, so the previous fragment is the one
   * passed to transaction.a; the assignment must stay after the branch and transaction.b.
   */
  public final void addOrShowFragment(WebFragment fragment, d.l.a.q_2 transaction) {
    if (!fragment.Z()) {
      transaction.a(R.id.fragment_container, fragment);
    } else {
      if (currentFragment == mainFragment) {
        transaction.c(fragment);
      } else {
        transaction.a(currentFragment);
        transaction.c(fragment);
      }
    }
    transaction.b();
    // The tab bar is reset before its mode is set: 1 for the main list, 0 for any other fragment,
    // where mode is also assigned directly.
    tabBar.reset();
    currentFragment = fragment;
    if (fragment == mainFragment) {
      tabBar.setMode(1);
    } else {
      tabBar.mode = 0;
      tabBar.setMode(0);
    }
  }

  @Override
  public String getSourceName() {
    return "CLOUD_MUSIC";
  }

  @Override
  public int getPageType() {
    return 1;
  }
}
