/*
 * Fades out as its item nears the center: alpha is 1 minus progress, so it is opaque at progress 0
 * and invisible at 1.
 */
package com.dalrario.kwik.elrerix.horizontal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalrario.kwik.elrerix.horizontal.layoutmanager.ElreRixHorizontalLayoutManager

class TransformableOutlineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle), ElreRixHorizontalLayoutManager.Transformable {
    override fun applyProgress(progress: Float) {
        alpha = 1 - progress
    }

}
