/*
 * Turns a list of users with works into the rows of a recycler: one header row, then a user row
 * for each WorksUserInfo, and after it a photo row if that user has representative works. setItems
 * builds items3, and getItem, getItemCount and getItemViewType all read from it, so rows come from
 * items3 and not from the list handed to the base class. View types 0, 1 and 2 come from the
 * header item, 3 is a user row and 4 is a photo row. createPresenter and createView map each type
 * to its presenters and its layout, and the follow logger is passed on to the user and photo
 * presenters.
 */
package app.rentarel;

import android.view.View;
import android.view.ViewGroup;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.model.content.WorksUserInfo;
import app.rentarel.follow.UserFollowPresenter;
import app.rentarel.holder.AuthenticationNameHolder;
import app.rentarel.holder.HeaderRecyclerHolder;
import app.rentarel.holder.PhotoRowHolder;
import app.rentarel.holder.PlatformFriendsHolder;
import app.rentarel.holder.ProfileClickHolder;
import app.rentarel.holder.PromptHolder;
import app.rentarel.holder.UserAvatarHolder;
import app.rentarel.holder.UserTextHolder;
import app.util2.ViewUtils;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.pymk.R;
import pymk.recommend.PymkFollowLogger;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseItemAdapter {

    /**
     * Rows in display order. After setItems, position 0 always holds the HeaderItem and every
     * later entry is either a User or a WorksUserInfo. Before the first setItems call the list is
     * empty and the count is zero.
     */
    public final List<Object> items3 = new ArrayList<>();
    /**
     * Copied into HeaderItem.style, which PromptHolder passes to setText as a string resource.
     */
    public final int headerStyle;
    /**
     * View type of the header row. Expected to be 0, 1 or 2 so that createPresenter and createView
     * pick a matching header presenter and header layout.
     */
    public final int headerViewType;
    /**
     * Handed to every UserFollowPresenter and PhotoRowHolder created from now on. Reassigning it
     * does not reach presenters that already exist.
     */
    public PymkFollowLogger listener;

    public RecommendAdapter(int style, int viewType,
            PymkFollowLogger impressionPresenter) {
        headerStyle = style;
        listener = impressionPresenter;
        headerViewType = viewType;
    }

    @Override
    public void setItems(List list) {
        super.setItems(list);
        // Clearing first makes each call rebuild the rows rather than append to the previous ones.
        items3.clear();
        // The header is added even for an empty list, so after setItems the count is never below
        // one.
        items3.add(new HeaderItem(headerViewType, headerStyle));
        // A user with representative works gets an extra photo row after the user row.
        for (Object obj : list) {
            // Elements that are not WorksUserInfo are skipped without notice. Example: [A with 2
            // works, B with none] gives items3 = [header, A.mUser, A, B.mUser], with count 4 and
            // view types [header, 3, 4, 3].
            if (obj instanceof WorksUserInfo) {
                WorksUserInfo user = (WorksUserInfo) obj;
                if (user.mRepresentativeWorks !=null &&user.mRepresentativeWorks.size() > 0) {
                    items3.add(user.mUser);
                    items3.add(user);
                } else {
                    items3.add(user.mUser);
                }
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return items3.get(position);
    }

    @Override
    public int getItemCount() {
        return items3.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof HeaderItem) {
            return ((HeaderItem) item).viewType;
        } else if (item instanceof User) {
            // Any other entry, which after setItems can only be a WorksUserInfo, gets type 4.
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public ItemPresenter createPresenter(int viewType) {
        // Type 1 pairs a nested platform list with the prompt, and type 2 pairs two fixed platform
        // entries with the prompt. Type 0 shows the prompt alone.
        if (viewType == 1) {
            ItemPresenter presenter = new ItemPresenter();
            presenter.addChild(0, new HeaderRecyclerHolder());
            presenter.addChild(R.id.friends_prompt, new PromptHolder());
            return presenter;
        } else if (viewType == 2) {
            ItemPresenter presenter = new ItemPresenter();
            presenter.addChild(0, new PlatformFriendsHolder());
            presenter.addChild(R.id.friends_prompt, new PromptHolder());
            return presenter;
        } else if (viewType == 0){
            return new PromptHolder();
        } else if (viewType == 3){
            // A user row combines text, avatar, verified name, follow button and profile click on
            // one view. Any unknown type falls through to the photo row.
            ItemPresenter presenter = new ItemPresenter();
            presenter.addChild(R.id.text, new UserTextHolder());
            presenter.addChild(0, new UserAvatarHolder());
            presenter.addChild(R.id.name, new AuthenticationNameHolder());
            presenter.addChild(0, new UserFollowPresenter(listener));
            presenter.addChild(0, new ProfileClickHolder());
            return presenter;
        } else {
            ItemPresenter presenter = new ItemPresenter();
            presenter.addChild(0, new PhotoRowHolder(listener));
            return presenter;
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return ViewUtils.inflate3(parent, R.layout.pymk_header_vertical);
            case 2:
                return ViewUtils.inflate3(parent, R.layout.pymk_header_horizontal);
            case 0:
                return ViewUtils
                        .inflate3(parent, R.layout.pymk_header_text);
            case 3:
                return ViewUtils.inflate3(parent, R.layout.list_item_recommend_friends);
            case 4:
                return ViewUtils
                        .inflate3(parent, R.layout.list_item_recommend_friends_photos);
            // For a type outside 0 to 4 no view is built, even though createPresenter would still
            // return a photo-row presenter for it.
            default:
                return null;
        }
    }

    /**
     * Model of the single header row. It carries the row's view type and the string resource that
     * PromptHolder shows.
     */
    public static class HeaderItem {

        public int viewType;

        public int style;

        public HeaderItem(int viewType, int style) {
            this.viewType = viewType;
            this.style = style;
        }
    }
}
