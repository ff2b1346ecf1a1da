/*
 * Bottom-anchored dialog that lets the user pick one of three gender avatars and reports the
 * tapped view id to a listener. Callers may set the selected flags before the view exists. The
 * setters store each flag and update a parent view only once bindAvatarViews has found it, and
 * onViewCreated then applies the stored flags. A tap selects the matching parent, clears the other
 * two and dismisses the dialog.
 */
package app.profile.gender

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.DrawableBuilder.gradientBuilder
import app.config.DrawableBuilder.icon as stateBuilder
import app.util2.AttrUtils
import com.dalrario.kwik.profile.R
import base.ui.dialog.DialogCallbacks

class GenderDialogFragment : DialogCallbacks(), View.OnClickListener {
    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setCancelable(true)
        setShowsDialog(true)
        // The style must be set before super builds the Dialog, so that the translucent theme
        // applies to it.
        setStyle(1, R.style.Design_Widget_Dialog_Translucent)
        return super.onCreateDialog(savedInstanceState)
    }

    public override fun onResume() {
        // Bottom gravity is also applied here through the base class, in addition to the window
        // setup in onActivityCreated.
        setGravity(Gravity.BOTTOM)
        super.onResume()
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setGravity(Gravity.BOTTOM)
                // Width -1 and height -2 are the ViewGroup.LayoutParams match-parent and
                // wrap-content values, so the dialog spans the screen width and is as tall as its
                // content.
                window.setLayout(-1, -2)
            }
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_gender_layout, container, false)
    }

    private var femaleParent: View? = null
    private var maleParent: View? = null
    private var unknownParent: View? = null

    interface OnAvatarClickListener {
        fun onAvatarClick(id: Int)
    }

    private var listener: OnAvatarClickListener? = null
    private var femaleSelected: Boolean = false
    private var maleSelected: Boolean = false
    private var unknownSelected: Boolean = false

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindAvatarViews()

        // The flags are checked in this order, so if several are true only the first wins; with
        // none set, no parent's selection is touched.
        if (this.femaleSelected) {
            this.femaleParent!!.setSelected(true)
            this.maleParent!!.setSelected(false)
            this.unknownParent!!.setSelected(false)
        } else if (this.maleSelected) {
            this.femaleParent!!.setSelected(false)
            this.maleParent!!.setSelected(true)
            this.unknownParent!!.setSelected(false)
        } else if (this.unknownSelected) {
            this.femaleParent!!.setSelected(false)
            this.maleParent!!.setSelected(false)
            this.unknownParent!!.setSelected(true)
        }
    }

    // The selection state is kept on the parent of each avatar view.
    private fun bindAvatarViews() {
        // This needs the inflated view, so it may only run from onViewCreated or later, and each
        // avatar id must exist as a ViewGroup whose first two children take the background and
        // icon drawables.
        val rootView = view!!
        val femaleAvatar = rootView.findViewById<View>(R.id.female_avatar)!!
        val maleAvatar = rootView.findViewById<View>(R.id.male_avatar)!!
        val unknownAvatar = rootView.findViewById<View>(R.id.unknown_avatar)!!
        this.femaleParent = femaleAvatar.parent as View
        this.maleParent = maleAvatar.parent as View
        this.unknownParent = unknownAvatar.parent as View
        // ViewGroup.setSelected passes the state down to children, so selecting a parent also
        // reaches these avatars and their drawables.
        femaleAvatar.setOnClickListener(this)
        maleAvatar.setOnClickListener(this)
        unknownAvatar.setOnClickListener(this)

        val normalBgColorRes = AttrUtils.getResourceId(context, R.attr.user_edit_grander_normal_bg_color)
        val femaleIconColorRes = AttrUtils.getResourceId(context, R.attr.user_edit_grander_female_normal_icon)
        val maleIconColorRes = AttrUtils.getResourceId(context, R.attr.user_edit_grander_male_normal_icon)
        val unknownIconColorRes = AttrUtils.getResourceId(context, R.attr.user_edit_grander_unknown_normal_icon)

        (femaleAvatar as ViewGroup).getChildAt(0).setBackgroundDrawable(
            gradientBuilder(normalBgColorRes).withInnerColorRes(R.color.color_f4b8d3).build()
        )
        (maleAvatar as ViewGroup).getChildAt(0).setBackgroundDrawable(
            gradientBuilder(normalBgColorRes).withInnerColorRes(R.color.color_6ce8f4).build()
        )
        (unknownAvatar as ViewGroup).getChildAt(0).setBackgroundDrawable(
            gradientBuilder(normalBgColorRes).withInnerColorRes(R.color.color_d8cd9e).build()
        )

        // Each icon drawable starts from its theme attribute resource and adds a selected-state
        // drawable for its gender.
        femaleAvatar.getChildAt(1).setBackgroundDrawable(
            stateBuilder(femaleIconColorRes).withSelectedDrawableRes(R.drawable.ic_pf_female2).build()
        )
        maleAvatar.getChildAt(1).setBackgroundDrawable(
            stateBuilder(maleIconColorRes).withSelectedDrawableRes(R.drawable.ic_pf_male2).build()
        )
        unknownAvatar.getChildAt(1).setBackgroundDrawable(
            stateBuilder(unknownIconColorRes).withSelectedDrawableRes(R.drawable.ic_pf_not_specified2).build()
        )
    }

    fun setFemaleSelected(selected: Boolean) {
        this.femaleSelected = selected
        // Before bindAvatarViews runs the parent is null, so only the flag is stored, for
        // onViewCreated to apply.
        femaleParent?.setSelected(selected)
    }

    fun setListener(listener: OnAvatarClickListener?) {
        this.listener = listener
    }

    fun setMaleSelected(selected: Boolean) {
        this.maleSelected = selected
        maleParent?.setSelected(selected)
    }

    fun setUnknownSelected(selected: Boolean) {
        this.unknownSelected = selected
        unknownParent?.setSelected(selected)
    }

    public override fun onClick(v: View) {
        val listener = listener
        if (listener != null) {
            // The listener receives the raw view id before the selection changes; with no listener
            // set, the tap still updates the selection and dismisses the dialog.
            listener.onAvatarClick(v.getId())
        }
        // Only the parent views change here, and the selected flags keep whatever the setters last
        // stored.
        if (v.getId() == R.id.female_avatar) {
            this.femaleParent!!.setSelected(true)
            this.maleParent!!.setSelected(false)
            this.unknownParent!!.setSelected(false)
        } else if (v.getId() == R.id.male_avatar) {
            this.femaleParent!!.setSelected(false)
            this.maleParent!!.setSelected(true)
            this.unknownParent!!.setSelected(false)
        } else if (v.getId() == R.id.unknown_avatar) {
            this.femaleParent!!.setSelected(false)
            this.maleParent!!.setSelected(false)
            this.unknownParent!!.setSelected(true)
        }
        // The dialog closes after every avatar tap.
        dismiss()
    }
}
