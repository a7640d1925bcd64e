/*
 * Loads the native denoising library when the class is initialized and runs partitioned denoising
 * of an image file on a background thread. initImageDenoising passes one of three fixed asset-name
 * pairs to the native initializer. doImageDenoising forwards the path and partition to the native
 * call and wraps the returned bytes in a ByteBuffer.
 */
package com.galtanex.neural.ncnn;

import android.content.res.AssetManager;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.concurrent.CompletableFuture;

public class NcnnNative {

    static {

        // If the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError during
        // class initialization, before any method can run.
        System.loadLibrary("imageDenoise-lib");
    }
    
    // 初始化降噪模型
    public Boolean initImageDenoising(AssetManager mgr,int modelType) {
        // Only 1, 2 and 3 reach the native initializer; any other value returns false.
        switch (modelType){
            case 1:
                return initNcnnModel(mgr,"PMRID_3M5_dynamic_day_20260325.param.aes","PMRID_3M5_dynamic_day_20260325.bin.aes");
            case 2:
                return initNcnnModel(mgr,"PMRID_13b0_dynamic_day_20260109.param.aes","PMRID_13b0_dynamic_day_20260109.bin.aes");
            case 3:
                return initNcnnModel(mgr,"PMRID_13b0_dynamic_night_20260309.param.aes","PMRID_13b0_dynamic_night_20260309.bin.aes");
        }
        return false;
        
    }

    // 同步执行分块降噪，失败返回 null
    private byte[] doImageDenoisingInternal(String imagePath, int partition) {
        Log.e("ImageDenoise", "doImageDenoisingInternal start");
        byte[] result = imageDenoiseWithPartition(imagePath, partition);
        Log.e("ImageDenoise", "imageDenoise end");
        if (result == null) {
            Log.e("ImageDenoise", "推理失败，返回 null");
        }
        return result;
    }

    /**
     * 异步执行图像降噪
     * @param imagePath 输入图片路径
     * @param partition 传给原生分块降噪的参数
     * @return 降噪后的图片数据，失败时结果为 null
     */
    public CompletableFuture<ByteBuffer> doImageDenoising(String imagePath, int partition) {
        // With no executor given, this runs on ForkJoinPool.commonPool; an exception from the
        // native call completes the future exceptionally rather than yielding null.
        return CompletableFuture.supplyAsync(() -> {
            byte[] result = doImageDenoisingInternal(imagePath, partition);
            if (result == null) {
                return null;
            }
            // wrap shares the array without copying.
            return ByteBuffer.wrap(result);
        });
    }
    
    private native boolean initNcnnModel(AssetManager mgr,String paramPath,String binPath);
    
    public native boolean releaseNcnnModel();
    
    private native ByteBuffer superResolution(FloatBuffer yuvData, int[] shape);

    public native ByteBuffer imageDenoise(String imagePath, int[] shape);

    public native byte[] imageDenoiseWithPartition(String imagePath, int partition);
}
