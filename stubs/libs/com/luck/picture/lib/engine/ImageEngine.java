// Stand-in for PictureSelector's ImageEngine (PictureSelector 3 is not served here): how the selector shows a picture.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
