/*
 * Shows a preview built from a list of essay configs, with one child view per config, and each
 * child must be an EssayPlayer. setPreviewData rebuilds the children once the view is measured;
 * setCurrentTime and setEssayContents then drive the existing children by index. The view counts
 * as enabled only while it holds items, and when it is disabled, time updates hide the children
 * instead.
 */
package com.dalrario.kwik.essay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.essay.config.EssayConfig;
import app.essay.config.EssayTextNode;
import app.essay.config.EssayPlayer;
import app.essay.config.EssayViewFactory;
import app.core.main.essay.config.expression.ExpressionEvaluator;
import app.util2.LayoutUtil;
import app.util2.ObjectUtils;

import java.util.List;

public final class EssayPreviewView extends FrameLayout {

    public List<EssayConfig> items;

    /**
     * 资源包的路径.
     */
    public String resourcePath;

    public EssayPreviewView(@androidx.annotation.NonNull Context context) {
        super(context);
    }

    public void setPreviewData(
            @androidx.annotation.NonNull final List<EssayConfig> items,
            @androidx.annotation.NonNull final List<EssayTextNode> contents,
            final String resourcePath) {
        this.items = items;
        this.resourcePath = resourcePath;

        // Children from an earlier call are dropped even when the new list is empty and the method
        // returns early.
        removeAllViews();
        if (ObjectUtils.isEmpty3(items)) {
            return;
        }

        LayoutUtil.runWhenMeasured(this, () -> {
            ExpressionEvaluator.attach(this);

            for (int i = 0; i < items.size(); ++i) {
                // Config i and contents entry i go to the same child, so contents needs at least
                // items.size() entries, and the cast below needs an EssayPlayer view.
                View view = EssayViewFactory.createView(getContext(), items.get(i), resourcePath);
                addView(view);

                ((EssayPlayer) view).setContent(contents.get(i));
            }
        });
    }

    public String getResourcePath() {
        return resourcePath;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && !ObjectUtils.isEmpty3(items);
    }

    public void setCurrentTime(final double time) {
        for (int i = 0; i < getChildCount(); ++i) {
            EssayPlayer player = (EssayPlayer) getChildAt(i);
            if (isEnabled()) {
                player.setCurrentTime(time);
            } else {
                player.setVisibility(INVISIBLE);
            }
        }
    }

    public void setEssayContents(@androidx.annotation.NonNull final List<EssayTextNode> contents) {
        // Stops at the shorter of the two lists: with three children and two contents, only the
        // first two children change.
        for (int i = 0; i < getChildCount() && i < contents.size(); ++i) {
            ((EssayPlayer) getChildAt(i)).setContent(contents.get(i));
        }
    }

    public EssayPreviewView(@androidx.annotation.NonNull Context context, AttributeSet set) {
        super(context, set);
    }

}
