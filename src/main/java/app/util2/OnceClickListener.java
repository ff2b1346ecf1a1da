/*
 * Forwards only the first click to onSingleClick; later clicks are dropped until the public
 * clicked flag is set back to false.
 */
package app.util2;

import android.view.View;

public abstract class OnceClickListener implements View.OnClickListener {
    public boolean clicked;

    @Override
    public final void onClick(View v) {
        //重复点击的事件不触发
        if (!clicked) {
            clicked = true;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
