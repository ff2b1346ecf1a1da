/*
 * Builds a styled toast from design_toast_layout whose content view is widened to the shorter
 * screen side. It animates up and in on first layout, then down and out after duration
 * milliseconds, at which point cancel() runs. Several steps reach the framework Toast's private TN
 * object through reflection: window animation and flags below Android Q, wrapping its show path on
 * SDK 22 to 25 so exceptions are printed, and a forced display in showPersistent. With a click
 * listener set, show() skips the system toast and attaches the view to the current activity's
 * decor view for duration milliseconds.
 */
package app.ui.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrario.kwik.design.R;

import app.config.DrawableBuilder;
import app.theme.ThemeAccessor;
import app.util2.ScreenSize;
import app.util2.SdkUtil;
import app.util2.ViewUtils;
import app.util2.ReflectUtils;
import app.util2.view.ViewClickHelper;
import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Toast whose content slides and fades in and out. With a click listener it is shown
 * inside the current activity's decor view instead.
 */
public class CustomToast extends Toast {
    /**
     * The inner toast_content view; the animations, background and width all act on it, not on the
     * root view.
     */
    public View contentView;

    /**
     * Milliseconds from the end of first layout to the start of the hide animation, and also how
     * long the decor-view variant stays attached; independent of Toast's setDuration.
     */
    public long duration = 2000;
    /**
     * Set by cancel() and never reset, so isCancelled stays true for this instance.
     */
    public boolean cancelled;

    public CancelListener cancelListener;
    public View.OnClickListener clickListener;
    public int topMargin;

    /**
     * topMargin is the y offset of the system toast and the top margin used when the toast is
     * shown in the decor view.
     */
    public CustomToast(Context context, int topMargin) {
        super(context.getApplicationContext());
        setView(ViewUtils.inflate3(new LinearLayout(context.getApplicationContext()), R.layout.design_toast_layout));
        setGravity(Gravity.LEFT | Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, topMargin);
        this.topMargin = topMargin;


        // contentView must be assigned before the three calls below, which all read it.
        contentView = getView().findViewById(R.id.toast_content);
        adjustWidth();
        applyWindowAnimation();
        // Only registers a layout listener here; the animation itself runs when the view is first
        // laid out.
        startEntranceAnimation();

        // Returning false leaves touch events unconsumed.
        getView().setOnTouchListener((v, event) -> false);
    }

    public static CustomToast make(@NonNull Context context, @NonNull CharSequence message,
                                   int duration, int backgroundColor) {
        // A negative margin asks makeWithOffset for the theme default.
        return makeWithOffset(context, message, duration, backgroundColor, -1);
    }


    public static CustomToast makeWithOffset(@NonNull Context context, @NonNull CharSequence message,
                                             int duration, int backgroundColor, int topMargin) {
        // Any negative margin, not just -1, is replaced by the theme token toastTopMargin.
        if (topMargin < 0) {
            topMargin = ThemeAccessor.getTokens().toastTopMargin;
        }
        CustomToast toast = new CustomToast(context, topMargin);
        ((TextView) toast.getView().findViewById(R.id.message)).setText(message);
        // Sets only the system Toast length; the animated hide uses the duration field, which
        // setDisplayDuration changes.
        toast.setDuration(duration);
        toast.setBackgroundColor(backgroundColor);
        return toast;
    }


    public final boolean isBuggyVersion() {
        // True for SDK 22 through 25 inclusive.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1;
    }

