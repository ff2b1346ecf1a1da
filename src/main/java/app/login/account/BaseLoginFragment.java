/*
 * Base for each step fragment in the login flow, adding page-view and view-lifetime reporting to
 * BaseFragment. A page id built in onCreate identifies the instance. onResume reports a page view
 * tagged with the subclass's page name and step name. onDestroyView passes the time since
 * onCreateView, together with the reverse flag set by the activity, to reportPageDuration.
 * Subclasses also hand over their collected values through buildResultBundle.
 */
package app.login.account;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.realtimelog.cache.JsonParams;
import app.fragment.BaseFragment;
import app.evmero.log.LogManager;
import app.debug.params.ElementParams;

import com.dalrario.kwik.util.TextChecker;

public abstract class BaseLoginFragment extends BaseFragment {

    public String pageId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Class name plus creation time in milliseconds, so instances of the same step created in
        // different milliseconds get different ids; the id stays fixed for the fragment's life.
        pageId = this.getClass().getCanonicalName() + "-" + System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // elapsedRealtime is monotonic, so the measured duration is unaffected by wall-clock
        // changes.
        viewCreateTime = SystemClock.elapsedRealtime();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPageView();
    }

    @Override
    public void onDestroyView() {
        // Milliseconds between view creation and destruction, narrowed to int.
        int duration = (int) (SystemClock.elapsedRealtime() - viewCreateTime);
        reportPageDuration(duration, reverse);
        super.onDestroyView();
    }

    public JsonParams buildPageEvent(String loginStep) {
        JsonParams.Builder builder = JsonParams.newBuilder();
        // Falls back to an empty source when there are no arguments; if the arguments lack
        // extra_source, the concatenation turns the null into the text "null".
        builder.put("login_source", (this.getArguments() != null ? this.getArguments().getString("extra_source") : "") + "");
        builder.put("sign_step", loginStep);
        return builder.build();
    }

    public long viewCreateTime;

    /**
     * True when the activity rebuilt this fragment while stepping back, false when it pushed it
     * going forward.
     */
    public boolean reverse;

    public BaseLoginFragment setReverse(boolean reverse) {
        this.reverse = reverse;
        return this;
    }

    /**
     * Runs on every resume, so coming back to the same fragment reports another page view with the
     * same pageId.
     */
    public void reportPageView() {
        String loginStep = getStepName();
        JsonParams jsonParams = buildPageEvent(loginStep);
        String jsonStr = jsonParams != null ? jsonParams.toString() : "";
        ElementParams.ElementParamsBuilder builder = ElementParams.defaultBuilder();
        builder.setRefer(getPageName());
        builder.setPageName(pageId);
        builder.setExtrasJson(jsonStr);
        ElementParams elementParams = builder.build();
        LogManager.getInstance().updatePageEvent(elementParams);
    }


    public abstract String getPageName();

    public abstract String getStepName();

    public abstract void reportPageDuration(int duration, boolean reverse);

    public abstract Bundle buildResultBundle() throws TextChecker.InvalidTextException;

    public interface NextStepListener {
        void onNextStep();
    }

    /**
     * The default accepts back and ignores the listener.
     */
    public boolean handleBack(NextStepListener listener) {
        return true;
    }
}
