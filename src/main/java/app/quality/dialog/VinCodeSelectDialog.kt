/*
 * Dialog for searching and picking several VINs. Text from the VIN and code inputs, upper-cased,
 * goes to the setInputCollectAction callback when the search button is tapped or Enter is pressed,
 * and the caller fills the list through setVinCodeList. Tapping rows toggles their VINs in
 * selectedVins, and the confirm button passes that list to the setItemAction callback and closes.
 */
package app.quality.dialog

import android.app.Activity
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.quality.adapter.QualituCliamMultipleAdapter
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara

class VinCodeSelectDialog(activity:Activity) : Dialog(activity, R.style.Dialog_Fullscreen), View.OnKeyListener {
    private var activity : Activity = activity
    val adapter by lazy {
        QualituCliamMultipleAdapter().apply {
            // Toggles membership: a VIN not yet in selectedVins is added, one already there is
            // removed, and items whose vin is null change nothing.
            setSelectItemListener { item, isSelect, position ->
                item.vin?.let {vin ->
                    if (!selectedVins.contains(vin)){
                        selectedVins.add(vin)
                    }else{
                        selectedVins.remove(vin)
                    }
                }
            }
        }
    }

    /**
     * Kept in tap order with no duplicates; setVinCodeList does not clear it, so picks stay across
     * searches.
     */
    val selectedVins = mutableListOf<String>()

    private var onSearchAction: ((View, String, String) -> Unit)? = { _, _, _ -> }

    private var onSelectionConfirm: (List<String>) -> Unit = { _ -> }
    init {

        setContentView(R.layout.dialog_select_vincode)
        initView()
        val recyclerView = this.findViewById<RecyclerView>(R.id.rl_data)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }

    private fun initView(){
        this.findViewById<TextView>(R.id.search_commit).setOnClickListener {
            // toUpperCase uses the default locale.
            onSearchAction?.invoke(it, this.findViewById<EditText>(R.id.vin_input).text.toString().toUpperCase(), this.findViewById<EditText>(R.id.code_input).text.toString().toUpperCase())
        }
        //回传已选中的VIN
        this.findViewById<TextView>(R.id.sure).setOnClickListener {
            // Passes the live list itself, not a snapshot, so later taps change what the callback
            // holds.
            onSelectionConfirm.invoke(selectedVins)
            this.dismiss()
        }
        this.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            this.dismiss()
        }
        this.findViewById<EditText>(R.id.vin_input).setOnKeyListener(this)
        this.findViewById<EditText>(R.id.code_input).setOnKeyListener(this)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the ACTION_DOWN of Enter searches, so one key press triggers one search; returning
        // false leaves the key to the EditText's normal handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN){

            onSearchAction?.invoke(this.findViewById<TextView>(R.id.search_commit), this.findViewById<EditText>(R.id.vin_input).text.toString().toUpperCase(), this.findViewById<EditText>(R.id.code_input).text.toString().toUpperCase())
        }
        return false
    }

    fun setInputCollectAction(inputCollectAction: (v: View, inputCode: String, checkCode: String) -> Unit) {
        onSearchAction = inputCollectAction
    }

    fun setVinCodeList(vinOrEngineCodeListPara: VinOrEngineCodeListPara) {
        adapter.setList(vinOrEngineCodeListPara.data)
    }

    fun setItemAction(itemAction: (List<String>) -> Unit){
        onSelectionConfirm = itemAction
    }
}
