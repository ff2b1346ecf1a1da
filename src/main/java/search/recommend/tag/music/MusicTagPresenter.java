/*
 * Tag row presenter for music tags that only supplies the music list icon.
 */
package search.recommend.tag.music;

import com.dalrario.kwik.search.R;

import search.recommend.tag.item.TagItemPresenter;

public class MusicTagPresenter extends TagItemPresenter {
  @Override
  public int getIconResId() {
    return R.drawable.ic_music_list;
  }
}
