/*
 * Binds each transfer row as a fixed left label plus a horizontal strip of cells, which a nested
 * TransferRightScrollAdapter fills from rightData. Every bound holder is kept in viewHolders. When
 * one row's CustomHorizontalScrollView scrolls, every other row is moved to the same x, and the
 * offset is stored in scrollX and reported to the ScrollListener. Rows bound later restore scrollX
 * after their first layout, so the columns stay aligned.
 */
package com.solmeza.serviceengineer.inventory.adapter

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.inventory.bean.TransferBean
import com.solmeza.serviceengineer.widget.CustomHorizontalScrollView

class TransferContentAdapter :
    MyBaseAdapter<TransferBean, BaseViewHolder>(layoutResId = R.layout.item_transfer_content) {

    // 添加回调接口
    interface ScrollListener {
        /**
         * 滚动时触发的回调。
         * @param position 水平滚动的位置。
         */
        fun onScrollPosition(position: Int)
    }

    fun setWrapContentListener(data: (partId:String, data:String, Type:Int) -> Unit){
        this.wrapContentText = data
    }


    /**
     * Must be assigned through setWrapContentListener before any cell reports an edit. The
     * forwarding lambda reads this property only when a cell calls it, so an unset value fails at
     * that moment.
     */
    lateinit var wrapContentText: (partId:String, data:String, Type:Int) -> Unit

    /**
     * Each holder is added once, on its first bind; the scroll mirror walks only this list.
     */
    val viewHolders = mutableListOf<BaseViewHolder>()

    private var scrollListener: ScrollListener? = null

    fun setScrollListener(listener: ScrollListener?) {
        this.scrollListener = listener
    }

    fun getScrollX():Int{
        return scrollX
    }

    /**
     * Shared by all rows: the last x reported by any row.
     */
    private var scrollX = 0  // 记录当前水平滚动位置

    override fun convert(b: BaseViewHolder, item: TransferBean) {

        b.setText(R.id.left_text, item!!.leftData)

        val itemManagerLinearLayout = LinearLayoutManager(context)
        itemManagerLinearLayout.orientation = LinearLayoutManager.HORIZONTAL

        val contentRecyclerView = b.getView<RecyclerView>(R.id.item_recyclerview)
        contentRecyclerView.layoutManager = itemManagerLinearLayout
        contentRecyclerView.setHasFixedSize(true)
        var adapter = TransferRightScrollAdapter()
        if(getItemPosition(item) > viewHolders.size){
            contentRecyclerView.adapter = adapter
        }else{
            contentRecyclerView.adapter = adapter
        }

        adapter.data = item.rightData

        // Passes the nested adapter's (partId, data, type) callback unchanged to this adapter's
        // listener.
        adapter.setWrapTextListener { partid, data, dataType ->
            wrapContentText.invoke(partid, data, dataType)
        }

        // 如果当前 ViewHolder 还没有被添加到列表，则添加
        if (!viewHolders.contains(b)) {
            viewHolders.add(b)
        }

        val itemLayout = b.getView<CustomHorizontalScrollView>(R.id.hor_scrollview)
        // Mirrors this row's x onto every other remembered row with scrollTo(x, 0), then records
        // it; for example, dragging one row to 240 px moves all rows to 240 and sets scrollX to
        // 240.
        itemLayout.setOnCustomScrollChangeListener (object : CustomHorizontalScrollView.OnCustomScrollChangeListener {
            override fun onScrollChanged2(scrollView: CustomHorizontalScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                viewHolders.forEach { holder ->
                    if (holder != b) {
                        val otherLayout = holder.getView<CustomHorizontalScrollView>(R.id.hor_scrollview)
                        otherLayout.scrollTo(x, 0)
                    }
                }
                // 通知监听者当前滚动位置
                scrollListener?.onScrollPosition(x)
                // 更新当前滚动位置
                scrollX = x

            }
        })

        // 在视图布局完成后，恢复滚动位置（每次绑定恢复一次）
        itemLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself on the first layout pass, so the restore runs once per bind,
                // after the view has its size.
                itemLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                itemLayout.scrollTo(scrollX, 0)
            }
        })
    }

}
