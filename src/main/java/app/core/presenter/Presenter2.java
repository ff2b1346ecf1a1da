/*
 * Presenter tree bound to a view hierarchy and a shared model and context. Each presenter goes
 * through attachView once, then bindModel any number of times, then destroy once; every step
 * handles the children first and then calls the subclass hooks. A child added with addChild
 * catches up at once if the parent has already attached or bound, and is attached to the view
 * found under the parent's root by its id, or to the root itself for id 0.
 */
package app.core.presenter;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class Presenter2<MODEL, CONTEXT> {

    public View rootView;
    public boolean modelBound;
    public boolean attached, destroyed;
    public MODEL model;
    public CONTEXT context;
    /**
     * Each entry pairs a child with the view id used to find its root; 0 means the parent's own
     * root view.
     */
    public final List<Pair<Presenter2<MODEL, CONTEXT>, Integer>> children = new ArrayList<>();

    @SuppressWarnings("UnusedReturnValue")
    public final Presenter2<MODEL, CONTEXT> addChild(int viewId, @NonNull Presenter2<MODEL, CONTEXT> p) {
        // After destroy, new children are ignored and never attached or bound.
        if (destroyed) return this;
        children.add(new Pair<>(p, viewId));
        if (attached) attachChild(viewId, p);
        if (modelBound) p.bindModel(model, context);
        return this;
    }

    public final void attachChild(int childViewId, @NonNull Presenter2<MODEL, CONTEXT> child) {
        if (rootView == null) return;
        View childView = childViewId != 0 ? findChildView(childViewId) : rootView;
        // If the id is not found the child stays unattached, and a later bindModel on it throws,
        // so the id must exist under the root before the parent is bound.
        if (childView != null) child.attachView(childView);
    }

    // region BIND API

    public void onBind2(@NonNull MODEL model, @NonNull CONTEXT context) {
    }

    public void onModelBound(@NonNull MODEL model, @NonNull CONTEXT context) {
    }

    /**
     * The bind hook as most subclasses write it; runs on every bind, right after onBind2.
     */
    public void onBind(@NonNull MODEL model, @NonNull CONTEXT context) {
    }

    public final void bindModel(@NonNull MODEL m, @NonNull CONTEXT context) {
        // Binding requires a prior attachView.
        if (!attached) throw new IllegalArgumentException("This method should not be invoke before bind.");
        this.model = m;
        this.context = context;
        for (Pair<Presenter2<MODEL, CONTEXT>, Integer> child : children) child.first.bindModel(model, context);
        // onModelBound fires only on the first bind because modelBound is set after all hooks run;
        // a rebind calls just onBind2 and onBind.
        if (!modelBound) onModelBound(m, context); // 首次绑定
        onBind2(m, context);
        onBind(m, context);
        modelBound = true;
    }

    // endregion

    // region ATTACH API

    public void onViewAttached() {
    }

    /**
     * The attach hook as some subclasses write it; runs once, right before onViewAttached.
     */
    public void onCreate() {
    }

    public final void attachView(@NonNull View view) {
        // A presenter can be attached only once; reuse needs a new instance.
        if (attached) throw new IllegalStateException("Presenter只能被初始化一次.");
        attached = true;
        rootView = view;
        // Children are attached before this presenter's own hooks, so onCreate and onViewAttached
        // can rely on them.
        for (Pair<Presenter2<MODEL, CONTEXT>, Integer> child : children) attachChild(child.second, child.first);
        onCreate();
        onViewAttached();
    }

    // endregion

    // region DESTROY API

    public void onDestroy2() {
    }

    /**
     * The destroy hook as most subclasses write it; runs right after onDestroy2.
     */
    public void onDestroy() {
    }

    public final void destroy() {
        if (destroyed) throw new IllegalStateException("Presenter has been destroyed.");
        destroyed = true;
        for (Pair<Presenter2<MODEL, CONTEXT>, Integer> pair : children) {
            Presenter2<MODEL, CONTEXT> child = pair.first;
            // Children that never got a view are skipped and keep destroyed false.
            if (child.isAttached()) child.destroy();
        }
        onDestroy2();
        onDestroy();
        // Model and context are cleared after the hooks, so onDestroy can still read them.
        model = null;
        context = null;
    }

    // endregion

    @NonNull
    public final <VIEW extends View> VIEW findChildView(int childId) {
        // Requires attachView to have set rootView; returns null when no view has this id.
        return rootView.findViewById(childId);
    }

    /**
     * findChildView under the name the Kotlin presenters call.
     */
    public final <VIEW extends View> VIEW findViewById(int childId) {
        return findChildView(childId);
    }

    public final CONTEXT getContext3() {
        return context;
    }

    public final CONTEXT getCallerContext() {
        return context;
    }

    @NonNull
    public final Context getViewContext() {
        return rootView.getContext();
    }

    public final MODEL getModel() {
        return model;
    }

    @NonNull
    public final <VIEW extends View> VIEW getView2() {
        //noinspection unchecked
        return (VIEW) rootView;
    }

    public final <VIEW extends View> VIEW getView() {
        //noinspection unchecked
        return (VIEW) rootView;
    }

    public final boolean isModelBound() {
        return modelBound;
    }

    public final boolean isAttached() {
        return attached;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

}
