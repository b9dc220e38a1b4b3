package cn.brimetec.chat.kit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.wjsm.chat.study.R;

/**
 * Web page under the toolbar frame. The title is the one given, or the page's own title when none
 * is given. Links open inside the same WebView; back walks the page history first.
 */
public class WfcWebViewActivity extends WfcBaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_CAN_BACK = "canBack";

    @BindView(R.id.web_view)
    WebView webView;

    private String title;
    private String url;
    private boolean canBack;

    /**
     * canBack: true lets the user leave with back or the toolbar's home button; false keeps the
     * page open until it is closed otherwise (back still walks the page history).
     */
    public static void loadUrl(Context context, String title, String url, boolean canBack) {
        Intent intent = new Intent(context, WfcWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CAN_BACK, canBack);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_wfc_web_view;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        url = intent.getStringExtra(EXTRA_URL);
        canBack = intent.getBooleanExtra(EXTRA_CAN_BACK, true);
    }

    @Override
    protected boolean showHomeMenuItem() {
        return canBack;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle(title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) links stay in this WebView; other schemes go to the system, if it has an
                // app for them.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // Nothing handles the scheme: the link is ignored.
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    setHeaderTitle(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (canBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
