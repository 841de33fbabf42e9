// Stand-in for the image viewer library's item types (iielse imageviewer is not served here), which the app reaches as ItemType.d.b() and ItemType.d.a().
package com.github.iielse.imageviewer.adapter;

/** A page shows a Photo whole (PHOTO) or tiled (SUBSAMPLING, when Photo.subsampling() says so). */
public final class ItemType {
    public static final int PHOTO = 1;
    public static final int SUBSAMPLING = 2;

    public static final ItemType d = new ItemType();

    private ItemType() {
    }

    /** SUBSAMPLING. */
    public int a() {
        return SUBSAMPLING;
    }

    /** PHOTO. */
    public int b() {
        return PHOTO;
    }
}
