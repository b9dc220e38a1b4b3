// Stand-in for the LQR ImagePicker library's com.lqr.imagepicker.bean.ImageItem: that library is
// not served by any package registry, so this project carries the member it uses.
package com.lqr.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked image: the absolute path of its file. Serializable, as the picker returns an
 * ArrayList of these in the result extra "extra_result_items".
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String path;
}
