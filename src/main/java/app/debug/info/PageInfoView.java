/*
 * Shows the current and referring page names from LogManager in one text view, with a button that
 * copies that text to the clipboard. Construction inflates the layout, wires the copy button, then
 * fills the text once. Callers call refresh again to pick up later page changes.
 */
package app.debug.info;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kwai.evmero.R;

import app.evmero.log.LogManager;

import java.util.Locale;

/**
 * description: 显示日志页面，当前页面名称，上一页面名称
 */
public class PageInfoView extends RelativeLayout {


    public TextView pageInfoText;

    public static String pageInfoFormat = "curPage = %s \n refPage = %s";

    public PageInfoView(Context context) {
        this(context, null);
    }

    public PageInfoView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageInfoView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The text view must be looked up before refresh runs, because refresh writes into
     * pageInfoText.
     */
    public final void init(final Context context) {

        inflate(context, R.layout.view_page_info, this);

        findViewById(R.id.evmero_debug_tv_copy_page_info).setOnClickListener(view -> copyPageInfo(context, view));

        pageInfoText = findViewById(R.id.evmero_debug_tv_page_info);

        refresh();
    }

    /**
     * Copies the text currently displayed rather than reading LogManager again, and returns
     * quietly when the clipboard service is unavailable.
     */
    private void copyPageInfo(Context context, View view) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        ClipData mClipData = ClipData.newPlainText("pageUrl", pageInfoText.getText());
        cm.setPrimaryClip(mClipData);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the whole view when there is no current page name but still writes the text. With
     * current page "home" and refer page "list", the text reads "curPage = home" and then "refPage
     * = list" on the next line.
     */
    public void refresh() {

        String curPage = LogManager.getInstance().getCurrentPageName();

        if (TextUtils.isEmpty(curPage)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }

        pageInfoText.setText(String.format(Locale.US, pageInfoFormat, curPage, LogManager.getInstance().getReferPageName()));
    }
}
