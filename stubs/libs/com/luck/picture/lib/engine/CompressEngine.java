// Stand-in for PictureSelector's CompressEngine (PictureSelector 3 is not served here): compresses the picked images, setting their compressPath.
package com.luck.picture.lib.engine;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;

import java.util.ArrayList;

public interface CompressEngine {
    void onStartCompress(Context context, ArrayList<LocalMedia> list, OnCallbackListener<ArrayList<LocalMedia>> listener);
}
