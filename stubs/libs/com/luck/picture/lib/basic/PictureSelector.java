// Stand-in for PictureSelector 3's entry class (com.luck.picture.lib, not served here): opens the system picker or camera for an activity or fragment, and reads their answer as LocalMedia.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public final class PictureSelector {
    /** The last selection started with a request code; obtainSelectorList reads its answer. */
    static PictureSelectionModel pending;

    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    /** The system picker, for SelectMimeType.ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, false);
    }

    /** The camera, taking a photo or recording a video. */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode, true);
    }

    /** The items in the answer that came back to onActivityResult, after the selection's engines ran on them. */
    public static ArrayList<LocalMedia> obtainSelectorList(Intent data) {
        if (pending == null) {
            return new ArrayList<>();
        }
        ArrayList<LocalMedia> list = pending.collect(data);
        pending.compress(list, result -> {
        });
        return list;
    }
}
