// Stand-in for the vendor mini-app SDK com.phancy.mini.MiniSDK (no registry serves it): startApp hands the
// mini-app link to whatever activity on the phone handles it, as a plain VIEW intent.
package com.phancy.mini;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MiniSDK {

    public static void startApp(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
