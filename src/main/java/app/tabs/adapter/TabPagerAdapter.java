package app.tabs.adapter;

import android.app.Activity;
import android.database.Observable;
import android.view.View;
import android.view.ViewGroup;

import app.tabs.listener.PositionListener;

/**
 * 以单层列表为参考: 带 tab - indicator - content 的列表配置器.
 * 提供方便的函数来通知 [tab, indicator, content] 的位置信息.
 *
 * @see #notifyPosition
 */
public abstract class TabPagerAdapter extends Observable<PositionListener>{

    public Activity activity;

    public TabPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 清除掉所有标识.
     */
    public void resetPosition() {
        // Every observer gets -1 for both callbacks, which clears the selection and refresh marks.
        for (PositionListener listener : mObservers) {
            listener.onSelectionChanged(-1);
            listener.onItemRefreshed(-1);
        }
    }

    /**
     * 通知当前的tab id
     * @param id
     */
    public void notifyPosition(int id) {
        // Both callbacks always receive the same id, selection before refresh.
        for (PositionListener listener : mObservers) {
            listener.onSelectionChanged(id);
            listener.onItemRefreshed(id);
        }
    }

    /**
     * @return tab 页面对应的tab
     */
    public abstract View getTabView(View convertView, ViewGroup parent);

    /**
     * @return tab 页面下对应的 indicator
     */
    public abstract View getIndicatorView(View convertView, ViewGroup parent);

    /**
     * @return 对应tab页面(比如列表)
     */
    public abstract View getContentView(View convertView, ViewGroup parent);
}
