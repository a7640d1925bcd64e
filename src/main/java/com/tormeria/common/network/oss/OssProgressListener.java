/*
 * Receives OSS transfer progress callbacks and discards them, because onProgress has an empty
 * body.
 */
package com.tormeria.common.network.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public final class OssProgressListener implements OSSProgressCallback {

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
    }
}
