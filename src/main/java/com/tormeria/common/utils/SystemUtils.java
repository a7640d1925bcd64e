/*
 * Queries device state: the system locale, whether an active network is available, and whether a
 * phone call is ringing or in progress. The call check first asks PermissionsManager for
 * READ_PHONE_STATE and only then queries TelephonyManager.
 */
package com.tormeria.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.permissions.PermissionsManager;

import java.util.Locale;

public class SystemUtils {
    private SystemUtils(){

    }

    public static Locale getLanguage(){
        // Resources.getSystem reflects the device setting rather than any app-level override; only
        // the first locale in the list is returned.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
    public static boolean hasNetwork() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network.
        if ((info == null) || (!info.isAvailable())) {
            return false;
        }
        return true;
    }

    public static boolean isTelephonyCalling(Context context){
        try {
            // Without the permission it returns false instead of querying; any exception during
            // the check also ends in false.
            if(!PermissionsManager.checkPermission(Manifest.permission.READ_PHONE_STATE)){
                return false;
            }
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // OFFHOOK covers dialing or an active call, and RINGING covers an incoming call.
            if(TelephonyManager.CALL_STATE_OFFHOOK == telephonyManager.getCallState()
                    || TelephonyManager.CALL_STATE_RINGING == telephonyManager.getCallState()){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
