/*
 * Holds an operation's outcome as a success flag plus an SFError, both settable after
 * construction.
 */
package com.lordanix.siflicore.result;

import com.lordanix.siflireadersdk.error.SFError;

/**
 * @ClassName SFResult
 * @Description 结果
 */
public class SFResult {
    /**
     *  结果状态
     */
    private boolean success;
    /**
     *  错误
     */
    private SFError error;

    public SFResult(boolean success, SFError error) {
        this.success = success;
        this.error = error;
    }

    /**
     * 返回Error
     */
    public SFError getError() {
        return error;
    }

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        return success;
    }

    public void setError(SFError error) {
        this.error = error;
    }

    /**
     * Each setter changes one field only, and nothing here keeps success and error consistent with
     * each other.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }
}
