/*
 * setHighlightText wraps the content in a SpannableString and colours each case-sensitive match of
 * key. Each new search starts at the end of the previous match, so matches never overlap: with key
 * aaa in aaaa, only the first three letters are coloured. A null content shows as empty text, and
 * an empty key colours nothing.
 */
package com.solmeza.serviceengineer.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view that can draw every occurrence of a search key in another colour. */
class MyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setHighlightText(content: CharSequence?, key: CharSequence, color: Int) {
        val text = SpannableString(content ?: "")
        if (key.isNotEmpty()) {
            var start = text.indexOf(key.toString())
            while (start >= 0) {
                text.setSpan(ForegroundColorSpan(color), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(key.toString(), start + key.length)
            }
        }
        setText(text)
    }
}
