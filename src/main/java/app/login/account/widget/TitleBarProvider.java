/*
 * Supplies the views for a title bar built on TitleTabAdapter: 17 sp tab titles styled by the
 * black-mode flag, a blank indicator, and a clickable content slot. The slot is a FrameLayout that
 * holds either a "skip" label or a themed back icon, and its tag records which one it holds.
 * setShowSkip and setClickListener store their value and then call notifyPosition(0).
 */
package app.login.account.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.login.R;

import app.common.ui.ResourceUtils;
import app.tabs.adapter.TitleTabAdapter;
import app.theme.view.ThemeViews;

public class TitleBarProvider extends TitleTabAdapter {
    public boolean showSkip = false;
    public View.OnClickListener clickListener;

    public TitleBarProvider(Activity activity) {
        super(activity);
    }

    @Override
    public View getTabView(View contentView, ViewGroup container) {
        // The base class must return a TextView here, or this cast fails.
        TextView view = (TextView) super.getTabView(contentView, container);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        ThemeViews.setTextStyle(SkinManager.INSTANCE.isBlackMode() ? 1 : 0, view);
        return view;
    }

    @Override
    public View getIndicatorView(View indicator, ViewGroup container) {
        if (indicator == null) {
            // A blank View is created only when none is passed in; a View that is passed in is
            // returned unchanged.
            indicator = new View(container.getContext());
        }
        return indicator;
    }

    @Override
    public View getContentView(View contentView, ViewGroup container) {
        FrameLayout frameLayout = (FrameLayout) contentView;
        // A null contentView gets a new frame; a frame that is passed in keeps its tag, which the
        // branch below reads.
        if (frameLayout == null) {
            frameLayout = new FrameLayout(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ResourceUtils.getDimensionPixelSize2(R.dimen.title_bar_height), RelativeLayout.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(lp);
        }

        //动态更换SkipView
        if (showSkip && !"skip".equals(frameLayout.getTag())) {
            frameLayout.removeAllViews();
            TextView skip = new TextView(activity);
            skip.setTextColor(activity.getResources().getColor(SkinManager.INSTANCE.isBlackMode() ?
                    R.color.color_66ffffff : R.color.color_d3d3d3));
            skip.setTextSize(15);
            skip.setText(activity.getResources().getString(R.string.skip));
            frameLayout.addView(skip, createLayoutParams());
            frameLayout.setTag("skip");
            //返回键
        } else if (!showSkip) {
            frameLayout.removeAllViews();
            ImageView iconImageView = new ImageView(activity);
            ThemeViews.setIconStyle(SkinManager.INSTANCE.isBlackMode() ? 1 : 0, iconImageView);
            frameLayout.addView(iconImageView, createLayoutParams());
            frameLayout.setTag("return");
        }

        // A null listener leaves any listener already on a frame that is passed back in place.
        if (clickListener != null) {
            frameLayout.setOnClickListener(clickListener);
        }
        frameLayout.invalidate();
        return frameLayout;

    }

    //布局属性
    public FrameLayout.LayoutParams createLayoutParams() {
        // Each call creates new params, because a LayoutParams object belongs to the single child
        // it is added with.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * 指定CustomView，方法动态自定义（暂时未动手）
     * @param clickListener 点击监听
     */
    public void showCustom(View.OnClickListener clickListener) {
        notifyPosition(2);
    }

    public void setShowSkip(boolean showSkip) {
        this.showSkip = showSkip;
        // The flag is stored before notifyPosition(0), so any content view built afterwards reads
        // the new value.
        notifyPosition(0);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // Stored before notifying, so a frame built afterwards picks up this listener in
        // getContentView.
        this.clickListener = clickListener;
        notifyPosition(0);
    }
}
