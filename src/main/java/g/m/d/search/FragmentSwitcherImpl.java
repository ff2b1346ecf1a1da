/*
 * Shows one fragment at a time from a tag-keyed map inside a single container. It adds every
 * fragment once and afterwards only hides or shows them. init stores the map and the default tag,
 * then commits one transaction that adds each fragment and shows only the default. switchTo hides
 * all the others, shows the requested one and merges any data into its arguments. currentTag
 * records the visible tag, so switching to it again does nothing.
 */
package g.m.d.search;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.search.listener.SearchInputListener;
import app.util2.ObjectUtils;

import java.util.Map;

public class FragmentSwitcherImpl implements FragmentSwitcher {

    public int containerId;
    public FragmentManager fragmentManager;
    /**
     * init replaces this value with the default tag, which may be null. With a null tag, no tag
     * counts as current.
     */
    public String currentTag = "";
    public Map<String, Fragment> fragments;

    public FragmentSwitcherImpl(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void switchTo(String tag, Bundle data) {
        // Nothing happens when there are no fragments, when the tag is empty or when the tag is
        // already shown.
        if (ObjectUtils.isEmpty3(fragments) || TextUtils.isEmpty(tag) || TextUtils.equals(tag, currentTag)) {
            return;
        }

        // An unknown tag is ignored and leaves currentTag unchanged. For example,
        // "SearchRecommendFragment" is ignored when it was never put in the map.
        if (!fragments.containsKey(tag)) {
            return;
        }
        currentTag = tag;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Map.Entry<String, Fragment> item : fragments.entrySet()) {
            Fragment fragment = item.getValue();
            if (!TextUtils.equals(tag, item.getKey())) {
                transaction.hide(fragment);
            } else {
                // Keys in data overwrite matching keys in the fragment's existing arguments. Null
                // data leaves the arguments untouched.
                if (data != null) {
                    if (fragment.getArguments() == null) {
                        fragment.setArguments(data);
                    } else {
                        fragment.getArguments().putAll(data);
                    }
                }
                transaction.show(fragment);
            }
        }

        // commitAllowingStateLoss lets a switch run after the host has saved its state, without
        // throwing. Such a change may be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void updateResults(String tag, String keyword, String inputSource, int inputMethod, String suggestWord) {
        // The map is read without a null check, so init must have run first. A missing tag, or a
        // fragment that does not implement SearchInputListener, gets nothing.
        Fragment fragment = fragments.get(tag);
        if (fragment instanceof SearchInputListener) {
            ((SearchInputListener) fragment).onInputChanged(keyword, inputSource, inputMethod, suggestWord);
        }
    }

    @Override
    public void init(Map<String, Fragment> fragmentMap, String defaultTab) {
        // A second init throws, and the first map and default tag stay in place.
        if (fragments != null) {
            throw new ExceptionInInitializerError("Only init once");
        }

        this.fragments = fragmentMap;
        currentTag = defaultTab;
        commitInitial(defaultTab);
    }

    /**
     * 第一次初始化，按照给定的tag，显示指定的fragment，其他fragment添加后再隐藏掉
     */
    public final void commitInitial(String defaultTab) {
        if (ObjectUtils.isEmpty3(fragments)) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Map.Entry<String, Fragment> item : fragments.entrySet()) {
            Fragment fragment = item.getValue();
            // Each fragment is added with its map key as the fragment tag. When defaultTab is null
            // or matches no key, every fragment ends up hidden.
            transaction.add(containerId, fragment, item.getKey());
            if (!TextUtils.equals(defaultTab, item.getKey())) {
                transaction.hide(fragment);
            } else {
                transaction.show(fragment);
            }
        }

        transaction.commitAllowingStateLoss();
    }
}
