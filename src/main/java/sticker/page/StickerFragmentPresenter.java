/*
 * On each bind, mounts a fresh StickerTabFragment into the controller's child container, passing
 * the page state as arguments that the tab fragment reads back.
 */
package sticker.page;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.sticker.R;

import androidx.fragment.app.FragmentTransaction;

import sticker.page.model.StickerPageModel;
import sticker.page.state.StickerPageState;
import sticker.tab.StickerTabFragment;

public final class StickerFragmentPresenter extends StickerPagePresenter {

    @Override
    public void onBind2(@androidx.annotation.NonNull StickerPageState state, @androidx.annotation.NonNull StickerPageModel model) {
        super.onBind2(state, model);

        Fragment fragment = new StickerTabFragment();
        Bundle argument = new Bundle();
        // These keys must match the ones StickerTabFragment reads; a null sourceFrom is read back
        // there as "EDIT".
        argument.putInt("image_index", state.imageIndex);
        argument.putIntArray("filter_image_sticker", state.filterImageIds);
        argument.putString("source_from", state.sourceFrom);
        fragment.setArguments(argument);

        // ⚙️ 创建子碎片事务
        FragmentTransaction transaction = model.controller.getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.icon_sticker_tab_container, fragment);
        // Runs the replace synchronously and does not throw if the controller's state has already
        // been saved.
        transaction.commitNowAllowingStateLoss();
    }
}
