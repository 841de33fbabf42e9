// Stand-in for PictureSelector 3's selection chain (com.luck.picture.lib, not served here): the options, the Intent for the system picker or camera, and the answer turned into LocalMedia.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {
    private static int registrations;

    private final PictureSelector selector;
    private final Context context;
    private final int chooseMode;
    private final boolean camera;
    private int selectionMode = SelectModeConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private CompressEngine compressEngine;
    private UriToFileTransformEngine sandboxFileEngine;
    private int videoQuality = 1;
    private int recordVideoMaxSecond;
    /** Where the camera writes its photo; null when the camera answers with a thumbnail only. */
    private Uri cameraOutput;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.context = selector.activity.getApplicationContext();
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressEngine compressEngine) {
        this.compressEngine = compressEngine;
        return this;
    }

    /** The selector's own grid draws with it; the system picker used here draws its own, so it is not kept. */
    public PictureSelectionModel setImageEngine(ImageEngine imageEngine) {
        return this;
    }

    public PictureSelectionModel setSandboxFileEngine(UriToFileTransformEngine sandboxFileEngine) {
        this.sandboxFileEngine = sandboxFileEngine;
        return this;
    }

    /** MediaStore.EXTRA_VIDEO_QUALITY: 0 low, 1 high. */
    public PictureSelectionModel setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    public PictureSelectionModel setRecordVideoMaxSecond(int recordVideoMaxSecond) {
        this.recordVideoMaxSecond = recordVideoMaxSecond;
        return this;
    }

    /** The answer comes to the caller's onActivityResult under requestCode; read it with obtainSelectorList. */
    public void forResult(int requestCode) {
        Intent intent = buildIntent();
        PictureSelector.pending = this;
        if (selector.fragment != null) {
            selector.fragment.startActivityForResult(intent, requestCode);
        } else {
            selector.activity.startActivityForResult(intent, requestCode);
        }
    }

    public void forResultActivity(int requestCode) {
        forResult(requestCode);
    }

    /** The answer goes to call, without passing the caller's onActivityResult. */
    public void forResult(OnResultCallbackListener<LocalMedia> call) {
        ComponentActivity host = (ComponentActivity) selector.activity;
        String key = "PictureSelector#" + (++registrations);
        List<ActivityResultLauncher<Intent>> launcher = new ArrayList<>(1);
        launcher.add(host.getActivityResultRegistry().register(key,
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher.get(0).unregister();
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        compress(collect(result.getData()), call::onResult);
                    } else {
                        call.onCancel();
                    }
                }));
        launcher.get(0).launch(buildIntent());
    }

    private boolean video() {
        return chooseMode == SelectMimeType.TYPE_VIDEO;
    }

    private Intent buildIntent() {
        if (camera && video()) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
            if (recordVideoMaxSecond > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoMaxSecond);
            }
            return intent;
        }
        if (camera) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraOutput = newCameraOutput();
            if (cameraOutput != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            return intent;
        }
        // PictureSelector opens its own in-app gallery here. This stub hands picking to the system
        // content picker instead, which takes no upper count, so collect cuts the answer to
        // maxSelectNum.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(video() ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != SelectModeConfig.SINGLE && maxSelectNum > 1);
        return intent;
    }

    /** A new row in the shared pictures for the camera to write to, as the camera app expects. */
    private Uri newCameraOutput() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        }
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The picked or recorded items, each with its file copied into the app's own files. */
    ArrayList<LocalMedia> collect(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data != null ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && i < maxSelectNum; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (cameraOutput != null) {
            uris.add(cameraOutput);
        } else if (data != null && data.getParcelableExtra("data") instanceof Bitmap) {
            Uri thumbnail = saveThumbnail((Bitmap) data.getParcelableExtra("data"));
            if (thumbnail != null) {
                uris.add(thumbnail);
            }
        }
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (Uri uri : uris) {
            LocalMedia media = new LocalMedia();
            media.setPath(uri.toString());
            String mimeType = mimeTypeOf(uri);
            media.setMimeType(mimeType);
            // PictureSelector gives the file's own path in shared storage as the real path. This
            // stub sets a copy in the app's own files instead, or the path itself for a file: URI.
            String file = "file".equals(uri.getScheme())
                    ? uri.getPath()
                    : SandboxTransformUtils.copyPathToSandbox(context, uri.toString(), mimeType);
            media.setRealPath(file);
            media.setOriginalPath(file);
            if (sandboxFileEngine != null) {
                sandboxFileEngine.onUriToFileAsyncTransform(context, media.getPath(), mimeType,
                        (srcPath, resultPath) -> media.setSandboxPath(resultPath));
            }
            list.add(media);
        }
        return list;
    }

    /** Runs the compress engine over picked images, then hands the list on. */
    void compress(ArrayList<LocalMedia> list, OnCallbackListener<ArrayList<LocalMedia>> then) {
        if (compressEngine != null && !video() && !list.isEmpty()) {
            compressEngine.onStartCompress(context, list, then);
        } else {
            then.onCall(list);
        }
    }

    private String mimeTypeOf(Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        if (mimeType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (mimeType == null) {
            mimeType = video() ? "video/mp4" : "image/jpeg";
        }
        return mimeType;
    }

    private Uri saveThumbnail(Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), "PictureSelector");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            Log.w("PictureSelector", "can't keep the camera's picture", e);
            return null;
        }
    }
}
