package lib.core.app.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.page.ThemedPageActivity;

import com.dalrario.kwik.R;

/**
 * A screen that shows one fragment: the subclass makes it, and may give its own layout and the
 * container the fragment goes into. The fragment is added once; after a restore the one the
 * fragment manager kept is used.
 */
public abstract class SingleFragmentActivity extends ThemedPageActivity {
    private Fragment fragment;

    public abstract Fragment createFragment();

    /** The page's url in the page log. */
    public abstract String getUrl();

    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    public int getContainerId() {
        return R.id.fragment_container;
    }

    /** How the page is shown (0 the standard way). */
    public int getMode() {
        return 0;
    }

    /** The page's id in the page log (0 for none). */
    public int getPageId() {
        return 0;
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        fragment = getSupportFragmentManager().findFragmentById(getContainerId());
        if (fragment == null) {
            fragment = createFragment();
            getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment).commitAllowingStateLoss();
        }
    }
}
