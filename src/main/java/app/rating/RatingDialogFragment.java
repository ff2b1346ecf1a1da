/*
 * Shows a star-rating dialog and acts on the result. The positive button stays disabled until the
 * rating bar reports a rating. Submitting saves a done flag, sends the score to the API, and then
 * either opens in-app feedback or the Play Store. Cancelling, by back press or the close icon,
 * increments a stored dismissal count and reports a dismissal. Callers assign the public listener
 * fields before showing the dialog.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.rating.R;
import com.dalrario.kwik.rating.RatingBar;
import com.xyz.library.inject.module.ModuleManager;

import androidx.fragment.app.DialogFragment;

import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.core.AppSession;
import app.core.ConfigModuleManager;
import app.main.core.FeedbackConfig;
import app.core.RatingPreferenceHelper;
import com.app.main.plugin.api.login.LoginModule;
import app.webview.data.WebViewIntentFactory;
import app.net.retrofit.NetworkServices;
import app.webutil.WebUrlBuilder;
import app.webutil.WebUrls;
import app.stat.model2.DeviceTags;
import app.tab.AppContext;
import app.util2.PackageUtil;

import io.reactivex.internal.functions.Functions;

import zendesk.configurations.Configuration;
import zendesk.core.JwtIdentity;
import zendesk.core.Zendesk;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestConfiguration;
import zendesk.support.requestlist.RequestListActivity;

public class RatingDialogFragment extends DialogFragment {
    /**
     * Web fallback used by openStoreRating when the store app is absent. It is built once at class
     * load from the configured package name, while the market URI below uses the application
     * context's package name.
     */
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id="
            + ConfigModuleManager.getInstance().getPackageName();
    /**
     * 50dp converted to pixels once at class load, used as the positive button's gradient corner
     * radius.
     */
    public static final int cornerRadius = DensityUtils.dpToPx(50.0F);

    public TextView titleView;
    public TextView contentView;
    public RatingBar ratingBar;
    public View positiveButton;
    public ImageView closeButton;
    public RatingListener ratingListener;
    public DismissListener dismissListener;

    /**
     * Only called from onCancel. The request is fire-and-forget: its result is ignored and errors
     * are only printed.
     */
    public void submitDismissal() {
        AppSession.setDismissCount(AppSession.getDismissCount() + 1);
        NetworkServices.getApiService().submitRating(1, 0)
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
    }

    /**
     * Runs from the positive button click, while the fragment is still attached, so getActivity()
     * is non-null here.
     */
    public void submitRating(int rating) {
        RatingPreferenceHelper.setDoneRating(true);
        ScoreGuide.INSTANCE.showAffirmation(rating);

        // Scores below 4 go to feedback and the rest to the store. For example, 3 opens feedback
        // and 4 opens the store.
        if (rating < 4) {
            openFeedback(getActivity());
        } else {
            openStoreRating(getActivity());
        }
        AppSession.setRatingSubmitted(true);
        // Sent with 0 as the first argument, where a dismissal sends 1. As with the dismissal, the
        // response is ignored.
        NetworkServices.getApiService()
                .submitRating(0, rating)
                .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog, which builds the dialog with that
        // theme. The value 1 matches DialogFragment.STYLE_NO_TITLE. Back press can cancel, but
        // outside touches cannot.
        setCancelable(true);
        setStyle(1, R.style.Design_Widget_Dialog_Translucent);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached from back press or the close icon's cancel(), but not from dismiss() after
        // submitting. A submitted rating is therefore never counted as a dismissal.
        super.onCancel(dialog);
        submitDismissal();
        if (dismissListener != null) {
            dismissListener.onCancel();
        }
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rating, container, false);
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, Bundle savedInstanceState) {
        // These fields stay null until this callback runs.
        titleView = view.findViewById(R.id.title_tv);
        contentView = view.findViewById(R.id.content_tv);
        ratingBar = view.findViewById(R.id.rating_bar);
        positiveButton = view.findViewById(R.id.positive_btn);
        closeButton = view.findViewById(R.id.close_iv);

        titleView.setText(ResourceUtils.getString(R.string.rating_title));
        contentView.setText(ResourceUtils.getString(R.string.rating_content));

        // Any rating callback enables the button, which starts disabled below.
        ratingBar.setOnRatingListener(rating -> positiveButton.setEnabled(true));

        GradientBuilder background = DrawableBuilder.gradient(R.color.color_7547ff, cornerRadius);
        background.withEnabled(true);
        positiveButton.setBackground(background.build());
        positiveButton.setEnabled(false);
        // submitRating runs before the listener and before dismiss(). dismiss() is used rather
        // than cancel, so no dismissal is recorded.
        positiveButton.setOnClickListener(v -> {
            submitRating(ratingBar.getRatingStar());
            if (ratingListener != null) {
                ratingListener.onRated(ratingBar.getRatingStar());
            }
            dismiss();
        });
        closeButton.setImageDrawable(
                DrawableBuilder.icon(R.drawable.ic_common_close, R.color.color_000000_alpha_24).build());
        // cancel() rather than dismiss(), so onCancel runs and records the dismissal.
        closeButton.setOnClickListener(v -> getDialog().cancel());
    }

    /**
     * When hasNoServiceToken() is false, the login flow starts, and its callback re-enters this
     * method only if hasNoServiceToken() is then true. Otherwise, channel 1 opens the help-center
     * page and any other value opens the support request list.
     */
    public final void openFeedback(@androidx.annotation.NonNull Activity activity) {
        if (!Me.getInstance().hasNoServiceToken()) {
            ModuleManager.getModule(LoginModule.class).login(activity, "SETTINGS_FEED_BACK", null,
                    (requestCode, resultCode, data) -> {
                        if (Me.getInstance().hasNoServiceToken()) {
                            openFeedback(activity);
                        }
                    });
        } else {
            if (FeedbackConfig.getFeedbackChannel() == 1) {
                openHelpCenter(activity);
            } else {
                openSupportRequest(activity);
            }
        }
    }

    /**
     * Prefers a market URI pinned to the store package when it is installed, else the https URL.
     * An ActivityNotFoundException from either path is printed and swallowed, so nothing opens.
     */
    public final void openStoreRating(Activity activity) {
        try {
            if (PackageUtil.isPackageInstalled("com.android.vending")) {
                Intent intent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppContext.getContext().getPackageName()));
                intent.setPackage("com.android.vending");
                activity.startActivity(intent);
            } else {
                activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL)));
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void openHelpCenter(Activity activity) {
        WebViewIntentParams params =
                new WebViewIntentParams(WebUrlBuilder.buildH5Url(WebUrls.feedbackUrl, 1));
        // flags is set to 1 before the web view intent is built from the params.
        params.flags = 1;
        activity.startActivity(
                ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(params));
    }

    /**
     * The JWT arrives asynchronously. Only after it emits is the Zendesk identity set and the
     * request list opened with device tags, so the list opens later than this call returns.
     */
    public final void openSupportRequest(Activity activity) {
        ModuleManager.getModule(LoginModule.class).getJwtToken()
                .subscribe(jwtToken -> {
                    final JwtIdentity ident = new JwtIdentity(jwtToken);
                    Zendesk.INSTANCE.setIdentity(ident);
                    RequestConfiguration.Builder requestBuilder = RequestActivity.builder();
                    requestBuilder.withTags(DeviceTags.INSTANCE.getTAGS());
                    final Configuration config = requestBuilder.config();
                    RequestListActivity.builder().show(activity, config);
                });
    }

    /**
     * Called with the rating bar's star value after submitRating has run.
     */
    public interface RatingListener {
        void onRated(int rating);
    }

    /**
     * Called only from onCancel, after the dismissal has been submitted.
     */
    public interface DismissListener {
        void onCancel();
    }
}
