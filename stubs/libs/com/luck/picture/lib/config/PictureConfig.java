// Stand-in for PictureSelector's PictureConfig (PictureSelector 3 is not served here): its default request code.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
