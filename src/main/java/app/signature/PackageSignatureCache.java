/*
 * Builds and caches one Key per package name from the installed package's version code.
 * getSignature reads the concurrent map first and only on a miss looks up the package info and
 * wraps a version string in an ObjectKey. If the package cannot be resolved, a random UUID is used
 * instead, so that key matches no other.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 包版本签名缓存
 */
public final class PackageSignatureCache {
  private static final ConcurrentMap<String, Key> cache = new ConcurrentHashMap<>();

  @Nullable
  private static PackageInfo getPackageInfo(@NonNull Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
      return null;
    }
  }

  @NonNull
  private static String getVersionKey(@Nullable PackageInfo packageInfo) {
    // Example: versionCode 42 gives the key "42"; null info gives a fresh random UUID string.
    return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
  }

  @NonNull
  public static Key getSignature(@NonNull Context context) {
    String packageName = context.getPackageName();
    Key result = cache.get(packageName);
    if (result == null) {
      result = createSignature(context);
      // putIfAbsent settles races: if another thread stored a key first, its key is kept and
      // returned, so callers for one package end up sharing one Key.
      Key processed = cache.putIfAbsent(packageName, result);
      result = processed != null ? processed : result;
    }
    return result;
  }

  @NonNull
  private static Key createSignature(@NonNull Context context) {
    PackageInfo packageInfo = getPackageInfo(context);
    String versionKey = getVersionKey(packageInfo);
    return new ObjectKey(versionKey);
  }
}
