/*
 * Adapter for a recommended-users list that flattens each WorksUserInfo into display rows behind
 * one header row. setItems hands the raw list to the base class but also rebuilds items2, and
 * getItem and getItemCount read only items2, so positions refer to the flattened rows.
 * getItemViewType maps each row to a type, and createPresenter and createView turn that type into
 * a presenter tree and a layout.
 */
package app.follow.pymk;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.User;

import app.homepage.pymk.PymkAvatarPresenter;
import app.homepage.pymk.PymkNamePresenter;
import app.homepage.pymk.PymkUserDescPresenter;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.model.content.WorksUserInfo;
import app.rentarel.holder.PhotoRowHolder;
import app.rentarel.holder.UserTextHolder;
import app.util2.ViewUtils;
import pymk.recommend.PymkFollowLogger;

import java.util.ArrayList;
import java.util.List;

public class PymkAdapter extends BaseItemAdapter {
  public PymkFollowLogger listener;
  /**
   * Flattened rows: after setItems, index 0 is always the HeaderItem, followed by user and works
   * rows.
   */
  public final List<Object> items2 = new ArrayList<>();
  /**
   * Becomes the header row's view type, so it should be 0, 1 or 2; 3 and 4 collide with user and
   * photo rows, and other values get a null view from createView.
   */
  public final int headerType;
  public final int tabId;

  public PymkAdapter(int tabId, int headerType, PymkFollowLogger lis) {
    this.tabId = tabId;
    this.listener = lis;
    this.headerType = headerType;
  }

  @Override public void setItems(List items) {
    super.setItems(items);
    items2.clear();
    HeaderItem headerItem = new HeaderItem(headerType, tabId);
    items2.add(headerItem);
    // Entries that are not WorksUserInfo are skipped. Each info adds its user row, plus the info
    // itself as a works row when mRepresentativeWorks is non-empty; for A with works and B
    // without, rows become header, A.user, A, B.user.
    for (Object o : items) {
      if (o instanceof WorksUserInfo) {
        WorksUserInfo info = (WorksUserInfo) o;
        List<Feed> feeds = info.mRepresentativeWorks;
        if (feeds != null && feeds.size() > 0) {
          items2.add(info.mUser);
          items2.add(info);
        } else {
          items2.add(info.mUser);
        }
      }
    }
  }

  @Override
  public Object getItem(int position) {
    return items2.get(position);
  }

  @Override
  public int getItemCount() {
    return items2.size();
  }

  @Override
  public int getItemViewType(int position) {
    Object o = getItem(position);
    if (o instanceof HeaderItem) {
      return ((HeaderItem) o).viewType;
    } else if (o instanceof User) {
      return 3;
    } else {
      return 4;
    }
  }

  @Override
  public ItemPresenter createPresenter(int viewType) {
    if (viewType == 1) {
      ItemPresenter presenter = new ItemPresenter();
      presenter.addChild(0, new PlatformHeaderPresenter());
      presenter.addChild(R.id.friends_prompt, new TipsPresenter());
      return presenter;
    } else if (viewType == 2) {
      ItemPresenter presenter = new ItemPresenter();
      presenter.addChild(0, new PlatformFriendsPresenter());
      presenter.addChild(R.id.friends_prompt, new TipsPresenter());
      return presenter;
    } else if (viewType == 0) {
      return new TipsPresenter();
    } else if (viewType == 3) {
      ItemPresenter userPresenter = new ItemPresenter();
      userPresenter.addChild(R.id.text, new UserTextHolder());
      userPresenter.addChild(0, new PymkAvatarPresenter());
      userPresenter.addChild(R.id.name, new PymkNamePresenter());
      userPresenter.addChild(0, new FollowButtonPresenter());
      userPresenter.addChild(0, new UserItemPresenter());
      userPresenter.addChild(R.id.authentication_icon, new PymkUserDescPresenter());
      return userPresenter;
    } else {
      ItemPresenter itemPresenter = new ItemPresenter();
      // The listener is read when the presenter is built, so reassigning the field later does not
      // reach presenters already created.
      itemPresenter.addChild(0, new PhotoRowHolder(listener));
      return itemPresenter;
    }
  }

  @Override public View createView(ViewGroup parent, int viewType) {
    View view = null;
    switch (viewType) {
      case 0:
        view = ViewUtils.inflate3(parent, R.layout.follow_pymk_header_text);
        break;
      case 1:
        view = ViewUtils.inflate3(parent, R.layout.pymk_header_vertical);
        break;
      case 2:
        view = ViewUtils.inflate3(parent, R.layout.pymk_header_horizontal);
        break;
      case 3:
        view = ViewUtils.inflate3(parent, R.layout.item_follow_recommend_friends);
        break;
      case 4:
        view = ViewUtils.inflate3(parent, R.layout.item_follow_recommend_friends_photos);
        break;
    }
    return view;
  }

  public static class HeaderItem {
    public int viewType;
    public int count;

    /**
     * setItems passes tabId as count.
     */
    public HeaderItem(int ty, int count) {
      this.viewType = ty;
      this.count = count;
    }
  }
}
