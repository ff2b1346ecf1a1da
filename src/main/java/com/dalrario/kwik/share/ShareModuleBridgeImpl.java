package com.dalrario.kwik.share;

import common.base.app.core.post.share.adapter.PublishShareAdapter;
import common.base.app.component.share.api.ShareModule;
import common.base.app.component.share.api.ShareParams;
import common.base.app.component.share.api.data.ShareAlbum;
import common.base.app.component.share.api.data.ShareBundle;
import common.base.app.component.share.api.data.ShareContent;
import common.base.app.component.share.api.data.ShareEntry;
import common.base.app.component.share.api.data.ShareFile;
import common.base.app.component.share.api.data.ShareWebPage;
import common.base.app.share.ShareResult;
import common.base.app.share.adapter.PublishShareAdapterImpl;
import common.base.app.share.impl.AlbumShare;
import common.base.app.share.impl.BundleShare;
import common.base.app.share.impl.ContentShare;
import common.base.app.share.impl.EntryShare;
import common.base.app.share.impl.FeedImageShare;
import common.base.app.share.impl.FeedLinkShare;
import common.base.app.share.impl.FeedShare;
import common.base.app.share.impl.FileSendShare;
import common.base.app.share.impl.FileShare;
import common.base.app.share.impl.UserShare;
import common.base.app.share.impl.VideoShare;
import common.base.app.share.impl.WebPageLinkShare;
import common.base.app.share.impl.WebPageShare;
import common.base.app.share.handler.ShareEmptyHandler;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Video;
import com.dalrario.kwik.module.impl.share.ShareModuleBridge;

import d.l.a.e_2;

public class ShareModuleBridgeImpl implements ShareModuleBridge {
    @Override // com.dalrario.kwik.module.impl.share.ShareModuleBridge
    public PublishShareAdapter createPublishShareAdapter(int i, ShareParams shareParams) {
        return new PublishShareAdapterImpl(i, shareParams);
    }

    /**
     * Maps the type code i to a share implementation. The return value is always a ShareResult and
     * never null.
     */
    @Override // com.dalrario.kwik.module.impl.share.ShareModuleBridge
    public ShareModule createShare(e_2 activity, Object obj, int i) {
        // falls back to the empty handler for missing arguments, unknown types or a failed cast
        ShareEmptyHandler shareHandler = ShareEmptyHandler.INSTANCE;
        // A null activity or object skips the switch entirely, so no cast is attempted.
        if (!(activity == null || obj == null)) {
            try {
                // Each code fixes the expected object class: Feed for 1, 6, 7 and 8, ShareWebPage
                // for 9 and 10, and ShareFile for 13 and 14. Codes 1 and 6 build the same
                // FeedShare. Codes outside 1 to 14 keep the empty handler.
                switch (i) {
                    case 1:
                        shareHandler = new FeedShare(activity, (Feed) obj);
                        break;
                    case 2:
                        shareHandler = new UserShare(activity, (QUser) obj);
                        break;
                    case 3:
                        shareHandler = new VideoShare(activity, (Video) obj);
                        break;
                    case 4:
                        shareHandler = new ContentShare(activity, (ShareContent) obj);
                        break;
                    case 5:
                        shareHandler = new BundleShare(activity, (ShareBundle) obj);
                        break;
                    case 6:
                        shareHandler = new FeedShare(activity, (Feed) obj);
                        break;
                    case 7:
                        shareHandler = new FeedLinkShare(activity, (Feed) obj);
                        break;
                    case 8:
                        shareHandler = new FeedImageShare(activity, (Feed) obj);
                        break;
                    case 9:
                        shareHandler = new WebPageShare(activity, (ShareWebPage) obj);
                        break;
                    case 10:
                        shareHandler = new WebPageLinkShare(activity, (ShareWebPage) obj);
                        break;
                    case 11:
                        shareHandler = new AlbumShare(activity, (ShareAlbum) obj);
                        break;
                    case 12:
                        shareHandler = new EntryShare(activity, (ShareEntry) obj);
                        break;
                    case 13:
                        shareHandler = new FileShare(activity, (ShareFile) obj);
                        break;
                    case 14:
                        shareHandler = new FileSendShare(activity, (ShareFile) obj);
                        break;
                }
            } catch (Exception e) {
                // Exceptions thrown inside the share constructors are caught too, and the handler
                // stays the empty one assigned before the switch.
                e.printStackTrace();
            }
        }
        // Wrapping even the empty handler lets callers use the result without a null check.
        return new ShareResult(shareHandler);
    }

    @Override // com.dalrario.kwik.module.impl.share.ShareModuleBridge
    public boolean isAvailable() {
        return true;
    }
}
