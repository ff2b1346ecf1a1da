/*
 * Sets the close icon on the left title-bar button and makes a click act like the back key on the
 * editor host activity.
 */
package app.editor.playback

import android.view.View
import android.widget.ImageView
import app.config.DrawableBuilder
import app.editor.playback.context.CallerContext
import app.editor.playback.model.ClipModel
import com.dalrario.kwik.edit.R

class LeftButtonPresenter : TrimCropPresenter() {
    private lateinit var leftView: ImageView

    override fun onViewAttached() {
        super.onViewAttached()
        leftView = findChildView(R.id.left_btn) as ImageView
    }

    override fun onBind(model: ClipModel, callerContext: CallerContext) {
        super.onBind(model, callerContext)
        val drawableBuilder = DrawableBuilder.create(R.drawable.ic_titlebar_close)
        leftView.setImageDrawable(drawableBuilder.build())
        leftView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // With no editorHost the click does nothing.
                callerContext.editorHost?.onBackPressed()
            }

        })
    }

}
