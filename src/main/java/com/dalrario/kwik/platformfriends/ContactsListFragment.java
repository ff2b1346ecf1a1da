/*
 * Lists users fetched with getUserContacts for the items ContactsSyncHelper.loadContacts produces,
 * as follower-style rows with avatar, name, action and a contact label line. ContactsLoader passes
 * userLabels to loadContacts, while ContactsViewHolder reads the same map by each user's signature
 * when binding. Any failure in the load becomes a ContactsEmptyError, which onLoadError rewraps as
 * an API-style error carrying the contacts_err text.
 */
package com.dalrario.kwik.platformfriends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import lib.core.app.contacts.ContactsSyncHelper;
import lib.core.app.friends.UserListFragment;
import lib.core.app.friends.presenter.ActionPresenter;
import lib.core.app.friends.presenter.AvatarPresenter;
import lib.core.app.friends.presenter.NamePresenter;
import app.ui.tips.TipsItem;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import ui.recycler.tips.TipsCallback;
import base.app.core.service.ApiService;
import app.network.rx.ResponseMapper;
import app.paging.PagedListLoader;
import app.common.ui.ResourceUtils;
import lib.core.prefs.AppPreferences;
import match.result.ApiResponse;
import app.util2.ViewUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.response.UsersResponse;
import com.dalrario.retrofit.model.KwaiException;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 通讯录朋友 ks://contactslist
 */

public class ContactsListFragment extends UserListFragment {
    /**
     * The instance handed to loadContacts and read by ContactsViewHolder, keyed there by user
     * signature; being final, both always see the same map.
     */
    public final Map<String, String> userLabels = new ArrayMap<>();

    public DesignActionBar actionBar;

    /**
     * Marker type for contacts failures, so onLoadError can tell them apart from other errors.
     */
    public static class ContactsEmptyError extends Exception {
        public ContactsEmptyError(String s) {
            super(s);
        }
    }

    @Override
    public BaseItemAdapter<QUser> createAdapter() {
        return new BaseItemAdapter<QUser>() {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return ViewUtils.inflate3(parent, R.layout.list_item_follower_layout);
            }

            @Override
            public ItemPresenter<QUser> createPresenter(int viewType) {
                ItemPresenter<QUser> presenter = new ItemPresenter<>();
                // The contact-label presenter binds to R.id.text, the view it looks up in onCreate.
                presenter.addChild(R.id.text, new ContactsViewHolder());
                presenter.addChild(0, new AvatarPresenter());
                presenter.addChild(R.id.name, new NamePresenter());
                presenter.addChild(0, new ActionPresenter());
                return presenter;
            }
        };
    }

    @Override
    public PagedListLoader<UsersResponse, QUser> createPresenter() {
        return new ContactsLoader();
    }

    @Override
    public TipsCallback createTipsPresenter() {
        return new TipsItem(this, ResourceUtils.getDrawable(R.drawable.ic_no_person),
                getString(R.string.explore_friend_no_contact_friend), "", "", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before super builds the view and unregistered in onDestroyView, keeping
        // registration paired with the view's lifetime.
        EventBus.getDefault().register(this);
        View root = super.onCreateView(inflater, container, savedInstanceState);
        actionBar = (DesignActionBar) root.findViewById(R.id.design_actionbar);
        actionBar.setTitleRes(R.string.contacts_friends);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public String getLogParams(QUser qUser) {
        if (qUser == null) {
            return "";
        }
        // For a user with id 42 this yields 0_42_p210.
        return String.format("0_%s_p210", qUser.getId());
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    public class ContactsLoader extends PagedListLoader<UsersResponse, QUser> {

        @Override
        public Observable<UsersResponse> createNetworkSource() {
            // Each item loadContacts emits is flattened into its elements, and each element
            // becomes one getUserContacts request, so one load can yield several responses.
            return ContactsSyncHelper.loadContacts(userLabels, false)
                    .flatMap(Observable::fromIterable)
                    .flatMap(str -> ApiService.getService().getUserContacts(str)).map(new ResponseMapper<>())
                    .onErrorResumeNext(t -> {
                        // Because this sits after the requests and ResponseMapper, failures from
                        // loading contacts, the requests or mapping are all replaced by one
                        // ContactsEmptyError with the contacts_err text.
                        return Observable.error(new ContactsEmptyError(
                                ContactsListFragment.this.getString(R.string.contacts_err)));
                    })
                    .doOnNext(response -> {
                        // Placed after the error handler, so only delivered responses are counted;
                        // each overwrites the stored value, so if a 30-user response arrives
                        // before a 12-user one, contact_friends_num ends at 12.
                        if (response != null && response.mUsers != null) {
                            int contactsNum = response.mUsers.size();
                            AppPreferences.preferences.edit().putInt("contact_friends_num",
                                    contactsNum).apply();
                        }
                    });
        }
    }

    @Override
    public void onLoadError(boolean forceReload, Throwable throwable) {
        // Only ContactsEmptyError is rewrapped: its message goes into an ApiResponse inside the
        // exception passed to super; other errors reach super unchanged.
        if (throwable instanceof ContactsEmptyError) {
            super.onLoadError(forceReload, new KwaiException(
                    new ApiResponse<UsersResponse>(null, 0, throwable.getMessage(), null, 0L, 0L)));
        } else {
            super.onLoadError(forceReload, throwable);
        }
    }

    public class ContactsViewHolder extends ItemPresenter<QUser> {

        public TextView infoView;

        @Override
        public void onCreate() {
            infoView = (TextView) findViewById(R.id.text);
        }

        @Override
        public void onBind(QUser user, ItemViewHolder.HolderContext callerContext) {
            Map<String, String> labels = ContactsListFragment.this.userLabels;
            // The label line is hidden when there is no signature or no label stored for it, and
            // this early return skips the VISIBLE reset below.
            if (TextUtils.isEmpty(user.signature) || labels == null || labels.get(user.signature) == null) {
                infoView.setVisibility(View.GONE);
                return;
            }

            if (user.extraInfo != null) {
                // The text is the title, followed by ": " and the formatted contact when both
                // contactInfo and its formatted form are non-empty; title Work with formatted
                // contact A gives Work: A.
                String extra = user.extraInfo.title;
                if (!TextUtils.isEmpty(user.extraInfo.contactInfo)) {
                    String contactInfo = ContactsSyncHelper.formatContact(user.extraInfo.contactInfo);
                    if (!TextUtils.isEmpty(contactInfo))
                        extra = extra + ": " + contactInfo;
                }
                infoView.setText(extra);
            } else
                infoView.setText(ResourceUtils.getString(R.string.explore_friend_contact_friend)
                        + ContactsListFragment.this.userLabels.get(user.signature));

            // Reset on every bind that gets this far, since the early return above leaves the view
            // GONE.
            infoView.setVisibility(View.VISIBLE);
        }
    }
}
