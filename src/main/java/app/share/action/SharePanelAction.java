/*
 * Shows the share choices in a BottomShareDialog instead of a chooser fragment:
 * createChooserDialog returns null, and showChooser builds the dialog itself. Social platforms go
 * in the second row and the link options go in the first, each item carrying its platform id,
 * value id and icon. Both rows log the selection and forward the item's id to onPlatformSelected
 * with the caller's callback. Subclasses can change either row by overriding the two option
 * methods.
 */
package app.share.action;

import android.content.DialogInterface;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.util.ShareItem;

import app.common.ui.ResourceUtils;
import app.design.bottomdialog.BottomShareDialog;
import app.page.ThemedPageActivity;
import share.analytics.ShareAnalytics;
import app.share.dialog.ShareDialogFragment;
import app.share.platform3.ShareTracker.Callback;

import java.util.ArrayList;
import java.util.List;

public abstract class SharePanelAction<T> extends ShareAction<T> {

    public SharePanelAction(@androidx.annotation.NonNull ThemedPageActivity host, @androidx.annotation.NonNull T data) {
        super(host, data);
    }

    /**
     * Returns link then more, whatever the payload is.
     */
    public ShareItem[] linkOptions(T payload) {
        List<ShareItem> linkItems = new ArrayList<>();
        linkItems.add(ShareItem.LINK);
        linkItems.add(ShareItem.MORE);
        ShareItem[] linkArray = new ShareItem[linkItems.size()];
        linkItems.toArray(linkArray);
        return linkArray;
    }

    /**
     * Builds the five social items in a fixed order, with no sorting applied.
     */
    public ShareItem[] socialOptions() {
        List<ShareItem> socialItems = new ArrayList<>();
        socialItems.add(ShareItem.FACEBOOK);
        socialItems.add(ShareItem.WHATSAPP);
        socialItems.add(ShareItem.SNAPCHAT);
        socialItems.add(ShareItem.TWITTER);
        socialItems.add(ShareItem.SMS);
        ShareItem[] socialArray = new ShareItem[socialItems.size()];
        socialItems.toArray(socialArray);
        return socialArray;
    }

    public final void showShareDialog(ShareItem[] socialOptions,
                                      ShareItem[] linkOptions,
                                      BottomShareDialog.OnShareItemClickListener firstRowListener,
                                      BottomShareDialog.OnShareItemClickListener secondRowListener,
                                      DialogInterface.OnCancelListener cancelListener) {
        BottomShareDialog.Builder builder = new BottomShareDialog.Builder();
        // Whatever the names suggest, socialOptions fills the builder's second row and linkOptions
        // fills the first.
        for (ShareItem item : socialOptions) {
            BottomShareDialog.ShareItem shareItem = new BottomShareDialog.ShareItem(item.mPlatformId, item.mValueId);
            shareItem.setIcon(ResourceUtils.getDrawable2(item.mIconId));
            builder.addSecondItem(shareItem);
        }
        for (ShareItem item : linkOptions) {
            BottomShareDialog.ShareItem shareItem = new BottomShareDialog.ShareItem(item.mPlatformId, item.mValueId);
            shareItem.setIcon(ResourceUtils.getDrawable2(item.mIconId));
            builder.addFirstItem(shareItem);
        }
        builder.setFirstListener(firstRowListener);
        builder.setSecondListener(secondRowListener);
        builder.setTitleRes(R.string.share_to);
        builder.setCancelListener(cancelListener);
        // The dialog is shown under the tag "share_type", and the event that the tab was shown is
        // logged after show is called.
        builder.build().show(host.getSupportFragmentManager(), "share_type");
        ShareAnalytics.logChannelTabShown();
    }

    @Override
    public void showChooser(Callback callback) {
        ShareItem[] socialOptions = socialOptions();
        ShareItem[] linkOptions = linkOptions(payload);
        BottomShareDialog.OnShareItemClickListener firstRowListener = item -> {
            ShareAnalytics.logChannelSelect(item.getId());
            onPlatformSelected(item.getId(), callback);
        };
        BottomShareDialog.OnShareItemClickListener secondRowListener = item -> {
            ShareAnalytics.logChannelSelect(item.getId());
            onPlatformSelected(item.getId(), callback);
        };
        showShareDialog(
                socialOptions,
                linkOptions,
                firstRowListener,
                secondRowListener,
                null
        );
    }

    @Override
    public ShareDialogFragment createChooserDialog() {
        // Returns null because showChooser shows its own bottom dialog.
        return null;
    }
}
