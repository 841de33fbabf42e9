/*
 * Drives the home screen. It builds a banner and three grids of menu items: main, service and
 * finance. Each tap is routed by the item's title to an activity, a CRM web page or a presenter
 * request, with some items gated on the role string from AppConfig.currentIdentity(). The
 * presenter answers through the HomeView overrides (banner images, version info, unread count,
 * vehicle statistics, seven-day chart data and CRM login results), and these write straight into
 * views looked up by id. A location request runs on every resume or reveal and stops after its
 * first successful fix. The result is cached in UserSession and shown in the header.
 */
package com.solmeza.serviceengineer.mainwz

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationListener
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.announcement.bean.AnnounceListParams
import com.solmeza.serviceengineer.announcement.ui.AnnounmentActivity
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.basepackage.bean.UpdateRequestNew
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.basepackage.utils.LocationUtil
import com.solmeza.serviceengineer.ble.BleFastControlActivity
import com.solmeza.serviceengineer.crm.bean.AccessTokenModel
import com.solmeza.serviceengineer.faultinquiry.ui.FaultInquirySelectActivity
import com.solmeza.serviceengineer.finance.bean.HomeFinanceVehicleInfoBean
import com.solmeza.serviceengineer.finance.bean.HomeSevenDataBean
import com.solmeza.serviceengineer.finance.ui.CarListActivity
import com.solmeza.serviceengineer.finance.ui.MonitorActivity
import com.solmeza.serviceengineer.finance.ui.VehicleWarningListActivity
import com.solmeza.serviceengineer.home.adapter.HomeBannerAdapter
import com.solmeza.serviceengineer.home.bean.SelectFragmentEvent
import com.solmeza.serviceengineer.home.bean.UpdateEventBus
import com.solmeza.serviceengineer.home.bean.VersionBean
import com.solmeza.serviceengineer.home.ui.OnkeyFeedbackActivity
import com.solmeza.serviceengineer.inventory.InventoryActivity
import com.solmeza.serviceengineer.inventory.ui.AccessoryTransferActivity
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.mainwz.adapter.HomeMenuAdapter
import com.solmeza.serviceengineer.mainwz.bean.HomeMenuBean
import com.solmeza.serviceengineer.mainwz.present.MainFragPresent
import com.solmeza.serviceengineer.mainwz.ui.ApprovalFileWebActivity as ApprovalWebActivity
import com.solmeza.serviceengineer.mainwz.ui.ChannelCluesActivity
import com.solmeza.serviceengineer.mainwz.ui.ControllerActivity
import com.solmeza.serviceengineer.mainwz.ui.CrmWebViewActivity
import com.solmeza.serviceengineer.mainwz.ui.PushMessageActicity
import com.solmeza.serviceengineer.mainwz.ui.TestDriveActivity
import com.solmeza.serviceengineer.quality.ui.QualityFeedBackActivtiy
import com.solmeza.serviceengineer.transportation.WaybillListActivity
import com.solmeza.serviceengineer.truckhome.TruckHomeListActivity
import com.solmeza.serviceengineer.webview.HtmlActivity
import com.solmeza.serviceengineer.widget.CircleStatisticalView
import com.solmeza.serviceengineer.widget.UpDateAppDialog
import com.solmeza.serviceengineer.workorder.bean.BannerBean
import com.solmeza.serviceengineer.workorder.bean.StatisticalItem
import com.youth.banner.Banner
import com.youth.banner.indicator.RoundLinesIndicator
import com.youth.banner.util.BannerUtils
import app.base.CustomToast
import app.base.DateUtils
import app.base.DeviceIdProvider
import app.base.PrefsCache
import app.base.StringUtils
import app.base.UserSession
import event.bus.EventBus2
import app.util.Logger
import app.channel.view.HomeView
import app.nav.AppUtils
import permission.PermissionCallback
import permission.PermissionRequester
import org.greenrobot.eventbus.Subscribe
import app.network.UserSession as CrmUserInfo
import app.util.Logger as DebugLog
import app.config.UrlConfig
import app.util.AesUtils
import app.util.MiniProgramLauncher as TrainingHelper
import java.text.SimpleDateFormat
import java.util.ArrayList

class MainFragment : BaseMvpFragment<HomeView, MainFragPresent>(), HomeView {

    /**
     * The view is captured in initView before initBanner runs, because initBanner attaches the
     * adapter to it and does nothing when it is null.
     */
    private var bannerView: Banner<String, HomeBannerAdapter>? = null
    private var bannerAdapter: HomeBannerAdapter? = null
    /**
     * The backing list for the banner adapter. showBanner clears and refills this same list object
     * in place, rather than replacing it, and then notifies bannerAdapter.
     */
    private var bannerImages = mutableListOf<String>()
    private var menuItems = mutableListOf<HomeMenuBean>()
    /**
     * Each of the three grids gets its own lazily created adapter, and each has its own list of
     * HomeMenuBean items. Click handlers look up an item by position in the matching list.
     */
    private val menuAdapter by lazy { HomeMenuAdapter() }
    private var serviceMenuItems = mutableListOf<HomeMenuBean>()
    private val serviceAdapter by lazy { HomeMenuAdapter() }
    private var financeMenuItems = mutableListOf<HomeMenuBean>()
    private val financeAdapter by lazy { HomeMenuAdapter() }

