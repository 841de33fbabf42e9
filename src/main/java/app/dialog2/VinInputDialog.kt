/*
 * A dialog that collects a VIN and an engine code and passes both, uppercased, to a caller-set
 * action when the search view is clicked or Enter is pressed in either field. Results come back
 * through showVinList, which fills the list. Tapping a row that has a vin hands that vin to the
 * item action and closes the dialog. The init block must load the layout before it binds listeners
 * and the list, since both look up views in that layout.
 */
package app.dialog2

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
import com.solmeza.serviceengineer.workorder.adapter.WorkOrderAddVinListAdapter
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara
import java.util.Locale

class VinInputDialog(private val activity: Activity) : Dialog(activity, R.style.Dialog), View.OnKeyListener {

    // no-op until a caller sets its own action
    private var inputCollectAction: ((View, String, String) -> Unit)? = { _, _, _ -> }

    // no-op until a caller sets its own action
    private var itemAction: ((String) -> Unit)? = { _ -> }

    /**
     * Created lazily on first use in initVinListView. A row click casts the clicked item to
     * VinOrEngineCode, and a row whose vin is null is ignored, so the dialog stays open.
     */
    val adapter: WorkOrderAddVinListAdapter by lazy {
        WorkOrderAddVinListAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val vinOrEngineCode = data[position] as VinOrEngineCodeListPara.VinOrEngineCode
                vinOrEngineCode.vin?.let {
                    itemAction?.invoke(it)
                    dismiss()
                }
            }
        }
    }

    init {
        // Must come before bindListeners and initVinListView, because their findViewById calls
        // only find views once this layout is set.
        setContentView(R.layout.dialog_workorder_add_vin2)
        bindListeners()
        initVinListView()
    }

    private fun bindListeners() {
        findViewById<TextView>(R.id.search_commit).setOnClickListener(this::onSearchClicked)
        findViewById<ImageView>(R.id.dialog_close).setOnClickListener(this::onCloseClicked)
        findViewById<EditText>(R.id.vin_input).setOnKeyListener(this)
        findViewById<EditText>(R.id.code_input).setOnKeyListener(this)
    }

    /**
     * Only the ACTION_DOWN of Enter triggers the action, so one press fires once rather than on
     * both down and up. Returning false lets the EditText still handle every key itself.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN) {
            inputCollectAction?.let { action ->
                val button = findViewById<TextView>(R.id.search_commit)
                // Both fields are read fresh on each press, so "wdb1" typed in the VIN field
                // reaches the action as "WDB1".
                val vinCode = findViewById<EditText>(R.id.vin_input).text.toString().uppercase(Locale.getDefault())
                val engineCode = findViewById<EditText>(R.id.code_input).text.toString().uppercase(Locale.getDefault())
                // Passes the search_commit view rather than the focused field, so the action gets
                // the same view whether it was reached by Enter or by a click.
                action(button, vinCode, engineCode)
            }
        }
        return false
    }

    private fun onSearchClicked(view: View) {
        inputCollectAction?.let { action ->
            val vinCode = findViewById<EditText>(R.id.vin_input).text.toString().uppercase(Locale.getDefault())
            val engineCode = findViewById<EditText>(R.id.code_input).text.toString().uppercase(Locale.getDefault())
            action(view, vinCode, engineCode)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun initVinListView() {
        findViewById<RecyclerView>(R.id.rl_data).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@VinInputDialog.adapter
        }
    }

    /**
     * Replaces the no-op default, and the latest call wins.
     */
    fun setInputCollectAction(inputCollectAction: (View, String, String) -> Unit) {
        this.inputCollectAction = inputCollectAction
    }

    fun showVinList(vinOrEngineCodeListPara: VinOrEngineCodeListPara) {
        // Replaces the adapter's whole list with the new data rather than appending to it.
        adapter.setList(vinOrEngineCodeListPara.data)
    }

    fun setItemAction(itemAction: (String) -> Unit) {
        this.itemAction = itemAction
    }
}
