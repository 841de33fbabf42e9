package app.apply

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The list footer shown while a further page loads, when it fails (tap to retry) and at the end:
 * the library's standard footer views.
 */
class LoadMoreFooterView : BaseLoadMoreView() {
    private val footer = SimpleLoadMoreView()

    override fun getRootView(parent: ViewGroup): View = footer.getRootView(parent)
    override fun getLoadingView(holder: BaseViewHolder): View = footer.getLoadingView(holder)
    override fun getLoadComplete(holder: BaseViewHolder): View = footer.getLoadComplete(holder)
    override fun getLoadEndView(holder: BaseViewHolder): View = footer.getLoadEndView(holder)
    override fun getLoadFailView(holder: BaseViewHolder): View = footer.getLoadFailView(holder)
}