    /**
     * Holds the single active location client. startLocation stops and replaces it, and
     * onDestroyView stops it.
     */
    private var locationUtil: LocationUtil? = null
    /**
     * A null location is ignored. An errorCode of 0 counts as a successful fix, and any other code
     * is only logged.
     */
    private var locationListener: AMapLocationListener = AMapLocationListener { location ->
        if (location != null) {
            if (location.errorCode == 0) {
                // On success, longitude, latitude, address, city and fix time are all written into
                // UserSession as strings, so other screens can read the last known position.
                UserSession.getInstance().setLongitude(location.longitude.toString())
                UserSession.getInstance().setLatitude(location.latitude.toString())
                UserSession.getInstance().setAddress(location.address)
                UserSession.getInstance().setCity(location.city)
                UserSession.getInstance().updateSyncTime(location.time.toString())
                // view can be null if the fix arrives after the view is gone, so the header update
                // is skipped in that case instead of failing.
                val homeTopLocation = view?.findViewById<TextView>(R.id.home_top_location)
                if (homeTopLocation != null) {
                    homeTopLocation.text = location.address
                }
                // One good fix is enough. Stopping here means each startLocation call produces at
                // most one successful update.
                locationUtil?.stopLocation()
            } else {
                Logger.error(logTag, "定位失败，loc is null :")
            }
        }
    }

    val announceParams: AnnounceListParams by lazy {
        AnnounceListParams()
    }

    /**
     * Gates uploadUmengToken. It starts true, and the shown code does not change it.
     */
    private var tokenUploadPending = true

    //日志TAG
    private var logTag = "MainFragment"

    /**
     * Runs the start-up requests in order: greeting, banner fetch, CRM login, push-token bind and
     * version check. The greeting is the user's real name with "!" appended, and it is only set if
     * the view already exists.
     */
    override fun onLoadData() {
        super.onLoadData()
        val userName = view?.findViewById<TextView>(R.id.home_top_name)
        if (userName != null) {
            userName.text = UserSession.getInstance().realName + "!"
        }
        presenter?.loadBanners()
        // Marks the shared announcement query as asking for unread items.
        announceParams.state = "unread"
        checkLoginState()
        uploadUmengToken()
        // The version check sends the installed version name together with the fixed appType and
        // appProviderType codes. A newer version comes back through showVersion.
        presenter?.checkVersion(
            UpdateRequestNew().apply {
                appVersion = DeviceIdProvider.getVersionName(requireActivity())
                appType = "1"
                appProviderType = "2"
            }
        )
    }

