/*
 * Starts the app the way the launcher does and follows the welcome screen's intent to the study
 * home, checking the three tab labels. The same run prints every visible text and saves a PNG of
 * the home screen to target/start.png. The server must be set up first so requests made during
 * startup reach it.
 */
package cn.brimetec.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.brimetec.chat.app.study.ui.StudyMainActivity;
import cn.brimetec.chat.app.study.ui.StudyWelcomeActivity;

import com.wjsm.chat.study.R;

/**
 * The start: the launcher ends on the study home with its three tabs. Also the README's start
 * command: it prints what the first screen shows and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensStudyHomeWithThreeTabs() throws Exception {
        TestSupport.server();
        // The welcome activity starts the home and finishes itself; the home is then built from
        // that same intent.
        Activity welcome = Robolectric.buildActivity(StudyWelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(StudyMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        StudyMainActivity home = Robolectric.buildActivity(StudyMainActivity.class, next).setup().get();
        // Waits until exactly one fragment is attached.
        TestSupport.waitUntil(() -> home.getSupportFragmentManager().getFragments().size() == 1);
        assertEquals("学习", ((TextView) home.findViewById(R.id.tv_study)).getText().toString());
        assertEquals("词库", ((TextView) home.findViewById(R.id.tv_lexicon)).getText().toString());
        assertEquals("我的", ((TextView) home.findViewById(R.id.tv_user)).getText().toString());

        View root = home.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectText(root, shown);
        System.out.println("First screen shows:" + shown);
        // The decor view is measured and laid out at exactly 1080x1920 so drawing fills the
        // same-size bitmap; with native graphics mode the canvas draws real pixels. Writing fails
        // if target/ does not exist.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first walk that appends " [text]" for each visible, non-empty TextView; a view that is
     * not VISIBLE hides its whole subtree, e.g. a GONE layout hides its children's text.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
