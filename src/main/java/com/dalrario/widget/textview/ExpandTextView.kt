/*
 * Shows a text that, while collapsed, is cut to collapsedMaxLines and followed by an optional
 * ellipsis string and a trailing image, and that shows the full text while expanded. Setting
 * originText or calling setEllipsis first lays out the full text with no line limit. After the
 * next global layout, ellipsizeText measures that layout to build ellipsizedText, and updateText
 * picks the full or the cut text according to the expanded flag. expand and collapse only switch
 * that flag and the line limit.
 */
package com.dalrario.widget.textview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet

import app.common.ui.ViewClickUtils
import app.text.view.base.RichTextView
import app.widget.ScalableImageSpan

/**
 * 可展开/收缩和加省略好的TextView <br></br>
 * 主要功能: <br></br>
 * 1. 可设置该控件最多显示几行文本; <br></br>
 * 2. 当收缩状态时, 文本超过设置的最多显示行数就会加上省略文本和一些图片; <br></br>
 * 3. 当展开状态时, 则完整显示所有文本.
 */
class ExpandTextView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = -1) : RichTextView(context, attrs, defStyleAttr) {
    /**
     * 获取原始的文本内容
     *
     * @return view中原始的文本内容
     */
    /**
     * 设置原始的文本内容
     */
    var originText: CharSequence? = null
        set(str) {
            // Setting the same text again does nothing, so no relayout or recomputation is queued.
            if (field == str) {
                return
            }
            field = str
            ellipsizedText = null
            // The full text is laid out without a line limit so that the later layout holds every
            // line to measure.
            maxLines = Int.MAX_VALUE
            text = str
            ViewClickUtils.doOnGlobalLayout(this) {
                ellipsizeText()
                updateText()
            }
        }

    /**
     * Starts from the maxLines value the base view holds when this property is initialized.
     */
    var collapsedMaxLines = maxLines
    var ellipsisText: CharSequence? = null
        private set
    var ellipsisDrawable: Drawable? = null
        private set
    private var ellipsizedText: CharSequence? = null
    private var expanded = false

    constructor(context: Context?) : this(context, null) {
    }

    /**
     * 刷新省略文本和省略图片
     */
    private fun ellipsizeText() {
        val text: CharSequence = this.originText ?: return
        if (text.isEmpty()) return
        // 控件宽度无效时不计算省略效果
        if (measuredWidth == 0) return
        val layout = mLayout
        // 若行数小于最大显示行数, 则不需要特殊处理
        if (layout == null || layout.lineCount <= collapsedMaxLines) return
        var reservedWidth = 0f
        if (this.ellipsisText != null) {
            // 计算省略文本的长度
            reservedWidth += layout.paint.measureText(ellipsisText.toString())
        }
        // 计算省略图的长度
        val shortEdge = textSize.toInt()
        if (this.ellipsisDrawable != null) {
            // The image is reserved as a square of the text size, plus the width of the full-width
            // space and the space appended below.
            reservedWidth += (shortEdge +
                    layout.paint.measureText("　 "))//全角空格和一个空格的占位

        }
        // 截取多余的文本, 和'省略文本'拼接起来形成省略后的文本
        var ellipsizedStr = truncateText(reservedWidth).toString()
        if (this.ellipsisText != null) {
            ellipsizedStr += ellipsisText
        }
        if (ellipsisDrawable != null) {
            // 设置省略文本的最后一位是图片占位符
            ellipsizedStr += "　 "//全角空格和一个空格
            // The image span covers only the last appended character, so the full-width space
            // before it keeps a gap between the text and the image.
            val spannable: Spannable = SpannableStringBuilder(ellipsizedStr)
            val spanEnd = spannable.length
            val verticalAlignment = ScalableImageSpan(ellipsisDrawable, "")
            verticalAlignment.setFixedSize(shortEdge, shortEdge)
            spannable.setSpan(verticalAlignment, spanEnd - 1, spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ellipsizedText = spannable
        } else {
            ellipsizedText = SpannableStringBuilder(ellipsizedStr)
        }
    }

    /**
     * Returns the text up to the last collapsed line, cut so that this line plus reservedWidth
     * fits the content width. For example, a measured width of 1000 minus 40 of padding minus a
     * reservedWidth of 200 leaves 760 px. If the last allowed line starts at index 120 and
     * breakText fits 30 of its characters into 760 px, the result is text[0, 150).
     */
    private fun truncateText(reservedWidth: Float): CharSequence {
        if (collapsedMaxLines <= 0) return text
        val layout = mLayout
        if (layout == null || layout.lineCount <= collapsedMaxLines) {
            return text
        }
        var start = 0
        var end = text.length
        if (layout.lineCount == collapsedMaxLines) {
            start = layout.getLineStart(collapsedMaxLines - 1)
            end = text.length
        } else if (layout.lineCount > collapsedMaxLines) {
            start = layout.getLineStart(collapsedMaxLines - 1)
            end = layout.getLineEnd(collapsedMaxLines - 1)
        }
        if (start < 0) {
            start = 0
        }
        val lineText = getText().subSequence(start, end).toString()
        var usedWidth = paint.breakText(lineText, true,
                (measuredWidth - paddingLeft - paddingRight - reservedWidth).toFloat(), null)
        if (usedWidth < 0) {
            usedWidth = 0
        }
        return getText().subSequence(0, start + usedWidth)
    }

    /**
     * 设置展开/收起的省略文本和省略图片
     *
     * @param ellipsis 展开/收起的省略文本, 可以为{@code null}
     * @param drawable 展开/收起的省略文本最后带的图片, 可以为{@code null}
     */
    fun setEllipsis(ellipsis: CharSequence?, drawable: Drawable?) {
        ellipsisText = ellipsis
        ellipsisDrawable = drawable
        if (originText != null) {
            ellipsizedText = null
            maxLines = Int.MAX_VALUE
            text = originText
        }
        ViewClickUtils.doOnGlobalLayout(this) {
            ellipsizeText()
            updateText()
        }
    }

    fun expand() {
        if (expanded) return
        expanded = true
        maxLines = Int.MAX_VALUE
        updateText()
    }

    fun collapse() {
        if (!expanded) return
        expanded = false
        maxLines = collapsedMaxLines
        updateText()
    }

    val isExpanded: Boolean
        /**
         * 是否是展开状态
         *
         * @return 若处于展开状态, 则返回`true`
         */
        get() = expanded

    private fun updateText() {
        // When the view is collapsed and no cut text exists, because the text fits or is empty,
        // nothing changes and the full text stays shown.
        if (expanded && !originText.isNullOrEmpty()) {
            text = originText
            maxLines = Int.MAX_VALUE
        } else if (!expanded && !ellipsizedText.isNullOrEmpty()) {
            text = ellipsizedText
            maxLines = collapsedMaxLines
        }

    }
}
