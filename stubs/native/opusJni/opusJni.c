/*
 * Stand-in for libopusJni.so, the native Opus decoder behind com.hj.opuscode.utils.OpusUtils
 * (native code that no registry serves). Written from its Java side: createDecoder(sampleRate,
 * channelConfig) gives a handle, decode(handle, opus, lin) decodes one packet into lin and gives
 * the samples per channel (negative on a bad packet or handle), destroyDecoder(handle) frees it.
 * The decoding is done by Concentus (io.github.jaredmdobson:concentus, a Java Opus
 * implementation on Maven Central). The channel config is taken as a count (1 or 2) or an
 * android.media.AudioFormat mask, where the stereo masks (12) give two channels.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    jobject decoder;
    int channels;
} OpusHandle;

static void clear_exception(JNIEnv *env)
{
    if ((*env)->ExceptionCheck(env))
        (*env)->ExceptionClear(env);
}

JNIEXPORT jlong JNICALL
Java_com_hj_opuscode_utils_OpusUtils_createDecoder(JNIEnv *env, jobject thiz, jint sampleRate,
                                                   jint channelConfig)
{
    int channels = (channelConfig == 2 || channelConfig == 12) ? 2 : 1;
    jclass decoderClass = (*env)->FindClass(env, "io/github/jaredmdobson/concentus/OpusDecoder");
    if (decoderClass == NULL) {
        clear_exception(env);
        return 0;
    }
    jmethodID init = (*env)->GetMethodID(env, decoderClass, "<init>", "(II)V");
    if (init == NULL) {
        clear_exception(env);
        return 0;
    }
    jobject decoder = (*env)->NewObject(env, decoderClass, init, sampleRate, channels);
    if ((*env)->ExceptionCheck(env) || decoder == NULL) {
        clear_exception(env);
        return 0;
    }
    OpusHandle *handle = malloc(sizeof(OpusHandle));
    if (handle == NULL)
        return 0;
    handle->decoder = (*env)->NewGlobalRef(env, decoder);
    handle->channels = channels;
    return (jlong) (intptr_t) handle;
}

JNIEXPORT jint JNICALL
Java_com_hj_opuscode_utils_OpusUtils_decode(JNIEnv *env, jobject thiz, jlong handleValue,
                                            jbyteArray opus, jshortArray lin)
{
    OpusHandle *handle = (OpusHandle *) (intptr_t) handleValue;
    if (handle == NULL || opus == NULL || lin == NULL)
        return -1;
    jclass decoderClass = (*env)->GetObjectClass(env, handle->decoder);
    jmethodID decode = (*env)->GetMethodID(env, decoderClass, "decode", "([BII[SIIZ)I");
    if (decode == NULL) {
        clear_exception(env);
        return -1;
    }
    jint frameSize = (*env)->GetArrayLength(env, lin) / handle->channels;
    jint samples = (*env)->CallIntMethod(env, handle->decoder, decode, opus, 0,
                                         (*env)->GetArrayLength(env, opus), lin, 0, frameSize,
                                         JNI_FALSE);
    if ((*env)->ExceptionCheck(env)) {
        clear_exception(env);
        return -1;
    }
    return samples;
}

JNIEXPORT void JNICALL
Java_com_hj_opuscode_utils_OpusUtils_destroyDecoder(JNIEnv *env, jobject thiz, jlong handleValue)
{
    OpusHandle *handle = (OpusHandle *) (intptr_t) handleValue;
    if (handle == NULL)
        return;
    (*env)->DeleteGlobalRef(env, handle->decoder);
    free(handle);
}
