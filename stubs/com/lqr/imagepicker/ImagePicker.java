// Stand-in for the LQR ImagePicker library's com.lqr.imagepicker.ImagePicker: that library is not
// served by any package registry, so this project carries the members it calls.
package com.lqr.imagepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lqr.imagepicker.ui.ImageGridActivity;

/**
 * Entry of the image picker: {@code ImagePicker.picker().pick(fragment, requestCode)} opens
 * {@link ImageGridActivity}; the fragment gets RESULT_OK with an ArrayList of ImageItem (one
 * image) in the extra {@link #EXTRA_RESULT_ITEMS}, or RESULT_CANCELED.
 */
public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private ImagePicker() {
    }

    public static ImagePicker picker() {
        return new ImagePicker();
    }

    public void pick(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), ImageGridActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }
}
