/*
 * Abstract title bar layout; subclasses place a button view at a ButtonParams position, a custom
 * view, and a page title view. The three constructors only pass their arguments through to
 * RelativeLayout.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.yoda.model.ButtonParams;

public abstract class TitleBarLayout extends RelativeLayout {
    public TitleBarLayout(Context context) {
        super(context);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setButton(ButtonParams.PositionId positionId,View view);

    public abstract void setCustomView(View view);

    public abstract void setPageTitle(View view);
}
