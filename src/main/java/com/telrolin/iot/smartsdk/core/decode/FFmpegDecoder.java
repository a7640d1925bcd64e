/*
 * Drives a native video decoder that is held as an opaque handle, with Long.MIN_VALUE meaning none
 * exists. Callers set options, call createDecoder, then call decodeFrame for each assembled
 * ImageFrame, and call destroyDecoder to free the native side. Each of those three steps runs
 * under the caller's ReentrantLock, so they don't overlap with other holders of that lock. For the
 * TELROLIN decoder type, frames that follow each create are dropped until one has an SPS header at
 * byte 4.
 */
package com.telrolin.iot.smartsdk.core.decode;

import cameramodel.CameraOptions;
import camera.DecoderType;

import android.graphics.Bitmap;

import app.logging.Logger;

import com.telrolin.iot.smartsdk.core.video.ImageFrame;

import java.util.concurrent.locks.ReentrantLock;

public class FFmpegDecoder {

    /**
     * This is the "no decoder" sentinel checked by create, decode and destroy. destroyDecoder
     * restores it so that a later createDecoder can build a new decoder.
     */
    private long handle = Long.MIN_VALUE;

    private CameraOptions options;

    /**
     * Supplied by the caller. Because it is reentrant, the holdCount logged in destroyDecoder
     * shows whether the current thread already held it.
     */
    private final ReentrantLock lock;

    /**
     * Reset on every create; while true, the TELROLIN path drops frames until one starting with an
     * SPS arrives.
     */
    private boolean waitingForKeyFrame = true;

    private boolean isTelrolinDecoder() {
        // Null options are treated as the TELROLIN decoder.
        return this.options == null || this.options.getDecoderType() == DecoderType.TELROLIN;
    }

    private static final String TAG = "FFmpegDecoder";

    public FFmpegDecoder(ReentrantLock lock) {
        this.lock = lock;
    }

    private void log(String text) {
        Logger log = Logger.instance;
        log.info(TAG, text);
    }

    private void logError(String text) {
        Logger log = Logger.instance;
        log.info(TAG, text);
    }

    /**
     * Receives the codec id from options, and its return value becomes the handle.
     */
    private native long create(int telrolinDecoder);

    private native void destroy(long handle);

    /**
     * size is always the full length of in, and keepRaw receives the Logger debug flag.
     */
    private native Bitmap decode(long handle, byte[] in, int size, boolean keepRaw);

    static {
        System.loadLibrary("bk_iot_lib");
    }

    /**
     * At least five bytes are needed so that index 4 exists. For example, 00 00 00 01 67 … passes,
     * while 00 00 00 01 65 … or a four-byte array fails.
     */
    private boolean isLegalIFrame(ImageFrame imageFrame) {
        log("isLegalIFrame invoke");
        boolean ret = false;
        if (imageFrame == null) {
            log("isLegalIFrame imageFrame is null ret " + ret);
            return ret;
        }
        byte[] frameData = imageFrame.getData();
        if (frameData == null || frameData.length < 5) {
            log("isLegalIFrame false frameData length " + (frameData == null ? 0 : frameData.length));
            return false;
        }
        // 0x67: SPS NAL unit header right after the 4-byte start code
        if (frameData[4] == 0x67) {
            ret = true;
        }
        log("isLegalIFrame length " + frameData.length + " frameData[4] => " + frameData[ 4 ] + " ret => " + ret);
        return ret;
    }

    /**
     * Returns early without options or when a decoder already exists, so repeated calls don't
     * create a second native decoder. Resetting waitingForKeyFrame makes each new decoder wait for
     * its own SPS frame.
     */
    public void createDecoder() {

        try {
            lock.lock();
            if (options == null) {
                log("options为空，无法创建");
                lock.unlock();
                return;
            }
            if (handle != Long.MIN_VALUE) {
                log("已经存在解码器，不再创建");
                lock.unlock();
                return;
            }
            waitingForKeyFrame = true;
            handle = create(options.getCodecId());
            log("createDecoder: " + handle);
            lock.unlock();
        } catch (Exception e) {
            logError(e.getMessage());
        }
    }

    /**
     * A second call finds the sentinel and returns without calling the native destroy.
     */
    public void destroyDecoder() {
        try {
            lock.lock();
            log("destroyDecoder invoke native destroy Thread id " + Thread.currentThread().getId());
            if (handle == Long.MIN_VALUE) {
                log("destroyDecoder 无解码器,返回");
                lock.unlock();
                return;
            }
            destroy(handle);
            handle = Long.MIN_VALUE;
            log("destroyDecoder holdCount " + lock.getHoldCount());
            lock.unlock();
        } catch (Exception e) {
            try {
                if (lock.isLocked()) {
                    lock.unlock();
                }
            } catch (Exception e1) {
                logError(e1.getMessage());
            }
            logError(e.getMessage());
        }
    }

    /**
     * Returns null when no decoder exists, while a TELROLIN decoder still waits for an SPS frame,
     * or on any exception; otherwise it returns the native bitmap.
     */
    public Bitmap decodeFrame(ImageFrame imageFrame) {
        try {
            lock.lock();
            if (handle == Long.MIN_VALUE) {
                log("decode 无解码器，返回");
                lock.unlock();
                return null;
            }
            // Once one SPS frame is accepted, the flag stays false and later frames of any kind go
            // through until the next createDecoder.
            if (waitingForKeyFrame && isTelrolinDecoder()) {
                if (isLegalIFrame(imageFrame)) {
                    waitingForKeyFrame = false;
                } else {
                    lock.unlock();
                    return null;
                }
            }
            byte[] frameData = imageFrame.getData();
            // A null data array is passed with size 0.
            int size = frameData == null ? 0 : frameData.length;
            Bitmap bit = decode(handle, frameData, size, Logger.instance.isDebug());
            lock.unlock();
            return bit;
        } catch (Exception e) {
            try {
                if (lock.isLocked()) {
                    lock.unlock();
                }
            } catch (Exception e1) {
                e.printStackTrace();
            }
            logError(e.getMessage());
            return null;
        }
    }

    public void setOptions(CameraOptions options) {
        this.options = options;
    }
}
