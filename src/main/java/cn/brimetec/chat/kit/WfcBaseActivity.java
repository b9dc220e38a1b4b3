package cn.brimetec.chat.kit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wjsm.chat.study.R;

/**
 * Base screen: a toolbar frame (activity_wfc_base) with the subclass's contentLayout() inflated
 * into its content area. onCreate runs beforeViews(), builds the views, binds them with
 * ButterKnife (the subclass's own {@code _ViewBinding}, which chains to this class's), installs the
 * toolbar as the action bar and then runs afterViews(). The toolbar's home button finishes the
 * screen when showHomeMenuItem() is true.
 */
public abstract class WfcBaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeViews();
        setContentView(R.layout.activity_wfc_base);
        ViewGroup contentContainer = findViewById(R.id.content_container);
        LayoutInflater.from(this).inflate(contentLayout(), contentContainer, true);
        // The content is in place, so the binding finds both the frame's and the subclass's views.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is drawn by the centred titleTextView, not by the action bar.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(showHomeMenuItem());
        }
        afterViews();
    }

    /**
     * The layout shown under the toolbar.
     */
    @LayoutRes
    protected abstract int contentLayout();

    /**
     * Runs in onCreate before any view exists (read intent extras here).
     */
    protected void beforeViews() {
    }

    /**
     * Runs in onCreate once the views are bound and the toolbar is installed.
     */
    protected void afterViews() {
    }

    /**
     * True shows the toolbar's back (home) button, which finishes the screen.
     */
    protected boolean showHomeMenuItem() {
        return false;
    }

    public void setHeaderTitle(String title) {
        titleTextView.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
