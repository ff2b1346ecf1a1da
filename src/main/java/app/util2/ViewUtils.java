package app.util2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import com.dalrario.utility.R;

import androidx.annotation.NonNull;

public final class ViewUtils {

    /**
     * @return 从传递的`view`的context获取到Activity对象，无法匹配则返回null
     */
    public static Activity getActivity(View view) {
        // Unwraps the ContextWrapper chain until an Activity appears. Returns null for application
        // or service contexts.
        Context con = view.getContext();
        while (con instanceof ContextWrapper) {
            if (con instanceof Activity) {
                return (Activity) con;
            }
            con = ((ContextWrapper) con).getBaseContext();
        }
        return null;
    }

    /**
     * 获取指定`target`(目标)距离父容器 (从`target`定位到`parent`，如果找不到停止在`parent`)的bottom距离值
     *
     * @param target 要获取偏移的View（中途遇到`parent`将不在“深度”定位，直接停止）
     * @param stop   阻止“深度”定位的View，这里表示阻止到一定的深度程度定位
     * @return `target`相对于`parent`的bottom距离值
     */
    public static int getBottomOffset(View target, View stop) {
        // Adds each ancestor's top to the target's bottom and stops before stop, so stop's own top
        // is not added. For example, bottom 40 inside a parent at top 100 whose parent is stop
        // gives 140. If stop is never met, the walk ends at the first parent that is not a
        // ViewGroup.
        int offset = target.getBottom();
        ViewParent parent = target.getParent();
        while (parent != null && parent != stop) {
            if (parent instanceof ViewGroup) {
                offset += ((ViewGroup) parent).getTop();
                parent = parent.getParent();

            } else {
                break;
            }
        }
        return offset;
    }

    /**
     * Return 万能关键字 <b>android.R.id.content</b>
     *
     * @param activity Activity对象
     * @return android.R.id.content的View
     */
    public static View getActivityContentView(@NonNull Activity activity) {
        return getWindowContentView(activity.getWindow());
    }

    /**
     * Return 万能关键字 <b>android.R.id.content</b>
     *
     * @param window Window对象
     * @return android.R.id.content的View
     */
    public static View getWindowContentView(@NonNull Window window) {
        // Only the decor view's subtree is searched. findViewById returns null if no view there
        // has that id.
        return window.getDecorView().findViewById(android.R.id.content);
    }

    /**
     * 获取从`target`到最上级父容器的累计缩放比例
     *
     * @param target 要获取累计缩放的目标View
     * @return 获取累计的比例，以{@link View#getScaleX()}为依据
     */
    public static float getAccumulatedScale(View target) {
        // Multiplies scaleX of the target and every View ancestor; scaleY is ignored. For example,
        // a target at 0.5 inside a parent at 2.0 gives 1.0.
        float scale = 1.0f;
        View newTarget = target;
        do {
            scale *= newTarget.getScaleX();
        }
        while ((newTarget.getParent() instanceof View) && (newTarget = (View) newTarget.getParent()) != null);
        return scale;
    }

    /**
     * 使用`context`加载一个View
     *
     * @param context  Context对象
     * @param resource View的资源id
     * @return View
     */
    public static <T extends View> T inflate4(Context context, int resource) {
        // With a null root, the layout's root layout_* attributes are not applied. The cast is
        // unchecked, so a wrong T fails at the call site.
        return (T) LayoutInflater.from(context).inflate(resource, null);
    }

    /**
     * Inflate View by context
     *
     * @param parent   目标View的parent
     * @param resource Layout Resource
     * @return View
     */
    public static <T extends View> T inflate3(ViewGroup parent, int resource) {
        // The parent supplies layout params, but the view is not attached to it.
        return (T) LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }

    /**
     * When attachToRoot is true, inflate returns the parent rather than the inflated view, so T
     * must fit the parent's type.
     */
    public static <T extends View> T inflate2(ViewGroup parent, int resource, boolean attachToRoot) {
        return (T) LayoutInflater.from(parent.getContext()).inflate(resource, parent, attachToRoot);
    }

    /** The form most callers use: inflate3, inflate4 and inflate2 by their arguments. */
    public static <T extends View> T inflate(ViewGroup parent, int resource) {
        return inflate3(parent, resource);
    }

