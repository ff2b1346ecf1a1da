/*
 * Builds a tree of presenters that share one model and caller context, each bound to a view found
 * by resource id inside its parent's view. Calls must come in order: bindView first, then
 * bindModel. bindView cascades to children already added, and bindModel hands the same model down
 * before the parent's own onModelBound runs. Children added later catch up at once with whatever
 * binding the parent has done, and destroy walks the tree before calling onDestroy.
 */
package com.xyz.library.mvps

import android.content.Context
import android.util.Pair
import android.view.View

open class Presenter<MODEL : Any, CONTEXT : Any> {

    //view
    lateinit var view: View

    //model 是被绑定的
    lateinit var model: MODEL

    //调用者的context上下文
    lateinit var callerContext: CONTEXT

    //这里的Pair<...,Int> 中的Int表示的是findViewById被调用时被初始化的View的ResId
    val children = ArrayList<Pair<Presenter<MODEL, CONTEXT>, Int>>()

    //标志位，这个主要有两种作用：
//
//1、在调用addChild的时候，保证了如果在onViewBound被调用完后去调用addChild方法还能保证子类的view在界面上显示。
//
//2、这个主要是为了控制onViewBound被调用有且仅能被调用一次
    var bound = false

    var destroyed = false
    var modelBound = false

    fun addChild(id: Int, childPresenter: Presenter<MODEL, CONTEXT>): Presenter<MODEL, CONTEXT> {
        if (destroyed) {
            return this
        }
        children.add(Pair(childPresenter, id))
        if (bound)
            bindChildView(id, childPresenter)

        // modelBound implies bound, so the child's view was bound just above and its bindModel
        // passes the bound check.
        if (modelBound) {
            childPresenter.bindModel(model, callerContext)
        }

        return this
    }

    fun bindModel(model: MODEL, callerContext: CONTEXT) {
        if (!bound) throw IllegalArgumentException("This method should not be invoke before bind.")

        this.model = model
        this.callerContext = callerContext

        children.forEach {
            it.first.bindModel(model, callerContext)
        }

        // Children get the model before this presenter's own onModelBound runs, and modelBound
        // becomes true only after both.
        onModelBound(model, callerContext)

        modelBound = true
    }

    /**
     * View被初始化后调用的方法
     * @param view view
     *
     */
    fun bindView(view: View) {
        //被初始化后调用的方法，只能被调用1次
        if (bound) {
            throw IllegalStateException("Presenter只能被初始化一次.")
        }

        bound = true
        this.view = view
        children.forEach {
            bindChildView(it.second, it.first)
        }

        onViewBound()

    }

    open fun onViewBound() {

    }


    open fun onModelBound(model: MODEL, callerContext: CONTEXT) {

    }


    fun bindChildView(id: Int, presenter: Presenter<MODEL, CONTEXT>) {

        // Id 0 makes the child share the parent's view; any other id is looked up inside the
        // parent's view.
        val childView =
            if (id == 0) {
                //父子公用view
                view;
            } else {
                findView<View>(id);
            }

        presenter.bindView(childView);
    }

    fun isBound(): Boolean {
        return bound;
    }

    fun isModelBound(): Boolean {
        return modelBound;
    }


    open fun onDestroy() {
    }

    fun destroy() {
        if (destroyed) {
            throw IllegalStateException("Presenter has been destroyed.");
        }

        destroyed = true;

        children.forEach {
            // Only children whose view was bound are destroyed; calling destroy a second time on
            // any presenter throws.
            if (it.first.bound) {
                it.first.destroy()
            }
        }

        onDestroy();

    }


    fun isDestroyed(): Boolean {
        return destroyed;
    }

    fun getContext(): Context {
        return view.context
    }

    fun <VIEW : View> findView(resId: Int): VIEW {
        return view.findViewById<View>(resId) as VIEW
    }

    fun <VIEW : View> lazyViewById(id: Int): Lazy<VIEW> {
        // The view is looked up on first access and then cached; NONE mode adds no locking.
        return lazy(LazyThreadSafetyMode.NONE) {
            findView<VIEW>(id)
        }
    }

}
