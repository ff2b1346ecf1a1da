/*
 * Holds one tip view and places it over a target view. On first use, attach puts a TipsFrameLayout
 * into the target's slot in its parent and moves the target into it. insertInto then stacks the
 * placeholder on top. Later attaches see the TipsFrameLayout parent and only add. The
 * placeholder's tag points back to this container, so TipsUtils.detachTip can read hideTarget when
 * tips are removed.
 */
package ui.recycler.tips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util2.ViewUtils;

public class TipsContainer {
    public final View placeholder;
    public final FrameLayout.LayoutParams placeholderParams;
    /**
     * When true, the target is made INVISIBLE while this tip is shown. detachTip reads this flag
     * from the placeholder's tag.
     */
    public final boolean hideTarget;
    /**
     * Set by attach on each call, even when the target has no parent and nothing is inserted.
     */
    public View target;

    public TipsContainer(Context context, int layoutId) {
        this(context, layoutId, true);
    }

    public TipsContainer(Context context, int layoutId, boolean hideTarget) {
        this(ViewUtils.inflate3(new FrameLayout(context), layoutId), hideTarget);
    }

    public TipsContainer(final View placeholder) {
        this(placeholder, true);
    }

    public TipsContainer(final View placeholder, boolean hideTarget) {
        this.hideTarget = hideTarget;
        this.placeholder = placeholder;
        this.placeholder.setTag(this);
        // Keeps the placeholder's own FrameLayout params if it has them. Any other params, or
        // none, fall back to filling the parent.
        final ViewGroup.LayoutParams p = placeholder.getLayoutParams();
        if (p instanceof FrameLayout.LayoutParams) {
            this.placeholderParams = (FrameLayout.LayoutParams) p;
        } else {
            this.placeholderParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    public final View insertInto(final View target, final ViewGroup group, int id) {
        // An existing child with this id takes priority: it is brought to the front and returned,
        // and this placeholder is not added.
        View child = TipsUtils.findChildById(group, id);
        if (child != null) {
            // 如果一样的类型重复，抛弃上一个新的
            child.bringToFront();
            return child;
        }
        // The id is what TipsUtils.findChildById and removeTipById later match.
        this.placeholder.setId(id);
        // The target is made to fill the frame, whether it is newly added or already a child.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        if (hideTarget) {
            // INVISIBLE rather than GONE, so the target keeps its size in the frame.
            target.setVisibility(View.INVISIBLE);
        }

        // 把原来的 target，添加到我们预设的容器里
        if (group.indexOfChild(target) == -1) {
            group.addView(target, layoutParams);
        } else {
            // 如果 placeholder 中有继续的原始 target，把原始的 target 的布局改了就行
            target.setLayoutParams(layoutParams);
        }

        // Added after the target, so it draws above it.
        group.addView(placeholder, placeholderParams);

        return this.placeholder;
    }

    /**
     * 像差对象中添加布局，进行动态添加新的布局在原来的布局中
     * @param target 需要替换的原始布局
     * @param id 赋予的新 id，在替换后的布局中可以直接使用这个布局进行替换出去，或者删除
     * @return 已经插入到 tree 里面的新的 view
     */
    public View attach(final View target, final int id) {
        // Example: the first attach of a list with id 3 turns parent[list] into
        // parent[TipsFrameLayout[list, tip 3]]; a second attach with id 4 appends tip 4 after tip
        // 3.
        this.target = target;
        final ViewGroup group = (ViewGroup) target.getParent();
        if (group == null) {
            // 有可能目标，还不在界面上显示
            return null;
        }

        if (group instanceof TipsFrameLayout) {
            // 如果已经是一个 TipsFrameLayout 就不进行替换了，直接添加
            return insertInto(target, group, id);
        }

        // 属于第一次添加，需要进行替换，把 originLayout 替换成 TipsFrameLayout
        final TipsFrameLayout tipsFrameLayout = new TipsFrameLayout(target.getContext());
        // TipsFrameLayout 继承自 FrameLayout，所以其实参数是需要复用的
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        // The wrapper takes the target's index and layout params, so siblings keep their order and
        // the wrapper takes the target's size.
        int targetIndex = group.indexOfChild(target);
        // 把 target 的布局删除掉 = remove target
        group.removeViewAt(targetIndex);
        // 把父布局 = target parent 放在原始的布局位置中原始 target
        group.addView(tipsFrameLayout, targetIndex, layoutParams);
        // 原始的布局有可能还会有背景，同时把这个背影转换到 tipsFrameLayout 上
        Drawable drawable = target.getBackground();
        if (drawable != null) {
            //noinspection deprecation
            tipsFrameLayout.setBackgroundDrawable(drawable);
        }

        // 添加新的 tips view
        return insertInto(target, tipsFrameLayout, id);
    }
}
