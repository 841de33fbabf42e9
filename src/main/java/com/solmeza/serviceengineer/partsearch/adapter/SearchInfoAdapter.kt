/*
 * Renders each SearchInfoBean as one "title:content" line, colouring only the content with
 * common_title_font_color. When content is null or empty, it shows just "title:".
 */
package com.solmeza.serviceengineer.partsearch.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.partsearch.bean.SearchInfoBean

class SearchInfoAdapter : BaseQuickAdapter<SearchInfoBean,BaseViewHolder>(R.layout.item_search_info) {
    override fun convert(holder: BaseViewHolder, item: SearchInfoBean) {
        if (!TextUtils.isEmpty(item.content)){
            val sp = SpannableString(item.title + ":" + item.content)
            val foregroundColorSpan= ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_title_font_color))
            val end = sp.length
            // Skips the title and its colon. For example, title "Code" and content "A1" give
            // "Code:A1", with a length of 7 and a start of 5, so the span covers "A1".
            val start=item.title.length+1
            // Sets the span only when the range is non-empty. INCLUSIVE_EXCLUSIVE means text
            // inserted at the start takes the colour and text at the end does not.
            if (end>start) {
                sp.setSpan(
                    foregroundColorSpan,
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            holder.setText(R.id.search_info_text,sp)
        }else{
            holder.setText(R.id.search_info_text, item.title+":")
        }
    }


}
