/*
 * Tag row presenter for hashtags that only supplies the hashtag list icon.
 */
package search.recommend.tag.hashtag;

import com.dalrario.kwik.search.R;

import search.recommend.tag.item.TagItemPresenter;

public class HashTagPresenter extends TagItemPresenter {
  @Override
  public int getIconResId() {
    return R.drawable.ic_hashtags_list;
  }
}
