package app.apply

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The list footer shown while a next page loads: a spinner while loading, "加载失败，点击重试" on
 * failure (BRVAH retries on a click), "没有更多了" at the end.
 */
class LoadMoreFooterView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        val context = parent.context
        val height = (48 * context.resources.displayMetrics.density).toInt()
        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            addView(ProgressBar(context).apply { tag = LOADING }, FrameLayout.LayoutParams(height / 2, height / 2, Gravity.CENTER))
            addView(label(this, "", COMPLETE))
            addView(label(this, "没有更多了", END))
            addView(label(this, "加载失败，点击重试", FAIL))
        }
    }

    private fun label(parent: ViewGroup, text: String, tag: String) = TextView(parent.context).apply {
        this.text = text
        this.tag = tag
        gravity = Gravity.CENTER
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun getLoadingView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(LOADING)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(COMPLETE)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(END)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(FAIL)

    private companion object {
        const val LOADING = "loading"
        const val COMPLETE = "complete"
        const val END = "end"
        const val FAIL = "fail"
    }
}
