/*
 * Stand-in for libwk-license-native-lib.so, the licence SDK's native encryptor, which can't be had here.
 * It encrypts nothing and returns no result, so the licence flow reports its own failure ("encrypt fail"):
 * no key is made and no request goes out.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_tormeria_license_Utils_nativeEncrypt(JNIEnv *env, jobject self, jstring data) {
    (void) env;
    (void) self;
    (void) data;
    return NULL;
}
