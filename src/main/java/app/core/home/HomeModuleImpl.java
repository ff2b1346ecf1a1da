/*
 * Implements the home intent factory that is registered through @InjectModule. Two methods request
 * hot-tag feed pages from the home feed service, each passing the cold-start flag as read at call
 * time. The other two build intents that carry parameter objects to the feed page activity and the
 * home activity.
 */
package app.core.home;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.feed.page.FeedPageActivity;
import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.module.impl.home.FeedPageParams;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.xyz.library.inject.module.InjectModule;

import app.tab.AppContext;
import home.feed.service.HomeServices;
import app.model.response.PassBackFeedPage;
import app.home.intent.HomeIntentFactory;
import match.result.ApiResponse;

import io.reactivex.Observable;

@InjectModule(moduleApi = HomeIntentFactory.class)
public class HomeModuleImpl implements HomeIntentFactory {
  @Override
  public Observable<ApiResponse<PassBackFeedPage>> fetchHomeFeed(String feedAdId, int actionType, String tag,
                                                            boolean keepPage) {
    // The literal 0 and false are fixed arguments to getHotTagFeeds; this variant is the only one
    // that forwards a tag.
    return HomeServices.getService()
        .getHotTagFeeds(AdColdStartInitModule.getColdStartFlag().get(),
        feedAdId, actionType, 0, tag, false, keepPage);
  }

  @Override
  public Observable<ApiResponse<PassBackFeedPage>> fetchHomeFeedPage(String feedAdId, int actionType, boolean keepPage) {
    // Sends the same request without a tag, through the six-argument overload of getHotTagFeeds.
    return HomeServices.getService()
        .getHotTagFeeds(AdColdStartInitModule.getColdStartFlag().get(), feedAdId,
            actionType, 0, false, keepPage);
  }

  @Override
  public Intent createFeedPageIntent(@NonNull FeedPageParams params) {
    Intent i = new Intent(AppContext.getContext(), FeedPageActivity.class);
    // Params are stored under KEY_PARAMS; whatever unpacks this intent must read the same key.
    i.putExtra("KEY_PARAMS", params);
    return i;
  }

  @Override
  public Intent createHomeIntent(@NonNull HomeIntentParams params) {
    Intent i = new Intent(AppContext.getContext(), HomeActivity.class);
    // NEW_TASK is needed because the intent is started from the application context rather than an
    // activity. CLEAR_TOP finishes activities above an existing home instance so that instance is
    // reused.
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    i.putExtra("home_intent_params", params);
    return i;
  }
}
