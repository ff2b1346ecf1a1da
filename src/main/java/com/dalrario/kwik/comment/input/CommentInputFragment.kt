/*
 * Builds the comment input screen from a data-binding layout whose emoji panel shares the
 * fragment's one CommentInputViewModel. A tree of presenters for the keyboard, close, back, emoji
 * history, editor and send controls lives exactly as long as the view: it is built in
 * onViewCreated and destroyed in onDestroyView. Fragment arguments can seed the hint and the text,
 * and two child fragments fill the emoji containers. The view model must be fetched in onCreate
 * because onCreateView already reads it. The result listener is only stored here and read back
 * through getResultListener.
 */
package com.dalrario.kwik.comment.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.fragment.BaseFragment
import app.comment.viewmodel.BR
import app.comment.input.CommentInputActions
import app.comment.input.CommentInputViewModel
import app.comment.input.base.CloseButtonPresenter
import app.comment.input.base.EmojiHistoryPresenter
import app.comment.input.emoji.history.EmojiHistoryFragment
import app.comment.input.emoji.list.EmojiListFragment
import app.core.presenter.Presenter2
import app.media.util.FragmentInitializer
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.input.presenter.CommentInputBackPresenter
import com.dalrario.kwik.comment.input.presenter.CommentInputEditorPresenter
import com.dalrario.kwik.comment.input.presenter.CommentInputSendPresenter
import com.dalrario.kwik.comment.input.presenter.CommentKeyboardPresenter

class CommentInputFragment : BaseFragment() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mCommentInputViewModel: CommentInputViewModel
    private var mPresenters: Presenter2<Any, CommentInputFragment>? = null
    private var mResultListener: CommentResultListener? = null
    /**
     * Scoped to this fragment, so the same view model instance is returned until the fragment is
     * finally destroyed. NONE means first access must happen on one thread, which the lifecycle
     * callbacks guarantee.
     */
    private val mFragmentProvider: ViewModelProvider by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCommentInputViewModel = getViewModel(CommentInputViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_comment_input, container, false)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        fragmentBinding.setLifecycleOwner(this)
        fragmentBinding.setVariable(BR.viewModel, mCommentInputViewModel)
        fragmentBinding.setVariable(BR.actions, CommentInputActions())
        // The !! throws if the layout has no emoji_panel_layout view. getBinding returns null when
        // that view is not the root of a binding, and the panel is then left unbound.
        val emojiPanelBinding = DataBindingUtil.getBinding<ViewDataBinding>(fragmentBinding.root.findViewById<View>(R.id.emoji_panel_layout)!!)
        if (emojiPanelBinding != null) {
            emojiPanelBinding.setLifecycleOwner(this)
            emojiPanelBinding.setVariable(BR.viewModel, mCommentInputViewModel)
        }
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the field lets the next onViewCreated build a fresh tree for the new view
        // instead of binding the old one.
        mPresenters?.destroy()
        mPresenters = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter tree is built and attached once per view; later calls only
        // bind it again.
        if (mPresenters == null) {
            val p = Presenter2<Any, CommentInputFragment>()
            p.addChild(0, CommentKeyboardPresenter(this));
            p.addChild(0, CloseButtonPresenter(this))
            p.addChild(0, CommentInputBackPresenter(this))
            p.addChild(0, EmojiHistoryPresenter(this))
            p.addChild(0, CommentInputEditorPresenter(this))
            p.addChild(0, CommentInputSendPresenter(this))
            p.attachView(view).also {
                mPresenters = p
            }
        }
        mPresenters!!.bindModel(Any(), this)
        // A missing or empty argument leaves the current value untouched. The casts assume both
        // LiveData fields are mutable and throw ClassCastException otherwise.
        arguments?.let {
            (it.getString("key_hint")?.let { hint ->
                if (hint.isNotEmpty()) {
                    (mCommentInputViewModel.hint as MutableLiveData<String>).value = hint
                }
            })

            (it.getString("key_resource_path")?.let { path ->
                if (path.isNotEmpty()) {
                    (mCommentInputViewModel.text as MutableLiveData<String>).value = path
                }
            })
        }

        FragmentInitializer.ensureFragment(
                childFragmentManager,
                R.id.history_emoji_container
        ) {
            return@ensureFragment EmojiHistoryFragment()
        }

        FragmentInitializer.ensureFragment(
                childFragmentManager,
                R.id.emoji_list_container
        ) {
            return@ensureFragment EmojiListFragment()
        }

    }

    /**
     * Any class is resolved through the fragment-scoped provider, so repeated calls with the same
     * class return the same instance.
     */
    fun <T : ViewModel?> getViewModel(modelClass: Class<T>): T {
        return mFragmentProvider.get<T>(modelClass)
    }

    fun setResultListener(listener: CommentResultListener?) {
        mResultListener = listener
    }

    fun getResultListener(): CommentResultListener? {
        return mResultListener
    }

    /**
     * Receives the entered text together with an optional resource path.
     */
    interface CommentResultListener {
        fun onResult(text: String, resourcePath: String?)
    }
}
