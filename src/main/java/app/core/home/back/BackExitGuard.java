package app.core.home.back;

import android.os.SystemClock;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.util.ToastUtil;

import app.page.BackPressListener;
import app.feed.model.FirstBackPressEvent;

import org.greenrobot.eventbus.EventBus;

public final class BackExitGuard implements BackPressListener {
    public long lastBackPressTime = 0L;
    @Override
    public boolean onBackPressed() {
        // A second press within 3000 ms returns false and is not consumed; the first press shows
        // the toast, posts FirstBackPressEvent and consumes the press.
        if (isRecentBackPress()) {
            return false;
        }
        EventBus.getDefault().post(new FirstBackPressEvent());
        return true;
    }
    public final boolean isRecentBackPress() {
        long executionTime = SystemClock.elapsedRealtime();
        long intervalSinceLastBack = executionTime - lastBackPressTime;
        // The timestamp only moves on a press outside the window, so the 3000 ms count from the
        // toast.
        if (intervalSinceLastBack < 3000L) {
            return true;
        } else {
            lastBackPressTime = executionTime;
            ToastUtil.normal(R.string.exit_press_again);
            return false;
        }
    }
}
