/*
 * An InputFilter that removes blocked characters, by default only newlines, from inserted text. It
 * first checks whether the source holds any blocked character. If so, it copies the runs between
 * blocked characters into a new builder; otherwise it returns null so the edit goes through
 * unchanged.
 */
package app.comment.input.filter

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

class EmojiInputFilter(
    private val mFilterChars: List<Char> = listOf('\n')
) : InputFilter {

    fun containsChar(value: Char) : Boolean {
        return mFilterChars.any { it == value }
    }

    fun containsFilterChar(source: CharSequence): Boolean {
        return mFilterChars.any {
            source.toString().indexOf(it) >= 0
        }
    }

    // Strips the filter characters from the input; null keeps the input unchanged
    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        return if (containsFilterChar(source)) {
            val result = SpannableStringBuilder()
            var prevStart = start
            // For example, with source "ab\ncd", start 0 and end 5, the newline at index 2 appends
            // "ab", and the tail appends "cd", giving "abcd".
            for (i in start until end) {
                if (containsChar(source[i])) {
                    if (i != prevStart) {
                        result.append(source.subSequence(prevStart, i))
                    }
                    prevStart = i + 1
                }
            }
            if (prevStart < end) {
                result.append(source.subSequence(prevStart, end))
            }
            result
        } else {
            null
        }
    }
}
