/*
 * Screen that sets a separate network environment for the mini app: SIT, PRO, or none. Every
 * button funnels into updateMiniAppEnv, which stores the choice through EvnMgr.setMiniAppEnv and
 * restarts the app. On opening, the description shows the stored mini app environment, or says it
 * follows the main switch when none is stored.
 */
package com.tormeria.common.network.change;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.tormeria.common.databinding.ActivityChangeMiniAppBinding;
import com.tormeria.common.network.host.EnvEnum;
import com.tormeria.common.network.host.EvnMgr;

/**
 * 小程序 SIT or Production
 */
public class ChangeMiniAppActivity extends AppCompatActivity {

    private void updateMiniAppEnv(EnvEnum env) {
        EvnMgr.setMiniAppEnv(env);
        AppUtils.relaunchApp(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChangeMiniAppBinding mViewBinding = ActivityChangeMiniAppBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());

        mViewBinding.tvSit.setText(EnvEnum.SIT.toString());
        mViewBinding.tvPro.setText(EnvEnum.PRO.toString());
        mViewBinding.tvSit.setOnClickListener(v -> updateMiniAppEnv(EnvEnum.SIT));
        mViewBinding.tvPro.setOnClickListener(v -> updateMiniAppEnv(EnvEnum.PRO));

        // The default button passes null, which clears the mini app choice; the description below
        // then shows it as following the main switch.
        mViewBinding.tvDefault.setOnClickListener(v -> updateMiniAppEnv(null));

        final String desc;
        if (EvnMgr.getMiniAppEnv() == null) {
            desc = "当前环境:跟随主开关。";
        } else {
            desc = "当前环境:" + EvnMgr.getMiniAppEnv();
        }
        mViewBinding.tvDesc.setText(desc);
    }
}
