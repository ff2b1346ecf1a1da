package app.evmero.log.page;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.evmero.page.PageRecord;

import app.debug.params.ActivityParams;
import app.debug.params.ElementParams;
import app.evmero.log.PageEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages shown in one activity. The activity starts as its own page (named by its class);
 * each page event names a page of it, which becomes the current page. Entering (resume) and
 * leaving (pause) the current page are reported to the listener: action 1 carries the page's
 * creation cost, action 2 its stay length.
 */
public final class ActivityPageRecord {
    /** Page show events. */
    public static final int TYPE_PAGE = 1;
    public static final int ACTION_ENTER = 1;
    public static final int ACTION_LEAVE = 2;

    public final int activityId;
    private final PageEventListener listener;
    private final List<PageRecord> records = new ArrayList<>();
    private PageRecord current;
    private boolean resumed;

    /** referPage is the page the activity was opened from, or null. */
    public ActivityPageRecord(Activity activity, PageRecord referPage, PageEventListener listener) {
        this.activityId = activity.hashCode();
        this.listener = listener;
        String name = activity.getClass().getName();
        ElementParams params = ElementParams.defaultBuilder()
                .setContentType(name)
                .setTitle(name)
                .build();
        current = new PageRecord(this, params, referPage, null);
        records.add(current);
    }

    public PageRecord getCurrentRecord() {
        return current;
    }

    /**
     * A page of this activity is shown: a known page (same name) is updated, a new one is
     * recorded with the current page as its refer. It becomes the current page and, while the
     * activity is resumed, is entered at once.
     */
    public void addPageEvent(ElementParams params) {
        PageRecord record = null;
        for (PageRecord candidate : records) {
            if (TextUtils.equals(candidate.name, params.getContentType())) {
                record = candidate;
                break;
            }
        }
        if (record == null) {
            record = new PageRecord(this, params, current, null);
            records.add(record);
        } else {
            record.update(params);
        }
        if (record == current) {
            return;
        }
        if (resumed) {
            leave(current, null);
            current = record;
            enter(current, null);
        } else {
            current = record;
        }
    }

    /** The page a tag names: by title, else by name; null when this activity has none. */
    public PageRecord findPageRecord(ActivityParams tag) {
        for (PageRecord record : records) {
            if (!TextUtils.isEmpty(tag.getPageTitle()) && TextUtils.equals(record.identity, tag.getPageTitle())) {
                return record;
            }
        }
        for (PageRecord record : records) {
            if (!TextUtils.isEmpty(tag.getPageName()) && TextUtils.equals(record.name, tag.getPageName())) {
                return record;
            }
        }
        return null;
    }

    /** The activity resumed: its current page is entered. */
    public void onResume(Integer actionType) {
        resumed = true;
        enter(current, actionType);
    }

    /** The activity paused: its current page is left. */
    public void onPause(Integer actionType) {
        resumed = false;
        leave(current, actionType);
    }

    /** While the activity is resumed, enters a current page that has not been entered yet. */
    public void flush() {
        if (resumed && !current.hasEnteredOrResumed()) {
            enter(current, null);
        }
    }

    private void enter(PageRecord record, Integer actionType) {
        boolean first = !record.hasEnteredOnce();
        record.onEnter(SystemClock.elapsedRealtime());
        listener.onPageEvent(record, TYPE_PAGE, ACTION_ENTER, actionType, null, null, first, record != records.get(0));
    }

    private void leave(PageRecord record, Integer actionType) {
        if (!record.hasEnteredOrResumed()) {
            return;
        }
        record.onLeave(SystemClock.elapsedRealtime());
        listener.onPageEvent(record, TYPE_PAGE, ACTION_LEAVE, actionType, null, null, false, record != records.get(0));
    }
}
