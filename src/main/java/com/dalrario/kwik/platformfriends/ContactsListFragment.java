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
import lib.core.app.explore.friend.empty.FriendEmptyState;
import lib.core.app.base.list.recycler.presenter.ItemPresenter;
import lib.core.app.base.list.recycler.presenter.PublishShareAdapter;
import lib.core.app.base.list.recycler.presenter.PublishShareItem;
import lib.core.app.base.list.recycler.tips.EmptyState;
import lib.core.app.api.UserServices;
import lib.core.app.api.pagelist.BasePageLoader;
import lib.core.app.utils.collection.CollectionUtils;
import app.common.ui.ResourceUtils;
import lib.core.paging.list.PageList;
import lib.core.prefs.AppPreferences;
import match.result.ApiResponse;
import lib.core.util.FileUtils;
import lib.support.outline.helper.ObservableUtils;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.response.UsersResponse;
import com.dalrario.retrofit.model.KwaiException;

import io.reactivex.Observable;

import o.c.a.c_2;

import java.util.Map;

/**
 * 通讯录朋友 ks://contactslist
 */

public class ContactsListFragment extends UserListFragment {
    /**
     * Labels keyed by user signature. The contact loader gets this map, and the view holder looks
     * labels up in it.
     */
    public final Map<String, String> userLabels = new ArrayMap<>();

    public DesignActionBar actionBar;

    public static class ContactsEmptyError extends Exception {
        public ContactsEmptyError(String s) {
            super(s);
        }
    }

    @Override
    public PublishShareAdapter<QUser> createAdapter() {
        return new PublishShareAdapter<QUser>() {
            @Override
            public View onCreateView(ViewGroup parent, int viewType) {
                return FileUtils.inflate(parent, R.layout.list_item_follower_layout);
            }

            @Override
            public ItemPresenter<QUser> createPresenter(int viewType) {
                ItemPresenter<QUser> presenter = new ItemPresenter<>();
                // The contact-label presenter binds to R.id.text, the view it looks up in onInit.
                presenter.add(R.id.text, new ContactsViewHolder());
                presenter.add(0, new AvatarPresenter());
                presenter.add(R.id.name, new NamePresenter());
                presenter.add(0, new ActionPresenter());
                return presenter;
            }
        };
    }

    @Override
    public PageList createPageList() {
        return new ContactsLoader();
    }

    @Override
    public EmptyState createEmptyState() {
        return new FriendEmptyState(this, ResourceUtils.getDrawable(R.drawable.ic_no_person),
                getString(R.string.explore_friend_no_contact_friend), "", "", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        c_2.c().d(this);
        View root = super.onCreateView(inflater, container, savedInstanceState);
        actionBar = (DesignActionBar) root.findViewById(R.id.design_actionbar);
        actionBar.setTitleRes(R.string.contacts_friends);
        return root;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    public void f0() {
        c_2.c().f(this);
        super.f0();
    }

    @Override
    public String getLogParams(QUser qUser) {
        if (qUser == null) {
            return "";
        }
        // For example, user id 123 gives "0_123_p210". A null user gives an empty string.
        return String.format("0_%s_p210", qUser.getId());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    public class ContactsLoader extends BasePageLoader<UsersResponse, QUser> {

        @Override
        public Observable<UsersResponse> requestPage() {
            // Each element from loadContacts becomes its own getUserContacts request, so one load
            // can emit several responses.
            return ObservableUtils.wrap(ContactsSyncHelper.loadContacts(userLabels, false)
                    .flatMap(CollectionUtils::toObservable)
                    .flatMap(str -> UserServices.getService().getUserContacts(str)))
                    .onErrorResumeNext(t -> {
                        // Every failure in the chain, whether a contact read or a request, is
                        // replaced by ContactsEmptyError carrying the contacts_err text.
                        return Observable.error(new ContactsEmptyError(
                                ContactsListFragment.this.getString(R.string.contacts_err)));
                    })
                    .doOnNext(response -> {
                        // Stores the size of each response. With several responses, the last one
                        // written wins.
                        if (response != null && response.mUsers != null) {
                            int contactsNum = response.mUsers.size();
                            ObservableUtils.putInt(AppPreferences.preferences, "contact_friends_num",
                                    contactsNum);
                        }
                    });
        }
    }

    @Override
    public void onLoadError(boolean forceReload, Throwable throwable) {
        // ContactsEmptyError is wrapped as a KwaiException whose response carries its message, so
        // the base error path shows the contacts text. Other errors pass through unchanged.
        if (throwable instanceof ContactsEmptyError) {
            super.onLoadError(forceReload, new KwaiException(
                    new ApiResponse<UsersResponse>(null, 0, throwable.getMessage(), null, 0L, 0L)));
        } else {
            super.onLoadError(forceReload, throwable);
        }
    }

    public class ContactsViewHolder extends ItemPresenter {

        public TextView infoView;

        @Override
        public void onInit() {
            infoView = (TextView) itemView.findViewById(R.id.text);
        }

        @Override
        public void onBind(Object o, Object callerContext) {
            QUser user = (QUser) o;
            PublishShareItem.Holder holder = (PublishShareItem.Holder) callerContext;
            Map<String, String> labels = ContactsListFragment.this.userLabels;
            // Hidden when the signature is empty or has no label. Rows with extra info are hidden
            // too unless a label exists.
            if (TextUtils.isEmpty(user.signature) || labels == null || labels.get(user.signature) == null) {
                infoView.setVisibility(View.GONE);
                return;
            }

            if (user.extraInfo != null) {
                // Shows the title, plus ": " and the formatted contact when formatting yields
                // non-empty text. For example, title "A" and contact "B" give "A: B".
                String extra = user.extraInfo.title;
                if (!TextUtils.isEmpty(user.extraInfo.contactInfo)) {
                    String contactInfo = ContactsSyncHelper.formatContact(user.extraInfo.contactInfo);
                    if (!TextUtils.isEmpty(contactInfo))
                        extra = ObservableUtils.concat(extra, ": ", contactInfo);
                }
                infoView.setText(extra);
            } else
                infoView.setText(ResourceUtils.getString(R.string.explore_friend_contact_friend)
                        + ContactsListFragment.this.userLabels.get(user.signature));

            // Set back to visible because a recycled row may have been hidden by an earlier bind.
            infoView.setVisibility(View.VISIBLE);
        }
    }
}
