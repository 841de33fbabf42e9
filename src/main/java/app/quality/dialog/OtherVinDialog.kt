/*
 * Dialog that lists strings in a vertical RecyclerView. The constructor inflates the layout, wires
 * the close icon to dismiss and attaches the lazily built adapter, so setData can replace the
 * shown list at any time after construction.
 */
package app.quality.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.quality.adapter.OtherVinAdapter

/**
 * 其他VIN码列表弹窗
 */
class OtherVinDialog(activity:Activity) : Dialog(activity, R.style.Dialog_Fullscreen) {
    private var activity: Activity = activity
    
    private var vinList: List<String> = mutableListOf()
    
    val adapter by lazy {
        OtherVinAdapter()
    }

    init {
        setContentView(R.layout.dialog_other_vin)
        initView()
        
        val recyclerView = this.findViewById<RecyclerView>(R.id.rl_data)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    /**
     * 设置VIN码数据
     */
    fun setData(data: List<String>) {
        // vinList is only stored; what appears on screen comes solely from adapter.setList.
        this.vinList = data
        adapter.setList(data)
    }

    private fun initView() {
        this.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            this.dismiss()
        }
    }
}
