/*
 * Binds one blocked-user row: the avatar, the name and a toggle button, plus a tap on the row that
 * opens that user's guest profile. The child views are found once, when the view attaches;
 * bindItem then sets the button's label and color from BlockInfo.enabled. A tap on the button
 * picks unblock or block by comparing the label text with the remove string, so the label set in
 * bindItem is the state the click acts on. This class never changes enabled itself.
 */
package com.app.main.settings.blacklist.presenter;

import android.content.Intent;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.useroperator.name.AuthenticationNameView;
import com.xyz.library.inject.module.ModuleManager;

import app.list.adapter.ItemViewHolder;
import app.list.adapter.ItemPresenter;
import app.model.content.BlockInfo;
import com.app.main.plugin.api.userprofile.UserProfileModule;
import app.user.block.UserBlocker;
import app.util2.view.ViewClickHelper;
import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import androidx.fragment.app.FragmentActivity;

public class BlacklistItemPresenter extends ItemPresenter<BlockInfo> {
    public KwaiImageView avatarView;
    public AuthenticationNameView nameView;
    public TextView operateButton;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        initViews();
    }

    public final void initViews() {
        avatarView = (KwaiImageView) findChildView(R.id.avatar);
        nameView = (AuthenticationNameView) findChildView(R.id.name);
        operateButton = (TextView) findChildView(R.id.operate_tv);
        // Gives the row a white background with corners rounded by 8 dp, converted to pixels.
        getView().setBackground(DrawableBuilder.solidRounded(R.color.color_ffffff, DensityUtils.dpToPx(8.0F)).build());
        ViewClickHelper.bindClick(operateButton, v -> onOperateClick());
        findChildView(R.id.item_root).setOnClickListener(v -> onItemClick());
    }

    @Override
    public void bindItem(BlockInfo model, ItemViewHolder.HolderContext context) {
        super.bindItem(model, context);
        avatarView.setUserAvatar(model.mBlockedUser, 90);
        nameView.bind(model.mBlockedUser);
        // enabled false shows the add label on the lighter color; true shows the remove label on
        // the darker color. The radius of 14 here is passed as is and not converted from dp.
        if (!model.enabled) {
            operateButton.setText(R.string.black_add);
            operateButton.setBackground(DrawableBuilder.solidRounded(R.color.color_d6c9ff, 14.0F).build());
        } else {
            operateButton.setText(R.string.black_remove);
            operateButton.setBackground(DrawableBuilder.solidRounded(R.color.color_7547ff, 14.0F).build());
        }
    }

    public void onOperateClick() {
        // State is read from the label, so the text must match the remove string exactly; any
        // other text, including the add label, leads to a block.
        if (operateButton.getText().toString().equals(ResourceUtils.getString(R.string.black_remove))) {
            // The cast throws ClassCastException if the view's context is not a FragmentActivity.
            UserBlocker.unblockUser(getModel().mBlockedUser, (FragmentActivity) getViewContext());
        } else {
            UserBlocker.blockUser(getModel().mBlockedUser, (FragmentActivity) getViewContext());
        }
    }

    public void onItemClick() {
        Intent intent = ModuleManager.getModule(UserProfileModule.class).createGuestProfileIntent(getModel().mBlockedUser);
        getActivity3().startActivity(intent);
    }
}
