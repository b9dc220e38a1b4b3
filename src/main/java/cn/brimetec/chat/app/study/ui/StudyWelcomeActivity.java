/*
 * Chooses the first screen after launch from the channel id, shared GlobalValue flags and stored
 * credentials. onCreate loads the stored word token into NetCommonParams and sends one channel
 * straight to MarketActivity. Otherwise it routes through jump or checkIsInputPassword.
 * checkIsInputPassword connects the chat manager and opens MainActivity only when a password, an
 * id and a token are all stored; its other outcomes end in jump. jump opens StudyMainActivity, and
 * every route here except the market one finishes this activity.
 */
package cn.brimetec.chat.app.study.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.brimetec.chat.app.MarketActivity;
import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.study.R;

public class StudyWelcomeActivity extends Activity {

    private String TAG = StudyWelcomeActivity.class.getSimpleName();

    /**
     * The password comes from SPConfig, while id and token come from the private "config"
     * SharedPreferences. The logs print non-empty values as *** and empty ones as they are. The
     * user id is read only for the log line.
     */
    void checkIsInputPassword() {
        String password = SPConfig.getString(AppConstant.SPKey.userPassword);
        VLog.e(TAG, "-->缓存密码：" + (StringUtils.isNotEmpty(password) ? "***" : password));
        if (StringUtils.isNotEmpty(password)) {
            SharedPreferences sharedPreferences = getSharedPreferences("config",Context.MODE_PRIVATE);
            String spId = sharedPreferences.getString("id",null);
            String spToken = sharedPreferences.getString("token",null);
            String uId =  ChatManager.Instance().getUserId();
           VLog.e(TAG,"-->缓存ID = "+spId+"，uid = "+uId+"，缓存token = "+(StringUtils.isNotEmpty(spToken) ? "***" : spToken));
            if(StringUtils.isNotEmpty(spId) && StringUtils.isNotEmpty(spToken)){
                // Connects with the stored id and token before opening MainActivity. finish then
                // removes this screen from the back stack.
                ChatManagerHolder.gChatManager.connect(spId,spToken);
                startActivity(new Intent(StudyWelcomeActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.fullscreen_enter, R.anim.fullscreen_exit);
                finish();
            }else{
                jump();
            }

        } else {
            jump();
        }
    }

    /**
     * Both branches open StudyMainActivity and differ only in the flag they clear. isMainToBack is
     * reset when it is set and isHandPassword is false; otherwise isNeedToHideCalc is cleared.
     * isHandPassword is cleared after finish on every call.
     */
    void jump() {
        VLog.e(TAG, "-->自动jump");
        Intent intent = new Intent();
        if (GlobalValue.isMainToBack && !GlobalValue.isHandPassword) {
            GlobalValue.isMainToBack = false;
            intent.setClass(StudyWelcomeActivity.this, StudyMainActivity.class);
        } else {
            GlobalValue.isNeedToHideCalc = false;
            intent.setClass(StudyWelcomeActivity.this, StudyMainActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fullscreen_enter, R.anim.fullscreen_exit);
        finish();
        GlobalValue.isHandPassword = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study_welcome_activity);
        //获取wordTocken
        NetCommonParams.wordtoken = SPConfig.getString(AppConstant.SPKey.wordtoken, "");
        Log.d("aaa","走");
        VLog.e(TAG, "-->渠道ID：" + NetCommonParams.channelId);
        // 该渠道跳过这个界面
        if ("C00002".equals(NetCommonParams.channelId)) {
            AppActivityManager.forwardActivity(StudyWelcomeActivity.this, MarketActivity.class, null, true);
        } else {
            // This path returns early, before isRunning is set below.
            if (GlobalValue.isHandPassword) {
                VLog.e(TAG, "-->手动挡：需要密码输入");
                jump();
                return;
            }
            // An unset switch reads as "0", which sends the launch to jump.
            String nonuseSimulateBtn = SPConfig.getString(AppConstant.SPKey.scode_nonuse_back, "0");
            VLog.e(TAG, "-->不需要伪装开关：" + nonuseSimulateBtn);
            // isRunning is set true only after this check, so a visit that finds it still false
            // always goes to jump. A later visit with the switch at "1" reaches
            // checkIsInputPassword unless isKeepSecretTime returns true.
            if ("1".equals(nonuseSimulateBtn) && GlobalValue.isRunning) {
                if (UIUtils.isKeepSecretTime()) {
                    VLog.e(TAG, "-->在保密时间里");
                    jump();
                } else {
                    checkIsInputPassword();
                }
            } else {
                jump();
            }
            GlobalValue.isRunning = true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
