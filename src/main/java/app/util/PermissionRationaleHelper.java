/*
 * Permission interceptor that explains why device location is needed while the system request
 * runs. In portrait, when each special permission in the list is already granted, the request
 * starts immediately and a top popup giving the reason is posted 300 ms later. Otherwise a dialog
 * that cannot be cancelled is shown first: the positive button launches the request and the
 * negative button reports the denied permissions to the callback. The requesting flag, raised on
 * launch and lowered on finish, keeps a late popup from appearing once the request is over, and
 * finish also dismisses any visible popup. Granted and denied results are forwarded to
 * PermissionCallbacks.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import permission.PermissionCallback;
import permission.PermissionCallbacks;
import permission.PermissionInterceptor;
import permission.PermissionRequestLauncher;
import permission.PermissionRequester;
import com.solmeza.serviceengineer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请权限时打开Dialog提示用户为什么需要申请该权限
 */
public class PermissionRationaleHelper implements PermissionInterceptor {
    /**
     * Static main-looper handler on which the delayed popup task is posted.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built by the first showPopup and reused afterwards; stays null until a popup has been
     * needed.
     */
    @Nullable
    private PopupWindow popupWindow;
    /**
     * Set by launchPermissionRequest and cleared by finishPermissionRequest; the delayed task
     * checks it before showing anything.
     */
    private boolean requesting;

    /**
     * Returns early if the popup was never created or is already hidden.
     */
    private void dismissPopup() {
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
    }

    /**
     * The posted task may fire after the request ended or while the activity is finishing or
     * destroyed; in those cases no popup is shown.
     */
    private void showPopupIfActive(Activity activity, ViewGroup rootView, String title, String content) {
        if (!requesting) {
            return;
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            showPopup(activity, rootView, title, content);
        }
    }

    /**
     * Launches with this as interceptor so finish and result callbacks come back here; the
     * permission list is copied first.
     */
    private void onPositiveClicked(Activity activity, List<String> permissions, PermissionCallback permissionCallback, DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionRequestLauncher.launch(activity, new ArrayList<>(permissions), this, permissionCallback);
    }

    /**
     * Passes only the permissions found denied before the dialog appeared, with false as the
     * second argument.
     */
    private static void onNegativeClicked(PermissionCallback permissionCallback, List<String> requestedPermissions, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (permissionCallback == null) {
            return;
        }
        permissionCallback.onDenied(requestedPermissions, false);
    }

    /**
     * Inflated against the decor view for layout parameters only, without attaching; title and
     * message are updated on every call.
     */
    private void showPopup(Activity activity, ViewGroup rootView, String title, String content) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.marquee_main_popup_window, rootView, false);
            popupWindow = new PopupWindow(activity);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            //让popupWindow背景透明
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setTouchable(true);
            //设置点击外部区域的时候，PopupWindow可以自动消除
            popupWindow.setOutsideTouchable(true);
        }
        ((TextView)popupWindow.getContentView().findViewById(R.id.tv_title)).setText(title);
        ((TextView)popupWindow.getContentView().findViewById(R.id.tv_message)).setText(content);

        //显示PopUpWindow
        popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
    }

    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> permissions, @Nullable PermissionCallback permissionCallback) {
        requesting = true;
        // Taken before any UI appears and used only on the negative-button path.
        List<String> requestedPermissions = PermissionRequester.getDeniedPermissions(activity, permissions);
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        // Starts true only in portrait, so landscape goes to the dialog.
        boolean allPop = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The first special permission that is not granted forces the dialog so the reason is
        // explained before the system screen.
        for (String permission : permissions) {
            if (PermissionRequester.isSpecialPermission(permission)) {
                if (!PermissionRequester.isGrantedPermission(activity, permission)) {
                    allPop = false;
                    break;
                }
            }
        }
        if (allPop) {
            // The request is launched first and the location popup is posted 300 ms after it.
            PermissionRequestLauncher.launch(activity, new ArrayList<>(permissions), this, permissionCallback);
            mainHandler.postDelayed(() ->
                    showPopupIfActive(activity, rootView, "获取设备定位", "目的：以便为您提供导航位置、外出服务、工单查询等服务"), 300);
        } else {
            // Cannot be cancelled, so the user must pick a button and the callback receives either
            // a launch or a denial.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.asec_tips)
                    .setMessage("目的：以便为您提供导航位置、外出服务、工单查询等服务")
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_positive, (dialog, which) -> onPositiveClicked(activity, permissions, permissionCallback, dialog, which))
                    .setNegativeButton(R.string.dialog_negative, (dialog, which) -> onNegativeClicked(permissionCallback, requestedPermissions, dialog, which))
                    .show();
        }
    }

    @Override
    public void finishPermissionRequest(@NonNull Activity activity, @NonNull List<String> permissions, boolean notified, @Nullable PermissionCallback permissionCallback) {
        // Lowering the flag before dismissing ensures a still-pending popup task shows nothing.
        requesting = false;
        dismissPopup();
    }

    @Override
    public void grantedPermissionRequest(Activity activity, List list, List list2, boolean z, PermissionCallback permissionCallback) {
        // Result handling is delegated to PermissionCallbacks with this interceptor passed along.
        PermissionCallbacks.grantedPermissionRequest(this, activity, list, list2, z, permissionCallback);
    }

    @Override
    public void deniedPermissionRequest(Activity activity, List list, List list2, boolean z, PermissionCallback permissionCallback) {
        PermissionCallbacks.deniedPermissionRequest(this, activity, list, list2, z, permissionCallback);
    }
}