    public final void hookTransientNotification() {
        try {
            // mTN is the framework's private transient-notification object; if it cannot be read,
            // nothing is hooked.
            Object transientNotification = ReflectUtils.getField(this, "mTN");
            if (transientNotification == null) {
                return;
            }
            boolean hooked = false;
            // First choice: replace its mShow runnable with a RunnableWrapper, so an exception
            // thrown while showing is printed instead of propagating.
            Object show = ReflectUtils.getField(transientNotification, "mShow");
            if (show instanceof Runnable) {
                try {
                    ReflectUtils.setFieldOrThrow(transientNotification, "mShow", new RunnableWrapper((Runnable) show));
                    hooked = true;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // Fallback when mShow is absent or cannot be replaced: install a
            // HandlerCallbackWrapper as mCallback of the TN handler, so every message goes through
            // the wrapper.
            if (!hooked) {
                Object handler = ReflectUtils.getField(transientNotification, "mHandler");
                if (handler instanceof Handler) {
                    try {
                        ReflectUtils.setFieldOrThrow(handler, "mCallback", new HandlerCallbackWrapper((Handler) handler));
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        } catch (Throwable t) {
            // Any reflection failure leaves the toast unhooked and is only printed.
            t.printStackTrace();
        }
    }

    public final void startEntranceAnimation() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Waits for layout so getHeight() is known. The view starts half its height lower
                // and transparent, then slides up and fades in over 300 ms; a 96 px tall view
                // starts 48 px down.
                contentView.setTranslationY(contentView.getHeight() / 2);
                contentView.setAlpha(0);
                contentView.animate().translationY(0).alpha(1).setDuration(300)
                        .setInterpolator(new FastOutSlowInInterpolator()).start();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener makes the entrance and the hide timer run only once
                    // per toast.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // The hide timer starts after layout, so the visible time is counted from the
                // entrance rather than from show().
                contentView.postDelayed(hideRunnable, duration);
            }
        });
    }

    /**
     * Reverses the entrance over 300 ms and cancels the toast when the animation ends; without a
     * content view it cancels at once.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (contentView != null) {
                contentView.animate().translationY(contentView.getHeight() / 2)
                        .alpha(0).setDuration(300)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                cancel();
                            }
                        }).start();
            } else {
                cancel();
            }
        }
    };

    @Override
    public void cancel() {
        cancelled = true;

        // Removing a pending hideRunnable keeps an early cancel from being followed by a second
        // cancel from the timer.
        contentView.removeCallbacks(hideRunnable);

        super.cancel();

        // Nothing guards against repeated calls, so each call to cancel() notifies the listener
        // again.
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public final void applyWindowAnimation() {
        // From Android Q on, the reflective window changes are skipped and the system defaults
        // apply.
        if (SdkUtil.isSdkAtLeast(Build.VERSION_CODES.Q)) {
            return;
        }
        Object transientNotification = ReflectUtils.getField(this, "mTN");
        // mParams is the window layout of the TN, and its windowAnimations is set to the design
        // toast style.
        Object params = ReflectUtils.getField(transientNotification, "mParams");
        ((WindowManager.LayoutParams) params).windowAnimations = R.style.Design_Widget_Toast;
        // These flags replace the existing ones rather than adding to them: the window may extend
        // beyond screen limits and never takes focus.
        int flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        ;
        ((WindowManager.LayoutParams) params).flags = flags;
    }

    public final void adjustWidth() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView
                .getLayoutParams();
        // Uses the shorter screen side so the width is the same in portrait and landscape; for
        // 1080 by 2340 with 16 px margins on each side it gives 1048 px.
        layoutParams.width = Math.min(ScreenSize.getScreenWidth(), ScreenSize.getScreenHeight())
                - layoutParams.leftMargin - layoutParams.rightMargin;
    }

    public final void setBackgroundColor(int color) {
        // Replaces the content background with a rounded rectangle in the given color, with
        // corners of the radius_4 dimension.
        contentView.setBackground(DrawableBuilder
                .roundedRect(color, ThemeAccessor.getContext()
                        .getResources().getDimensionPixelSize(R.dimen.radius_4))
                .build());
    }

    public void setIconRes(int iconRes) {
        // The drawable is resolved through the theme context's resources.
        Drawable d = ThemeAccessor.getContext().getResources().getDrawable(iconRes);
        setIcon(d);
    }

    public void setIcon(@NonNull Drawable icon) {
        // The icon view becomes visible only once an icon is set.
        ImageView imageView = (ImageView) getView().findViewById(R.id.icon);
        imageView.setImageDrawable(icon);
        imageView.setVisibility(View.VISIBLE);
        getView().requestLayout();
    }

    public void setCancelListener(CancelListener l) {
        cancelListener = l;
    }

    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
        // The listener always receives the toast's root view, whichever view was clicked; setting
        // a listener also switches show() to the decor-view path.
        ViewClickHelper.setClickAction(getView(), v -> l.onClick(getView()));
    }

    public void setDisplayDuration(long duration) {
        this.duration = duration;
    }

    public void showPersistent() {
        // On Q and later it is a plain show() with the duration left unchanged.
        if (SdkUtil.isSdkAtLeast(Build.VERSION_CODES.Q)) {
            show();
            return;
        }
        // Integer.MAX_VALUE milliseconds pushes the animated hide roughly 24.8 days out.
        setDisplayDuration(Integer.MAX_VALUE);

        try {
            Object tn = ReflectUtils.getField(CustomToast.this, "mTN");
            // Sets the next view of the TN to this toast's view and calls the TN's show directly,
            // without going through Toast.show().
            ReflectUtils.setField(tn, "mNextView", getView());

            try {
                // The no-argument show is tried first, and only a NoSuchMethodException leads to
                // the variant taking a window token.
                ReflectUtils.invokeMethodOrThrow(tn, "show", null, null);
            } catch (NoSuchMethodException e) {
                // Without show(), fall back to show(IBinder) with the current window token.
                IBinder mToken = ThemeAccessor.getTokens().windowTokenProvider.getWindowToken();
                if (mToken == null) {
                    // With no window token there is no way to show the toast, so cancel() still
                    // runs and the CancelListener is told.
                    cancel(); // We can do nothing. Still notify the cancellation.
                    return;
                }
                ReflectUtils.invokeMethodOrThrow(tn, "show", new Object[]{mToken}, new Class<?>[]{IBinder.class});
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure is printed and cancels, so the CancelListener learns that the
            // toast did not appear.
            cancel();
        }
    }

    @Override
    public void show() {
        if (isBuggyVersion()) {
            // The hook is installed before either display path below.
            hookTransientNotification();
        }
        if (clickListener != null) {
            Context context = ThemeAccessor.getContext();
            // Only an Activity theme context qualifies. Otherwise, or when the activity is
            // finishing, nothing is shown at all, because the method returns without falling back
            // to the system toast.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity != null && !activity.isFinishing()) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                View content = getView();
                // Full width, wrapped height, pinned to the top with the same topMargin the system
                // toast uses as its y offset.
                FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
                layoutParam.topMargin = topMargin;
                decorView.addView(content, layoutParam);
                // Removal uses the same duration delay that hideRunnable gets after the view's
                // first layout.
                content.postDelayed(() -> decorView.removeView(content), duration);
            }
            return;
        }
        super.show();
    }


    public interface CancelListener {
        void onCancel();
    }


    /**
     * Dispatches each message to the Handler's own handleMessage and prints anything it throws.
     * Returning true stops the Handler from handling the message a second time.
     */
    public static class HandlerCallbackWrapper implements Handler.Callback {
        public final Handler handler;

        public HandlerCallbackWrapper(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Runs the wrapped runnable and prints any Throwable instead of letting it escape to the
     * calling thread.
     */
    public static class RunnableWrapper implements Runnable {
        public final Runnable runnable;

        public RunnableWrapper(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
