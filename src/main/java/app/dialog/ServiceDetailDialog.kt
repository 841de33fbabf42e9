/*
 * Shows service details plus a horizontal list of employees. Construction inflates the layout and
 * binds PersonalWorkAdapter to the RecyclerView over an empty list. It then requests the employees
 * through ApiService straight away; ioToMainTransformer delivers the result for the adapter
 * update. The subscription is stored so dismiss can cancel it. setServiceInfo fills four text
 * fields separately from that request.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiService
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.adapter.PersonalWorkAdapter
import com.solmeza.serviceengineer.home.bean.FacilitatorDetailBean
import com.solmeza.serviceengineer.home.bean.FacilitatorEmployees
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import rxutil.RxSchedulers
import network.RetrofitFactory

/**
 * 服务详情
 */
class ServiceDetailDialog(private val activity: Activity) : Dialog(activity, R.style.AppDialogTheme),
    View.OnClickListener {

    private var closeLayout: RelativeLayout? = null

    private var recyclerView: RecyclerView? = null
    var adapter: PersonalWorkAdapter? = null
        private set

    /**
     * Backing list given to the adapter at construction; it stays empty until the request
     * succeeds.
     */
    private var employees: MutableList<FacilitatorEmployees.FacilitatorEmployeesBaseResponse> = ArrayList()
    /**
     * Assigned in onSubscribe, which runs when loadEmployees subscribes during construction.
     */
    lateinit var disposable: Disposable
    init {
        setContentView(R.layout.dialog_service_detail)
        initViews()
    }

    private fun loadEmployees() {
        RetrofitFactory.getInstance().create(ApiService::class.java).getFacilitatorEmployees()
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object : ResponseObserver<FacilitatorEmployees>() {
                override fun onSuccess(t: FacilitatorEmployees) {
                    // A null data field leaves the list unchanged; otherwise setList replaces the
                    // adapter's contents with the returned entries.
                    t.data?.let { adapter?.setList(it) }
                }

                override fun onSubscribe(d: Disposable) {
                    // Calls the base observer first so its own handling of the subscription still
                    // runs, then keeps the handle for dismiss.
                    super.onSubscribe(d)
                    disposable = d
                }
            })
    }

    fun initViews() {
        adapter = PersonalWorkAdapter(R.layout.item_personal_work, employees)

        recyclerView = findViewById<RecyclerView>(R.id.rv_employees)
        closeLayout = findViewById(R.id.ll_back)
        // Horizontal, non-reversed layout, so employees scroll sideways in the order returned.
        recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.adapter= adapter
        closeLayout?.setOnClickListener(this)
        // Loading starts during construction, before show, so the list may already be filled when
        // the dialog appears.
        loadEmployees()
    }

    override fun dismiss() {
        // Cancels a pending employee request on close, so onSuccess no longer updates the adapter
        // after dismissal; a handle already disposed is left alone.
        if (!disposable.isDisposed) disposable.dispose()
        super.dismiss()
    }

    /**
     * Independent of the employee request, so it can be called before or after the list loads.
     */
    fun setServiceInfo(data: FacilitatorDetailBean.Data) {
        findViewById<TextView>(R.id.tv_service_code).text = data.id
        findViewById<TextView>(R.id.tv_service_address).text = data.address
        findViewById<TextView>(R.id.tv_qualification).text = data.maintenanceQualification
        findViewById<TextView>(R.id.tv_engine_network).text = data.engineNetwork
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_back -> {
                dismiss()
            }
            else -> {}
        }
    }

    override fun show() {
        if (isShowing) {
            return
        }
        super.show()
    }
}
