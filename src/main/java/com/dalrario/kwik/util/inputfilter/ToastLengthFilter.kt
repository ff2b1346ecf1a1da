/*
 * Length filter that gives its parent a callback showing a toast formatted with the limit.
 */
package com.dalrario.kwik.util.inputfilter

import app.ui.filter.LengthLimitFilter
import com.dalrario.kwik.R
import com.dalrario.kwik.util.ToastUtil

class ToastLengthFilter(limit: Int) : LengthLimitFilter(limit, {
    ToastUtil.normal(R.string.char_length_limit, limit)
})