    public static <T extends View> T inflate(Context context, int resource) {
        return inflate4(context, resource);
    }

    public static <T extends View> T inflate(ViewGroup parent, int resource, boolean attachToRoot) {
        return inflate2(parent, resource, attachToRoot);
    }

    /**
     * 对`target`以及其子元素
     * 都设置"{@link View#setVisibility(int)}"
     *
     * @param target     {@link View#setVisibility(int)}
     * @param visibility {@link View#setVisibility(int)}
     */
    public static void setVisibilityForChildren(View target, int visibility) {
        // Only direct children are changed. Grandchildren keep their own visibility.
        target.setVisibility(visibility);
        if (!(target instanceof ViewGroup)) {
            return;
        }

        ViewGroup group = (ViewGroup) target;
        for (int i = 0; i < group.getChildCount(); i++) {
           group.getChildAt(i).setVisibility(visibility);
        }
    }

    /**
     * {@link #setVisibilityAnimated(View, int, boolean)}
     */
    public static void setVisibilityAnimatedAlpha(
            View target, int visibility, float maxAlpha, boolean animated) {
        setVisibilityAnimatedAlpha(target, visibility, maxAlpha, animated, null);
    }

    /**
     * 设置View的可见性，可选使用Alpha动画
     *
     * @param maxAlpha  View在{@code visibility}为{@link View#VISIBLE} 所期望的Alpha
     * @param listener  动画的监听器
     * @param animated  是否使用带动画
     * @param visibility {@link View#setVisibility(int)}
     */
    public static void setVisibilityAnimatedAlpha(View target, int visibility, float maxAlpha,
                                                   boolean animated, Animator.AnimatorListener listener) {
        if (target == null) {
            return;
        }

        //优先使用记录的目标可见性，没有记录时使用当前的可见性
        int targetVisibility = target.getTag(R.id.view_target_visibility) == null ? target.getVisibility() :
                (int) target.getTag(R.id.view_target_visibility);
        // The tag holds the pending target of an earlier call, so a repeated request mid-animation
        // is ignored rather than restarted. When nothing changes, listener gets
        // onAnimationEnd at once, with an animator that never ran.
        if (targetVisibility == visibility) {
            if (listener != null) {
                listener.onAnimationEnd(new AnimatorSet());
            }
            return;
        }

        // Recorded before animating, so a second call during the fade compares against the target,
        // not the temporary VISIBLE state.
        target.setTag(R.id.view_target_visibility, visibility);

        if (animated) {
            try {
                ObjectAnimator animator = (ObjectAnimator) target.getTag(R.id.view_visibility_animator);
                if (animator != null) {
                    animator.cancel();
                }
                target.setVisibility(View.VISIBLE); //确保动画过程中可见

                // Starts from the current alpha, so reversing mid-fade continues from where it is.
                // Hiding fades to 0 and applies the final visibility on end.
                animator = ObjectAnimator.ofFloat(target, View.ALPHA, target.getAlpha(),
                        visibility == View.VISIBLE ? maxAlpha : 0.0f);
                animator.setDuration(300);
                animator.setInterpolator(new LinearInterpolator());
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        //and finish it
                        target.setTag(R.id.view_visibility_animator, null);
                        // This also runs on cancel, because Animator calls onAnimationEnd after
                        // onAnimationCancel.
                        target.setVisibility(visibility);
                    }
                });
                if (listener != null) {
                     animator.addListener(listener);
                }
                // kept so that a later change cancels this one (read above)
                target.setTag(R.id.view_visibility_animator, animator);
                animator.start();
            } catch (Throwable t) {
                t.printStackTrace();
            }

        } else {
            // Alpha is set even without animation, so a later animated change starts from a
            // consistent value.
            target.setAlpha(visibility == View.VISIBLE ? maxAlpha : 0.0f);
            target.setVisibility(visibility);
        }
    }

    /**
     * @param animated   {@code true} 是否使用Alpha动画
     * @param visibility {@link android.view.View#VISIBLE}、{@link android.view.View#GONE} or {@link android.view.View#INVISIBLE}
     * @param target     目标
     */
    public static void setVisibilityAnimated(View target, int visibility, boolean animated) {
        // maxAlpha 1.0 means fully opaque when shown.
        setVisibilityAnimatedAlpha(target, visibility, 1.0f, animated);
    }
}
