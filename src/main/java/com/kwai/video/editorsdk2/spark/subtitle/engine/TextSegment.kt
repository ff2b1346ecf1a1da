package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.util.SizeF

/**
 *  行内的一段文字，按章节或者按字符拆分
 **/
internal class TextSegment(val text: String, val size: SizeF)
