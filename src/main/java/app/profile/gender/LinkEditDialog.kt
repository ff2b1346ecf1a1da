/*
 * A bottom-anchored dialog fragment that lets the user enter a link name and URL. It fills both
 * fields from the current user's saved link and sends them to the server. Text watchers on both
 * fields keep the submit button's look and clickability, and the clear icons, in step with the
 * input. A tap on the button calls submitLink, which posts the pair, writes the link into the Me
 * record when the result code is 1, then logs the change, posts a profile-updated event and
 * dismisses. Each request is chained into cancelAddLink, which onDestroyView invokes to dispose
 * any request still pending.
 */
package app.profile.gender

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.media.util.ErrorHandler
import app.log.StackTraceLogger
import app.feed.model.ProfileUpdatedEvent
import app.net.retrofit.NetworkServices
import app.settings.report.ProfileLogger
import app.network.scheduler.RxSchedulers
import app.util2.AttrUtils
import app.util2.KeyboardUtils
import app.util2.ObjectCache
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import base.ui.dialog.DialogCallbacks
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.params.UserLink
import com.dalrario.kwik.profile.R
import com.dalrario.kwik.util.inputfilter.ToastLengthFilter
import com.dalrario.retrofit.model.KwaiException
import com.dalrario.widget.SafeEditText
import org.greenrobot.eventbus.EventBus

class LinkEditDialog : DialogCallbacks() {
    private var linkButton: TextView? = null
    private var urlEditText: SafeEditText? = null
    private var nameEditText: SafeEditText? = null
    private var clearLinkView: ImageView? = null
    private var clearNameView: ImageView? = null
    private var addLinkLayout: LinearLayout? = null
    private var inputErrorTipView: TextView? = null
    private var addLinkNameLayout: LinearLayout? = null
    /**
     * Holds a lambda that disposes every request started since the view was created; each submit
     * wraps the previous lambda rather than replacing it.
     */
    private var cancelAddLink: (() -> Unit)? = null

    /**
     * get input urls and then add link
     */
    @SuppressLint("CheckResult")
    private fun submitLink() {
        // If either field is not bound yet, no request is made.
        val name = nameEditText?.text?.toString() ?: return
        val url = urlEditText?.text?.toString() ?: return
        // The chain is subscribed at once; the Disposable it returns is stored in cancelAddLink
        // below.
        val addLink = NetworkServices.getApiService().addLink(name, url)
            .doOnNext {
                if (it.resultCode() != 1) return@doOnNext
                val user = Me.getInstance()
                user.flushEdits()
                // This runs only for a response whose result code is 1, before switching to the
                // app scheduler. Clearing both fields stores an empty
                // UserLink instead of the typed values.
                user.saveUserLink(if (isSavedLinkEmpty()) UserLink("", "") else UserLink(name, url))
                user.commitEdits()
            }
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(
                { userInfoApiResponse ->
                    if (userInfoApiResponse.resultCode() == 1) {
                        ProfileLogger.logConfirmLink(Me.getInstance().userId)
                        notifyLinkChanged()
                        dismiss()
                    } else {
                        updateInputStyle(true)
                    }
                },
                { throwable ->
                    if ((throwable as? KwaiException)?.mErrorCode == 29) {
                        updateInputStyle(true)
                    }
                    StackTraceLogger.logStackTrace(throwable)
                    ErrorHandler.showError(throwable)
                }
            )
        // Capturing the old canceller means, for example, that two taps yield a lambda that
        // disposes the first request and then the second.
        val previous = cancelAddLink
        cancelAddLink = {
            previous?.invoke()
            addLink.dispose()
        }
    }

    override fun onDestroyView() {
        // Disposing here stops late responses from touching views that are gone; nulling it lets a
        // recreated view start with an empty chain.
        cancelAddLink?.invoke()
        cancelAddLink = null
        super.onDestroyView()
    }

    /**
     * Both fields must hold text; a field that is not bound counts as empty.
     */
    private fun areInputsFilled(): Boolean {
        val et = urlEditText ?: return false
        if (et.getText().isNullOrEmpty()) {
            return false
        }
        val et2 = nameEditText ?: return false
        return !et2.getText().isNullOrEmpty()
    }

    private fun initViews() {
        val view = view ?: return
        val closeView = view.findViewById<ImageView>(R.id.close_view)
        linkButton = view.findViewById<View>(R.id.btn_link) as TextView?
        nameEditText = view.findViewById<View>(R.id.edt_name) as SafeEditText?
        urlEditText = view.findViewById<View>(R.id.edt_url) as SafeEditText?
        inputErrorTipView = view.findViewById<View>(R.id.input_error_tip_view) as TextView?
        clearNameView = view.findViewById<View>(R.id.clear_name_iv) as ImageView?
        clearLinkView = view.findViewById<View>(R.id.clear_link_iv) as ImageView?
        addLinkLayout = view.findViewById<View>(R.id.add_link_layout) as LinearLayout?
        addLinkNameLayout = view.findViewById<View>(R.id.add_link_name_layout) as LinearLayout?
        clearNameView?.setOnClickListener { nameEditText?.setText("") }
        clearLinkView?.setOnClickListener { urlEditText?.setText("") }
        closeView!!.setOnClickListener { dismiss() }
        nameEditText?.requestFocus()
        KeyboardUtils.showSoftInputMaybeDelayed(nameEditText, true)
        // The button starts inactive; the setText calls at the end of initViews fire the watchers,
        // which recompute its state from the prefilled values.
        updateLinkButton(false)
        nameEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateLinkButton(areInputsFilled())
                clearNameView?.setVisibility(if (editable == null || editable.isEmpty()) View.GONE else View.VISIBLE)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Name length is capped at 50 through ToastLengthFilter.
        nameEditText?.setFilters(arrayOf<InputFilter>(ToastLengthFilter(50)))
        urlEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Any edit to the URL hides the error tip before the button state is recomputed.
                updateInputStyle(false)
                updateLinkButton(areInputsFilled())
                clearLinkView?.setVisibility(if (editable == null || editable.isEmpty()) View.GONE else View.VISIBLE)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        linkButton?.setOnClickListener {
            // Clearing both fields of a saved link submits two empty strings, which removes the
            // link; otherwise both fields must be filled or the error tip shows.
            if (isSavedLinkEmpty()) {
                submitLink()
                return@setOnClickListener
            }
            if (areInputsFilled()) {
                submitLink()
            } else {
                updateInputStyle(true)
            }
        }
        // The prefill comes last so the watchers added above already react to it; a null userLink
        // passes null, which leaves the field empty.
        nameEditText?.setText(Me.getInstance().userLink?.name)
        urlEditText?.setText(Me.getInstance().userLink?.url)
    }

