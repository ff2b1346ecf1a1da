/*
 * Connects the poster feature to the rest of the app. It always reports itself available, builds
 * the intent that opens PosterActivity with the caller's parameters and four transition
 * animations, and creates the poster init module. It also answers whether any cached poster is new
 * by reading the last saved PosterResponse from the file cache.
 */
package com.dalrario.kwik.poster;

import android.content.Intent;

import com.app.core.base.ActivityStack;
import base.app.core.init.InitModule;
import com.app.core.poster.PosterInitModule;
import com.app.core.poster.model.PosterItem;
import com.app.core.utils.collection.CollectionUtils;
import com.app.util.FileUtils;

import com.dalrario.kwik.module.impl.poster.PosterIntentParams;
import com.dalrario.kwik.module.impl.poster.PosterModuleBridge;
import com.dalrario.kwik.poster.response.PosterResponse;

import java.util.Iterator;
import java.util.List;

public class PosterModuleBridgeImpl implements PosterModuleBridge {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Intent buildPosterIntent(PosterIntentParams posterIntentParams) {
        Intent intent = new Intent(ActivityStack.context, PosterActivity.class);
        intent.putExtra("key_intent_params", posterIntentParams);
        // The start_* extras are enter and exit animation resources for opening the page, and the
        // finish_* extras are the pair for closing it.
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
        return intent;
    }

    @Override
    public boolean hasNewPoster() {
        List<PosterItem> items;
        boolean hasNew;
        // Only reads the cache and makes no network call; a missing or unreadable cache entry
        // comes back null, which yields false.
        PosterResponse posterResponse = (PosterResponse) FileUtils.readObject("cache_poster_resource", PosterResponse.class);
        if (posterResponse == null) {
            return false;
        }
        items = posterResponse.getItems();
        if (CollectionUtils.isEmpty((Object) items)) {
            return false;
        }
        // Returns true at the first item flagged isNew and false if none is; for example, items
        // [old, new, old] give true after checking two items.
        Iterator<PosterItem> it = items.iterator();
        while (true) {
            if (it.hasNext()) {
                if (it.next().isNew) {
                    hasNew = true;
                    break;
                }
            } else {
                hasNew = false;
                break;
            }
        }
        return hasNew;
    }

    @Override
    public InitModule createPosterInitModule() {
        return new PosterInitModule();
    }
}
