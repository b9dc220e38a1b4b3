package cn.brimetec.chat.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.brimetec.chat.app.study.ui.StudyMainActivity;

import com.wjsm.chat.study.R;

/**
 * Entry of the app-market channel (C00002): the welcome screen forwards here instead of running
 * its secret-login checks, and this screen goes straight on to the study home.
 */
public class MarketActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        startActivity(new Intent(MarketActivity.this, StudyMainActivity.class));
        overridePendingTransition(R.anim.fullscreen_enter, R.anim.fullscreen_exit);
        finish();
    }
}
