/*
 * Hosts exactly one fragment as the page content. onCreate first asks isFragmentRequired and
 * finishes at once on false. Otherwise it sets the optional layout, and initFragment reuses a
 * fragment already in the container or adds one from createFragment. Then a
 * FragmentLifecycleDispatcher built around that fragment is registered with the fragment manager,
 * and onDestroy unregisters it. Back presses and stat params go to the current fragment before the
 * inherited handling.
 */
package app.page;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.BaseFragment;
import app.util2.FragmentLifecycleDispatcher;
import app.realtimelog.cache.JsonParams;

/**
 * 内部只包含一个Fragment，所欲业务逻辑都在Fragment中
 */

public abstract class FragmentHostActivity extends ThemedPageActivity {

    /**
     * Assigned only at the end of onCreate, so addFragmentListener and removeFragmentListener need
     * onCreate to have got that far.
     */
    public FragmentLifecycleDispatcher fragmentHelper;
    /**
     * Set only by initFragment.
     */
    public Fragment currentFragment;

    /**
     * @return 创建的Fragment对象
     */
    @NonNull
    public abstract Fragment createFragment();

    /**
     * 在执行{@link #createFragment()}之前调用，如果返回false则立即执行{@link android.app.Activity#finish()}
     *
     * @return 是否继续创建页面
     */
    public boolean isFragmentRequired() {
        return true;
    }

    /**
     * @return xml资源文件ID
     */
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public JsonParams getStatParams() {
        // Only a BaseFragment supplies params, through its getPlayerHelper result; otherwise the
        // inherited null is returned.
        if (currentFragment != null && currentFragment instanceof BaseFragment) {
            return ((BaseFragment) currentFragment).getPlayerHelper();
        }
        return super.getStatParams();
    }

    @Override
    public void onBackPressed() {
        // A fragment implementing BackPressListener that returns true consumes the press.
        // Otherwise ThemedPageActivity's back handlers and the default behaviour run.
        if (getCurrentFragment() instanceof BackPressListener
                && ((BackPressListener) getCurrentFragment()).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning right after finish skips the layout, the fragment and the lifecycle
        // dispatcher.
        if (!isFragmentRequired()) {
            finish();
            return;
        }

        int layout = getLayoutResId();
        // Zero means no layout, and the fragment goes straight into android.R.id.content by
        // default.
        if (layout != 0) {
            setContentView(layout);
        }

        this.initFragment();

        fragmentHelper = new FragmentLifecycleDispatcher(getCurrentFragment());
        // Passing false limits the callbacks to fragments of this manager, not their child
        // fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentHelper, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentHelper);
    }

    /**
     * @return Fragment容器的id
     */
    public int getContainerId() {
        return android.R.id.content;
    }

    /**
     * @return 当前展示的Fragment
     */
    public final Fragment getCurrentFragment() {
        return this.currentFragment;
    }

    /**
     * @param listener 监听Fragment生命周期回调
     */
    public final void addFragmentListener(FragmentManager.FragmentLifecycleCallbacks listener) {
        this.fragmentHelper.addCallback(listener);
    }

    /**
     * @param listener 要移除的Fragment生命周期回调
     */
    public final void removeFragmentListener(FragmentManager.FragmentLifecycleCallbacks listener) {
        this.fragmentHelper.removeCallback(listener);
    }

    public void initFragment() {
        // After recreation the fragment manager has already restored the old fragment into the
        // container, so reusing it avoids adding a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContainerId());
        if (fragment != null) {
            currentFragment = fragment;
            return;
        }
        fragment = createFragment();
        // The Intent extras become the arguments only when createFragment set none of its own.
        if (fragment.getArguments() == null) {
            fragment.setArguments(getIntent().getExtras());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(getContainerId(), fragment);
        // commit is asynchronous, but the fragment is tracked at once so that later code in
        // onCreate can use it.
        transaction.commit();
        currentFragment = fragment;
    }
}
