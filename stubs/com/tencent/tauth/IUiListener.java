// Stand-in for the Tencent QQ Open SDK's com.tencent.tauth.IUiListener (the SDK is not on Maven Central):
// the outcome of a QQ share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
