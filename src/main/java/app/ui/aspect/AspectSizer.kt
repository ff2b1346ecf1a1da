/*
 * Sizes a view for a photo. The width fills the screen and the height follows the photo ratio. If
 * that height falls within 160dp short of the content height, the height fills the content and the
 * width is scaled instead. Non-positive photo sizes leave the view untouched.
 */
package app.ui.aspect

import android.content.Context
import android.view.View
import app.common.ui.DensityUtils
import app.common.ui.ScreenSizes
import app.util2.ViewUtils
import app.util2.asActivity
import com.facebook.drawee.view.DraweeView

object AspectSizer {

    @JvmStatic
    fun applyAspectRatio(view: View, photoWidth: Int, photoHeight: Int) {
        if (photoHeight <= 0 || photoWidth <= 0) {
            return
        }
        val context: Context = view.context
        // The view's context must resolve to an activity, or the non-null assertion throws.
        val activity = context.asActivity()!!
        //内容区域高度
        var height = ViewUtils.getActivityContentView(activity).height
        //水平铺满
        var width = ScreenSizes.getRealWidth()
        val compSizeHeight = width * photoHeight / photoWidth
        // Example: screen width 1080 and a 1000x1500 photo give 1620. With content height 1800 and
        // 160dp = 480px, 1620 lies between 1320 and 1800, so the width becomes 1200 and the height
        // 1800.
        if(compSizeHeight < height && compSizeHeight > height - DensityUtils.dpToPx(160f)){
            //高度接近内容区域时,改为高度铺满
            width = height * photoWidth / photoHeight
        } else {
            height = compSizeHeight
        }
        view.layoutParams.height = height
        view.layoutParams.width = width
        if(view is DraweeView<*>){
            // Drawee views also receive the photo's ratio.
            view.setAspectRatio(photoWidth.toFloat() / photoHeight)
        }
    }
}
