/*
 * Shows a full-screen dialog with two tabs, one listing idle cars and one listing cars already
 * assigned, and reports the idle car the user confirms. The caller fills the lists with
 * setNoAssignCars and setAssignedCars, may preselect a car with selectByVehicleCode, and must
 * register setSelectCarListener before the confirm button is tapped. A tap on an idle row is
 * stored in selectedBean through the adapter callback. On confirm, onClick uses that bean, or, if
 * no row was tapped, the idle car whose licence matches the preselected code. Cancel and close
 * dismiss the dialog without reporting a car.
 */
package com.solmeza.serviceengineer.mainwz.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.mainwz.adapter.AssignedCarListAdapter
import com.solmeza.serviceengineer.mainwz.adapter.NoAssignCarListAdapter
import com.solmeza.serviceengineer.mainwz.bean.AssignedCarBean
import com.solmeza.serviceengineer.mainwz.bean.NoAssignBean

/**
 * 选择试驾车辆
 */
class SelectTestDriveCarDialog(context: Activity) : BaseDialog(context), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.dialog_select_test_drive_car
    override fun isFullScreen(): Boolean = true
    override fun isCancelable(): Boolean = false

    /**
     * 空闲车辆列表适配器
     */
    lateinit var noAssignCarListAdapter: NoAssignCarListAdapter

    /**
     * 已分配车辆列表适配器
     */
    lateinit var assignedCarListAdapter: AssignedCarListAdapter

    /**
     * 空闲车辆列表
     */
    lateinit var noAssignCarList: RecyclerView

    /**
     * 已分配车辆列表
     */
    lateinit var assignedCarList: RecyclerView


    /**
     * 空闲车辆列表布局
     */
    lateinit var noAssignCarListLayout: LinearLayout

    /**
     * 已分配车辆列表布局
     */
    lateinit var assignedCarListLayout: LinearLayout


    /**
     * 空闲车辆布局
     */
    lateinit var freeLayout: LinearLayout

    /**
     * 已分配车辆布局
     */
    lateinit var assignLayout: LinearLayout


    /**
     * 空闲车辆标记
     */
    lateinit var noAssignCarText: TextView

    /**
     * 已分配车辆标记
     */
    lateinit var assignedCarText: TextView

    /**
     * 空闲车辆下划线
     */
    lateinit var noAssignCarBottom: View

    /**
     * 已分配车辆下划线
     */
    lateinit var assignedCarBottom: View

    /**
     * 选择车辆
     */
    lateinit var sureAssignButton: ImageView

    /**
     * 取消
     */
    lateinit var cancelAssignButton: ImageView

    /**
     * 关闭
     */
    lateinit var dialogCloseButton: ImageView


    /**
     * Creates both adapters first so the set methods below can reach them, then finds every view
     * and attaches the lists and click handlers. Only the idle list reports taps, so only an idle
     * car can be confirmed.
     */
    override fun initViews() {
        noAssignCarListAdapter = NoAssignCarListAdapter()
        assignedCarListAdapter = AssignedCarListAdapter()

        freeLayout = findViewById(R.id.ll_free)
        assignLayout = findViewById(R.id.ll_assign)

        noAssignCarListLayout = findViewById(R.id.no_assign_car_list_ll)
        assignedCarListLayout = findViewById(R.id.assigned_car_list_ll)

        noAssignCarList = findViewById(R.id.no_assign_car_list)
        assignedCarList = findViewById(R.id.assigned_car_list)

        dialogCloseButton = findViewById(R.id.dialog_close)
        noAssignCarText = findViewById(R.id.no_assign_car)
        assignedCarText = findViewById(R.id.assigned_car)

        assignedCarBottom = findViewById(R.id.assigned_car_bot)
        noAssignCarBottom = findViewById(R.id.no_assign_car_bot)

        sureAssignButton = findViewById(R.id.sure_assign)
        cancelAssignButton = findViewById(R.id.cancel_assign)

        noAssignCarList.layoutManager = LinearLayoutManager(this.context)
        noAssignCarList.adapter = noAssignCarListAdapter

        noAssignCarListAdapter.setSelectItemListener {
            selectedBean = it
        }

        assignedCarList.layoutManager = LinearLayoutManager(this.context)
        assignedCarList.adapter = assignedCarListAdapter

        freeLayout.setOnClickListener(this)
        assignLayout.setOnClickListener(this)

        sureAssignButton.setOnClickListener(this)
        cancelAssignButton.setOnClickListener(this)

        dialogCloseButton.setOnClickListener(this)

    }


    /**
     * Holds the idle car last tapped in the list. It is null until a tap happens and is cleared by
     * setNoAssignCars; while it is null, confirm falls back on selectedVehicleCode.
     */
    var selectedBean: NoAssignBean? = null
    /**
     * Must be set through setSelectCarListener before confirm is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectCar: (item: NoAssignBean) -> Unit

    /**
     * 选择车辆
     */
    fun setSelectCarListener(data: (item: NoAssignBean) -> Unit) {
        selectCar = data
    }

    /**
     * 头部选择车辆
     */
    private var selectedVehicleCode: String = ""
    /**
     * Stores the code so confirm can match it against each item's vehicleLicense without a tap,
     * and passes it to the adapter's setLicenseId. It must be called after setNoAssignCars, which
     * resets it.
     */
    fun selectByVehicleCode(vehicleCode: String) {
        selectedVehicleCode = vehicleCode
        noAssignCarListAdapter.setLicenseId(vehicleCode)
    }

    fun setAssignedCars(data: MutableList<AssignedCarBean>) {
        assignedCarListAdapter.setNewInstance(data)
    }

    /**
     * Clears both selection states before loading the new list, so a choice from an earlier list
     * is not confirmed against this one.
     */
    fun setNoAssignCars(data: MutableList<NoAssignBean>) {
        selectedVehicleCode = ""
        selectedBean = null
        noAssignCarListAdapter.setNewInstance(data)
    }

    override fun onClick(view: View?) {

        // A null view matches no branch and does nothing.
        when (view?.id) {
            // Switches to the idle tab: that list and underline are shown, the assigned ones
            // hidden, and the two labels swap text colours. The branch below mirrors this for the
            // assigned tab.
            R.id.ll_free -> {
                noAssignCarListLayout.visibility = View.VISIBLE
                assignedCarListLayout.visibility = View.GONE
                noAssignCarText.setTextColor(Color.parseColor("#ff17233d"))
                assignedCarText.setTextColor(Color.parseColor("#ff515a6e"))
                noAssignCarBottom.visibility = View.VISIBLE
                assignedCarBottom.visibility = View.GONE
            }
            R.id.ll_assign -> {
                noAssignCarListLayout.visibility = View.GONE
                assignedCarListLayout.visibility = View.VISIBLE
                noAssignCarText.setTextColor(Color.parseColor("#ff515a6e"))
                assignedCarText.setTextColor(Color.parseColor("#ff17233d"))
                noAssignCarBottom.visibility = View.GONE
                assignedCarBottom.visibility = View.VISIBLE
            }
            // Confirm does not dismiss the dialog. With no tapped row, selectCar is called once
            // for each idle car whose vehicleLicense equals selectedVehicleCode, so two matching
            // cars give two calls and no match gives none.
            R.id.sure_assign -> {
                if (null == selectedBean) {
                    noAssignCarListAdapter.data.forEach {
                        if (selectedVehicleCode == it.vehicleLicense) {
                            selectCar(it)
                        }
                    }
                } else {
                    // Passes the tapped car's vehicleCode to the adapter when it is non-null, then
                    // reports that car.
                    selectedBean?.vehicleCode?.let { noAssignCarListAdapter.setLicenseId(it) }
                    selectCar(selectedBean!!)
                }

            }
            // Cancel and close both only dismiss the dialog, without calling selectCar.
            R.id.cancel_assign -> {
                dismiss()
            }
            R.id.dialog_close -> {
                dismiss()
            }
        }
    }


}
