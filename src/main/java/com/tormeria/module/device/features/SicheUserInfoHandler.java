/*
 * Pushes the user's nickname and round avatar to the connected watch, uploading the avatar only
 * when its CRC differs from the one the watch reports. pushClient stores the user and device
 * values, then loads the avatar through Glide and passes it to getBytes for the CRC comparison. On
 * a mismatch the image is encoded, zipped and sent through the watchface transfer, and the
 * receiver sends the user info once the transfer reports success. On a match the user info is sent
 * at once. The cache files and the receiver registration last for one transfer only.
 */
package com.tormeria.module.device.features;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lordanix.ezip.lordanixEzipUtil;
import com.lordanix.watchfacelibrary.LordanixWatchfaceService;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.DeviceLocalSupports;
import com.tormeria.common.storage.model.UserModel;
import com.tormeria.common.temp.BleUtil;
import com.tormeria.common.utils.AppPath;
import com.tormeria.common.utils.BitmapUtils;
import com.tormeria.common.utils.FileUtils;
import com.tormeria.common.utils.SicheUtils;
import com.tormeria.common.utils.ZipUtils;
import com.tormeria.commonui.utils.ImageUtils;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.module.ble.BleOrderManager;
import com.tormeria.commponent.module.device.DeviceToolsWrapper;

import java.util.List;

public class SicheUserInfoHandler {

    private static final String TAG = "SicheUserInfoHandler";

    /**
     * Created lazily under the class lock in getInstance; the receiver is always registered and
     * unregistered through this instance's mReceiver.
     */
    private static SicheUserInfoHandler mInstance;

    public static synchronized SicheUserInfoHandler getInstance() {
        if (mInstance == null) {
            mInstance = new SicheUserInfoHandler();
        }
        return mInstance;
    }

    /**
     * Set by each pushClient call; its nickname is read when the user info is sent, which may be
     * later, from the receiver.
     */
    private UserModel mUserModel;

    /**
     * Values reported by the device; only entries 6 and 7 are read, and null is allowed.
     */
    private List<Integer> mIntegerList;

    /**
     * Computed in getBytes and reused by the receiver after a successful upload, so the watch gets
     * the CRC of the image it now holds.
     */
    private int mHostCrc;

