// Stand-in for PictureSelector's OnKeyValueResultCallbackListener (PictureSelector 3 is not served here): a source path and what became of it.
package com.luck.picture.lib.interfaces;

public interface OnKeyValueResultCallbackListener {
    void onCallback(String srcPath, String resultPath);
}
