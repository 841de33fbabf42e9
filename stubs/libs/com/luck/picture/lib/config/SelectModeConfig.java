// Stand-in for PictureSelector's SelectModeConfig (PictureSelector 3 is not served here): one item or several.
package com.luck.picture.lib.config;

public final class SelectModeConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private SelectModeConfig() {
    }
}
