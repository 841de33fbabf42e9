// Stand-in for PictureSelector's OnCallbackListener (PictureSelector 3 is not served here).
package com.luck.picture.lib.interfaces;

public interface OnCallbackListener<T> {
    void onCall(T data);
}
