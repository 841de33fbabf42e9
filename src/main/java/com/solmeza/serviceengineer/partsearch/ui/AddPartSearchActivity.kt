/*
 * Hosts a part search request form for one of four vehicle kinds chosen by the "id" extra: 1 car,
 * 2 agricultural vehicle, 3 agricultural equipment and 4 sanitation vehicle. Each kind is backed
 * by form fragments in fl_container, and kinds 2 and 3 add a tab strip that switches between them.
 * initView builds the fragments and sets partSearchParams.type; initData then either loads an
 * existing request by the isNew extra or asks the presenter for a suggested order number, and both
 * replies set orderId, which submitting and uploading need. On commit the phone is checked, the
 * current form's fields are copied into the shared partSearchParams and handed to the presenter,
 * whose view callbacks update the screen. A horizontal photo list always aims to end with one
 * empty placeholder row that opens the gallery picker when tapped.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.ClickGuard
import app.base.DateUtils
import app.base.FilePicker
import app.base.FileUtils
import app.base.PhoneNumberValidator
import app.base.StatusBarUtils
import app.base.UserSession
import contract.AddPartSearchView
import app.util.DisplayUtils as ScreenUtils
import app.nav.AppUtils
import com.angcyo.tablayout.DslTabLayout
import com.luck.picture.lib.basic.PictureSelector
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.partsearch.bean.PartSearchDetailBean
import com.solmeza.serviceengineer.partsearch.bean.PartSearchParams
import com.solmeza.serviceengineer.partsearch.bean.UpDatePartList
import com.solmeza.serviceengineer.partsearch.presenter.AddPartSearchPresenter
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments
import com.solmeza.serviceengineer.techsupport.adapter.UpLoadPhotoAdapter
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import app.util.Logger
import event.bus.EventBus2
import java.io.File

/**
 * Implements AddPartSearchView so the presenter can report loaded data, uploads, deletions and
 * submit results back to this screen, and View.OnClickListener for the commit and cancel buttons
 * wired in initView.
 */
