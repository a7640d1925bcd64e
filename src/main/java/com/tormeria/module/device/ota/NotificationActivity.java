package com.tormeria.module.device.ota;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the Nordic DFU progress notification. It has no screen of its own: it brings the app
 * to the front (the task as it was, or a fresh launch when none is left) and closes.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        finish();
    }
}
