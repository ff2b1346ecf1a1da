/*
 * Carries the settings for opening a detail page. A Builder checks field combinations and fills
 * defaults before calling the constructor. A static map holds built instances under int keys, so a
 * caller holding only the key can fetch them again; entries stay until removed. Most fields are
 * final once built, but currentPage, isDetail, pageRef, videos and feed can still change.
 */
package app.feed.listener;

import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.model.Video;

import app.paging.model.PagedCollection;

import java.util.HashMap;
import java.util.List;

public final class PhotoParams {

	/**
	 * 详情页面参数
	 */
	public static class Builder {
		public int position;
		public String photoId;
		public int pageType;
		/**
		 * -1 means unset, and build then copies currentIndex into it.
		 */
		public int startIndex = -1;
        public int currentIndex;
		public PagedCollection pageList;
		public boolean allowPause;
		/**
		 * Defaults to true, so a fresh Builder fails checkParams unless photoId or video is set or
		 * this is turned off.
		 */
		public boolean showSinglePage = true;
		public boolean keepPlaying = false;
		public PrePhotoInfo prePhotoInfo;
		public Comment comment;
		public Video video;
		public PageRef pageRef;
		/**
		 * Has no setter and is set directly. build passes it as the constructor's isDetail.
		 * autoPlay, videos and video are also set only as public fields.
		 */
		public boolean showDetail;
		public boolean autoPlay;
    public boolean useCurrentFeed = false;
    public Feed feed;
    public List<Video> videos;

		public Builder(int position) {
			this.position = position;
		}

		public Builder setPageRef(PageRef pageRef) {
			this.pageRef = pageRef;
			return this;
		}

		/**
		 * Validates first, so a bad combination throws IllegalArgumentException before startIndex
		 * is defaulted or anything is built. Example: setCurrentIndex(3) with startIndex left at
		 * -1 yields startIndex 3, and so currentPage 3.
		 */
		public PhotoParams build() {
			checkParams();
			if (startIndex == -1) {
				startIndex = currentIndex;
			}
			PhotoParams photoParams = new PhotoParams(
					position, showSinglePage,
					photoId, pageType, pageList,
					allowPause, currentIndex, startIndex,
					prePhotoInfo, comment, video,
          pageRef, keepPlaying, autoPlay, showDetail, videos, feed, useCurrentFeed);
			return photoParams;
		}

		/**
		 * Single-page mode needs photoId or video and forbids pageList. List mode needs feed when
		 * useCurrentFeed is set, otherwise photoId or pageList, and never allows video.
		 */
		public final void checkParams() {
			if (showSinglePage) {
				if (photoId == null && video == null) {
					throw new IllegalArgumentException("must set photo id or video if show single page");
				}
				if (pageList != null) {
					throw new IllegalArgumentException("must not set page list if show single page");
				}
			} else {
			  if (useCurrentFeed) {
			    if (feed == null) {
			      throw new IllegalArgumentException("must set current feed when feed is different of detail feed");
          }
        } else {
          // Example: showSinglePage false, useCurrentFeed false and both photoId and pageList null
          // throws here.
          if (photoId == null && pageList == null) {
            throw new IllegalArgumentException("must set photo id or page list if not show single page");
          }
        }
				if (video != null) {
					throw new IllegalArgumentException("must be single page when play local video");
				}
			}
		}

		public Builder setComment(Comment comment) {
			this.comment = comment;
			return this;
		}

		public Builder setFeed(Feed feed) {
			this.feed = feed;
			return this;
		}

		public Builder setCurrentIndex(int currentIndex) {
			this.currentIndex = currentIndex;
			return this;
		}

    public Builder setUseCurrentFeed(boolean useCurrentFeed) {
      this.useCurrentFeed = useCurrentFeed;
      return this;
    }

		public Builder setPageList(PagedCollection pageList) {
			this.pageList = pageList;
			return this;
		}

		public Builder setPhotoId(String photoId) {
			this.photoId = photoId;
			return this;
		}

		public Builder setPageType(int pageType) {
			this.pageType = pageType;
			return this;
		}

		public Builder setStartIndex(int startIndex) {
			this.startIndex = startIndex;
			return this;
		}

		public Builder setPrePhotoInfo(PrePhotoInfo prePhotoInfo) {
			this.prePhotoInfo = prePhotoInfo;
			return this;
		}

		public Builder setAllowPause(boolean allowPause) {
			this.allowPause = allowPause;
			return this;
		}

		public Builder setShowSinglePage(boolean showSinglePage) {
			this.showSinglePage = showSinglePage;
			return this;
		}

		public Builder setKeepPlaying(boolean keepPlaying) {
			this.keepPlaying = keepPlaying;
			return this;
		}
	}

	/**
	 * Keys the entry by the object's hashCode, so saving the same instance again returns the same
	 * key and replaces the entry with itself.
	 */
	public static int saveToCache(PhotoParams photoParams) {
		int key = photoParams.hashCode();
		photoCache.put(key, photoParams);
		return key;
	}

	/**
	 * Returns null when no entry has this key, as HashMap.get does.
	 */
	public static PhotoParams getFromCache(int key) {
		return photoCache.get(key);
	}

	/**
	 * Returns the removed params, or null if the key was absent; after removal getFromCache
	 * returns null for that key.
	 */
	public static PhotoParams removeFromCache(int key) {
		return photoCache.remove(key);
	}

	public static HashMap<Integer, PhotoParams> photoCache = new HashMap<>();

	public final int position;
	public final boolean showSinglePage;
	public final String photoId;
	public final int pageType;
	public final PagedCollection pageList;
	public final int currentIndex;
    public int currentPage;
	public final PrePhotoInfo prePhotoInfo;
    public final Comment comment;
    public final boolean allowPause;
    public final int startIndex;
    public final boolean keepPlaying;
    public final boolean autoPlay;
    /**
     * Filled from the Builder's showDetail field.
     */
    public boolean isDetail;
	public final Video video;
	public PageRef pageRef;
	public final boolean useCurrentFeed;
	public List<Video> videos;
	public Feed feed;

  public PhotoParams(
			int position,
			boolean showSinglePage,
			String photoId,
			int pageType,
			PagedCollection pageList,
			boolean allowPause,
			int currentIndex,
			int startIndex,
			PrePhotoInfo prePhotoInfo,
      Comment comment,
			Video video,
      PageRef pageRef,
			boolean keepPlaying,
      boolean autoPlay,
      boolean isDetail,
      List<Video> videos, Feed feed, boolean useCurrentFeed) {
		this.position = position;
		this.showSinglePage = showSinglePage;
		this.photoId = photoId;
		this.pageType = pageType;
		this.pageList = pageList;
		this.allowPause = allowPause;
        this.autoPlay = autoPlay;
		this.currentIndex = currentIndex;
        // currentPage starts at startIndex and setCurrentPage can change it later; startIndex stays.
        this.currentPage = startIndex;
        this.startIndex = startIndex;
        this.keepPlaying = keepPlaying;
		this.prePhotoInfo = prePhotoInfo;
    this.comment = comment;
		this.video = video;
		this.pageRef = pageRef;
    this.useCurrentFeed = useCurrentFeed;
    this.videos = videos;
    this.feed = feed;
		this.isDetail = isDetail;
	}

    public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
    }
}
