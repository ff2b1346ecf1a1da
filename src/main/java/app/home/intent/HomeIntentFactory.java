/*
 * Two fetch calls load feed pages as Observables of ApiResponse, and two builders make Intents for
 * the feed page and the home screen. Both builders require non-null params.
 */
package app.home.intent;

import android.content.Intent;

import com.dalrario.kwik.module.impl.home.FeedPageParams;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;

import app.model.response.PassBackFeedPage;

import io.reactivex.Observable;

import match.result.ApiResponse;
import androidx.annotation.NonNull;

public interface HomeIntentFactory {
  /**
   * Both fetch methods return an Observable of ApiResponse wrapping a PassBackFeedPage.
   */
  Observable<ApiResponse<PassBackFeedPage>> fetchHomeFeed(
      String uid,
      int detailType,
      String payload,
      boolean upward);

  /**
   * Unlike fetchHomeFeed, this pages by a last photo id and an int cursor rather than by a user id
   * and payload.
   */
  Observable<ApiResponse<PassBackFeedPage>> fetchHomeFeedPage(String lastPhotoId, int cursor, boolean reverse);

  Intent createFeedPageIntent(@NonNull FeedPageParams params);

  Intent createHomeIntent(@NonNull HomeIntentParams params);
}
