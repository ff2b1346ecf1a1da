/*
 * Contract for a video editing module. It builds Intents for clip, edit, trim, share and
 * pass-through screens from their params objects, and supplies the module's InitModule router. A
 * vote View is made, or an existing one bound, against a VoteController that holds the vote data
 * and listeners.
 */
package app.edit.intent;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalrario.kwik.model.VideoClipResult;
import com.dalrario.kwik.module.impl.edit.VideoClipIntentParams;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.VideoTrimAndCropIntentParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import app.init.InitModule;
import app.util2.CancelDispatcher;

import io.reactivex.Observable;

public interface VideoIntentFactory {
  Intent createClipIntent(Context context, VideoClipIntentParams params);

  Intent createEditIntent(VideoEditIntentParams params);

  View createVoteView(Context context, VoteController presenter);

  void bindVoteView(View view, VoteController presenter);

  /**
   * Builds the pass-through Intent from a permissions array, the pass-through params and a
   * finished clip result.
   */
  Intent createPassThroughIntent(String[] permissions, PassThroughParams params, VideoClipResult track);

  /**
   * Unlike the other members, this returns a Observable of Intent and takes a CancelDispatcher.
   */
  Observable<Intent> observePublish(Context context, String shareData, PassThroughParams params,
      CancelDispatcher cancelDispatcher);

  Intent createTrimIntent(Context context, VideoTrimAndCropIntentParams params);

  Intent createShareIntent(Context context, String shareData);

  InitModule getPageRouter();
}
