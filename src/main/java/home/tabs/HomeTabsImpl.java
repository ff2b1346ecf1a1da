/*
 * Concrete tab controller: it sets the activity layout, binds a HomeLayoutPresenter and a
 * HomeContext to the window, then runs the base setup and the launch-intent handling before
 * starting the startup processors. HomeContext's tab name is kept in step with each tab selection.
 */
package home.tabs;

import android.os.Bundle;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;

import app.core.home.startup.StartupManager;
import app.home.guide.HomeLayoutPresenter;
import app.homepage.state.HomeContext;

public class HomeTabsImpl extends HomeTabsBase {

    public final HomeLayoutPresenter sceneController = new HomeLayoutPresenter();
    public final HomeContext tabRecorder = new HomeContext();

    public HomeTabsImpl(HomeActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView before super.
        activity.setContentView(R.layout.activity_home);
        super.onCreate(savedInstanceState);

        tabRecorder.setActivity(activity);
        sceneController.bindView(activity.getWindow().getDecorView());
        sceneController.bindModel(new Object(), tabRecorder);

        // Views must be looked up before handleLaunchIntent, because selecting a tab changes their
        // state.
        initViews();
        handleLaunchIntent(savedInstanceState);

        // Started after the first tab is chosen. The guide in onEvent(StartupStageEvent) waits until
        // these processors finish.
        StartupManager.getInstance().startProcessors(activity);
    }

    @Override
    public void selectHomeTab() {
        super.selectHomeTab();
        // The name is set even when super returns early because the tab was already selected.
        tabRecorder.setTabName(FRAGMENT_TAG_HOME);
    }

    @Override
    public void selectMeTab() {
        super.selectMeTab();
        tabRecorder.setTabName(FRAGMENT_TAG_ME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sceneController.destroy();
    }

    @Override
    public void switchTab(String tabId) {
        // Tags other than the two fragment tags change nothing.
        switch (tabId) {
            case FRAGMENT_TAG_ME:
                selectMeTab();
                break;
            case FRAGMENT_TAG_HOME:
                selectHomeTab();
                break;
        }
    }
}