    private void getBytes(Bitmap bitmap) {
        List<List<String>> sourceList = getSourceList(bitmap, bitmap.getWidth(), bitmap.getHeight());
        // Only the first chunk, at most 4096 entries, goes into the CRC.
        byte[] shouldSend = getShouldSend(sourceList, 0);
        mHostCrc = BleUtil.crcTable(shouldSend);
        Log.e(TAG, "hostCrc===============" + mHostCrc);
        int receiverCrc = 0;
        // The device reports the CRC of its current avatar in entries 6 (high byte) and 7 (low byte)
        if (mIntegerList != null) {
            // Example: entries 0x12 and 0x34 give 0x1200 + 0x34 = 0x1234.
            int i = mIntegerList.get(6) << 8;
            receiverCrc = i + mIntegerList.get(7);
        }
        Log.e(TAG, "receiverCrc===============" + receiverCrc);
        // With a null list receiverCrc stays 0, so the avatar is uploaded unless the host CRC is
        // also 0.
        if (receiverCrc != mHostCrc) {
            // Registered before the transfer starts, so the state broadcast that ends it is not
            // missed.
            registerAvatarBroadCastReceiver(BaseApplication.getContext());
            siCheAvatar(bitmap);
        } else {
            Log.e(TAG, "不需要上传头像");
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setSendUserinfoRequest(mHostCrc, mUserModel.getNickname()));
        }
    }

    /**
     * Parses each hex string of chunk i into one byte; "ff" gives 255 and then (byte) -1, keeping
     * only the low 8 bits. An empty source list makes get(0) throw.
     */
    private byte[] getShouldSend(List<List<String>> sourceList, int i) {
        List<String> strings = sourceList.get(i);
        byte[] shouldSend = new byte[strings.size()];
        for (int j = 0; j < strings.size(); j++) {
            String s = strings.get(j);
            int value = Integer.parseInt(s, 16);
            shouldSend[j] = (byte) value;
        }
        return shouldSend;
    }

    private List<List<String>> getSourceList(Bitmap bitmap, int w, int h) {
        int[] pixels = new int[w * h];
        // Offset 0 and stride w fill the array row by row with the whole bitmap.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        List<String> hexPixels = BitmapUtils.getHexPixels(pixels, w, h);
        List<String> s = BitmapUtils.hexString_16_to_8(hexPixels);
        // Chunks hold 4096 entries each, and the last one may be shorter.
        return BitmapUtils.split(s, 4096);
    }

    private void registerAvatarBroadCastReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lordanix.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE");
        intentFilter.addAction("com.lordanix.watchfacelibrary.broadcast.BROADCAST_PROGRESS");
        LogUtils.d(TAG, "UserImageBroadCastReceiver - 注册广播");
        LocalBroadcastManager.getInstance(context).registerReceiver(mInstance.mReceiver, intentFilter);
    }

    private void siCheAvatar(Bitmap bitmap) {
        // The device type picks the zip entry path and the encoder board type, and type 2 sets the
        // update-from-phone flag.
        int type = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac());
        boolean newPath = SicheUtils.isNewPath(type);
        int boardType = SicheUtils.getBoardType(type);

        byte[] pngBytes = ImageUtils.convertBitMapPng(bitmap);
        byte[] ezipBytes = lordanixEzipUtil.pngToEzip(pngBytes, "rgb888", 0, 1, boardType);
        String ziPath = AppPath.getAvatarCache() + "sys/avatar.zip";
        String entryNAme;
        // The file is always written locally under sys/app/setting/; only its name inside the zip
        // switches to dyn/ for new-path devices.
        if (newPath) {
            entryNAme = "dyn/app/setting/avatar.bin";
        } else {
            entryNAme = "sys/app/setting/avatar.bin";
        }
        String settingDir = AppPath.getAvatarCache() + "sys/app/setting/";
        LogUtils.i(TAG, "创建的文件路径----" + FileUtils.createFileWithBytes(ezipBytes, settingDir, "avatar.bin"));
        try {
            ZipUtils.ZipFolder(settingDir, ziPath, entryNAme);
        } catch (Exception e) {
            // A zip failure is printed, the receiver is released and no transfer is started.
            e.printStackTrace();
            unRegisterAvatarBroadCastReceiver(BaseApplication.getContext());
            return;
        }
        // Fast transfer mode is switched on here and switched off by the receiver once a state
        // broadcast arrives.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchSpeed(true));
        LordanixWatchfaceService.setUpdateFromPhone(type == 2);
        DeviceToolsWrapper.INSTANCE.startActionWatchfaceWrapper(BaseApplication.getContext(), ziPath, ServiceManager.getDeviceService().getCurrentDeviceMac(), 3);
    }

    private void unRegisterAvatarBroadCastReceiver(Context context) {
        LogUtils.i(TAG, "UserImageBroadCastReceiver - 注销广播");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mInstance.mReceiver);
    }

    public void pushClient(UserModel userModel, List<Integer> integers) {
        mUserModel = userModel;
        mIntegerList = integers;
        String avatar = userModel.getAvatar();
        LogUtils.i(TAG, "头像---" + avatar);
        // The request asks for a 78x78 circle-cropped bitmap. A failed load is only logged, so
        // nothing is sent to the watch in that case.
        Glide.with(BaseApplication.getContext()).asBitmap().load(avatar).transform(new CircleCrop()).into(new CustomTarget<Bitmap>(78, 78) {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                LogUtils.w(TAG, "图标加载异常");
            }

            @Override
            public void onResourceReady(final @NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                LogUtils.i(TAG, "图标加载成功");
                // The bitmap is scaled to 78x78 again before its pixels are read for the CRC and
                // the upload.
                getBytes(BitmapUtils.scale(resource, 78, 78));
            }
        });
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the state broadcast ends a transfer; progress broadcasts are just logged.
            switch (intent.getAction()) {
                case "com.lordanix.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE":
                    int state = intent.getIntExtra("Lordanix.watchfacelibrary.broadcast.EXTRA_WATCHFACE_STATE", -1);
                    LogUtils.i(TAG, "头像 dfu log--: " + state);
                    // State 0 counts as success and sends the user info. Any other state,
                    // including -1 when the extra is missing, is logged as a failure and sends
                    // nothing.
                    switch (state) {
                        case 0:
                            LogUtils.i(TAG, "onEvent: 用户头像传输成功");
                            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setSendUserinfoRequest(mHostCrc, mUserModel.getNickname()));
                            break;
                        default:
                            LogUtils.i(TAG, "onEvent: 头像传输失败" + state);
                            break;
                    }
                    // Runs after either outcome: it restores normal speed and deletes the sys
                    // cache directory, which holds both avatar.bin and avatar.zip.
                    ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchSpeed(false));
                    FileUtils.delete(AppPath.getAvatarCache() + "sys");
                    // Exceptions from unregistering are printed rather than thrown out of
                    // onReceive.
                    try {
                        unRegisterAvatarBroadCastReceiver(BaseApplication.getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "com.lordanix.watchfacelibrary.broadcast.BROADCAST_PROGRESS":
                    int progress = intent.getIntExtra("Lordanix.watchfacelibrary.broadcast.EXTRA_WATCHFACE_PROGRESS", -1);
                    LogUtils.i(TAG, "用户头像进度 log--: " + progress);
                    break;
                default:
                    LogUtils.w(TAG, "啥也不是--: " + intent.getAction());
            }
        }
    };
}
