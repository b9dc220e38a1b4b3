// Stand-in for the uCrop library's com.yalantis.ucrop.UCrop: the registry's uCrop 2.2.0 takes the
// old support-library Fragment, not androidx's, so this project carries the members it calls.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Builder for a crop: {@code UCrop.of(source, destination).withMaxResultSize(w, h).start(context,
 * fragment)} opens {@link UCropActivity}; the fragment gets {@link #REQUEST_CROP} with RESULT_OK
 * and {@link #getOutput(Intent)} = destination, or {@link #RESULT_ERROR}.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private int maxWidth;
    private int maxHeight;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * The cropped image is at most width by height pixels (a value of 0 or less leaves that side
     * unbounded).
     */
    public UCrop withMaxResultSize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    public void start(Context context, Fragment fragment) {
        Intent intent = new Intent(context, UCropActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        intent.putExtra(EXTRA_MAX_SIZE_X, maxWidth);
        intent.putExtra(EXTRA_MAX_SIZE_Y, maxHeight);
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The written image's Uri from a RESULT_OK answer, or null.
     */
    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