    /**
     * 登录用户
     */
    fun checkLoginState() {
        // 登录crm逻辑
        var identity = AppConfig.currentIdentity()
        var token = UserSession.getInstance().manufactureId
        var loginCrm = UserSession.getInstance().username
        DebugLog.log("loginCrm:$loginCrm")
        // The current time in milliseconds is both the plain prefix and the encrypted part of the
        // CRM password. The password is the timestamp, then a separator, then AES of the timestamp
        // under the shared key string.
        val timestamp = System.currentTimeMillis().toString()
        // The branches are checked in order, so an identity string containing SOLMEZA takes this
        // branch even if it also contains another role. An identity with none of the three roles
        // makes no login call.
        if (AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name)) {
            // In this branch the username gets the prefix wz followed by a backslash ("wz\\" in
            // source), and the separator is ^*(. The other two roles send the bare username with
            // the separator #$%.
            presenter?.login("wz\\$loginCrm", "$timestamp^*(" + AesUtils.aesEncrypt(timestamp, "crm_login_key"))
        } else if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name)) {
            presenter?.login(
                "$loginCrm",
                "$timestamp#\$%" + AesUtils.aesEncrypt(timestamp, "crm_login_key")
            )
        } else if (AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name)) {
            presenter?.login(
                "$loginCrm",
                "$timestamp#\$%" + AesUtils.aesEncrypt(timestamp, "crm_login_key")
            )
        }
    }

    override fun showAccessToken(accessTokenModel: AccessTokenModel) {
    }

    /**
     * 跳转到浏览器
     */
    fun openUrl(activity: Activity, url: String) {
        // Builds an ACTION_VIEW intent for the URL. Any exception from starting it, such as no app
        // able to handle the URI, is swallowed, so a failed open does nothing.
        try {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val content_url = Uri.parse(url)
            intent.data = content_url
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * crm跳转菜单
     * @param menuUrl 菜单url
     */
    fun openCrmMenu(menuUrl: String) {
        // Does nothing if the fragment is detached. Otherwise it opens the CRM base URL plus
        // menuUrl, with the CRM token, userId and userName from the network UserSession added as
        // query parameters, followed by fixed userType, languageCode and index values. For
        // example, "account/accountList" becomes base + "account/accountList?token=…&userId=…".
        activity?.let {
            CrmWebViewActivity.launch(
                it,
                UrlConfig.getClientCrmUrl() + menuUrl + "?token=${CrmUserInfo.getInstance().token}" + "&userId=${
                    CrmUserInfo.getInstance().userId
                }" + "&userName=${
                    CrmUserInfo.getInstance().userName
                }" + "&userType=xxx" + "&languageCode=zh-CN" + "&index=-1"
            )
        }
    }

    override fun showTokenError(data: String) {
        // Asks for MANAGE_EXTERNAL_STORAGE before doing anything. On a denial nothing happens.
        PermissionRequester.with(requireContext())
            .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            .request((object : PermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    val bundle = Bundle()
                    // The presenter's string is AES-decrypted with the same key used for the CRM
                    // login, and the plaintext is passed as the web_url extra to the approval web
                    // page.
                    bundle.putString("web_url", AesUtils.aesDecrypt(data, "crm_login_key"))
                    AppUtils.startActivity(
                        requireActivity(),
                        bundle,
                        ApprovalWebActivity::class.java
                    )
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {

                }

            }))
    }

    /**
     * 上传友盟token
     */
    fun uploadUmengToken() {
        // Reads the cached push device token, defaulting to an empty string. The bind request is
        // sent only when the pending flag is set and the token is non-empty. onTokenRefresh calls
        // this again when a new token event arrives.
        Logger.debug("setUmengToken")
        var umengToken = PrefsCache.getInstance().get("umeng_device_token", "") as String
        if (tokenUploadPending && StringUtils.isNotEmpty(umengToken)) {
            presenter?.bindDevice(
                UserSession.getInstance().userId,
                UserSession.getInstance().deviceUdid, "Android", "Android",
                umengToken
            )
        }
    }

    /**
     * 开始定位
     */
    fun startLocation() {
        // Any previous client is stopped before a new one is created, so repeated resume or reveal
        // calls do not leave several location requests running.
        locationUtil?.stopLocation()
        locationUtil = LocationUtil(requireContext(), locationListener)
        locationUtil?.startLocation()
    }

    /**
     * 数据概览
     */
    override fun showFinanceVehicle(data: HomeFinanceVehicleInfoBean) {
        // Fills the online/offline ring and the vehicle counters. focuses_1 goes to the
        // key-vehicle field, focuses_3 to high-risk and focuses_2 to suspicious, so the order of
        // the ids does not follow the field numbering.
        updateCircleData(data.online, data.onlineNot)
        requireView().findViewById<TextView>(R.id.home_car_num).text = data.total.toString()
        requireView().findViewById<TextView>(R.id.home_add_car).text =
            data.yesterdayAdd.toString()
        requireView().findViewById<TextView>(R.id.home_point_car).text =
            data.focuses_1.toString()
        requireView().findViewById<TextView>(R.id.home_highrisk_car).text =
            data.focuses_3.toString()
        requireView().findViewById<TextView>(R.id.home_suspicious_car).text =
            data.focuses_2.toString()
        requireView().findViewById<TextView>(R.id.finance_online_ratio).text =
            data.onlineRatio.toString()
    }


    /**
     * Draws the two-slice ring from the online count lr and the offline count other. If either is
     * null, nothing happens and the ring keeps its previous state.
     */
    private fun updateCircleData(lr: Int?, other: Int?) {
        lr?.let {
            other?.let {
                // Reset before any new items are set, so an early return below still leaves a
                // cleared ring.
                requireView().findViewById<CircleStatisticalView>(R.id.csv).reset()
                val numberTotal = (lr + other)
                // A total of zero or less would divide by zero below. In that case the ring is
                // given null items instead.
                if (numberTotal <= 0) {
                    Logger.info("total==0")
                    requireView().findViewById<CircleStatisticalView>(R.id.csv)
                        .setStatisticalItems(null)
                    return
                }
                // Each slice is its share of the total. For example, lr = 30 and other = 10 give a
                // total of 40 and shares of 0.75 and 0.25.
                val percents = floatArrayOf(lr / numberTotal.toFloat(), other / numberTotal.toFloat())
                val colors = intArrayOf(
                    Color.parseColor("#1F70FF"),
                    Color.parseColor("#B7EB8F"),

                    )
                val topMarkTexts = arrayOf(
                    lr.toString(),
                    other.toString(),
                )
                // The work_online string array supplies the label prefixes. Index 0 is for online
                // and index 1 for offline, so it needs at least two entries.
                val bottomMarkTexts = resources.getStringArray(R.array.work_online)
                val list = ArrayList<StatisticalItem>()
                for (i in percents.indices) {
                    val item = StatisticalItem()
                    item.setPercent(percents[i])
                    item.setColor(colors[i])
                    item.setTopMarkText(topMarkTexts[i])
                    // The bottom label is the array prefix with the raw count appended. With lr =
                    // 30 the first label ends in "30".
                    if (i == 0) item.setBottomMarkText(bottomMarkTexts[i] + lr)
                    if (i == 1) item.setBottomMarkText(bottomMarkTexts[i] + other)
                    list.add(item)
                }
                requireView().findViewById<CircleStatisticalView>(R.id.csv)
                    .setStatisticalItems(list)
                Logger.info("setCircleData 完成")
            }
        }
    }

    /**
     * Configures the axes (which also starts the animation), then sets or replaces the data, then
     * redraws. setupLineChart must get the same list, because its x-axis labels index into it.
     */
    override fun showSevenDayData(data: List<HomeSevenDataBean>) {
        // 初始化图表
        setupLineChart(data)
        // 更新数据
        updateLineChartData(data)
        // 刷新图表
        requireView().findViewById<LineChart>(R.id.chart).invalidate()
    }

    /**
     * Each item becomes one point whose x is its list index and whose y is numberY. Seven items
     * give x values 0 through 6.
     */
    private fun updateLineChartData(list: List<HomeSevenDataBean>) {
        // 准备数据点
        val values = mutableListOf<Entry>()
        for (i in list.indices) {
            values.add(Entry(i.toFloat(), list[i].numberY.toFloat()))
        }

        // When the chart already holds a data set, only the values of the first set are swapped
        // and both data and chart are notified, keeping the styling from the first build.
        // Otherwise a new styled set is created once.
        var lineChart = requireView().findViewById<LineChart>(R.id.chart);
        // 如果图表已有数据，则更新；否则创建新的数据集
        if (lineChart.data != null && (lineChart.data as LineData).dataSetCount > 0) {
            (lineChart.data.getDataSetByIndex(0) as LineDataSet).values = values
            (lineChart.data as LineData).notifyDataChanged()
            lineChart.notifyDataSetChanged()
        } else {
            // 创建新的数据集
            val lineDataSet = LineDataSet(values, "DataSet 1").apply {
                // A cubic Bézier line with a filled area and no point circles. The circle settings
                // below only matter if circles are turned back on.
                mode = LineDataSet.Mode.CUBIC_BEZIER// 使用贝塞尔曲线，使线条更平滑
                cubicIntensity = 0.2f // 设置曲线的平滑度
                setDrawFilled(true) // 启用填充以显示阴影效果
                setDrawCircles(false)// 不在每个数据点上绘制圆圈
                lineWidth = 1.8f // 线的宽度
                circleRadius = 4.0f // 圆圈的大小
                setCircleColor(Color.parseColor("#FF1890FF"))
                highLightColor = Color.parseColor("#FF1890FF")
                color = Color.parseColor("#FF1890FF") // 线的颜色
                fillColor = Color.parseColor("#FF35C3FF") // 阴影颜色
                fillAlpha = 100 // 设置填充的透明度
                setDrawHorizontalHighlightIndicator(false)
                // The fill is drawn down to the left axis minimum instead of to zero, so the
                // shaded area always reaches the bottom of the visible plot.
                fillFormatter =
                    IFillFormatter { dataSet, dataProvider -> lineChart.axisLeft.axisMinimum }
            }

            // 创建LineData对象，将数据集添加到其中
            val lineData = LineData(lineDataSet).apply {
                // Point values are hidden. The value text size only applies if values are shown
                // again.
                setValueTextSize(9f)
                setDrawValues(false)
            }

            // 将数据设置给图表
            lineChart.data = lineData
        }
    }

    /**
     * Applies fixed offsets, styling and axis setup every time data arrives. The list b is
     * captured by the x-axis formatter for date labels.
     */
    private fun setupLineChart(b: List<HomeSevenDataBean>) {
        var lineChart = requireView().findViewById<LineChart>(R.id.chart);
        // 设置外边距
        val left = 80f // 左边距
        val top = 20f // 上边距
        val right = 50f // 右边距
        val bottom = 50f // 下边距
        // Offsets are fixed pixels: 80 on the left leaves room for the outside y-axis labels, and
        // 50 at the bottom leaves room for the date labels.
        lineChart.setViewPortOffsets(left, top, right, bottom)

        lineChart.setBackgroundColor(Color.WHITE) // 设置背景颜色为白色
        lineChart.description.isEnabled = false  // 去除描述
        // Touch is off, so the drag, scale and pinch settings that follow have no visible effect
        // while it stays off.
        lineChart.setTouchEnabled(false) // 关闭触摸
        lineChart.setDragEnabled(true)
        lineChart.setScaleEnabled(false)
        lineChart.setPinchZoom(false)
        lineChart.setDrawGridBackground(false) // 禁用背景网格

        // 获取 X 轴并自定义
        val xAxis = lineChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM  // X 轴位于底部
        xAxis.setDrawGridLines(false) // 禁用 X 轴网格线
        // 设置 X 轴标签的数量
        xAxis.setLabelCount(7, true)  // 强制标签数量
        // The axis value is truncated to an index into b. The labels depend on the forced seven
        // label positions falling on valid indices of b. A label reads each item's dadeX field as
        // a date.
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val index = value.toInt()
                return formatDate2(b[index].dadeX)
            }
        }
        xAxis.isEnabled = true
        // 获取左Y轴
        val leftAxis = lineChart.axisLeft
        // Two left-axis labels, not forced, placed outside the plot. The axis line is white on the
        // white background, so only the labels show.
        leftAxis.setLabelCount(2, false) // 只显示两个标签
        leftAxis.textSize = 12f // 设置文字大小
        leftAxis.textColor = Color.parseColor("#A6000000") // 设置文字颜色
        // 设置 Y 轴绘制样式（边框和标记）
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)  // Y 轴的标签位于图表外侧
        leftAxis.setDrawGridLines(false) // 禁用 Y 轴的网格线
        leftAxis.axisLineColor = Color.WHITE // 轴线颜色设为白色
        leftAxis.G(0f)
        leftAxis.isEnabled = true
        // 禁用右Y轴
        lineChart.axisRight.isEnabled = false
        // 禁用图例
        lineChart.legend.isEnabled = false
        // 设置动画效果
        lineChart.animateXY(2000, 2000)
        // 刷新图表
        lineChart.invalidate()
    }

    /**
     * Converts text in yyyy-MM-dd form into MM.dd form. parse throws ParseException for text that
     * does not match, and a null parse result gives an empty string. A new formatter is made on
     * each call, so calls share no formatter state.
     */
    fun formatDate2(dateStr: String): String {
        var formatter = SimpleDateFormat("yyyy-MM-dd")
        val date = formatter.parse(dateStr)
        return if (date != null) DateUtils.formatDate(date, "MM.dd") else ""
    }

    /**
     * banner图
     */
    override fun showBanner(bannerBean: BannerBean) {
        // The old images are dropped first. Entries with no attachment or no URL are skipped, so
        // the banner can end up with fewer images than the response has entries.
        bannerImages.clear()
        bannerBean.data?.forEach {
            it.attachment?.attachmentUrl?.let { url -> bannerImages.add(url) }
        }
        bannerAdapter?.notifyDataSetChanged()
    }

    /**
     * 版本更新
     */
    override fun showVersion(
        versionBean: VersionBean,
    ) {
        // A null data field, or a version that AppUtils.needUpdate does not consider newer, shows
        // no dialog.
        val data = versionBean.data
        data?.let {
            val version = data.appVersion ?: ""
            if (AppUtils.needUpdate(version, requireActivity())) {
                val dialog = UpDateAppDialog(requireActivity())
                dialog.setDownloadUrl(data.appDownUrl)
                // The version code is the version text with its dots removed. For example, "2.3.5"
                // becomes 235. A missing or non-numeric value falls back to 73.
                dialog.setVersionCode(data.appVersion?.replace(".", "")?.toIntOrNull() ?: 73)
                data.appUpdateIntro?.let { dialog.setUpdateContent(it) }
                //是否强制更新
                dialog.setForceUpdate(data.appForceUpdate == 2)
                // When the dialog reports a Wi-Fi connection, the download starts before it is
                // shown.
                if (dialog.isWifi()) {
                    dialog.preDownload()
                }
                dialog.show()

            }
        }
    }

    /**
     * 未读消息
     */
    override fun showCount(i: Int) {
        // A count of 0 hides the badge and shows the plain icon. Anything else switches to the
        // unread icon and shows the badge.
        if (i == 0) {
            requireView().findViewById<TextView>(R.id.tv_push_num).visibility = View.GONE
            requireView().findViewById<QMUIAlphaImageButton>(R.id.push_message_img)
                .setImageResource(R.mipmap.biaoqian)
        } else {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.push_message_img)
                .setImageResource(R.mipmap.biaoqian_un)
            requireView().findViewById<TextView>(R.id.tv_push_num).visibility = View.VISIBLE
            // The badge text is capped. For example, 42 shows "42", while 100 or 150 show "99+".
            if (i < 100) {
                requireView().findViewById<TextView>(R.id.tv_push_num).text = "" + i
            } else {
                requireView().findViewById<TextView>(R.id.tv_push_num).text = "99+"
            }
        }
    }

    override fun showFailure2(data: String) {
        // Any reply other than the exact text "true" removes the "经营分析" item from the main grid.
        if (data != "true") {
            var data: HomeMenuBean? = null
            // The scan keeps the last item with a matching title. Removal goes through the
            // adapter, which menuAdapter.remove then handles.
            for (menu in menuItems) {
                if (menu.title == "经营分析") {
                    data = menu
                }
            }
            if (data != null) {
                menuAdapter.remove(data!!)
            }
        }

    }

    /**
     * banner监听
     */
    private fun onBannerClick(obj: Any, position: Int) {
    }

    /**
     * Supplies the presenter that BaseMvpFragment binds to this HomeView.
     */
    override fun createPresenter(): MainFragPresent = MainFragPresent()

    override fun getLayoutId() = R.layout.fragment_home

    /**
     * The banner view is looked up before initBanner, and initServiceMenu also wires the header
     * buttons, so all the view ids used by those helpers must exist in fragment_home.
     */
    override fun initView(view1: View, savedInstanceState: Bundle?) {
        super.initView(view1, savedInstanceState)
        bannerView = view1.findViewById(R.id.home_banner)
        requireView().findViewById<QMUIAlphaImageButton>(R.id.operational_img).visibility =
            View.GONE
        requireView().findViewById<QMUIAlphaImageButton>(R.id.feedBack_img).visibility =
            View.VISIBLE
        initServiceMenu()
        // 初始化banner
        initBanner()
        initMenu()
        initFinanceMenu()
        // The ring animates when setStatisticalItems is later called from updateCircleData.
        requireView().findViewById<CircleStatisticalView>(R.id.csv).setUseAnimation(true)
        // 是否显示通知消息入口
        if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name)
            || AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name)
        ) {
            // The message button and the notice bar are shown only for FACILITATOR or ENGINEER
            // identities and hidden for every other identity.
            requireView().findViewById<QMUIAlphaImageButton>(R.id.message_img)?.visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.notice_con)?.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.message_img)?.visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.notice_con)?.visibility =
                View.GONE
        }
        // The vehicle and service sections are only made visible here. For other roles they keep
        // their layout visibility.
        if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name) || AppConfig.currentIdentity().contains(
                RoleIdentity.ENGINEER.name
            ) || AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name)
        ) {
            requireView().findViewById<LinearLayout>(R.id.ll_car).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_service).visibility = View.VISIBLE
        }
        // FEIDIE_SERVICE is the only role that shows the rental-data section and fetches both the
        // vehicle statistics and the seven-day chart data.
        if (AppConfig.currentIdentity().contains(RoleIdentity.FEIDIE_SERVICE.name)) {
            requireView().findViewById<LinearLayout>(R.id.ll_rental_data).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_finance).visibility = View.VISIBLE

            presenter?.loadFinanceVehicleInfo()

            presenter?.loadSevenDayData()

        }
        // The three blocks are not exclusive. If an identity contains both FEIDIE_SERVICE and
        // FEIDIE_ACQ, the data is still requested above, but this block then hides the rental-data
        // section.
        if (AppConfig.currentIdentity().contains(RoleIdentity.FEIDIE_ACQ.name)) {
            requireView().findViewById<LinearLayout>(R.id.ll_rental_data).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_finance).visibility = View.VISIBLE

        }
        if (AppConfig.currentIdentity().contains(RoleIdentity.FEIDIE_RENT.name)) {
            requireView().findViewById<LinearLayout>(R.id.ll_rental_data).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_finance).visibility = View.VISIBLE
        }
    }

    /**
     * Three finance entries in a four-column grid. Each tap opens its activity with an empty
     * bundle, and nothing happens when the fragment has no activity.
     */
    private fun initFinanceMenu() {
        financeMenuItems.add(HomeMenuBean(R.mipmap.cheliangguanli, "车辆管理"))
        financeMenuItems.add(HomeMenuBean(R.mipmap.cheliangjiankong, "车辆监控"))
        financeMenuItems.add(HomeMenuBean(R.mipmap.cheliangbaojing, "车辆报警"))
        requireView().findViewById<RecyclerView>(R.id.finance_menu_list).run {
            layoutManager = GridLayoutManager(activity, 4)
            adapter = financeAdapter
        }
        var title = AppConfig.currentIdentity()
        financeAdapter.setNewInstance(financeMenuItems)
        // The dispatch matches on the title string, so renaming an item's title also requires
        // changing its branch here.
        financeAdapter.setOnItemClickListener { adapter, view, position ->
            when (financeMenuItems[position].title) {
                "车辆管理" -> {
                    activity?.let {
                        val bundle = Bundle()
                        AppUtils.startActivity(
                            it,
                            bundle,
                            CarListActivity::class.java
                        )
                    }
                }
                "车辆监控" -> {
                    activity?.let {
                        val bundle = Bundle()
                        AppUtils.startActivity(
                            it,
                            bundle,
                            MonitorActivity::class.java
                        )
                    }
                }
                "车辆报警" -> {
                    activity?.let {
                        val bundle = Bundle()
                        AppUtils.startActivity(
                            it,
                            bundle,
                            VehicleWarningListActivity::class.java
                        )
                    }
                }
            }
        }
    }

    /**
     * 初始化菜单
     */
    fun initMenu() {
        // The identity is read once when the menu is built. The "实名认证" branch uses this captured
        // value, while other branches call AppConfig.currentIdentity() again at tap time.
        var title = AppConfig.currentIdentity()
        menuItems.add(HomeMenuBean(R.mipmap.yuyueshijia, "预约试驾"))
        menuItems.add(HomeMenuBean(R.mipmap.shixiaodengji, "实销登记"))
        menuItems.add(HomeMenuBean(R.mipmap.shouchegunali, "收车管理"))
        menuItems.add(HomeMenuBean(R.mipmap.kehuchaxun, "客户查询"))
        menuItems.add(HomeMenuBean(R.mipmap.kehubaifang, "客户拜访"))
        menuItems.add(HomeMenuBean(R.mipmap.qudaoxiansuo, "渠道线索"))
        menuItems.add(HomeMenuBean(R.mipmap.xiansuobaobiao, "线索报表"))
        menuItems.add(HomeMenuBean(R.mipmap.shimingrenzhen, "实名认证"))
        menuItems.add(HomeMenuBean(R.mipmap.jingyingfenxi, "经营分析"))
        menuItems.add(HomeMenuBean(R.mipmap.chelianlanya, "蓝牙解锁"))
        menuItems.add(HomeMenuBean(R.mipmap.xiaoshouxiansuo, "销售线索"))
        menuItems.add(HomeMenuBean(R.mipmap.yunshugunzong, "运输跟踪"))
        // "市场活动" is added only when the logged-in username is exactly 6 characters long. It sits
        // before "合格证查询", so that item's position depends on this check.
        if (UserSession.getInstance().username.length == 6) {
            menuItems.add(HomeMenuBean(R.mipmap.shichangghuodong, "市场活动"))
        }
        menuItems.add(HomeMenuBean(R.mipmap.hegezhengchaxun, "合格证查询"))
        requireView().findViewById<RecyclerView>(R.id.menu_list).run {
            layoutManager = GridLayoutManager(activity, 4)
            adapter = menuAdapter
        }
        // Taps read menuItems[position]. showFailure2 removes an item through the adapter, so the
        // adapter's list and menuItems must stay aligned for positions to map to the right title.
        menuAdapter.setNewInstance(menuItems)
        menuAdapter.setOnItemClickListener { adapter, view, position ->
            when (menuItems[position].title) {
                "预约试驾" -> {
                    activity?.let {
                        val bundle = Bundle()
                        AppUtils.startActivity(
                            it,
                            bundle,
                            TestDriveActivity::class.java
                        )
                    }
                }

                "蓝牙解锁" -> {
                    val intent = Intent(activity, BleFastControlActivity::class.java)
                    // NEW_TASK is added only when the fragment is not itself an Activity. The same
                    // check is repeated before every direct startActivity in this file.
                    if ((this@MainFragment as Any) !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }

                "合格证查询" -> {
                    val bundle = Bundle()
                    bundle.putString("title_text", "合格证查询")
                    // The certification page is the discovery base URL plus a fixed page path,
                    // opened in HtmlActivity with a fixed title.
                    bundle.putString(
                        "web_url",
                        UrlConfig.getDiscoveryUrl() + "pages/certification/index"
                    )
                    AppUtils.startActivity(
                        requireActivity(),
                        bundle,
                        HtmlActivity::class.java
                    )
                }
                "实名认证" -> {
                    // Only a FACILITATOR identity may open the real-name page in the external
                    // browser, with the username appended to the URL. Other roles get a toast.
                    if (title.contains(RoleIdentity.FACILITATOR.name)) {
                        activity?.let {
                            openUrl(it, UrlConfig.getRealnameConfirmUrl() + UserSession.getInstance().username)
                        }
                    } else {
                        showShortToast("请使用经销商账号登录app再进行实名认证！")
                    }
                }
                "线索报表" -> {
                    // Both report requests send the MD5 of the username, not the raw name. The
                    // dealer-info request also sends the full identity string.
                    presenter?.loadDealerInfo(
                        AesUtils.md5(UserSession.getInstance().username),
                        title
                    )
                }

                "经营分析" -> {
                    presenter?.checkCode(AesUtils.md5(UserSession.getInstance().username))
                }

                "收车管理" -> {
                    // Checked in order SOLMEZA, FACILITATOR, ENGINEER. Only FACILITATOR opens the
                    // CRM page, and an identity with none of these roles gets no response.
                    if (AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name)) {
                        CustomToast(activity, "暂无权限").show()
                    } else if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name)) {
                        openCrmMenu("confirmcar/sendorderlist")
                    } else if (AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name)) {
                        CustomToast(activity, "暂无权限").show()
                    }
                }

                "客户查询" -> {
                    openCrmMenu("account/accountList")
                }

                "客户拜访" -> {
                    // Here the rule is reversed compared with "收车管理": only SOLMEZA opens the CRM
                    // visit list, and the other two roles get a no-permission toast.
                    if (AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name)) {
                        openCrmMenu("appointment/appointmentListView///")
                    } else if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name)) {
                        CustomToast(activity, "暂无权限").show()
                    } else if (AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name)) {
                        CustomToast(activity, "暂无权限").show()
                    }
                }

                "实销登记" -> {
                    openCrmMenu("account/accountSignList")
                }

                "渠道线索" -> {
                    activity?.let {
                        val bundle = Bundle()
                        AppUtils.startActivity(
                            it,
                            bundle,
                            ChannelCluesActivity::class.java
                        )
                    }
                }

                "运输跟踪" -> {
                    val intent = Intent(activity, WaybillListActivity::class.java)
                    if ((this@MainFragment as Any) !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }

                "销售线索" -> {
                    val intent = Intent(activity, TruckHomeListActivity::class.java)
                    if ((this@MainFragment as Any) !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }

                "市场活动" -> {
                    // The market-activity item only asks the presenter for config data. Any
                    // navigation depends on how that reply is handled.
                    presenter?.loadConfigData()
                }
            }
        }
        // The employee lookup is requested when the menu is built, keyed by the raw username.
        presenter?.loadEmployeeInfo(UserSession.getInstance().username)
    }

    /**
     * 初始化banner
     */
    fun initBanner() {
        // The adapter is built over bannerImages, which starts empty, so the banner stays blank
        // until showBanner fills it.
        bannerAdapter = HomeBannerAdapter(bannerImages)
        bannerView?.run {
            // The !! follows directly from the assignment above. The indicator's selected width is
            // 15 dp converted to pixels.
            setAdapter(bannerAdapter!!)
            setIndicator(RoundLinesIndicator(activity))
            setIndicatorSelectedWidth(BannerUtils.dp2px(15f).toInt())
        }
        // Banner taps are forwarded to onBannerClick with the item and its position.
        bannerAdapter?.setOnBannerListener { o, i ->
            onBannerClick(o, i)
        }
    }

    /**
     * 初始化服务列表
     */
    fun initServiceMenu() {
        serviceMenuItems.add(HomeMenuBean(R.mipmap.gongdandiaojiahuagongyi, "工单查询"))
        // This title comes from a string resource, and the matching branch below compares against
        // the same resource, so the two stay in step across translations.
        serviceMenuItems.add(HomeMenuBean(R.mipmap.jishuzhichi, resources.getString(R.string.home_sevicr_support_dec)))
        serviceMenuItems.add(HomeMenuBean(R.mipmap.peijianchaxun, "配件查询"))
        serviceMenuItems.add(HomeMenuBean(R.mipmap.weixiuzhidao, "维修指导"))
        serviceMenuItems.add(HomeMenuBean(R.mipmap.zhiliangfankui, "质量反馈"))
        serviceMenuItems.add(HomeMenuBean(R.mipmap.peijianbei, "配件库存"))
        serviceMenuItems.add(HomeMenuBean(R.mipmap.peijiandiaodian, "配件调拨"))
        // "故障查询" is added only for IOV identities, so the position of "五征课堂" shifts by one
        // depending on the role.
        if (AppConfig.currentIdentity().contains(RoleIdentity.IOV.name)) {
            serviceMenuItems.add(HomeMenuBean(R.mipmap.guzhangchaxun, "故障查询"))
        }
        serviceMenuItems.add(HomeMenuBean(R.mipmap.wuguanketang, "五征课堂"))
        requireView().findViewById<RecyclerView>(R.id.service_menu_list).run {
            layoutManager = GridLayoutManager(activity, 4)
            adapter = serviceAdapter
        }
        val title = AppConfig.currentIdentity()
        serviceAdapter.setNewInstance(serviceMenuItems)
        // Most service entries open ControllerActivity, with the cotroller_type extra choosing
        // which screen it shows.
        serviceAdapter.setOnItemClickListener { _, _, position ->
            when (serviceMenuItems[position].title) {
                "工单查询" -> {
                    activity?.let {
                        val bundle = Bundle()
                        bundle.putString("cotroller_type", "crm_homefragment")
                        AppUtils.startActivity(
                            it,
                            bundle,
                            ControllerActivity::class.java
                        )
                    }
                }

                // A when branch may be any expression, so this one compares against the resolved
                // resource string at tap time.
                resources.getString(R.string.home_sevicr_support_dec) -> {
                    activity?.let {
                        val bundle = Bundle()
                        bundle.putString("cotroller_type", "crm_technicalsupportfragment")
                        AppUtils.startActivity(
                            it,
                            bundle,
                            ControllerActivity::class.java
                        )
                    }
                }

                "配件查询" -> {
                    activity?.let {
                        val bundle = Bundle()
                        bundle.putString("cotroller_type", "crm_partsearchfragment")
                        AppUtils.startActivity(
                            it,
                            bundle,
                            ControllerActivity::class.java
                        )
                    }
                }
                "故障查询" -> {
                    // The IOV role is checked again at tap time using the identity captured when
                    // the menu was built. Returning from the lambda ends the handler after
                    // launching.
                    if (title.contains(RoleIdentity.IOV.name)) {
                        if (activity != null) {
                            val intent = Intent(activity, FaultInquirySelectActivity::class.java)
                            if ((this@MainFragment as Any) !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                        return@setOnItemClickListener
                    } else {
                        showShortToast("暂无权限")
                    }
                }

                "配件库存" -> {
                    // Inventory and transfer both require a FACILITATOR identity. Other roles get
                    // a no-permission toast.
                    if (title.contains(RoleIdentity.FACILITATOR.name)) {
                        if (activity != null) {
                            val intent = Intent(activity, InventoryActivity::class.java)
                            if ((this@MainFragment as Any) !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                        return@setOnItemClickListener
                    } else {
                        showShortToast("暂无权限")
                    }
                }

                "维修指导" -> {
                    activity?.let {
                        val bundle = Bundle()
                        bundle.putString("cotroller_type", "crm_repairinstructionfragment")
                        AppUtils.startActivity(
                            it,
                            bundle,
                            ControllerActivity::class.java
                        )
                    }
                }

                "质量反馈" -> {
                    activity?.let { AppUtils.startActivity(it, QualityFeedBackActivtiy::class.java) }
                }

                "配件调拨" -> {
                    if (title.contains(RoleIdentity.FACILITATOR.name)) {
                        if (activity != null) {
                            val intent =
                                Intent(activity, AccessoryTransferActivity::class.java)
                            if ((this@MainFragment as Any) !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                        return@setOnItemClickListener
                    } else {
                        showShortToast("暂无权限")
                    }
                }

                "五征课堂" -> {
                    // Creates a new helper on every tap and shows its dialog on the hosting
                    // activity.
                    val helper = TrainingHelper(requireActivity())
                    helper.showMiniProgramDialog(requireActivity())
                }
            }
        }

        // Besides the service grid, this method also wires every header button: feedback,
        // messages, push messages, one-tap feedback, the name tap and the notice bar.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.feedBack_img).run {
            setOnClickListener {
                activity?.let {
                    AppUtils.startActivity(
                        it,
                        QualityFeedBackActivtiy::class.java
                    )
                }
            }
        }
        // 设置消息入口
        requireView().findViewById<QMUIAlphaImageButton>(R.id.message_img).run {
            setOnClickListener {
                val intent = Intent(activity, AnnounmentActivity::class.java)
                if ((this@MainFragment as Any) !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
        // 设置推送消息入口
        requireView().findViewById<QMUIAlphaImageButton>(R.id.push_message_img).run {
            setOnClickListener {
                val intent = Intent(activity, PushMessageActicity::class.java)
                if ((this@MainFragment as Any) !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
        // 一键反馈
        requireView().findViewById<QMUIAlphaImageButton>(R.id.reback_img).run {
            setOnClickListener {
                val intent = Intent(activity, OnkeyFeedbackActivity::class.java)
                if ((this@MainFragment as Any) !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
        requireView().findViewById<TextView>(R.id.home_top_name).run {
            setOnClickListener {
                // Tapping the user name posts a SelectFragmentEvent on EventBus2 instead of
                // navigating directly.
                EventBus2.getDefault().post(SelectFragmentEvent(0, 6))
            }
        }
        // 设置消息入口
        requireView().findViewById<ConstraintLayout>(R.id.notice_con).run {
            setOnClickListener {
                activity?.let {
                    val bundle = Bundle()
                    // The notice bar opens the announcement screen with position 1, while the
                    // message button opens it with no extras.
                    bundle.putInt("announce_postion", 1)
                    AppUtils.startActivity(
                        it,
                        bundle,
                        AnnounmentActivity::class.java
                    )
                }
            }
        }
    }


    override fun onDestroyView() {
        // Stops any running location request before the view goes away, so the listener does not
        // keep receiving fixes for a destroyed view.
        locationUtil?.stopLocation()
        super.onDestroyView()
    }

    /**
     * Both error callbacks treat the payload as an encrypted URL, decrypt it with the CRM key
     * string and open it in the CRM web view.
     */
    override fun showDataError(url: String) {
        activity?.let {
            CrmWebViewActivity.launch(
                it,
                AesUtils.aesDecrypt(url, "crm_login_key")
            )
        }
    }

    override fun showQueryError(url: String) {
        activity?.let {
            CrmWebViewActivity.launch(
                it,
                AesUtils.aesDecrypt(url, "crm_login_key")
            )
        }
    }

    override fun showEmpty() {
        Logger.info("setActivation")
    }

    @Subscribe
    fun onTokenRefresh(event: UpdateEventBus) {
        uploadUmengToken()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.info("$hidden,onHiddenChanged")
        // Runs only when the fragment becomes visible again. It refreshes, reloads the counts and
        // restarts location if the permissions are held. Becoming hidden does nothing here.
        if (hidden == false) {
            onShowRefresh()
            presenter?.loadIntData()
            // Location is started only when PermissionRequester reports the coarse and fine
            // location permissions as granted. This code never requests them.
            if (PermissionRequester.isGranted(
                    requireContext(),
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            ) {
                startLocation()
            }
        }
    }

    /**
     * Same refresh as onHiddenChanged, except the load request is sent after the location restart
     * instead of before it.
     */
    override fun onResume() {
        super.onResume()
        onShowRefresh()
        if (PermissionRequester.isGranted(
                requireContext(),
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
        ) {
            startLocation()
        }
        presenter?.loadIntData()
    }

    companion object {
        /**
         * Creates the fragment with no arguments, since all its state comes from UserSession,
         * AppConfig and the presenter.
         */
        fun newInstance(): MainFragment = MainFragment()
    }
}
