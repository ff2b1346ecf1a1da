/*
 * Shows dialog-like fragments inside one full-screen FrameLayout that is added to the activity's
 * content view. attachToActivity creates that container if it is missing and routes taps on it to
 * handleOutsideClick, then calls showInContainer. Stackable dialogs are added on top of each other
 * and tracked in a stack shared by all instances, while the others replace whatever the container
 * holds. The back key and outside taps both go through dispatchClose, where intercept listeners
 * may take over the close; otherwise close listeners run and notifyDismissed removes the fragment
 * and tells dismiss listeners. When an instance is recreated from saved state and isRestoreAllowed
 * is false, the lifecycle callbacks dismiss it instead of showing it.
 */
package app.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.xyz.library.dialog.R

import java.util.Stack

open class BaseDialogFragment : Fragment() {
    /**
     * Only handleOutsideClick checks this flag; the back key closes the dialog whatever its value.
     */
    private var cancelable = true
    private val interceptCancelListeners = mutableListOf<InterceptCancelListener>()
    private val closeListeners = mutableListOf<CloseListener>()
    private val dismissListeners = mutableListOf<DismissListener>()
    private val showListeners = mutableListOf<ShowListener>()
    /**
     * Set by notifyDismissed so that later dismiss calls return at once, and reset by
     * showInContainer so the same instance can be shown again.
     */
    var dismissing = false
    // The container the view is shown in: the fragment library takes the view out of it before
    // onDestroyView, so view.parent is null there.
    private var shownIn: ViewGroup? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A restored instance that may not be restored is dismissed and onReady is skipped; the
        // dismissing flag makes the repeat calls from onCreateView and onViewCreated return early.
        if (savedInstanceState != null && !isRestoreAllowed()) {
            notifyDismissed()
            return
        }

