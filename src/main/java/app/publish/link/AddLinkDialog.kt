/*
 * Bottom dialog that collects a link name and URL, pre-filled from the constructor values, and
 * passes the pair to other screens by posting a LinkPair on the default EventBus. initViews wires
 * the fields: text watchers toggle the clear icons, hide the link error tip and re-run
 * updateSaveButton. Saving a pre-filled pair that has been fully cleared posts at once; any other
 * save calls PublishApi.checkLink first and posts only when the result code is 1. The pending
 * check is disposed in onDestroyView through cancelCheck.
 */
package app.publish.link

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.model.values.LinkPair
import g.m.d.y1.api.PublishApi
import app.network.scheduler.RxSchedulers
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.util2.KeyboardUtils
import com.dalrario.kwik.publish.R
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.kwik.util.inputfilter.ToastLengthFilter
import com.dalrario.retrofit.model.KwaiException
import base.ui.dialog.DialogCallbacks
import org.greenrobot.eventbus.EventBus

/**
 * Either initial value may be null or empty; both count as absent, and only non-empty values are
 * written into the fields.
 */
class AddLinkDialog(val initialName:String?, val initialLink:String?):DialogCallbacks() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setShowsDialog(true)
        // The style is set before super.onCreateDialog builds the dialog, so the no-title
        // translucent style applies to it.
        setStyle(STYLE_NO_TITLE, R.style.Design_Widget_Dialog_Translucent)
        return super.onCreateDialog(savedInstanceState)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after super, once the dialog's window exists, so the dialog spans the full
        // width and takes the height of its content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.publish_add_link_sub_dialog, container, false)
    }

    override fun onResume() {
        setGravity(Gravity.BOTTOM)
        super.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

     /**
      * These stay null until initViews runs from onViewCreated, which is why every helper below
      * uses safe calls.
      */
     var rootView:View? = null
     var nameEdit: EditText?=null
     var linkEdit:EditText?=null
     var clearNameView: ImageView?=null
     var clearLinkView: ImageView?=null
     var nameLayout:View?=null
     var linkLayout:View?=null
     var saveView:TextView?=null
     var errorTipView:View?=null
     /**
      * Both fields must hold text; a missing EditText counts as empty.
      */
     fun hasInput(): Boolean {
        return !linkEdit?.text.isNullOrEmpty()  && !nameEdit?.text.isNullOrEmpty()
     }

     // True when both initial values were given and both fields are now empty
     fun isEmptyInput():Boolean {
        // Example: opened with name "A" and link "B", then both fields wiped, this returns true.
        // Opened with a null link, it stays false whatever is typed.
        return !initialName.isNullOrEmpty() && !initialLink.isNullOrEmpty()  && nameEdit?.text.isNullOrEmpty() && linkEdit?.text.isNullOrEmpty()
     }
    private fun initViews() {
         // view is already set when this runs from onViewCreated. The !! on the close icon throws
         // if the layout has no view with that id.
         val root = view ?: return
         root.findViewById<ImageView>(R.id.add_link_close)!!.setOnClickListener { dismissAllowingStateLoss() }

        rootView = root.findViewById(R.id.add_Lint_root)
        nameEdit = root.findViewById(R.id.name_edit)
        linkEdit = root.findViewById(R.id.link_edit)
        clearNameView =  root.findViewById(R.id.clear_name_iv)
        clearLinkView =root.findViewById(R.id.clear_link_iv)
        nameLayout = root.findViewById(R.id.add_link_name_layout)
        linkLayout = root.findViewById(R.id.add_link_layout)
        saveView = root.findViewById(R.id.add_link_save)
        errorTipView=root.findViewById(R.id.input_error_tip_view)

        nameEdit?.requestFocus()
        KeyboardUtils.showSoftInputMaybeDelayed(nameEdit, true);
        // Only the top two corners are rounded, by cornerRadius (10dp).
        rootView?.background = DrawableBuilder.ofColorRes(R.color.color_383838).apply {
            withCornerRadii(cornerRadius, cornerRadius, 0f, 0f)
        }.build()
        // The initial values are written before the text watchers are attached, so these setText
        // calls trigger no watcher. That is why the clear icons are shown by hand here.
        if(!initialName.isNullOrEmpty()) {
            nameEdit?.setText(initialName)
            clearNameView?.visibility = View.VISIBLE
        }
        if(!initialLink.isNullOrEmpty()) {
            linkEdit?.setText(initialLink)
            clearLinkView?.visibility = View.VISIBLE
        }

        updateSaveButton(hasInput())

        nameLayout?.background = DrawableBuilder.roundedColorRes(R.color.color_transparent, buttonHeight).apply {
            this.withStrokeRes(R.color.color_1affffff, strokeWidth)
        }.build()
        linkLayout?.background = DrawableBuilder.roundedColorRes(R.color.color_transparent, buttonHeight).apply {
            this.withStrokeRes(R.color.color_1affffff, strokeWidth)
        }.build()
        nameEdit?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton(hasInput())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                clearNameView?.visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        })
        // Editing the link hides the error tip from an earlier rejected check, so an old rejection
        // is not shown against new text.
        linkEdit?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // 输入完成之后，清空显示的错误提示
                setErrorTipVisible(false)
                updateSaveButton(hasInput())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                clearLinkView?.visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        })

        // Assigning this array replaces the name field's filters with a single length filter of
        // 50. The link field keeps its default filters.
        nameEdit?.filters = arrayOf<InputFilter>(ToastLengthFilter(50))

        // setText("") triggers the watchers attached above, so the save state is recomputed as
        // well.
        clearNameView?.setOnClickListener {
            nameEdit?.setText("")
            clearNameView?.visibility = View.GONE
        }
        clearLinkView?.setOnClickListener {
            linkEdit?.setText("")
            clearLinkView?.visibility = View.GONE
        }
        saveView?.setOnClickListener {
            //将本地的Name和Link传给页面展示
            val extraName=nameEdit?.text.toString()
            val extraLink=linkEdit?.text.toString()
            // A cleared pre-filled pair skips the server check and posts LinkPair("", "") before
            // closing.
            if (isEmptyInput()) {
                EventBus.getDefault().post(LinkPair(extraName, extraLink))
                dismissAllowingStateLoss()
            } else {
                // Results are observed on RxSchedulers.AppSchedulers before any view is touched.
                // The dialog closes only when resultCode() is 1; any other code shows the error
                // tip under the link.
                val checkRequest = PublishApi.service.checkLink(extraName, extraLink)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .subscribe({
                        if (it.resultCode() == 1) {
                            //将本地的输入传给展示页面
                            EventBus.getDefault().post(LinkPair(extraName, extraLink))
                            dismissAllowingStateLoss()
                        } else {
                            setErrorTipVisible(true)
                        }
                    }, {
                        // Errors other than a KwaiException with code 29 or 27 are only printed,
                        // and the dialog stays open with no visible change.
                        it.printStackTrace()
                        if (it is KwaiException && it.mErrorCode == 29) {
                            // mErrorCode == 29 时展示错误提示
                            setErrorTipVisible(true)
                        }
                        if (it is KwaiException && it.mErrorCode == 27) {
                            // mErrorCode == 27 时弹toast展示错误信息
                            ToastUtil.normal(it.mErrorMessage)
                        }
                    })
                // A later tap on save replaces this with the newer request's disposer.
                cancelCheck = { checkRequest.dispose() }
            }
        }
        // Attaching the click listener makes the view clickable again, so the state is reapplied.
        updateSaveButton(hasInput())
    }

    private var cancelCheck: (() -> Unit)? = null

    override fun onDestroyView() {
        // Disposing the request stops its callbacks from touching views or posting events after
        // the view is gone.
        cancelCheck?.invoke()
        cancelCheck = null
        super.onDestroyView()
    }

    /**
     * isEmptyInput overrides the argument, so a cleared pre-filled pair keeps save active. When
     * active, the button has a purple fill and white text and is clickable; otherwise it has a
     * translucent fill and dimmed text and is not clickable.
     */
    private fun updateSaveButton(hasInput: Boolean) {
        var hasInput=hasInput
        if(isEmptyInput()) hasInput=true
        saveView?.isClickable = hasInput
        saveView?.background = if (hasInput) {
            DrawableBuilder.roundedColorRes(R.color.color_7547ff, buttonHeight).build()
        } else {
            DrawableBuilder.roundedColorRes(R.color.color_1affffff, buttonHeight).apply {
                withEnabled(true)
            }.build()
        }
        saveView?.setTextColor(if (hasInput) ResourceUtils.getColor(R.color.color_ffffff) else ResourceUtils.getColor(R.color.color_45ffffff))
    }

    private fun setErrorTipVisible(isVisible:Boolean) {
        // INVISIBLE rather than GONE keeps the tip's space, so showing it does not move the
        // layout.
        errorTipView?.visibility=if(isVisible) View.VISIBLE else View.INVISIBLE
        // The link border is rebuilt on every call. isSelected is then set from isVisible, so any
        // selection-dependent part of this drawable follows the error tip.
        linkLayout?.background = DrawableBuilder.roundedColor(Color.TRANSPARENT, buttonHeight).apply {
            this.withStrokeRes(R.color.color_1affffff, strokeWidth)
            this.withInnerStrokeRes(R.color.color_ff675e, strokeWidth)
            withSelectedState(false)
        }.build()
        linkLayout?.isSelected = isVisible

    }

    companion object {
        /**
         * These are computed once, when the companion object initialises, and shared by every
         * dialog instance. buttonHeight (100dp) is used only as a corner radius for the field
         * outlines and the save button.
         */
        var cornerRadius: Float = DensityUtils.dpToPx(10f).toFloat()
        var buttonHeight: Float= DensityUtils.dpToPx(100f).toFloat()
        var strokeWidth:Int = DensityUtils.dpToPx(1f)
    }
}
