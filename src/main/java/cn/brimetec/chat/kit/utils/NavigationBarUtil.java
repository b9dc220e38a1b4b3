package cn.brimetec.chat.kit.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Soft navigation bar handling: whether the device shows one, and keeping a screen's content
 * above it.
 */
public class NavigationBarUtil {

    /**
     * True when the screen's real height or width is larger than the area apps get, i.e. a
     * navigation bar takes part of it; falls back to the system's config_showNavigationBar.
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        if (realSize.y > size.y || realSize.x > size.x) {
            return true;
        }
        Resources res = activity.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * Keeps the first child of the given content view (android.R.id.content) as tall as the
     * visible area below its top, so nothing is hidden behind the navigation bar. It may be called
     * before the content is set: the child is looked up on each layout pass.
     */
    public static void initActivity(final View content) {
        if (!(content instanceof ViewGroup)) {
            return;
        }
        final ViewGroup contentGroup = (ViewGroup) content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastUsableHeight;

            @Override
            public void onGlobalLayout() {
                View child = contentGroup.getChildAt(0);
                if (child == null) {
                    return;
                }
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                // The usable height runs from the top of the content to the bottom of the visible
                // frame (which ends above the navigation bar).
                int[] location = new int[2];
                content.getLocationOnScreen(location);
                int usableHeight = visible.bottom - location[1];
                DisplayMetrics metrics = content.getResources().getDisplayMetrics();
                if (usableHeight <= 0 || usableHeight > metrics.heightPixels * 2) {
                    return;
                }
                if (usableHeight != lastUsableHeight) {
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    if (params != null) {
                        params.height = usableHeight;
                        child.requestLayout();
                    }
                    lastUsableHeight = usableHeight;
                }
            }
        });
    }
}