class AddPartSearchActivity : BaseMvpActivity<AddPartSearchView, AddPartSearchPresenter>(), AddPartSearchView,
    View.OnClickListener {
    /**
     * Form fragments in tab order. For kind 2, index 0 is After2016Fragment and 1 is
     * Before2016Fragment, matching tab 0 MODELS_AFTER and tab 1 MODELS_BEFORE in setTabTitles. For
     * kind 3 the order is TuoGuoThree, Harvester, TuoGuoTwo. Kinds 1 and 4 hold a single fragment,
     * which submitCarPart and submitEnvironmentPart read as fragments[0].
     */
    val fragments = ArrayList<Fragment>()
    /**
     * The visible form, set in initView and by the tab listeners. The fill methods, onVinLoaded
     * and the kind 2 and 3 submit methods act only when it has the expected fragment type, so it
     * must follow the shown tab.
     */
    var currentFragment: Fragment? = null
    /**
     * Null until onSuggestNumLoaded or onDetailLoaded supplies an id; while null, submit sends
     * nothing and picked images are not uploaded.
     */
    private var orderId: String? = null
    /**
     * Vehicle kind from the "id" extra, 1 when the extra is absent; it selects the form set in
     * initView, the submit method in submit and which branch-company reply onBranchCompanyLoaded
     * applies.
     */
    private var activityType: Int = 1
    /**
     * Index into tab_layout read by getCarType; it starts at 0 and changes only when a tab
     * listener swaps fragments on a user-flagged change.
     */
    var currentTabIndex = 0
    /**
     * One params object for the screen's lifetime: initView sets type, createBy and userId, the id
     * callbacks set id, and submit writes the contact and form fields before each submission.
     */
    val partSearchParams by lazy { PartSearchParams() }
    /**
     * A single placeholder instance is appended every time one is needed; it is meant to stay the
     * last row so that tapping the last position opens the picker.
     */
    private val emptyAttachment =
        ReplayAttachments("", "", "", "", false)

    /**
     * Example: the list starts as [placeholder]; tapping position 0 (size 1 minus 1) removes it
     * and opens the picker, and a successful upload then leaves [uploaded, placeholder] through
     * onImageUploaded.
     */
    val photoAdapter by lazy {
        UpLoadPhotoAdapter().apply {
            // 设置 item 点击事件
            setOnItemClickListener { _, _, position ->
                if (position == data.size - 1) {
                    remove(position)
                    // With the placeholder gone, every outcome handled in onActivityResult appends
                    // one again, either directly or after an upload.
                    FilePicker.openGalleryPicker(this@AddPartSearchActivity, 1)

                }
            }
            // Second listener for deleting a shown attachment; it only asks the presenter to
            // delete by attachmentId and does not remove the row itself.
            setItemClickListener(object : UpLoadPhotoAdapter.OnItemClickListener2 {
                override fun onItemClick(position: Int) {
                    val attachments = getItem(position)

                    val id = attachments.attachmentId
                    // onDeleteSuccess removes the row by the id the reply is for.
                    getPresenter()?.deleteAttachment(id)
                }
            })
        }
    }

    /**
     * New-request path: the generated number becomes both orderId and partSearchParams.id and is
     * shown after the order label. A null data leaves orderId null, so submit will send nothing.
     */
    public override fun onSuggestNumLoaded(suggestNum: GeneratorSuggestNum) {
        suggestNum.data?.let { id ->
            orderId = id

            findViewById<TextView>(R.id.tv_search_order).text =
                getString(R.string.str_tv_search_order) + id
            partSearchParams.id = id
        }
    }


    /**
     * Existing-request path: restores the id, then chooses the tab and fills the matching form
     * from the type and carType strings. Fill methods write only when currentFragment already has
     * the right type, which decides whether each branch fills before or after switching the tab.
     * Unknown type or carType values leave the form empty, but orderId is still set.
     */
    override fun onDetailLoaded(detailBean: PartSearchDetailBean) {
        detailBean.getData()?.let { data ->
            orderId = data.id
            partSearchParams.id = data.id
            findViewById<TextView>(R.id.tv_search_order).text =
                getString(R.string.str_tv_search_order) + data.id

            data.type?.let { carTypeStr ->

                when (carTypeStr) {
                    "AGRICULTURAL_VEHICLE" -> {
                        if (!TextUtils.isEmpty(data.carType)) {
                            // currentFragment starts as After2016Fragment on tab 0, so filling
                            // before the switch reaches the right form here.
                            if (data.carType == "MODELS_AFTER") {

                                fillAfter2016Fields(data)
                                findViewById<DslTabLayout>(R.id.tab_layout).setCurrentItem(
                                    0,
                                    fromUser = true
                                )


                            } else if (data.carType == "MODELS_BEFORE") {

                                // The switch comes first because fillBefore2016Fields writes
                                // nothing unless this change has made Before2016Fragment current.
                                findViewById<DslTabLayout>(R.id.tab_layout).setCurrentItem(
                                    1,
                                    fromUser = true
                                )
                                fillBefore2016Fields(data)
                            }
                        }


                    }

                    "AGRICULTURAL_EQUIPMENT" -> {
                        if (!TextUtils.isEmpty(data.carType)) {
                            when (data.carType) {
                                "TRACTOR3" -> {
                                    // TuoGuoThreeFragment is current at start on tab 0, so it can
                                    // be filled before the switch.
                                    fillTuoGuoThreeFields(data)
                                    findViewById<DslTabLayout>(R.id.tab_layout).setCurrentItem(
                                        0,
                                        fromUser = true
                                    )


                                }
                                "HARVESTER" -> {
                                    // The switch comes first because fillHarvesterFields writes
                                    // nothing unless HarvesterFragment has become current.
                                    findViewById<DslTabLayout>(R.id.tab_layout).setCurrentItem(
                                        1,
                                        fromUser = true
                                    )
                                    fillHarvesterFields(data)
                                }
                                "TRACTOR2" -> {
                                    // The switch comes first because fillTuoGuoTwoFields writes
                                    // nothing unless TuoGuoTwoFragment has become current.
                                    findViewById<DslTabLayout>(R.id.tab_layout).setCurrentItem(
                                        2,
                                        fromUser = true
                                    )
                                    fillTuoGuoTwoFields(data)
                                }
                            }

                        }

                    }

                    "CAR" -> {
                        // Kinds 1 and 4 have a single form and no tabs, so no switch is needed
                        // before filling.
                        fillCarFields(data)
                    }

                    "SANITATION_VEHICLE" -> {
                        fillEnvironmentFields(data)
                    }

                }
            }

        }
    }

    /**
     * Reverse of the Before2016Fragment branch of submitAgriculturalVehicle: productionCode goes
     * back into et_before_vin, and the text shows only the date part while the tag keeps the full
     * productTime that submit reads.
     */
    fun fillBefore2016Fields(result: PartSearchDetailBean.Data) {
        if (currentFragment is Before2016Fragment) {
            findViewById<EditText>(R.id.et_before_vin).setText(result.productionCode)
            findViewById<EditText>(R.id.et_before_product_time).setText(DateUtils.getDatePart(result.productTime))
            findViewById<EditText>(R.id.et_before_product_time).tag = result.productTime
            findViewById<EditText>(R.id.et_shock_absorption).setText(result.shockAbsorberManufacturer)
            findViewById<EditText>(R.id.et_rear_axle).setText(result.manufacturerIdentification)
            findViewById<EditText>(R.id.et_carriage_color).setText(result.drawingNumber)
            findViewById<EditText>(R.id.et_cab_type_color).setText(result.plateCode)
            // et_demand_name is After2016Fragment's id too: looked up inside this form.
            currentFragment!!.requireView().findViewById<EditText>(R.id.et_demand_name).setText(result.partName)

            // Server attachments are inserted at index 0, ahead of the placeholder that initData
            // added before requesting the detail, so the placeholder stays last.
            photoAdapter.addData(0, result.uploadList)
        }
    }

    /**
     * Reverse of the After2016Fragment branch of submitAgriculturalVehicle, field for field, and
     * like it without a product time.
     */
    fun fillAfter2016Fields(result: PartSearchDetailBean.Data) {
        if (currentFragment is After2016Fragment) {

            findViewById<EditText>(R.id.et_after_vin).setText(result.vin)
            findViewById<EditText>(R.id.et_radiator_manufacturer).setText(result.radiatorManufacturer)


            findViewById<EditText>(R.id.et_shock).setText(result.shockAbsorberManufacturer)
            findViewById<EditText>(R.id.et_rear_axle_lab).setText(result.manufacturerIdentification)
            // et_demand_name is Before2016Fragment's id too: looked up inside this form.
            currentFragment!!.requireView().findViewById<EditText>(R.id.et_demand_name).setText(result.partName)
            photoAdapter.addData(0, result.uploadList)
        }
    }

    /**
     * Reverse of submitCarPart; attachments again go in front of the placeholder.
     */
    fun fillCarFields(result: PartSearchDetailBean.Data) {
        if (currentFragment is CarPartSearchFragment) {
            findViewById<EditText>(R.id.et_car_part_vin).setText(result.vin)
            findViewById<EditText>(R.id.et_car_product_number).setText(result.productionCode)
            findViewById<EditText>(R.id.et_car_rear_axle).setText(result.rearAxleManufacturer)
            findViewById<EditText>(R.id.et_car_carriage).setText(result.carriageCode)
            findViewById<EditText>(R.id.et_car_part_name).setText(result.partName)
            photoAdapter.addData(0, result.uploadList)
        }
    }

    /**
     * Reverse of submitEnvironmentPart: the manufacturer value is shown in
     * et_environment_rear_axle, the field that submit reads it from.
     */
    fun fillEnvironmentFields(result: PartSearchDetailBean.Data) {
        if (currentFragment is EnviromentProtectionFragment) {
            findViewById<EditText>(R.id.et_environment_vin).setText(result.vin)
            findViewById<EditText>(R.id.et_environment_product_number).setText(result.productionCode)
            findViewById<EditText>(R.id.et_environment_rear_axle).setText(result.manufacturer)
            findViewById<EditText>(R.id.et_environment_part_name).setText(result.partName)

            photoAdapter.addData(0, result.uploadList)
        }
    }

    /**
     * Reverse of the HarvesterFragment branch of submitAgriculturalEquipment; the product time tag
     * holds the full value and the text only its date part.
     */
    fun fillHarvesterFields(result: PartSearchDetailBean.Data) {
        if (currentFragment is HarvesterFragment) {
            findViewById<EditText>(R.id.et_exfactory_code_har).setText(result.vin)
            findViewById<EditText>(R.id.et_product_time_har).setText(DateUtils.getDatePart(result.productTime))
            findViewById<EditText>(R.id.et_product_time_har).tag = result.productTime
            findViewById<EditText>(R.id.et_model_har).setText(result.productionCode)
            findViewById<EditText>(R.id.et_demand_name_har).setText(result.partName)
            photoAdapter.addData(0, result.uploadList)
        }
    }

    /**
     * Reverse of the TuoGuoTwoFragment branch of submitAgriculturalEquipment, covering all twelve
     * fields it sends.
     */
    fun fillTuoGuoTwoFields(result: PartSearchDetailBean.Data) {
        if (currentFragment is TuoGuoTwoFragment) {
            findViewById<EditText>(R.id.et_show_up_number).setText(result.vin)
            findViewById<EditText>(R.id.et_total_car_type).setText(result.productionCode)
            // et_product_time is TuoGuoThreeFragment's id too: looked up inside this form.
            currentFragment!!.requireView().findViewById<EditText>(R.id.et_product_time).setText(DateUtils.getDatePart(result.productTime))
            currentFragment!!.requireView().findViewById<EditText>(R.id.et_product_time).tag = result.productTime
            findViewById<EditText>(R.id.et_transmission_case).setText(result.transmissionGear)
            findViewById<EditText>(R.id.et_structure_number).setText(result.structureCode)
            findViewById<EditText>(R.id.et_machine_zhao).setText(result.hood)
            findViewById<EditText>(R.id.et_frame).setText(result.frame)
            findViewById<EditText>(R.id.et_rotate_type).setText(result.steeringMode)
            findViewById<EditText>(R.id.et_wheel_base).setText(result.wheelbase)
            findViewById<EditText>(R.id.et_tyre_type).setText(result.tireType)
            findViewById<EditText>(R.id.et_clutch).setText(result.clutch)
            findViewById<EditText>(R.id.et_demand_part).setText(result.partName)
            photoAdapter.addData(0, result.uploadList)
        }
    }

    /**
     * Reverse of the TuoGuoThreeFragment branch; setting the tag before the text makes no
     * difference, since submit reads only the tag.
     */
    fun fillTuoGuoThreeFields(result: PartSearchDetailBean.Data) {
        if (currentFragment is TuoGuoThreeFragment) {
            findViewById<EditText>(R.id.et_exfactory_code).setText(result.vin)
            findViewById<EditText>(R.id.et_product_time).tag = result.productTime
            findViewById<EditText>(R.id.et_product_time).setText(DateUtils.getDatePart(result.productTime))
            findViewById<EditText>(R.id.et_model).setText(result.productionCode)
            findViewById<EditText>(R.id.et_demand_name).setText(result.partName)
            photoAdapter.addData(0, result.uploadList)
        }
    }

    /**
     * Kind 1 only. Checks run in the order VIN, product number, part name and stop at the first
     * empty one with a toast on the fragment; rear axle and carriage may be empty. Example: VIN
     * filled and product number empty shows the input_product_number toast and sends nothing.
     */
    private fun submitCarPart() {
        val fragment = fragments[0]
        if (fragment is CarPartSearchFragment) {
            val vin = fragment.requireView().findViewById<EditText>(R.id.et_car_part_vin).text.toString()
            val productNumber =
                fragment.requireView().findViewById<EditText>(R.id.et_car_product_number).text.toString()
            val rearAxle = fragment.requireView().findViewById<EditText>(R.id.et_car_rear_axle).text.toString()
            val carriage = fragment.requireView().findViewById<EditText>(R.id.et_car_carriage).text.toString()
            val partName = fragment.requireView().findViewById<EditText>(R.id.et_car_part_name).text.toString()

            if (TextUtils.isEmpty(vin)) {
                AppUtils.showFragmentToast(fragment, fragment.getString(R.string.please_input_vin))
                return
            } else if (TextUtils.isEmpty(productNumber)) {
                AppUtils.showFragmentToast(fragment, fragment.getString(R.string.input_product_number))
                return
            } else if (TextUtils.isEmpty(partName)) {
                AppUtils.showFragmentToast(fragment, fragment.getString(R.string.part_search_explain))
                return
            }
            partSearchParams.vin = vin
            partSearchParams.productionCode = productNumber
            partSearchParams.rearAxleManufacturer = rearAxle
            partSearchParams.carriageCode = carriage
            partSearchParams.partName = partName

            getPresenter()?.submitPartSearch(partSearchParams)
        }
    }

    /**
     * Kind 4 requires only VIN and part name; the product number and manufacturer are sent even
     * when empty.
     */
    private fun submitEnvironmentPart() {
        val fragment = fragments[0]
        if (fragment is EnviromentProtectionFragment) {
            val vin = fragment.requireView().findViewById<EditText>(R.id.et_environment_vin).text.toString()
            val productNumber =
                fragment.requireView().findViewById<EditText>(R.id.et_environment_product_number).text.toString()
            val rearAxle =
                fragment.requireView().findViewById<EditText>(R.id.et_environment_rear_axle).text.toString()
            val partName =
                fragment.requireView().findViewById<EditText>(R.id.et_environment_part_name).text.toString()

            if (TextUtils.isEmpty(vin)) {
                AppUtils.showFragmentToast(fragment, fragment.getString(R.string.please_input_vin))
                return
            } else if (TextUtils.isEmpty(partName)) {
                AppUtils.showFragmentToast(fragment, fragment.getString(R.string.part_search_explain))
                return
            }
            partSearchParams.vin = vin
            partSearchParams.productionCode = productNumber
            partSearchParams.manufacturer = rearAxle
            partSearchParams.partName = partName
            getPresenter()?.submitPartSearch(partSearchParams)
        }
    }

    /**
     * Kind 3 reads whichever of the three tab forms is current. Each form requires its code,
     * model, product time (from the tag) and part name, checked in that order, and adds carType
     * from the selected tab's tag through getCarType.
     */
    private fun submitAgriculturalEquipment() {
        Logger.debug("checkFarmEquipt")
        currentFragment?.let { fragment ->

            if (fragment is TuoGuoThreeFragment) {
                Logger.debug("TuoGuoThreeFragment")

                val vin = fragment.requireView().findViewById<EditText>(R.id.et_exfactory_code).text.toString()
                // Reading the tag instead of the text gives the full product time; a missing or
                // non-String tag becomes an empty string and fails the check below.
                val productTime =
                    fragment.requireView().findViewById<EditText>(R.id.et_product_time).tag as? String ?: ""
                val model = fragment.requireView().findViewById<EditText>(R.id.et_model).text.toString()
                val demandName = fragment.requireView().findViewById<EditText>(R.id.et_demand_name).text.toString()

                if (TextUtils.isEmpty(vin)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.input_exfactory_code))
                    return
                } else if (TextUtils.isEmpty(model)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.input_model))
                    return
                } else if (TextUtils.isEmpty(productTime)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.input_product_time))
                    return
                } else if (TextUtils.isEmpty(demandName)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.part_search_explain))
                    return
                }
                partSearchParams.vin = vin
                partSearchParams.productTime = productTime
                partSearchParams.productionCode = model
                partSearchParams.partName = demandName
                // Empty when setTabTitles never tagged the selected tab, for example when the
                // branch list had the wrong size.
                partSearchParams.carType = getCarType()

                getPresenter()?.submitPartSearch(partSearchParams)
            } else if (fragment is HarvesterFragment) {
                val vin = fragment.requireView().findViewById<EditText>(R.id.et_exfactory_code_har).text.toString()
                val productTime =
                    fragment.requireView().findViewById<EditText>(R.id.et_product_time_har).tag as? String ?: ""
                val model = fragment.requireView().findViewById<EditText>(R.id.et_model_har).text.toString()
                val demandName = fragment.requireView().findViewById<EditText>(R.id.et_demand_name_har).text.toString()

                if (TextUtils.isEmpty(vin)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.input_exfactory_code))
                    return
                } else if (TextUtils.isEmpty(model)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.input_model))
                    return
                } else if (TextUtils.isEmpty(productTime)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.input_product_time))
                    return
                } else if (TextUtils.isEmpty(demandName)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.part_search_explain))
                    return
                }
                partSearchParams.vin = vin
                partSearchParams.productTime = productTime
                partSearchParams.productionCode = model
                partSearchParams.partName = demandName
                partSearchParams.carType = getCarType()

                getPresenter()?.submitPartSearch(partSearchParams)
            } else if (fragment is TuoGuoTwoFragment) {
                val showUpNumber = fragment.requireView().findViewById<EditText>(R.id.et_show_up_number).text.toString()
                val totalCarType = fragment.requireView().findViewById<EditText>(R.id.et_total_car_type).text.toString()
                val productTime = fragment.requireView().findViewById<EditText>(R.id.et_product_time).tag as?
                        String ?: ""
                val transmissionCase =
                    fragment.requireView().findViewById<EditText>(R.id.et_transmission_case).text.toString()
                val structureNumber =
                    fragment.requireView().findViewById<EditText>(R.id.et_structure_number).text.toString()
                val machineCover = fragment.requireView().findViewById<EditText>(R.id.et_machine_zhao).text.toString()
                val frame = fragment.requireView().findViewById<EditText>(R.id.et_frame).text.toString()
                val rotateType = fragment.requireView().findViewById<EditText>(R.id.et_rotate_type).text.toString()
                val wheelBase = fragment.requireView().findViewById<EditText>(R.id.et_wheel_base).text.toString()
                val tyreType = fragment.requireView().findViewById<EditText>(R.id.et_tyre_type).text.toString()
                val clutch = fragment.requireView().findViewById<EditText>(R.id.et_clutch).text.toString()
                val demandPart = fragment.requireView().findViewById<EditText>(R.id.et_demand_part).text.toString()

                if (TextUtils.isEmpty(showUpNumber)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.input_exfactory_code))
                    return
                } else if (TextUtils.isEmpty(totalCarType)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.input_model))
                    return
                } else if (TextUtils.isEmpty(productTime)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.input_product_time))
                    return
                } else if (TextUtils.isEmpty(demandPart)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.part_search_explain))
                    return
                }
                // The factory number is sent in the vin field, as in the other two equipment
                // forms.
                partSearchParams.vin = showUpNumber
                partSearchParams.productionCode = totalCarType
                partSearchParams.productTime = productTime
                partSearchParams.transmissionGear = transmissionCase
                partSearchParams.structureCode = structureNumber
                partSearchParams.hood = machineCover
                partSearchParams.frame = frame
                partSearchParams.steeringMode = rotateType
                partSearchParams.wheelbase = wheelBase
                partSearchParams.tireType = tyreType
                partSearchParams.clutch = clutch
                partSearchParams.partName = demandPart
                partSearchParams.carType = getCarType()

                getPresenter()?.submitPartSearch(partSearchParams)
            }
        }
    }

    /**
     * Kind 2: Before2016Fragment requires VIN, product time and part name, while After2016Fragment
     * requires only VIN and part name.
     */
    private fun submitAgriculturalVehicle() {
        currentFragment?.let { fragment ->

            if (fragment is Before2016Fragment) {
                val vin = fragment.requireView().findViewById<EditText>(R.id.et_before_vin).text.toString()
                // This reads the tag of et_before_product_time, set by the date picker or by
                // fillBefore2016Fields.
                val productTime = fragment.requireView().findViewById<EditText>(R.id.et_before_product_time).tag
                        as? String ?: ""
                val shockAbsorber =
                    fragment.requireView().findViewById<EditText>(R.id.et_shock_absorption).text.toString()
                val rearAxle = fragment.requireView().findViewById<EditText>(R.id.et_rear_axle).text.toString()
                val carriageColor = fragment.requireView().findViewById<EditText>(R.id.et_carriage_color).text.toString()
                val cabTypeColor =
                    fragment.requireView().findViewById<EditText>(R.id.et_cab_type_color).text.toString()
                val demandName = fragment.requireView().findViewById<EditText>(R.id.et_demand_name).text.toString()

                if (TextUtils.isEmpty(vin)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.please_input_vin))
                    return
                } else if (TextUtils.isEmpty(productTime)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.input_product_time))
                    return
                } else if (TextUtils.isEmpty(demandName)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.part_search_explain))
                    return
                }
                // This form's VIN input is stored in productionCode, not vin; fillBefore2016Fields
                // reads it back from the same field.
                partSearchParams.productionCode = vin
                partSearchParams.productTime = productTime
                partSearchParams.shockAbsorberManufacturer = shockAbsorber
                partSearchParams.manufacturerIdentification = rearAxle
                partSearchParams.drawingNumber = carriageColor
                partSearchParams.plateCode = cabTypeColor
                partSearchParams.partName = demandName
                partSearchParams.carType = getCarType()
                getPresenter()?.submitPartSearch(partSearchParams)
            } else if (fragment is After2016Fragment) {
                val vin = fragment.requireView().findViewById<EditText>(R.id.et_after_vin).text.toString()
                val radiatorManufacturer =
                    fragment.requireView().findViewById<EditText>(R.id.et_radiator_manufacturer).text.toString()
                val shock =
                    fragment.requireView().findViewById<EditText>(R.id.et_shock).text.toString()
                val rearAxle = fragment.requireView().findViewById<EditText>(R.id.et_rear_axle_lab).text.toString()
                val demandName = fragment.requireView().findViewById<EditText>(R.id.et_demand_name).text.toString()

                if (TextUtils.isEmpty(vin)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.please_input_vin))
                    return
                } else if (TextUtils.isEmpty(demandName)) {
                    AppUtils.showFragmentToast(fragment, fragment.getString(R.string.part_search_explain))
                    return
                }
                partSearchParams.vin = vin
                partSearchParams.radiatorManufacturer = radiatorManufacturer
                partSearchParams.shockAbsorberManufacturer = shock
                partSearchParams.manufacturerIdentification = rearAxle
                partSearchParams.partName = demandName
                partSearchParams.carType = getCarType()
                getPresenter()?.submitPartSearch(partSearchParams)
            }
        }
    }

    /**
     * Closes the screen only after posting UpDatePartList on EventBus2 and showing the success
     * toast.
     */
    override fun onSubmitSuccess(result: BaseResponse) {
        EventBus2.getDefault().post(UpDatePartList())
        AppUtils.showToast(this, getString(R.string.submit_success))
        finish()
    }

    /**
     * A reply whose id matches no row only shows the toast.
     */
    override fun onDeleteSuccess(result: BaseResponse, attachmentId: String) {
        AppUtils.showToast(this, getString(R.string.delet_success))
        photoAdapter.data.firstOrNull { it.attachmentId == attachmentId }?.let { photoAdapter.remove(it) }
    }

    /**
     * Appends the uploaded attachment and then a new placeholder, replacing the placeholder that
     * the item click removed, so the new photo sits just before it.
     */
    override fun onImageUploaded(result: UpTechImag) {
        AppUtils.showToast(this, getString(R.string.up_success))

        photoAdapter.addData(result.data)
        photoAdapter.addData(emptyAttachment)
    }

    /**
     * Used by onActivityResult on each handled path that does not start an upload.
     */
    override fun addEmptyAttachment() {
        photoAdapter.addData(emptyAttachment)
    }

    /**
     * Writes engineType into the model or product-number field of the current form. Only four
     * forms are handled, so while Before2016, After2016 or the environment form is current the
     * reply changes nothing.
     */
    override fun onVinLoaded(vin: VinBean) {
        vin.data?.let { data ->
            currentFragment?.let { fragment ->
                if (fragment is CarPartSearchFragment) {
                    fragment.requireView().findViewById<EditText>(R.id.et_car_product_number).setText(data.engineType)
                } else if (fragment is TuoGuoThreeFragment) {
                    fragment.requireView().findViewById<EditText>(R.id.et_model)
                        .setText(data.engineType)
                } else if (fragment is HarvesterFragment) {
                    fragment.requireView().findViewById<EditText>(R.id.et_model_har)
                        .setText(data.engineType)
                } else if (fragment is TuoGuoTwoFragment) {
                    fragment.requireView().findViewById<EditText>(R.id.et_total_car_type).setText(data.engineType)
                }
            }


        }
    }


    /**
     * Commit passes through ClickGuard.guard before submit; cancel just finishes the activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_commit -> {
                ClickGuard.guard(this, v)
                submit()
            }

            R.id.iv_cancel -> {
                finish()
            }
        }
    }

    /**
     * The phone check comes first for every kind. A valid number is stored as contactInformation,
     * then activityType picks the submit method. Example: activityType 3 with orderId set runs
     * submitAgriculturalEquipment, and with orderId null nothing more happens.
     */
    fun submit() {
        val phoneNumber = findViewById<EditText>(R.id.et_phone).text.toString()
        if (PhoneNumberValidator.isValidPhone(phoneNumber)) {
            partSearchParams.contactInformation = phoneNumber
            orderId?.let { id ->
                when (activityType) {
                    1 -> submitCarPart()
                    2 -> submitAgriculturalVehicle()
                    3 -> submitAgriculturalEquipment()
                    4 -> submitEnvironmentPart()
                }
            }
        } else {
            AppUtils.showToast(this, getString(R.string.input_phone))
        }
    }

    companion object {

        /**
         * id is the vehicle kind 1 to 4 that initView reads back as activityType. A non-empty
         * isNew is passed by initData to loadPartSearchDetail; the default empty string starts a
         * new request.
         */
        fun start(id: Int, context: Context, isNew: String = ""): Unit {
            val intent = Intent(context, AddPartSearchActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("isNew", isNew)

            context.startActivity(intent)
        }

    }

    /**
     * Seeds the photo list with the placeholder before any request is made, so attachments from a
     * loaded detail, inserted at index 0, land in front of it.
     */
    public override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val list: List<ReplayAttachments> = arrayListOf(emptyAttachment)


        photoAdapter.setList(list)
        val isNew = intent.getStringExtra("isNew") ?: ""
        if (isNew.isNotEmpty()) {
            getPresenter()?.loadPartSearchDetail(isNew)

        } else {
            getPresenter()?.loadSuggestNum()
        }

    }


    /**
     * Titles are applied only when the count matches the kind's tab count: 2 for kind 2 and 3 for
     * kind 3. Otherwise the tabs keep their layout text and get no tag, and getCarType returns an
     * empty string.
     */
    public override fun onBranchCompanyLoaded(branchCompany: BranchCompany) {
        branchCompany.data?.let { data ->


            if (activityType == 2 && data.size == 2) {
                // For Tab 0 & 1
                this.setTabTitles(data, 2)
            } else if (activityType == 3 && data.size == 3) {
                // For Tab 0 & 1 & 2
                this.setTabTitles(data, 3)
            }
        }
    }

    /**
     * Matches items by itemValue, not by position, showing itemText and storing itemValue as the
     * tab's tag, which getCarType later sends as carType. Unmatched values are ignored. The tab
     * children are cast to TextView, which throws ClassCastException if the layout holds other
     * views.
     */
    fun setTabTitles(data: List<BranchCompany.Data>, tabCount: Int) {
        if (tabCount == 2) {
            val tab0 = findViewById<DslTabLayout>(R.id.tab_layout).get(0) as TextView
            val tab1 = findViewById<DslTabLayout>(R.id.tab_layout).get(1) as TextView

            data.forEach {
                when (it.itemValue) {
                    "MODELS_AFTER" -> {
                        tab0.text = it.itemText
                        tab0.tag = it.itemValue
                    }

                    "MODELS_BEFORE" -> {
                        tab1.text = it.itemText
                        tab1.tag = it.itemValue

                    }
                }
            }
        }

        if (tabCount == 3) {
            // Guards the three-tab case, because kind 2 removes the third tab in initView.
            if (findViewById<DslTabLayout>(R.id.tab_layout).childCount == 3) {
                val tab0 = findViewById<DslTabLayout>(R.id.tab_layout).get(0) as TextView
                val tab1 = findViewById<DslTabLayout>(R.id.tab_layout).get(1) as TextView
                val tab2 = findViewById<DslTabLayout>(R.id.tab_layout).get(2) as TextView
                data.forEach {
                    when (it.itemValue) {
                        "TRACTOR3" -> {
                            tab0.text = it.itemText
                            tab0.tag = it.itemValue
                        }

                        "HARVESTER" -> {
                            tab1.text = it.itemText
                            tab1.tag = it.itemValue

                        }

                        "TRACTOR2" -> {
                            tab2.text = it.itemText
                            tab2.tag = it.itemValue

                        }
                    }
                }
            }
        }
    }

    /**
     * The back button finishes the activity, just as cancel does.
     */
    private fun setBackListener() {
        this.findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { v ->
            this.onBackClicked(v)
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun createPresenter(): AddPartSearchPresenter {
        return AddPartSearchPresenter()
    }

    /**
     * Forwards a VIN to the presenter; onVinLoaded is the view callback that consumes a VinBean.
     */
    fun loadVinInfo(vin: String) {
        getPresenter()?.loadVinInfo(vin)
    }

    /**
     * activityType is read before the when block because the setup here, submit and
     * onBranchCompanyLoaded all branch on it; after the per-kind setup come the shared contact
     * fields, buttons and photo list.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        activityType = intent.getIntExtra("id", 1)


        val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        // Top padding equal to the status bar height keeps the toolbar's content below the status
        // bar.
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, statusBarHeight, 0, 0)

        when (activityType) {

            1 -> {

                findViewById<TextView>(R.id.tv_title).text = getString(R.string.str_tv_title)
                partSearchParams.type = "CAR"
                findViewById<TextView>(R.id.tv_branch_name).text = getString(R.string.str_tv_branch_name)
                val fragment = CarPartSearchFragment.create()
                currentFragment = fragment
                this.fragments.add(fragment)
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_container, fragment, CarPartSearchFragment::class.java.name)
                    .commit()
            }

            2 -> {
                findViewById<TextView>(R.id.tv_title).text =
                    getString(R.string.str_tv_title_agricultural_vehicle)
                findViewById<TextView>(R.id.tv_branch_name).text =
                    getString(R.string.str_tv_branch_name_agricultural_vehicle)

                partSearchParams.type = "AGRICULTURAL_VEHICLE"
                findViewById<LinearLayout>(R.id.ll_tab).visibility = View.VISIBLE
                // Drops the third tab so kind 2 shows two tabs, matching its two fragments and the
                // childCount check in setTabTitles.
                findViewById<DslTabLayout>(R.id.tab_layout).removeViewAt(2)
                findViewById<View>(R.id.tenline).visibility = View.GONE
                val fragment1 = Before2016Fragment.create()
                val fragment2 = After2016Fragment.create()
                // After2016Fragment is shown and made current first, matching tab 0 and its
                // MODELS_AFTER tag.
                currentFragment = fragment2
                this.fragments.add(fragment2)
                this.fragments.add(fragment1)
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_container, fragment1, Before2016Fragment::class.java.name)
                    .add(R.id.fl_container, fragment2, After2016Fragment::class.java.name)
                    .hide(fragment1)
                    .show(fragment2)
                    .commit()

                // 切换标签时显示对应的 Fragment
                findViewById<DslTabLayout>(R.id.tab_layout).configTabLayoutConfig {

                    // fromIndex -1 means the first selection with no previous tab, and changes not
                    // flagged as from the user are ignored. Only a user-flagged switch hides the
                    // old fragment, shows the new one and moves currentTabIndex. Example: going
                    // from 0 to 1 hides After2016Fragment and makes Before2016Fragment current.
                    onSelectIndexChange = { fromIndex, selectIndexList, reselect, fromUser ->
                        val toIndex = selectIndexList.last().toInt()
                        if (fromIndex != -1 && fromUser) {
                            supportFragmentManager.beginTransaction()
                                .apply {
                                    currentFragment = fragments[toIndex]
                                    hide(fragments[fromIndex])
                                        .show(fragments[toIndex]).commit()
                                    currentTabIndex = toIndex
                                }

                        }
                        Logger.debug(
                            "toIndex" + toIndex + ",fromIndex" + fromIndex + " fromUser" + fromUser
                        )
                    }

                }

                getPresenter()?.loadBranchCompany("AGRICULTURAL_VEHICLE")

            }


            3 -> {

                // Requested before the fragments exist; onBranchCompanyLoaded touches only tab
                // views, not fragments.
                getPresenter()?.loadBranchCompany("AGRICULTURAL_EQUIPMENT")

                findViewById<TextView>(R.id.tv_title).text = getString(R.string.str_tv_title_agricultural_equipment)
                findViewById<TextView>(R.id.tv_branch_name).text = getString(R.string.str_tv_branch_name_agricultural_equipment)

                partSearchParams.type = "AGRICULTURAL_EQUIPMENT"
                findViewById<LinearLayout>(R.id.ll_tab).visibility = View.VISIBLE
                findViewById<View>(R.id.tenline).visibility = View.GONE

                val fragment1 = TuoGuoThreeFragment.newInstance()
                val fragment2 = HarvesterFragment.create()
                val fragment3 = TuoGuoTwoFragment.newInstance()

                fragments.add(fragment1)
                fragments.add(fragment2)
                fragments.add(fragment3)

                // TuoGuoThreeFragment starts current and visible; the harvester and two-wheel
                // forms are added but hidden until a tab switch.
                currentFragment = fragment1
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_container, fragment1, TuoGuoThreeFragment::class.java.name)
                    .add(R.id.fl_container, fragment2, HarvesterFragment::class.java.name)
                    .add(R.id.fl_container, fragment3, TuoGuoTwoFragment::class.java.name)
                    .hide(fragment2)
                    .hide(fragment3)
                    .commit()
                // 切换标签时显示对应的 Fragment
                findViewById<DslTabLayout>(R.id.tab_layout).configTabLayoutConfig {

                    // Same swap rule as kind 2, applied to three fragments.
                    onSelectIndexChange = { fromIndex, selectIndexList, reselect, fromUser ->
                        val toIndex = selectIndexList.last().toInt()
                        if (fromIndex != -1 && fromUser) {
                            supportFragmentManager.beginTransaction()
                                .apply {
                                    currentFragment = fragments[toIndex]
                                    hide(fragments[fromIndex])
                                        .show(fragments[toIndex]).commit()
                                    currentTabIndex = toIndex
                                }

                        }
                        Logger.debug(
                            "toIndex" + toIndex + ",fromIndex" + fromIndex + " fromUser" + fromUser
                        )
                    }

                }
            }

            // Kind 4 leaves the tab strip hidden and shows a single form.
            4 -> {
                findViewById<TextView>(R.id.tv_title).text =
                    getString(R.string.str_tv_title_sanitation_vehicle)
                findViewById<TextView>(R.id.tv_branch_name).text =
                    getString(R.string.str_tv_branch_name_sanitation_vehicle)

                partSearchParams.type = "SANITATION_VEHICLE"
                val fragment = EnviromentProtectionFragment.create()
                currentFragment = fragment
                this.fragments.add(fragment)
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_container, fragment, EnviromentProtectionFragment::class.java.name)
                    .commit()

            }
        }

        // Prefilled from the session; the phone stays editable and is checked again in submit.
        findViewById<TextView>(R.id.tv_commit_name).text = UserSession.instance.realName
        findViewById<EditText>(R.id.et_phone).setText(UserSession.instance.mobile)
        partSearchParams.createBy = UserSession.instance.realName
        partSearchParams.userId = UserSession.instance.userId

        findViewById<QMUIAlphaImageButton>(R.id.iv_cancel).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.iv_commit).setOnClickListener(this)
        setBackListener()


        initPhotoList()
    }

    /**
     * Horizontal list that shows photoAdapter, including its trailing placeholder.
     */
    private fun initPhotoList() {
        val rv = findViewById<RecyclerView>(R.id.rv_photo)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv.layoutManager = layoutManager
        rv.adapter = photoAdapter

    }

    /**
     * Handles request code 188 with RESULT_OK, and RESULT_CANCELED for any request. With an order
     * id and an acceptable image, the first selection is uploaded; every other handled path
     * appends the placeholder back, so the list again ends with it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // 处理相册选择结果
            val selectList = PictureSelector.obtainSelectorList(data) // 获取 LocalMedia 列表

            val order = orderId
            // Uploading needs the order id; without it, only the placeholder comes back below.
            if (order != null) {
                if (selectList != null && selectList.size > 0) {
                    val media = selectList[0] // 获取选中的第一个图片

                    // 获取图片的输出路径
                    Logger.debug("obtainMultipleResult get" + media + " isCompress" + media.isCompressed + FileUtils.isImageFile(media.mimeType))
                    val imagePath = media.compressPath
                    Logger.debug("compressPath$imagePath")
                    // Only compressed images with a non-empty compressPath are uploaded; anything
                    // else shows the not_support_fiel toast.
                    if (media.isCompressed && FileUtils.isImageFile(
                            media.mimeType
                        ) && !TextUtils.isEmpty(imagePath)
                    ) {

                        val file = File(imagePath)


                        getPresenter()?.uploadImage(order, file)

                    } else {
                        AppUtils.showToast(
                            this, getString(R.string.not_support_fiel)
                        )

                        addEmptyAttachment()

                    }
                } else {
                    // 用户取消选择，添加空附件
                    addEmptyAttachment()
                }
            }

            // Covers the RESULT_OK case with no order id, where the block above was skipped.
            if (order == null) {
                addEmptyAttachment()
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            // 用户取消操作，添加空附件
            addEmptyAttachment()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_add_part_search
    }

    override fun setupStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    fun isSwipeEnabled(): Boolean {
        return false
    }

    /**
     * Returns the tag of the tab at currentTabIndex, which setTabTitles filled with an itemValue.
     * Example: for kind 3 after a switch to tab 1, it returns the HARVESTER item's value if the
     * branch list set it, or an empty string if no String tag was set.
     */
    fun getCarType(): String {
        val tabView = findViewById<DslTabLayout>(R.id.tab_layout).get(currentTabIndex)
        return tabView.tag as? String ?: ""
    }
}
