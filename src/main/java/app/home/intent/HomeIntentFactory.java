package app.home.intent;

import android.content.Intent;

import com.dalrario.kwik.module.impl.home.FeedPageParams;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;

import app.model.response.PassBackFeedPage;

import i.a.k_2;

import match.result.ApiResponse;

public interface HomeIntentFactory {
  /**
   * Both fetch methods return a k_2 of ApiResponse wrapping a PassBackFeedPage.
   */
  k_2<ApiResponse<PassBackFeedPage>> fetchHomeFeed(
      String uid,
      int detailType,
      String payload,
      boolean upward);

  /**
   * Pages by last photo id and int cursor; reverse selects the direction.
   */
  k_2<ApiResponse<PassBackFeedPage>> fetchHomeFeedPage(String lastPhotoId, int cursor, boolean reverse);

  Intent createFeedPageIntent(@d.b.a FeedPageParams params);

  Intent createHomeIntent(@d.b.a HomeIntentParams params);
}
