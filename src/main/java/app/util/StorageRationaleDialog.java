/*
 * Shows a rationale for saving, changing and deleting files around a permission request, acting as
 * the launcher's interceptor. launchPermissionRequest checks orientation and special permissions.
 * In portrait with each special permission granted, it launches the request immediately and shows
 * a top popup after 300 ms; otherwise a modal dialog waits for the user before anything is
 * launched. The active flag and the single lazily built popup are shared by that method, the
 * delayed task and finishPermissionRequest, which clears the flag and hides the popup. Results are
 * delegated to PermissionCallbacks.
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

import com.solmeza.serviceengineer.R;

import permission.PermissionCallback;
import permission.PermissionInterceptor;
import permission.PermissionCallbacks;
import permission.PermissionRequester;
import permission.PermissionRequestLauncher;

import java.util.ArrayList;
import java.util.List;

public class StorageRationaleDialog implements PermissionInterceptor {

	/**
	 * Static, so all instances of this class queue their delayed popups on the same main-looper
	 * handler.
	 */
	public static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Built once on first display, then reused with new texts on each later display.
	 */
	private PopupWindow popup;
	/**
	 * Set by launchPermissionRequest and cleared by finishPermissionRequest. A delayed popup
	 * checks it so that it is skipped if the rationale was already dismissed.
	 */
	private boolean active;

	/**
	 * Returns quietly when the popup was never created or is not showing.
	 */
	private void hidePopup() {
		if (popup == null)
			return;
		if (!popup.isShowing())
			return;
		popup.dismiss();
	}

	/**
	 * Called from the delayed task. It bails out if finishPermissionRequest already cleared the
	 * flag, or if the activity is finishing or destroyed.
	 */
	private void showPopup(Activity activity, ViewGroup decor, String title, String msg) {
		if (!active)
			return;
		if (activity.isFinishing() || activity.isDestroyed())
			return;
		showPopupWindow(activity, decor, title, msg);
	}

	/**
	 * On accept, the dialog closes and the request is launched with a new list copy and this
	 * interceptor, so results come back through this class.
	 */
	private void onPositiveClick(Activity activity, List<String> permissions, PermissionCallback callback, DialogInterface dialog, int which) {
		dialog.dismiss();
		PermissionRequestLauncher.launch(activity, new ArrayList<String>(permissions), this, callback);
	}

	/**
	 * On decline, the permissions found ungranted at launch are reported denied with false.
	 * Nothing is reported when the callback is null.
	 */
	private static void onNegativeClick(PermissionCallback callback, List<String> denied, DialogInterface dialog, int which) {
		dialog.dismiss();
		if (callback == null)
			return;
		callback.onDenied(denied, false);
	}

	/**
	 * 顶部弹框(敏感权限)
	 */
	private void showPopupWindow(Activity activity, ViewGroup decor, String title, String msg) {
		// 创建PopupWindow，设置窗口宽高
		if (popup == null) {
			// 加载弹框布局
			View popupView = LayoutInflater.from(activity).inflate(R.layout.rationale_dialog_phone, decor, false);

			// Matches the parent width and wraps the content height, and is shown pinned to the
			// top of the decor view.
			popup = new PopupWindow(activity);
			popup.setContentView(popupView);
			popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置弹框动画
			popup.setAnimationStyle(android.R.style.Animation_Dialog);
			// 设置PopupWindow背景为透明
			popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popup.setTouchable(true);
			// Because a background drawable is set, tapping outside the popup closes it.
			popup.setOutsideTouchable(true);
		}
		((TextView) popup.getContentView().findViewById(R.id.rational_title)).setText(title);
		((TextView) popup.getContentView().findViewById(R.id.rational_msg)).setText(msg);
		// 在指定位置显示弹框
		popup.showAtLocation(decor, Gravity.TOP, 0, 0);
	}

	/**
	 * 显示原因权限申请弹窗
	 */
	@Override
	public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> permissions, @Nullable PermissionCallback callback) {
		// Must be set before the post below, or the delayed popup would return without showing.
		active = true;

		// Snapshot taken before prompting, so the negative button reports this state.
		List<String> denied = PermissionRequester.getDeniedPermissions(activity, permissions);

		// 获取窗口顶部的FrameLayout实例
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

		// 是否竖屏
		boolean inPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// 敏感权限是否均已授予
		boolean isDangerous = true;

		// Non-special permissions are ignored. The loop stops at the first special one (granted on a
		// settings screen) not yet granted. An empty list leaves the flag true.
		for (String permission : permissions) {
			if (!PermissionRequester.isSpecialPermission(permission))
				continue;
			if (PermissionRequester.isGrantedPermission(activity, permission))
				continue;
			// Example: a list with an ungranted special permission at index 0 sets false on the
			// first pass and exits, so even in portrait the modal dialog is shown.
			isDangerous = false;
			break;
		}

		// 竖屏 && 敏感权限均已授予
		if (inPortrait && isDangerous) {
			// 申请权限
			PermissionRequestLauncher.launch(activity, new ArrayList<String>(permissions), this, callback);
			//延迟显示弹窗
			handler.postDelayed(() -> showPopup(activity, decor, "保存、修改、删除文件", "目的：以便为您使用服务时进行保存修改删除文件"), 300);
		} else {
			// 弹出普通对话框
			new AlertDialog.Builder(activity)
				.setTitle(R.string.rational_title)
				.setMessage("目的：以便为您使用服务时进行保存修改删除文件")
				.setCancelable(false)
				.setPositiveButton(R.string.rational_btn_ok, (dialog, which) -> onPositiveClick(activity, permissions, callback, dialog, which))
				.setNegativeButton(R.string.rational_btn_cancel, (dialog, which) -> onNegativeClick(callback, denied, dialog, which))
				.show();
		}
	}

	/**
	 * Order matters: the flag is cleared before hiding, so a popup task still queued on the
	 * handler does nothing.
	 */
	@Override
	public void finishPermissionRequest(@NonNull Activity activity, @NonNull List<String> permissions, boolean callback, @Nullable PermissionCallback handler) {
		active = false;

		hidePopup();
	}

	/**
	 * Hands this interceptor and all arguments unchanged to PermissionCallbacks.
	 */
	@Override
	public void grantedPermissionRequest(Activity activity, List<String> list, List<String> list1, boolean b, PermissionCallback callback) {
		PermissionCallbacks.grantedPermissionRequest(this, activity, list, list1, b, callback);
	}

	/**
	 * Denied results take the same delegation path.
	 */
	@Override
	public void deniedPermissionRequest(Activity activity, List<String> list, List<String> list1, boolean b, PermissionCallback callback) {
		PermissionCallbacks.deniedPermissionRequest(this, activity, list, list1, b, callback);
	}

}