    // True when a link is saved but both inputs have been cleared, so submitting removes the link.
    private fun isSavedLinkEmpty(): Boolean {
        // A saved link with an empty name or URL gives false even when both fields are empty, so
        // the button then needs both fields filled.
        if (!Me.getInstance().userLink?.url.isNullOrEmpty() && !Me.getInstance().userLink?.name.isNullOrEmpty()) {
            return nameEditText?.getText().isNullOrEmpty() && urlEditText?.getText().isNullOrEmpty()
        }
        return false
    }

    private fun notifyLinkChanged() {
        ObjectCache.put(0, 1)
        // Posting on the default EventBus lets any subscriber to ProfileUpdatedEvent refresh after
        // the link changes.
        EventBus.getDefault().post(ProfileUpdatedEvent())
    }

    private fun updateLinkButton(enabled: Boolean) {
        // The button is active when both fields are filled or when a saved link is being cleared;
        // when it is not clickable, taps do nothing.
        val isEmpty = enabled || isSavedLinkEmpty()
        linkButton?.setClickable(isEmpty)
        val colorId = AttrUtils.getResourceId(getContext(), R.attr.user_edit_link_btn_normal_color)
        val bg: Drawable
        if (isEmpty) {
            // Active buttons use a fixed color resource; inactive ones take their color from the
            // theme attribute read above.
            val builder = DrawableBuilder.roundRect(R.color.color_7547ff, 80.0f.toFloat())
            bg = builder.build()
        } else {
            val builder = DrawableBuilder.roundRect(colorId, 80.0f.toFloat())
            builder.withEnabled(true)
            bg = builder.build()
        }
        linkButton?.setBackground(bg)
        val textColor = if (isEmpty) {
            ResourceUtils.getColor2(R.color.color_ffffff)
        } else {
            ResourceUtils.getColor2(R.color.color_ffffff)
        }
        linkButton?.setTextColor(textColor)
    }

    private fun updateInputStyle(showTip: Boolean) {
        // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift when it
        // toggles.
        inputErrorTipView?.setVisibility(if (showTip) View.VISIBLE else View.INVISIBLE)
        val strokeColor = AttrUtils.getResourceId(getContext(), R.attr.user_edit_link_input_stroke_color)
        addLinkLayout?.let { layout ->
            val builder = DrawableBuilder.roundRectColor(0, DensityUtils.dpToPx(100.0f))
            builder.withInnerStrokeRes(strokeColor, ResourceUtils.getDimensionPixelSize2(R.dimen.kwai_dimen_1dp))
            builder.withInnerStrokeRes(R.color.color_ff675e, ResourceUtils.getDimensionPixelSize2(R.dimen.kwai_dimen_1dp))
            builder.withSelectedState(false)
            layout.setBackground(builder.build())
            // The selected state follows showTip, so the URL box drawable can draw a different
            // outline while the error is shown.
            layout.setSelected(showTip)
        }
        addLinkNameLayout?.let { layout ->
            val builder = DrawableBuilder.roundRectColor(0, DensityUtils.dpToPx(100.0f))
            builder.withInnerStrokeRes(strokeColor, ResourceUtils.getDimensionPixelSize2(R.dimen.kwai_dimen_1dp))
            layout.setBackground(builder.build())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setCancelable(true)
        // 1 is DialogFragment.STYLE_NO_TITLE, applied with a translucent theme.
        setStyle(1, R.style.Design_Widget_Dialog_Translucent)
        return super.onCreateDialog(savedInstanceState)
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = getDialog()
        val w = dialog?.window
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width and is only
        // as tall as its content.
        w?.setLayout(-1, -2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_link_layout, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        nameEditText?.let { KeyboardUtils.hideSoftInput(it) }
        // saved is true when the user has no link at all; only then are the fields cleared, so the
        // fragment's views are left empty for any later showing.
        val saved = (Me.getInstance().userLink?.url.isNullOrEmpty()
            && Me.getInstance().userLink?.name.isNullOrEmpty())
        if (!saved) {
            return
        }
        nameEditText?.setText("")
        urlEditText?.setText("")
    }

    override fun onResume() {
        // The dialog sits at the bottom of the screen.
        setGravity(Gravity.BOTTOM)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews looks up children of the fragment's view, so it must run after onCreateView
        // has inflated the layout.
        initViews()
    }
}
