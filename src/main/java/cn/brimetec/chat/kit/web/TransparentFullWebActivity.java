package cn.brimetec.chat.kit.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;

import com.wjsm.chat.study.R;

/**
 * Full-screen web page over a transparent window (theme TransparentFullWebTheme), used for pop-up
 * pages such as the privacy agreement. The page talks back through links of the app's own scheme
 * (AppConstant.GlobalData.H5_AH): {@code hqml://setStorage?key=k&value=v} stores v under k in
 * SPConfig (the agreement page stores h5_privacy_agree = 1), {@code hqml://closeWindow} closes it.
 */
public class TransparentFullWebActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_CAN_BACK = "canBack";

    private WebView webView;
    private boolean canBack;

    /**
     * canBack: true lets the back key close the page; false leaves closing to the page itself.
     */
    public static void loadUrl(Context context, String url, boolean canBack) {
        Intent intent = new Intent(context, TransparentFullWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CAN_BACK, canBack);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent_full_web);
        String url = getIntent().getStringExtra(EXTRA_URL);
        canBack = getIntent().getBooleanExtra(EXTRA_CAN_BACK, true);

        webView = findViewById(R.id.web_view);
        // Transparent, so the page's own translucent parts show the screen underneath.
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (!link.startsWith(AppConstant.GlobalData.H5_AH)) {
                    return false;
                }
                Uri uri = Uri.parse(link);
                if (AppConstant.H5Host.SET_STORAGE.equalsIgnoreCase(uri.getHost())) {
                    SPConfig.setValue(uri.getQueryParameter("key"), uri.getQueryParameter("value"));
                } else if (AppConstant.H5Host.COLOSE_WINDOW.equalsIgnoreCase(uri.getHost())) {
                    finish();
                }
                return true;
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
