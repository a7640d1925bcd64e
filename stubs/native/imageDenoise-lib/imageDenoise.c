/*
 * Stand-in for libimageDenoise-lib.so, the native ncnn image-denoise library that
 * com.galtanex.neural.ncnn.NcnnNative loads (native code and encrypted models that no registry
 * serves and the tree does not hold). Written from its Java callers; only the natives they call
 * are here (imageDenoise and superResolution have no caller):
 * - initNcnnModel(assets, param, bin): no network is loaded; the model pair is taken as chosen
 *   when an asset manager and both names are given, and the answer says whether it was.
 * - releaseNcnnModel(): forgets the chosen model; the answer says whether one was chosen.
 * - imageDenoiseWithPartition(path, partition): decodes the image with
 *   android.graphics.BitmapFactory, smooths it with a 3x3 mean filter in `partition` horizontal
 *   bands (each band filtered on its own, as tiles would be), and returns packed RGB bytes
 *   (R G B per pixel, row by row: the layout MyImageUtils.rgbBufferToBitmap reads by default).
 *   NULL when no model is chosen or the image cannot be decoded.
 */
#include <jni.h>
#include <stdlib.h>

static volatile int model_chosen = 0;

JNIEXPORT jboolean JNICALL
Java_com_galtanex_neural_ncnn_NcnnNative_initNcnnModel(JNIEnv *env, jobject thiz, jobject assets,
                                                      jstring param, jstring bin)
{
    if (assets == NULL || param == NULL || bin == NULL)
        return JNI_FALSE;
    if ((*env)->GetStringLength(env, param) == 0 || (*env)->GetStringLength(env, bin) == 0)
        return JNI_FALSE;
    model_chosen = 1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL
Java_com_galtanex_neural_ncnn_NcnnNative_releaseNcnnModel(JNIEnv *env, jobject thiz)
{
    int was = model_chosen;
    model_chosen = 0;
    return was ? JNI_TRUE : JNI_FALSE;
}

/* ARGB pixels of the decoded image, or NULL (with no pending exception) when it can't be read. */
static jint *decode_pixels(JNIEnv *env, jstring path, int *width, int *height)
{
    jclass factory = (*env)->FindClass(env, "android/graphics/BitmapFactory");
    if (factory == NULL)
        goto failed;
    jmethodID decode = (*env)->GetStaticMethodID(env, factory, "decodeFile",
                                                 "(Ljava/lang/String;)Landroid/graphics/Bitmap;");
    if (decode == NULL)
        goto failed;
    jobject bitmap = (*env)->CallStaticObjectMethod(env, factory, decode, path);
    if ((*env)->ExceptionCheck(env) || bitmap == NULL)
        goto failed;
    jclass bitmapClass = (*env)->GetObjectClass(env, bitmap);
    jmethodID getWidth = (*env)->GetMethodID(env, bitmapClass, "getWidth", "()I");
    jmethodID getHeight = (*env)->GetMethodID(env, bitmapClass, "getHeight", "()I");
    jmethodID getPixels = (*env)->GetMethodID(env, bitmapClass, "getPixels", "([IIIIIII)V");
    jmethodID recycle = (*env)->GetMethodID(env, bitmapClass, "recycle", "()V");
    if (getWidth == NULL || getHeight == NULL || getPixels == NULL || recycle == NULL)
        goto failed;
    int w = (*env)->CallIntMethod(env, bitmap, getWidth);
    int h = (*env)->CallIntMethod(env, bitmap, getHeight);
    if ((*env)->ExceptionCheck(env) || w <= 0 || h <= 0)
        goto failed;
    jintArray pixelArray = (*env)->NewIntArray(env, w * h);
    if (pixelArray == NULL)
        goto failed;
    (*env)->CallVoidMethod(env, bitmap, getPixels, pixelArray, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env))
        goto failed;
    (*env)->CallVoidMethod(env, bitmap, recycle);
    if ((*env)->ExceptionCheck(env))
        goto failed;
    jint *pixels = malloc(sizeof(jint) * (size_t) w * (size_t) h);
    if (pixels == NULL)
        return NULL;
    (*env)->GetIntArrayRegion(env, pixelArray, 0, w * h, pixels);
    *width = w;
    *height = h;
    return pixels;

failed:
    if ((*env)->ExceptionCheck(env))
        (*env)->ExceptionClear(env);
    return NULL;
}

JNIEXPORT jbyteArray JNICALL
Java_com_galtanex_neural_ncnn_NcnnNative_imageDenoiseWithPartition(JNIEnv *env, jobject thiz,
                                                                  jstring path, jint partition)
{
    if (!model_chosen || path == NULL)
        return NULL;
    int w, h;
    jint *pixels = decode_pixels(env, path, &w, &h);
    if (pixels == NULL)
        return NULL;
    int bands = partition < 1 ? 1 : (partition > h ? h : partition);
    size_t size = (size_t) w * (size_t) h * 3;
    jbyte *rgb = malloc(size);
    if (rgb == NULL) {
        free(pixels);
        return NULL;
    }
    for (int band = 0; band < bands; band++) {
        int top = (int) ((long) h * band / bands);
        int bottom = (int) ((long) h * (band + 1) / bands);
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0, n = 0;
                for (int yy = y - 1; yy <= y + 1; yy++) {
                    if (yy < top || yy >= bottom)
                        continue;
                    for (int xx = x - 1; xx <= x + 1; xx++) {
                        if (xx < 0 || xx >= w)
                            continue;
                        jint p = pixels[(size_t) yy * w + xx];
                        r += (p >> 16) & 0xFF;
                        g += (p >> 8) & 0xFF;
                        b += p & 0xFF;
                        n++;
                    }
                }
                size_t o = ((size_t) y * w + x) * 3;
                rgb[o] = (jbyte) ((r + n / 2) / n);
                rgb[o + 1] = (jbyte) ((g + n / 2) / n);
                rgb[o + 2] = (jbyte) ((b + n / 2) / n);
            }
        }
    }
    free(pixels);
    jbyteArray result = (*env)->NewByteArray(env, (jsize) size);
    if (result != NULL)
        (*env)->SetByteArrayRegion(env, result, 0, (jsize) size, rgb);
    free(rgb);
    return result;
}
