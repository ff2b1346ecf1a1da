/*
 * Answers which activity is in front, either from the system task list or by searching a
 * caller-kept list of activities.
 */
package app.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public final class TaskUtil {
    /**
     * @return 栈顶的活动组件，或者找不到，那么就是null
     */
    public static ComponentName getTopActivityComponent() {
        final ActivityManager mgr = (ActivityManager) AppContext.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (mgr == null) {
            return null;
        }

        // Asks for at most one task, the front one, so index 0 is the only entry to read.
        List<ActivityManager.RunningTaskInfo> infos = mgr.getRunningTasks(1);
        if (ObjectUtils.isEmpty3(infos)) {
            return null;
        }

        return infos.get(0).topActivity;
    }

    /**
     * Return if the activity is the last one of its class in the list
     *
     * @param activity 活动
     * @return 列表中同类的最后一个活动是否就是{@code activity}
     */
    public static Boolean isTopOfStack(Activity activity, List<Activity> activities) {
        if (activity == null || ObjectUtils.isEmpty3(activities)) {
            return false;
        }

        // Walks from the end, and the first activity of exactly the same class decides. Example:
        // with [A1, B1, A2] and A1, the last A is A2, so the result is false; subclasses count as
        // different classes.
        for (int i = activities.size(); i > 0; --i) {
            Activity space = activities.get(i - 1);
            if (space.getClass() != activity.getClass()) {
                continue;
            }
            return space == activity;
        }
        return false;
    }
}
