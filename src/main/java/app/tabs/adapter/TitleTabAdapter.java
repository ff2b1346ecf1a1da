/*
 * Tab configurator whose tab view is a single centred line of text showing the title. With no
 * title set, getTabView falls back to the hosting activity's title, or the app name, and stores it
 * in title so later binds reuse it. The indicator is a plain coloured view, content is the view
 * passed in, and setTitle notifies listeners with position 1.
 */
package app.tabs.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.login.R;

/**
 * 通过 setTitle 以在 tab列表上显示 title 内容.
 */
public class TitleTabAdapter extends TabPagerAdapter {
    public String title = "";

    public TitleTabAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getTabView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A recycled convertView keeps its styling; only its text changes, since styling is
        // applied only when a new view is made.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setTextColor(0xFF333333);
            textView.setTextSize(18f);
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER);
        }

        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        } else {
            // The app name is used only when the context is not an Activity.
            CharSequence temp = context.getString(R.string.app_name);
            if (context instanceof Activity) {//如果是页面，则从页面中获取，默认是页面的title
                temp = ((Activity) context).getTitle();
            }
            // Storing the fallback means a later change of the activity title is not shown until
            // setTitle is called.
            title = temp == null ? "" : temp.toString();
            if (!TextUtils.isEmpty(temp)) {
                textView.setText(temp);
            }
        }
        return textView;
    }

    protected View getIndicatorView(ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setBackgroundColor(0xFF0D8CF0);
        return view;
    }

    @Override
    public View getIndicatorView(View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = getIndicatorView(parent);
        }
        return view;
    }

    @Override
    public View getContentView(View convertView, ViewGroup parent) {
        return convertView;
    }

    public void setTitle(String title){
        this.title = title;
        // Listeners receive onSelectionChanged(1) and onItemRefreshed(1) to signal the new title.
        notifyPosition(1);
    }
}
