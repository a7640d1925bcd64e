/*
 * Sends a friend's avatar to the watch and keeps the watch's friend record in step with it.
 * startPush loads the avatar with Glide, or a default image if loading fails, and turns its pixels
 * into byte chunks. It then compares a CRC of the first chunk with the CRC the device reported in
 * integerList, and on a match it only sends the verify command. Otherwise devices with support 123
 * get a zipped ezip file through the watchface transfer, whose result comes back as a local
 * broadcast, while other devices get a header command followed by raw bytes in 252-byte packets.
 * The singleton's fields carry the friend index, chunks and CRC between these asynchronous steps.
 */
package com.tormeria.module.device.features;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lordanix.ezip.lordanixEzipUtil;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.network.entity.friend.FriendUserAllDataBean;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.DeviceLocalSupports;
import com.tormeria.common.temp.BleUtil;
import com.tormeria.common.utils.AppPath;
import com.tormeria.common.utils.BitmapUtils;
import com.tormeria.common.utils.FileUtils;
import com.tormeria.common.utils.SicheUtils;
import com.tormeria.common.utils.ZipUtils;
import com.tormeria.commonui.R;
import com.tormeria.commonui.utils.ImageUtils;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.module.ble.BleOrderManager;
import com.tormeria.commponent.module.device.DeviceManagerService;
import com.tormeria.commponent.module.device.DeviceToolsWrapper;

import java.util.ArrayList;
import java.util.List;

public class FriendImagePushBiz {

    private static final String TAG = "FriendImagePushBiz";
    private static FriendImagePushBiz instance;
    /**
     * Slot of the friend being pushed, set by startPush and used in every command, file name and
     * cache path below.
     */
    private int friendIndex;
    /**
     * Pixel data as hex byte strings, split into chunks of at most 4096 entries; getBytes fills it
     * and pushBytes reads it.
     */
    private List<List<String>> sourceList;
    private byte[] currentBytes;
    private DeviceManagerService mService = ServiceManager.getDeviceService();
    /**
     * CRC of the first chunk, computed in getBytes and sent with the avatar-index command after a
     * successful ezip transfer.
     */
    private int mHostCrc;
    /**
     * Caller-supplied values whose entries 7 and 8 hold the high and low byte of the CRC the
     * device already has, so the list needs at least nine entries.
     */
    private List<Integer> integerList;

