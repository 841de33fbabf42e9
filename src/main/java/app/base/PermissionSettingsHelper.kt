/*
 * Sends the user to a screen where this app's permissions can be granted, and builds permission
 * requests for location and for media plus camera. openPermissionSettings picks a brand-specific
 * settings screen from the device brand, which the init block reads once. Each brand helper tries
 * explicit intents and falls back to the platform app-details screen when starting one throws. The
 * request builders return a PermissionRequester with its permissions and a rationale interceptor
 * attached; the caller starts the request.
 */
package app.base

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.util.CameraRationaleDialog
import app.util.PermissionRationaleHelper as LocationRationaleDialog
import permission.PermissionRequester

/**
 * 权限设置帮助类
 *
 * 提供跳转到应用权限设置页面的功能，
 * 兼容华为、小米、魅族等品牌的自定义权限管理界面。
 */
object PermissionSettingsHelper {

    // 设备信息
    private var mBuildModel: String
    private var mBuildRelease: String
    /**
     * Filled from Build once, in the init block; the brand decides which screen
     * openPermissionSettings opens.
     */
    private var mBuildBrand: String
    private var mBuildSDK: String

    /**
     * 创建应用详情设置页面 Intent
     */
    private fun createAppSettingsIntent(context: Context): Intent {
        // Fallback for every branch: the platform app-details screen for this package, addressed
        // by a package URI built from the context's own package name. FLAG_ACTIVITY_NEW_TASK lets
        // it start even when the context is not an activity.
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", context.getPackageName(), null)
        return intent
    }

    /**
     * 跳转到华为手机管理器权限页面
     */
    private fun startHuaweiSettings(context: Context) {
        // If the explicit component is missing on the device, startActivity throws and the catch
        // opens the app-details screen instead. An exception from that fallback is not caught
        // here.
        try {
            val intent = Intent()
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val componentName = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"
            )
            intent.setComponent(componentName)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            context.startActivity(createAppSettingsIntent(context))
        }
    }

    /**
     * 跳转到魅族安全中心权限页面
     */
    private fun startMeizuSettings(context: Context) {
        // Opens the security screen by action rather than by component, passing a package name in
        // the packageName extra.
        try {
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("packageName", "com.example.serviceengineer")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            context.startActivity(createAppSettingsIntent(context))
        }
    }

    /**
     * 请求位置权限
     *
     * 请求模糊定位和精确定位权限
     */
    fun requestLocationPermissions(activity: FragmentActivity): PermissionRequester =
        PermissionRequester.with(activity)
            .permission("android.permission.ACCESS_COARSE_LOCATION")
            .permission("android.permission.ACCESS_FINE_LOCATION")
            .interceptor(LocationRationaleDialog())

    /**
     * 请求相机和媒体权限
     *
     * 请求图片、视频、音频读取权限以及相机权限
     */
    fun requestMediaPermissions(activity: FragmentActivity): PermissionRequester =
        PermissionRequester.with(activity)
            .permission("android.permission.READ_MEDIA_IMAGES")
            .permission("android.permission.READ_MEDIA_VIDEO")
            .permission("android.permission.READ_MEDIA_AUDIO")
            .permission("android.permission.CAMERA")
            .interceptor(CameraRationaleDialog())

    /**
     * 跳转到小米权限编辑器页面
     */
    fun startXiaomiSettings(context: Context) {
        // Tries the first editor activity, then a second class in the same package, then the
        // app-details screen; each step runs only after the previous start threw. Because the
        // method is public it can be called directly, and then an exception from the last fallback
        // reaches the caller.
        try {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.setClassName(
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"
            )
            intent.putExtra("extra_pkgname", context.getPackageName())
            context.startActivity(intent)
        } catch (e2: Exception) {
            try {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", context.getPackageName())
                context.startActivity(intent)
            } catch (e3: Exception) {
                context.startActivity(createAppSettingsIntent(context))
            }
        }
    }

    /**
     * 打开权限设置页面
     *
     * 根据设备品牌跳转到对应的权限管理界面。
     * 支持小米/Redmi、华为/Honor、魅族等品牌的自定义设置页面。
     */
    fun openPermissionSettings(activity: FragmentActivity) {
        // Any exception from the chosen helper is swallowed, so nothing opens and the caller is
        // not told. lowercase() uses the root locale, so a Build.BRAND in any letter case matches
        // its literal. A brand matching none of the literals goes to the app-details screen.
        try {
            when {
                TextUtils.equals(mBuildBrand.lowercase(), "redmi") ||
                        TextUtils.equals(mBuildBrand.lowercase(), "xiaomi") ->
                    startXiaomiSettings(activity)

                TextUtils.equals(mBuildBrand.lowercase(), "meizu") ->
                    startMeizuSettings(activity)

                TextUtils.equals(mBuildBrand.lowercase(), "huawei") ||
                        TextUtils.equals(mBuildBrand.lowercase(), "honor") ->
                    startHuaweiSettings(activity)

                else ->
                    activity.startActivity(createAppSettingsIntent(activity))
            }
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * Runs once, on first access to the object, so the Build values are set before any method
     * reads mBuildBrand.
     */
    init {
        mBuildSDK = Build.VERSION.SDK
        mBuildModel = Build.MODEL
        mBuildRelease = Build.VERSION.RELEASE
        mBuildBrand = Build.BRAND
    }
}
