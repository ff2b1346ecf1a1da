/*
 * Shows the home-page "draft saved" message as a custom toast with an arrow icon; DraftPresenter
 * runs it 1000 ms after a new draft is saved.
 */
package app.publish.atuser;

import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import app.tab.AppContext;
import app.page.ThemedPageActivity;
import app.intent.provider.IntentSupplier;
import app.ui.toast.CustomToast;

public class DraftSavedToast implements Runnable {

    public DraftSavedToast(final DraftPresenter draftPresenter) {
    }

    @Override
    public void run() {
        ToastUtil.normal(R.string.draft_saved_prompt_for_home_page, (context, text, duration, gravity) -> {
            final CustomToast make = CustomToast.make(context, text, 1, gravity);
            make.setIconRes(R.drawable.ic_universal_arrow_right);
            // Tapping opens the IntentSupplier intent in the current activity when there is one,
            // then clears the listener so later taps do nothing.
            make.setOnClickListener(view -> {
                final ThemedPageActivity currentActivity = AppContext.getCurrentActivity();
                if (currentActivity != null) {
                    currentActivity.startActivity(ModuleManager.getModule(IntentSupplier.class).createIntent());
                }
                view.setOnClickListener(null);
            });
            return make;
        }, new Object[0]);
    }
}