    /**
     * Used only on the ezip path. Progress broadcasts are only logged. A state broadcast ends the
     * transfer: state 0 sends the avatar-index command and then the verify command, and any other
     * state is only logged. In both cases the receiver unregisters itself, so the next push must
     * register it again.
     */
    BroadcastReceiver FriendImageBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.lordanix.watchfacelibrary.broadcast.BROADCAST_PROGRESS":
                    int progress = intent.getIntExtra("Lordanix.watchfacelibrary.broadcast.EXTRA_WATCHFACE_PROGRESS", -1);
                    LogUtils.i(TAG, "好友头像进度 log--: " + progress);
                    break;
                case "com.lordanix.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE":
                    int state = intent.getIntExtra("Lordanix.watchfacelibrary.broadcast.EXTRA_WATCHFACE_STATE", -1);
                    LogUtils.i(TAG, "头像 dfu log--: " + state);
                    if (state == 0) {//成功
                        LogUtils.i(TAG, "onEvent: 好友头像传输成功");
                        mService.sendData(BleOrderManager.getWatchService().sendRTTAvatarImgWithIndex(friendIndex, mHostCrc));
                        mService.sendData(BleOrderManager.getWatchService().verifyFriendInfo(getInstance().getCurrentFriendIndex(), 1));
                    } else {
                        LogUtils.i(TAG, "onEvent: 头像传输失败" + state);
                    }
                    try {
                        unRegisterFriendImageBroadCastReceiver(BaseApplication.getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    LogUtils.w(TAG, "啥也不是--: " + action);
                    break;
            }
        }
    };

    private void registerFriendImageBroadCastReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lordanix.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE");
        filter.addAction("com.lordanix.watchfacelibrary.broadcast.BROADCAST_PROGRESS");
        LogUtils.d(TAG, "FriendImageBroadCastReceiver - 注册广播");
        // Goes through the singleton's field, so register and unregister act on the same receiver
        // object while the instance is unchanged.
        LocalBroadcastManager.getInstance(context).registerReceiver(instance.FriendImageBroadCastReceiver, filter);
    }

    private void unRegisterFriendImageBroadCastReceiver(Context context) {
        LogUtils.i(TAG, "FriendImageBroadCastReceiver - 注销广播");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(instance.FriendImageBroadCastReceiver);
    }

    /**
     * Clears the chunk buffers and drops the singleton, so the next getInstance call builds a
     * fresh object.
     */
    public static synchronized void destroy() {
        instance.onDestroy();
        instance = null;
    }

    public int getCurrentFriendIndex() {
        return friendIndex;
    }

    /**
     * 开始推送
     */
    public void startPush(FriendUserAllDataBean friendUserAllDataBean, int friendIndex, List<Integer> integerList) {
        this.friendIndex = friendIndex;
        this.integerList = integerList;
        // The image is requested at 78x78 with a circular crop; the push then continues in
        // whichever callback below passes a bitmap to handleAvatarBitmap.
        Glide.with(BaseApplication.getContext()).asBitmap()
                .load(friendUserAllDataBean.getFriendUserBasicData().getUserAvatar())
                .transform(new CircleCrop())
                .into(new CustomTarget<Bitmap>(78, 78) {
                    // Set once a bitmap has been delivered, so a later onLoadCleared, which Glide
                    // calls when the target is cleared, does not push the default image a second
                    // time.
                    private boolean resourceReady;

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        resourceReady = true;
                        LogUtils.i(TAG, "图标加载成功");
                        // The avatar is scaled to 40x40, or to 68x68 when the device reports
                        // support 123; both fallbacks below always use 40x40.
                        int scale = 40;
                        if (DeviceDao.isSupport(123)) {
                            scale = 68;
                        }
                        resource = BitmapUtils.scale(resource, scale, scale);
                        handleAvatarBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        LogUtils.w(TAG, "图标加载异常");
                        if (resourceReady) {
                            return;
                        }
                        Resources resources = BaseApplication.getContext().getResources();
                        Bitmap bitmap = BitmapUtils.scale(BitmapFactory.decodeResource(resources, R.drawable.icon_head_default), 40, 40);
                        handleAvatarBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        LogUtils.w(TAG, "头像加载错误");
                        Resources resources = BaseApplication.getContext().getResources();
                        Bitmap bitmap = BitmapUtils.scale(BitmapFactory.decodeResource(resources, R.drawable.icon_head_default), 40, 40);
                        handleAvatarBitmap(bitmap);
                    }
                });
    }

    private void handleAvatarBitmap(Bitmap resource) {
        getBytes(resource);
    }

    private void getBytes(Bitmap resource) {
        int width = resource.getWidth();
        int height = resource.getHeight();
        sourceList = getSourceList(resource, width, height);
        int pickSize = 0;
        // Adds up the byte length of every chunk; the total goes into the header on the raw-packet
        // path.
        for (int i = 0; i < sourceList.size(); i++) {
            byte[] currentBytes = getShouldSend(sourceList, i);
            int length = currentBytes.length;
            pickSize += length;
        }
        // The CRC covers the first chunk only, not the whole list.
        mHostCrc = BleUtil.crcTable(getShouldSend(sourceList, 0));
        // High byte shifted left by 8 plus low byte: entries 0x12 and 0x34 give 0x1234, which is
        // 4660.
        int receiverCrc = (integerList.get(7) << 8) + (integerList.get(8));
        LogUtils.i(TAG, "packSize = " + pickSize + " ; hostCrc = " + mHostCrc + " ; receiverCrc = " + receiverCrc);
        if (receiverCrc != mHostCrc) {
            if (DeviceDao.isSupport(123)) {
                // Registers before the transfer starts so that no state broadcast from it is
                // missed; the receiver then sends the follow-up commands.
                registerFriendImageBroadCastReceiver(BaseApplication.getContext());
                siCheAvatar(resource, mHostCrc);
            } else {
                // A header with the CRC, the total size and the friend slot goes first, then
                // pushBytes sends every chunk in order.
                mService.sendData(BleOrderManager.getWatchService().sendFriendImage(mHostCrc, pickSize, friendIndex));
                pushBytes();
            }
        } else {
            LogUtils.i(TAG, "不需要上传头像");
            // The device already holds an image with this CRC, so only the verify command is sent.
            mService.sendData(BleOrderManager.getWatchService().verifyFriendInfo(getInstance().getCurrentFriendIndex(), 1));
        }
    }

    public static synchronized FriendImagePushBiz getInstance() {
        if (instance == null) {
            instance = new FriendImagePushBiz();
        }
        return instance;
    }

    /**
     * Parses each entry as base 16 and keeps the low 8 bits, so "ff" becomes 255 and then (byte)
     * -1; an entry that is not hex throws NumberFormatException.
     */
    private byte[] getShouldSend(List<List<String>> list, int position) {
        List<String> stringList = list.get(position);
        byte[] bytes = new byte[stringList.size()];
        for (int i = 0; i < stringList.size(); i++) {
            bytes[i] = (byte) Integer.parseInt(stringList.get(i), 16);
        }
        return bytes;
    }

    /**
     * Reads every pixel row by row with a stride of width. The device type comes from the last
     * device MAC, while siCheAvatar uses the current device MAC.
     */
    private List<List<String>> getSourceList(Bitmap resource, int width, int height) {
        int mode = DeviceLocalSupports.getType(DeviceDao.getLastDeviceMac());
        List<String> allText = null;
        int[] pixels = new int[width * height];
        resource.getPixels(pixels, 0, width, 0, 0, width, height);
        if (mode != 9) {
            List<String> temp_16_rgb_list = BitmapUtils.getHexPixels(pixels, width, height);
            allText = BitmapUtils.hexString_16_to_8(temp_16_rgb_list);
        } else {
            // 该设备类型需要带BMP头并反序的像素数据
            allText = new ArrayList<>();
            List<String> allTextHead = BitmapUtils.getBmpHead(width, height);
            List<String> temp_16_rgb_list_reverse = BitmapUtils.getHexPixelsReverse(pixels, width, height);
            List<String> content = BitmapUtils.hexString_16_to_8_reverse(temp_16_rgb_list_reverse);
            allText.addAll(allTextHead);
            allText.addAll(content);
        }
        // Each chunk of up to 4096 entries later becomes one byte array, both for the CRC and for
        // sending.
        return BitmapUtils.split(allText, 4096);
    }

    /**
     * Drops only the pixel data; friendIndex, mHostCrc and integerList stay as they are.
     */
    private void onDestroy() {
        sourceList = null;
        currentBytes = null;
    }

    private void pushBytes() {
        for (int i = 0; i < sourceList.size(); i++) {
            // currentBytes is overwritten for each chunk and read by sendImage, so chunks go out
            // strictly in list order.
            currentBytes = getShouldSend(sourceList, i);
            sendImage();
        }
    }

    /**
     * Number of bytes carried by each image data packet.
     */
    private static final int LENGTH_PER_LINE = 252;

    private void sendImage() {
        byte[] src = currentBytes;
        int srcSize = src.length;
        int newOtaActionCount;
        // Example: a 4096-byte chunk gives 16 full packets (4032 bytes) indexed 0 to 15, and a
        // 64-byte tail sent as packet 16; indices restart at 0 for every chunk.
        newOtaActionCount = srcSize / LENGTH_PER_LINE;

        for (int i = 0; i < newOtaActionCount; i++) {
            byte[] dest = new byte[LENGTH_PER_LINE];
            System.arraycopy(src, i * LENGTH_PER_LINE, dest, 0, LENGTH_PER_LINE);
            mService.sendData(BleOrderManager.getWatchService().sendFriendImageData(dest, i));
        }

        int remainingPartSize = srcSize % LENGTH_PER_LINE;
        if (remainingPartSize > 0) {
            byte[] dest = new byte[remainingPartSize];
            System.arraycopy(src, newOtaActionCount * LENGTH_PER_LINE, dest, 0, remainingPartSize);
            mService.sendData(BleOrderManager.getWatchService().sendFriendImageData(dest, newOtaActionCount));
        }
    }

    /**
     * Encodes the bitmap as PNG, converts it to ezip and writes it as avatar_<index>.bin in a
     * per-friend cache folder. That folder is then zipped into avatar.zip, with the file stored
     * under dyn/app/friends/ or sys/app/friends/ depending on isNewPath.
     */
    private void siCheAvatar(Bitmap resource, int mHostCrc) {
        int boardType = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac());
        boolean isNewPath = SicheUtils.isNewPath(boardType);
        // isNewPath is read from the raw device type before getBoardType replaces it, so these two
        // lines cannot be swapped.
        boardType = SicheUtils.getBoardType(boardType);
        byte[] bb = ImageUtils.convertBitMapPng(resource);
        byte[] nn = lordanixEzipUtil.pngToEzip(bb, "rgb888", 0, 1, boardType);
        String bitmapName = "avatar_" + friendIndex + ".bin";
        String ezipPath = AppPath.getFriendCache() + "sys/" + friendIndex + "/avatar.zip";
        String fullPath = (isNewPath ? "dyn/app/" + "friends/" : "sys/app/" + "friends/") + bitmapName;
        String tempPath = AppPath.getFriendCache() + "sys/" + friendIndex + "/" + "app/friends/";
        LogUtils.i(TAG, "创建的文件路径----" + FileUtils.createFileWithBytes(nn,
                tempPath, bitmapName));
        try {
            ZipUtils.ZipFolder(tempPath, ezipPath, fullPath);
        } catch (Exception e) {
            e.printStackTrace();
            // No transfer starts on this path, so no state broadcast will arrive to unregister the
            // receiver; it is unregistered here instead.
            unRegisterFriendImageBroadCastReceiver(BaseApplication.getContext());
            return;
        }
        // The outcome comes back through the broadcasts registered in getBytes, where the
        // follow-up commands are sent.
        DeviceToolsWrapper.INSTANCE.startActionWatchfaceWrapper(BaseApplication.getContext(), ezipPath,
                mService.getCurrentDeviceMac(), 3);
    }

}
