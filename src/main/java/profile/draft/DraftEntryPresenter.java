/*
 * Presents the drafts entry in a list. Each bind sets a click listener on the item view, and a
 * click asks for write-external-storage permission before opening the drafts screen. The item's
 * Boolean model is passed to the base onBind and not read here; two children handle the draft list
 * and the cover image.
 */
package profile.draft;

import com.dalrario.kwik.profile.R;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import app.intent.provider.IntentSupplier;
import app.media.util.PermissionHelper;
import app.settings.report.ProfileLogger;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;

public class DraftEntryPresenter extends ItemPresenter<Boolean> {
    public DraftEntryPresenter() {
        addChild(0, new DraftListPresenter());
        addChild(R.id.iv_post_cover, new DraftCoverPresenter());
    }

    public void onDraftsClick() {
        // The activity from getActivity3 is cast to FragmentActivity, so the presenter must be
        // hosted by one.
        PermissionHelper.requestPermission((androidx.fragment.app.FragmentActivity) getActivity3(), "android.permission.WRITE_EXTERNAL_STORAGE", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(String permission, boolean requested) {
                // Logging and navigation run only after the permission is granted, and the drafts
                // intent comes from the IntentSupplier module.
                ProfileLogger.logDraftsClick();
                DraftEntryPresenter.this.getActivity3().startActivity(ModuleManager.getModule(IntentSupplier.class).createIntent());
            }

            @Override
            public void onDenied(String permission, boolean requested, boolean neverAskAgain, boolean showDialog) {
                // Toasts appear only when requested is true: one message when the denial still
                // allows asking again, another when neverAskAgain is set.
                if (requested) {
                    if (!neverAskAgain) {
                        ToastUtil.normal(R.string.first_deny_enter_draft_toast, new Object[0]);
                    } else {
                        ToastUtil.normal(R.string.not_ask_deny_enter_draft_toast, new Object[0]);
                    }
                }
                if (showDialog) {
                    // null is passed for one of the dialog callbacks; the last callback shows the
                    // not-ask-again toast.
                    PermissionHelper.showPermissionDialogWithCallbacks((androidx.fragment.app.FragmentActivity) DraftEntryPresenter.this.getActivity3(), R.string.photo_detail_download_permission_title, R.string.access_storage_permission_desc, null,
                            () -> ToastUtil.normal(R.string.not_ask_deny_enter_draft_toast, new Object[0]));
                }
            }
        });
    }

    @Override
    public void onBind(Boolean isShown, ItemViewHolder.HolderContext holderContext) {
        super.onBind(isShown, holderContext);
        // Each bind sets a new listener, replacing the one from the previous bind.
        getView().setOnClickListener(view -> onDraftsClick());
    }
}
