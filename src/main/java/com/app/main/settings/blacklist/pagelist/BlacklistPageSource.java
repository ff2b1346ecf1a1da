/*
 * Loads pages of blocked users for the blacklist. A fresh fetch, or a load with no earlier
 * response, sends a null cursor; other loads send the last response's cursor. ResponseMapper is
 * applied to each page.
 */
package com.app.main.settings.blacklist.pagelist;

import app.model.content.BlockInfo;
import app.model.response.BlockedUserPage;
import app.paging.PagedListLoader;
import com.app.main.settings.api.SettingsApi;
import app.network.rx.ResponseMapper;

import io.reactivex.Observable;

public class BlacklistPageSource extends PagedListLoader<BlockedUserPage, BlockInfo> {
    @Override
    public Observable<BlockedUserPage> createNetworkSource() {
        // Later pages continue from the cursor of the last response.
        String cursor = needsFetch() ? null : getResponse() == null ? null : getResponse().getCursor();
        return SettingsApi.getApiService().blockUserQuery(cursor)
                .map(new ResponseMapper<>());
    }

}
