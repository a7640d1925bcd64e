/*
 * Screen that switches the app's main network environment between SIT and PRO. Each of the two
 * buttons is labelled with its enum constant's text. When tapped, a button passes that constant to
 * updateEnv, which stores it through EvnMgr and then calls AppUtils.relaunchApp(true) to restart
 * the app.
 */
package com.tormeria.common.network.change;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.tormeria.common.databinding.ActivityChangeBinding;
import com.tormeria.common.network.host.EnvEnum;
import com.tormeria.common.network.host.EvnMgr;

/**
 * SIT 环境、Production 环境 切换
 */
public class ChangeActivity extends AppCompatActivity {

    /**
     * The value is stored before the restart is requested, so it is already set when the app
     * starts again.
     */
    private void updateEnv(EnvEnum env) {
        EvnMgr.setEnv(env);
        AppUtils.relaunchApp(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChangeBinding mViewBinding = ActivityChangeBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());

        mViewBinding.tvSit.setText(EnvEnum.SIT.toString());
        mViewBinding.tvPro.setText(EnvEnum.PRO.toString());
        mViewBinding.tvSit.setOnClickListener(v -> updateEnv(EnvEnum.SIT));
        mViewBinding.tvPro.setOnClickListener(v -> updateEnv(EnvEnum.PRO));
        mViewBinding.tvDesc.setText("当前环境:" + EvnMgr.getEnv());
    }
}
