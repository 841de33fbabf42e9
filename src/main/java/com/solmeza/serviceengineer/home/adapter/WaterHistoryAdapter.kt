/*
 * Binds a photo history list into a month-grouped vertical timeline; each row shows its text
 * fields and a photo loaded through Glide with rounded corners. convert decides whether a row
 * opens a new month by comparing the year-month strings of neighbouring rows, and from that sets
 * the month header's visibility and the connector background. Selection is kept in selectedIds by
 * photoId. Each tap toggles it, loads the full bitmap on an IO coroutine and hands it to clickItem
 * on the main thread. While a row is on screen, its photo view sits in the "page_main" cache under
 * bigImageId; convert and the attach and detach callbacks keep that entry in step.
 */
package com.solmeza.serviceengineer.home.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.CacheManager
import app.util.Logger
import app.util.CornerTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.BaseImageBean
import com.solmeza.serviceengineer.home.bean.WaterItemBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat

/**
 * Implements LoadMoreModule so the host can use the library's load-more paging on this list.
 */
class WaterHistoryAdapter(layoutResId: Int, data: List<WaterItemBean?>) :
    BaseQuickAdapter<WaterItemBean, BaseViewHolder>(layoutResId,data as MutableList<WaterItemBean>), LoadMoreModule {


    /**
     * Every tap overwrites this from a background coroutine with the bitmap just loaded, or null
     * if the load failed.
     */
    var bitmap: Bitmap?=null
    /**
     * Receives 1 on select or 2 on deselect, the loaded bitmap, the photoId and the bean. It is
     * lateinit, so it must be set through setClickItemListener before the first tap.
     */
    lateinit var clickItem: ((Int,Bitmap,String,WaterItemBean) -> Unit)
    /**
     * Receives the position found when the row was bound, and the bean, when the photo is tapped.
     */
    lateinit var bigImage: ((Int,WaterItemBean) -> Unit)

    /** photoIds of the selected rows, so a row bound again shows its own selection. */
    private val selectedIds = mutableSetOf<String>()

    override fun convert(holder: BaseViewHolder, item: WaterItemBean) {
        // A row rebound while on screen gets no detach or attach, so its cache entry moves here.
        if (holder.itemView.isAttachedToWindow) (holder.itemView.tag as? BaseImageBean)?.let { CacheManager.getCache("page_main").remove(it.bigImageId) }
        // The tag must be replaced after the old key is removed and before the new one is put,
        // because the attach and detach callbacks read their cache key from it.
        holder.itemView.tag = item
        // Rows that are not yet on screen are registered later by onViewAttachedToWindow instead.
        if (holder.itemView.isAttachedToWindow) CacheManager.getCache("page_main").put(item.bigImageId, holder.getView(R.id.video_imageview))
        holder.getView<TextView>(R.id.top_time)?.text = formatYearMonth(item.createTime);
        val lineraLayoutMonth= holder.getView<RelativeLayout>(R.id.month_Ry)
        val lineratop= holder.getView<LinearLayout>(R.id.left_layout)
        // Looked up by item rather than taken from the holder. If it comes back -1, neither branch
        // below runs, and the row keeps the header and background from its previous binding.
        val layoutPosition = getItemPosition(item)
        // Holds the item count, not an index.
        val lastIndexOf = data.size
        // Example with row months A, A, B: row 0 gets a header and left_top_line_a; row 1 matches
        // row 0 and the next row differs, so it has no header and gets top_line; row 2 opens month
        // B as the last row, so it gets a header and shape_line_circle_top.
        if (layoutPosition>0){

            val waterItemBean = getItem(layoutPosition-1)

            Logger.log("dealTime2(item.createTime):"+formatYearMonth(item.createTime) + ",,,99:"+formatYearMonth(waterItemBean.createTime)+",")

            // Same month as the row above: the header stays hidden, and the background depends
            // only on whether the next row continues the month.
            if(formatYearMonth(item.createTime) ==formatYearMonth(waterItemBean.createTime)){
                if (layoutPosition+1<lastIndexOf){
                    val           waterItemBean= getItem(layoutPosition+1)
                    if(formatYearMonth(item.createTime) ==formatYearMonth(waterItemBean.createTime)){
                        // A row in the middle of a month run gets a plain white background.
                        lineraLayoutMonth?.visibility=View.GONE
                        lineratop.setBackgroundColor(context.resources.getColor(R.color.white))
                    }else{
                        lineraLayoutMonth?.visibility=View.GONE
                        // The last row of a month run, before a new month starts, gets top_line.
                        lineratop.setBackgroundResource(R.drawable.top_line)
                    }
                }else{
                    // The list's final row, when it continues the month above, also gets top_line.
                    lineraLayoutMonth?.visibility=View.GONE
                    lineratop.setBackgroundResource(R.drawable.top_line)
                }


            }
            else{


                // This row opens a new month, so its header is shown. left_top_line_a marks a
                // month that continues below; shape_line_circle_top marks a month with only this
                // row.
                if (layoutPosition+1<lastIndexOf-1){
                    val           waterItemBean= getItem(layoutPosition+1)
                    if(formatYearMonth(item.createTime) ==formatYearMonth(waterItemBean.createTime)){
                        lineraLayoutMonth?.visibility=View.VISIBLE
                        lineratop.setBackgroundResource(R.drawable.left_top_line_a)
                    }else{
                        lineraLayoutMonth?.visibility=View.VISIBLE
                        lineratop.setBackgroundResource(R.drawable.shape_line_circle_top)  }
                }else{
                    lineraLayoutMonth?.visibility=View.VISIBLE
                    lineratop.setBackgroundResource(R.drawable.shape_line_circle_top)
                }

            }


        }else if(layoutPosition==0){
            // The first row always shows its header. With more rows after it, it uses
            // left_top_line_a without checking whether the second row is in the same month.
            if (lastIndexOf>1){
                lineraLayoutMonth?.visibility=View.VISIBLE
                lineratop.setBackgroundResource(R.drawable.left_top_line_a)
            }else{
                lineraLayoutMonth?.visibility=View.VISIBLE
                lineratop.setBackgroundResource(R.drawable.shape_line_circle_top)
            }

        }
        val task_title = holder.getView<TextView>(R.id.deal_Name)
        task_title.text = item.photoNote
        val deal_name = holder.getView<TextView>(R.id.stateus)
        deal_name?.text = item.photoAddress
        val month_time = holder.getView<TextView>(R.id.month_time)
        month_time?.text = formatMonthDay(item.createTime)
        val minute_time = holder.getView<TextView>(R.id.month_Time)
        minute_time.text = formatYear(item.createTime)
        holder.getView<TextView>(R.id.task_title)?.text = item.vehicleLicense
        val big63 = holder.getView<ImageView>(R.id.video_imageview)
        val cornerTransform = CornerTransform(context, 10F);
        // Passes the position computed during this binding, not the one current at click time.
        big63?.setOnClickListener{
            bigImage(layoutPosition,item)
        }
     if (big63 != null) {
            Glide.with(context).load(item.photoUrl).apply(bitmapTransform(cornerTransform)).into(big63)
        }
        // 第一项隐藏顶部连线，最后一项显示顶部连线
        if (getItemPosition(item)==0){
            // The first row has no line above it and shows the head circle in its place.
            holder.getView<ImageView>(R.id.top_line).visibility=View.INVISIBLE
            holder.getView<ImageView>(R.id.img_heard_circle).visibility=View.VISIBLE
            holder.getView<ImageView>(R.id.bottom_line).visibility=View.VISIBLE
            // select_one and bottom_line are reset in both branches because a recycled view may
            // still show another row's selection; the selected state is applied after this.
            holder.getView<ImageView>(R.id.select_one).visibility=View.INVISIBLE
     }else{
            holder.getView<ImageView>(R.id.top_line).visibility=View.VISIBLE
            holder.getView<ImageView>(R.id.img_heard_circle).visibility=View.INVISIBLE
            holder.getView<ImageView>(R.id.bottom_line).visibility=View.VISIBLE
            holder.getView<ImageView>(R.id.select_one).visibility=View.INVISIBLE
        }
        val  imgClick=holder.getView<ImageView>(R.id.layout_id)
        // Rows with the same photoId share one selection state.
        val selected = item.photoId in selectedIds
        if (selected) {
            holder.getView<ImageView>(R.id.bottom_line).visibility=View.INVISIBLE
            holder.getView<ImageView>(R.id.select_one).visibility=View.VISIBLE
        }
        // Both backgrounds are set explicitly so a recycled marker never keeps the previous row's
        // image.
        imgClick.setBackgroundResource(if (selected) R.mipmap.ic_shape_u else R.mipmap.ic_sharpu_f)
        setTextColors(selected,task_title, deal_name, month_time,minute_time)
       // Each row reads its own selection state from selectedIds.
       imgClick.setOnClickListener {
          //当前的点击事件
           if (item.photoId in selectedIds){
               // Deselect: restore the unselected look first, then drop the id so later bindings
               // agree.
               holder.getView<ImageView>(R.id.bottom_line).visibility=View.VISIBLE
             holder.getView<ImageView>(R.id.select_one).visibility=View.INVISIBLE
              imgClick.setBackgroundResource(R.mipmap.ic_sharpu_f)
              selectedIds.remove(item.photoId)
              setTextColors(false,task_title, deal_name, month_time,minute_time)
              Logger.log("0000000 =null")
              //开启协程
                  GlobalScope.launch(Dispatchers.IO){
                      // A blocking Glide load at 1080x1920 on the IO dispatcher. Any exception
                      // becomes null, and then no callback is made.
                      bitmap = try { Glide.with(context).asBitmap().load(item.photoUrl)
                          .submit(1080,1920)
                          .get() } catch (e: Exception) { null }
                      bitmap?.let {
                          Logger.log("0000000 :bitmap !=null")
                          // Switches to the main thread before calling back, with code 2 for a
                          // deselect.
                          withContext(Dispatchers.Main) { clickItem(2,it,item.photoId,item) }
                      }
                  }


            }else{
               imgClick.setBackgroundResource(R.mipmap.ic_shape_u)
               holder.getView<ImageView>(R.id.bottom_line).visibility=View.INVISIBLE
               holder.getView<ImageView>(R.id.select_one).visibility=View.VISIBLE
               // Added before the load starts, so a rebind during the load already shows the row
               // as selected.
               selectedIds.add(item.photoId)
               setTextColors(true,task_title, deal_name, month_time,minute_time)
              Logger.log("1111 :bitmap =null")
               //开启协程
               GlobalScope.launch(Dispatchers.IO){
                   bitmap = try { Glide.with(context).asBitmap().load(item.photoUrl)
                       .submit(1080,1920)
                       .get() } catch (e: Exception) { null }
                   bitmap?.let {
                       Logger.log("1111 :bitmap !=null")
                       // Code 1 tells the callback this tap selected the row.
                       withContext(Dispatchers.Main) { clickItem(1,it,item.photoId,item) }
                   }
               }


           }

           }

    }
    @SuppressLint("SimpleDateFormat")
    fun formatMonthDay(appointmentDate: String): String {
        // 日期格式
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Throws ParseException if the input does not match the pattern, which fails the whole
        // binding. Formatters are created on each call and use the default locale and time zone.
        val datee = inputFormat.parse(appointmentDate)
        val format2 = SimpleDateFormat("MM/dd")
        return format2.format(datee)
    }
    @SuppressLint("SimpleDateFormat")
    fun formatYearMonth(appointmentDate: String): String {
        // 日期格式
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val datee = inputFormat.parse(appointmentDate)
        // Gives the four-digit year, 年, the two-digit month, then 月. Two timestamps produce equal
        // strings only within the same calendar month, and convert's grouping depends on that.
        val format2 = SimpleDateFormat("yyyy年MM月")
        return format2.format(datee)
    }
    @SuppressLint("SimpleDateFormat")
    fun formatYear(appointmentDate: String): String {
        // 日期格式
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val datee = inputFormat.parse(appointmentDate)
        val format2 = SimpleDateFormat("yyyy")
        // Only the four-digit year is kept.
        return format2.format(datee)
    }
    /**
     * Selected rows turn all four views blue_tone. Unselected rows use title_sale, except the
     * second view, which uses GREY_STRONG. Null views are skipped.
     */
    fun setTextColors(toggle: Boolean, textView1: TextView?, textView2: TextView?, textView3: TextView?, textView4: TextView?) {
        if (toggle) {
            textView1?.setTextColor(context.resources.getColor(R.color.blue_tone))
            textView2?.setTextColor(context.resources.getColor(R.color.blue_tone))
            textView3?.setTextColor(context.resources.getColor(R.color.blue_tone))
            textView4?.setTextColor(context.resources.getColor(R.color.blue_tone))
        } else {
            textView1?.setTextColor(context.resources.getColor(R.color.title_sale))
            textView2?.setTextColor(context.resources.getColor(R.color.GREY_STRONG))
            textView3?.setTextColor(context.resources.getColor(R.color.title_sale))
            textView4?.setTextColor(context.resources.getColor(R.color.title_sale))
        }
    }

    // 识别视图并保存到缓存
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        // Registers the photo view under the tagged bean's key while the row is visible. This only
        // happens if the tag is a BaseImageBean.
        super.onViewAttachedToWindow(holder)
        (holder.itemView.tag as? BaseImageBean)?.let { itemData ->
            CacheManager.getCache("page_main").put(itemData.bigImageId, holder.getView(R.id.video_imageview))
        }
    }

    // 从缓存中移除
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // Removes the entry when the row scrolls off, so the cache holds only visible rows.
        super.onViewDetachedFromWindow(holder)
        (holder.itemView.tag as? BaseImageBean)?.let { itemData ->
            CacheManager.getCache("page_main").remove(itemData.bigImageId)
        }
    }
/**
 * Must be called before any marker tap, or the lateinit access throws
 * UninitializedPropertyAccessException.
 */
fun setClickItemListener(item: (Int, Bitmap, String,WaterItemBean) -> Unit) {
    this.clickItem  = item
}
    /**
     * Must be called before any photo tap, for the same lateinit reason.
     */
    fun setBigImageListener(item: (Int, WaterItemBean) -> Unit) {
        this.bigImage  = item
    }
}
