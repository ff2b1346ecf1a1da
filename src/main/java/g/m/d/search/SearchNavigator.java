/*
 * Builds the Intent that opens SearchActivity, for callers that get this class through
 * SearchModuleApi. @InjectModule binds it to that module API. The params travel as the
 * "search_intent_params" extra, which SearchFragment.handleIntentParams reads back. Four more
 * extras carry the animation resources for opening and closing the screen: slide-in with
 * scale-down, and scale-up with slide-out.
 */
package g.m.d.search;

import android.content.Intent;

import com.dalrario.kwik.module.impl.search.SearchIntentParams;
import com.dalrario.kwik.search.R;
import com.dalrario.kwik.search.SearchActivity;
import com.xyz.library.inject.module.InjectModule;

import app.tab.AppContext;
import app.module.api.search.SearchModuleApi;

@InjectModule(moduleApi = SearchModuleApi.class)
public class SearchNavigator implements SearchModuleApi {

    @Override
    public Intent createSearchIntent(SearchIntentParams params) {
        Intent intent = new Intent(AppContext.getContext(), SearchActivity.class);
        intent.putExtra("search_intent_params", params);

        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
        return intent;
    }
}