        onReady()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        shownIn = container
        return if (savedInstanceState != null && !isRestoreAllowed()) {
            notifyDismissed()
            // An empty FrameLayout is returned instead of the real content, so nothing is inflated
            // for a dialog that is about to be removed.
            FrameLayout(activity ?: requireContext())
        } else {
            createContentView(inflater, container)
        }
    }

    override fun onDestroyView() {
        if (isStackable()) {
            if (!fragmentStack.empty()) {
                // Removes this fragment's own entry from the stack.
                fragmentStack.remove(this)
            }
            // The dialog beneath takes the focus back, so that the back key reaches it.
            if (!fragmentStack.empty()) {
                fragmentStack.peek().view?.requestFocus()
            }

            // The last stacked dialog removes the shared container from its parent.
            if (fragmentStack.empty()) {
                // The parent is the shared dialog container, and its own parent is the content
                // view, so the next attachToActivity has to build a new container.
                val parent = view?.parent ?: shownIn
                if (parent != null) {
                    (parent.parent as ViewGroup?)?.removeView(parent as View)
                }
            }
        }

        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null && !isRestoreAllowed()) {
            notifyDismissed()
            return
        }

        // Existing FrameLayout params are changed in place; otherwise new params are set with full
        // width and wrapped height (-1 and -2) and the subclass gravity.
        if (view.layoutParams is FrameLayout.LayoutParams) {
            var layoutParams = view.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = gravity
        } else {
            val layoutParams = FrameLayout.LayoutParams(-1, -2)
            layoutParams.gravity = gravity
            view.layoutParams = layoutParams
        }

        // The view must hold focus for its key listener to receive the back key.
        view.isFocusableInTouchMode = true
        view.isFocusable = true
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the down event closes the dialog and is consumed; the matching up event
                    // is passed on.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        dispatchClose(1)
                        return true
                    }
                }
                return false
            }
        })

        // Show listeners run before onViewReady; SlideDialogFragment defers them until after the
        // first layout.
        notifyShown()
        onViewReady(view)
    }

    fun addDismissListener(listener: DismissListener) {
        dismissListeners.add(listener)
    }

    fun addInterceptCancelListener(listener: InterceptCancelListener) {
        interceptCancelListeners.add(listener)
    }

    fun addShowListener(listener: ShowListener) {
        showListeners.add(listener)
    }

    open fun dismissFragment() {
        removeFragment()
    }

    open fun notifyShown() {
        for (listener in showListeners) {
            listener.onShow(this)
        }
    }

    /**
     * The back key passes type 1 and an outside tap passes type 2; the value reaches both
     * interceptors and close listeners.
     */
    fun dispatchClose(type: Int) {
        val runnable = object : Runnable {
            override fun run() {
                for (listener in closeListeners) {
                    listener.onClose(this@BaseDialogFragment, type)
                }

                notifyDismissed()
            }
        }

        for (listener in interceptCancelListeners) {
            // The first interceptor that returns true keeps the runnable and may run it later to
            // finish the close; the interceptors after it are not asked.
            if (listener.onIntercept(runnable, type)) {
                return
            }
        }

        runnable.run()
    }

    fun handleOutsideClick() {
        val fragment: BaseDialogFragment

        // The container's click listener belongs to whichever fragment created it, so the tap is
        // sent to the top of the stack. For example, if A created the container and B was stacked
        // above it, tapping outside closes B and checks B's flag.
        if (isStackable() && !fragmentStack.empty()) {
            fragment = fragmentStack.peek()
        } else {
            fragment = this
        }

        if (!fragment.cancelable) {
            return
        }

        fragment.dispatchClose(2)
    }

    fun notifyDismissed() {
        if (!isAdded || isRemoving || dismissing) {
            return
        }

        dismissing = true
        // Removal starts before the dismiss listeners run. In SlideDialogFragment the removal
        // waits for an animation, so the listeners run while the fragment is still attached.
        dismissFragment()

        for (listener in dismissListeners) {
            listener.onDismiss(this)
        }
    }

    fun removeFragment() {
        if (!isAdded || isRemoving) {
            return
        }

        try {
            if (fragmentManager != null) {
                var transaction = fragmentManager!!.beginTransaction()
                // Zero resource ids mean the removal plays no transition animation.
                transaction.setCustomAnimations(0, 0)
                transaction.remove(this)
                transaction.commitAllowingStateLoss()
            } else {
                throw NullPointerException()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun attachToActivity(activity: FragmentActivity) {
        try {
            var content = activity.findViewById<ViewGroup>(android.R.id.content)!!

            // The container is created only once per content view, and later dialogs reuse it
            // until the last stacked one removes it.
            if (content.findViewById<View?>(R.id.dialog_container) == null) {
                var container = FrameLayout(activity)
                // The container fills the content area, and any tap that reaches the container
                // itself counts as an outside click.
                container.layoutParams = ViewGroup.LayoutParams(-1, -1)
                container.id = R.id.dialog_container
                container.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        handleOutsideClick()
                    }
                })
                content.addView(container)
            }

            showInContainer(activity.supportFragmentManager, R.id.dialog_container)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    open fun showInContainer(manager: FragmentManager, containerId: Int) {
        dismissing = false

        if (containerId != 0) {
            try {
                var transaction: FragmentTransaction
                // A stackable dialog is added above the others and pushed after the commit, which
                // runs later. So the stack holds the entry before its view exists.
                if (isStackable()) {
                    transaction = manager.beginTransaction()
                    transaction.setCustomAnimations(0, 0)
                    transaction.add(containerId, this)
                    transaction.commitAllowingStateLoss()
                    fragmentStack.push(this)
                } else {
                    transaction = manager.beginTransaction()
                    transaction.setCustomAnimations(0, 0)
                    // Replace removes the other fragments in the container, and no stack entry is
                    // made.
                    transaction.replace(containerId, this)
                    transaction.commitAllowingStateLoss()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * With the default null view, onViewCreated is not called, so no focus, key handling or show
     * notification takes place.
     */
    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    open val gravity: Int
        get() = 0

    open fun isRestoreAllowed(): Boolean = false

    open fun isStackable(): Boolean = true

    open fun onReady() {}

    open fun onViewReady(view: View) {}

    interface CloseListener {
        fun onClose(instance: BaseDialogFragment, tag: Int)
    }

    interface DismissListener {
        fun onDismiss(instance: BaseDialogFragment?)
    }

    interface InterceptCancelListener {
        fun onIntercept(dismissRunnable: Runnable, tag: Int): Boolean
    }

    interface ShowListener {
        fun onShow(instance: BaseDialogFragment?)
    }

    companion object {
        /**
         * The stack is shared by every instance in the process; its top is the most recently shown
         * stackable dialog that is still in place.
         */
        @JvmField
        val fragmentStack = Stack<BaseDialogFragment>()
    }
}
