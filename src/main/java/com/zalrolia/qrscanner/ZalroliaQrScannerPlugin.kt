/*
 * Provides a Capacitor plugin with two calls: one opens a full-screen QR scanner activity and
 * returns the scanned text, and the other stores an image in a Pictures/Zalrolia gallery folder.
 * Scanning goes from scan to a camera permission check, then to openScanner, then to
 * handleScanResult when the activity returns, and ends with a slightly delayed resolve. Saving
 * goes from savePhoto to a storage permission check below Android 10 only, then to
 * savePhotoToMediaStore. That method gets bytes from a data URL or a content URI, builds a
 * prefixed file name, inserts and fills a MediaStore row, and notifies the media scanner.
 */
package com.zalrolia.qrscanner

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import com.getcapacitor.JSObject
import com.getcapacitor.PermissionState
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.ActivityCallback
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.annotation.Permission
import com.getcapacitor.annotation.PermissionCallback
import androidx.activity.result.ActivityResult
import java.io.File
import java.util.Locale

@CapacitorPlugin(
    name = "ZalroliaQrScanner",
    permissions = [
        Permission(alias = ZalroliaQrScannerPlugin.CAMERA, strings = [Manifest.permission.CAMERA]),
        Permission(alias = ZalroliaQrScannerPlugin.WRITE_STORAGE, strings = [Manifest.permission.WRITE_EXTERNAL_STORAGE]),
    ]
)
class ZalroliaQrScannerPlugin : Plugin() {
    companion object {
        /**
         * These aliases link the permission strings in the annotation to the getPermissionState
         * and requestPermissionForAlias calls.
         */
        const val CAMERA = "camera"
        const val WRITE_STORAGE = "writeStorage"
        private const val ERROR_ALBUM_REQUESTED = "album-requested"
        private const val ERROR_CANCELLED = "cancelled"
        /**
         * The number of milliseconds resolveScanResult waits on the decor view's message queue
         * before it resolves a scan.
         */
        private const val SCAN_RESULT_RESOLVE_DELAY_MS = 120L
    }

    private data class ImagePayload(
        val bytes: ByteArray,
        val mimeType: String,
    )

    @PluginMethod
    fun scan(call: PluginCall) {
        if (getPermissionState(CAMERA) != PermissionState.GRANTED) {
            // The string must match the name of the @PermissionCallback method, which Capacitor
            // calls with the same call once the user answers.
            requestPermissionForAlias(CAMERA, call, "cameraPermissionCallback")
            return
        }

        openScanner(call)
    }

    @PluginMethod
    fun savePhoto(call: PluginCall) {
        // From Android 10 on, inserting through MediaStore into Pictures needs no storage
        // permission, so only older versions ask for it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            getPermissionState(WRITE_STORAGE) != PermissionState.GRANTED
        ) {
            requestPermissionForAlias(WRITE_STORAGE, call, "savePhotoPermissionCallback")
            return
        }

        savePhotoToMediaStore(call)
    }

    @PermissionCallback
    private fun cameraPermissionCallback(call: PluginCall) {
        if (getPermissionState(CAMERA) == PermissionState.GRANTED) {
            openScanner(call)
        } else {
            call.reject("Camera permission denied", "permission-denied")
        }
    }

    @PermissionCallback
    private fun savePhotoPermissionCallback(call: PluginCall) {
        // The permission is checked again because the user may have denied it; on Android 10 and
        // up this check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            getPermissionState(WRITE_STORAGE) != PermissionState.GRANTED
        ) {
            call.reject("Photo library permission denied", "permission-denied")
            return
        }

        savePhotoToMediaStore(call)
    }

    @ActivityCallback
    fun handleScanResult(call: PluginCall, result: ActivityResult) {
        val data = result.data
        // This is checked before the result code, so an album action rejects with album-requested
        // whatever code the activity set.
        if (data?.getStringExtra("action") == "album") {
            call.reject("Album requested", ERROR_ALBUM_REQUESTED)
            return
        }

        if (result.resultCode != Activity.RESULT_OK) {
            call.reject("Scanning cancelled", ERROR_CANCELLED)
            return
        }

        // Because of the trim, a whitespace-only result counts as empty and is rejected.
        val value = data?.getStringExtra("value")?.trim()
        if (value.isNullOrEmpty()) {
            call.reject("QR scanner returned an empty result", "empty-result")
            return
        }

        resolveScanResult(call, value)
    }

    private fun resolveScanResult(call: PluginCall, value: String) {
        val resolvedResult = JSObject().apply {
            put("value", value)
        }

        // With no activity or window there is nothing to post to, so the result is resolved at
        // once.
        val decorView = activity?.window?.decorView
        if (decorView == null) {
            call.resolve(resolvedResult)
            return
        }

        decorView.postDelayed({ call.resolve(resolvedResult) }, SCAN_RESULT_RESOLVE_DELAY_MS)
    }

    private fun openScanner(call: PluginCall) {
        // Missing options become empty strings, except tip, which falls back to a fixed default
        // text.
        val intent = Intent(activity, ZalroliaQrScannerActivity::class.java)
            .putExtra("title", call.getString("title", ""))
            .putExtra(
                "tip",
                call.getString("tip", "请将二维码对准扫码框中心")
            )
            .putExtra(
                "myQrCodeLabel",
                call.getString("myQrCodeLabel", "")
            )
            .putExtra("albumLabel", call.getString("albumLabel", ""))
            .putExtra("torchOnLabel", call.getString("torchOnLabel", ""))
            .putExtra("torchOffLabel", call.getString("torchOffLabel", ""))

        // The string must match the name of the @ActivityCallback method that receives the result.
        startActivityForResult(call, intent, "handleScanResult")
    }

    /**
     * Returns null for blank input, for a data URL with no comma, or for invalid Base64. For
     * "data:image/jpeg;base64,..." the text between "data:" and the comma is "image/jpeg;base64",
     * which is cut at ';' to "image/jpeg". A string without the data: prefix is decoded whole as
     * PNG.
     */
    private fun decodeImagePayload(dataUrl: String?): ImagePayload? {
        val trimmed = dataUrl?.trim().orEmpty()
        if (trimmed.isEmpty()) {
            return null
        }

        val mimeType: String
        val base64Data: String

        if (trimmed.startsWith("data:")) {
            val commaIndex = trimmed.indexOf(',')
            if (commaIndex < 0) {
                return null
            }

            // An empty type, as in "data:;base64,...", falls back to image/png.
            mimeType = trimmed.substring(5, commaIndex).substringBefore(';').ifBlank { "image/png" }
            base64Data = trimmed.substring(commaIndex + 1)
        } else {
            mimeType = "image/png"
            base64Data = trimmed
        }

        return try {
            ImagePayload(Base64.decode(base64Data, Base64.DEFAULT), mimeType)
        } catch (_: IllegalArgumentException) {
            null
        }
    }

    /**
     * Reads the whole stream through the content resolver, and returns null on any exception or a
     * null stream. The MIME type comes from the resolver when it has one, and otherwise from the
     * requested file name. For example, "photo.JPG" lowercases to "jpg" and gives image/jpeg,
     * while a missing or different extension gives image/png.
     */
    private fun readImagePayloadFromUri(fileUri: String?, requestedFileName: String?): ImagePayload? {
        val trimmed = fileUri?.trim().orEmpty()
        if (trimmed.isEmpty()) {
            return null
        }

        return try {
            val uri = Uri.parse(trimmed)
            val bytes = context.contentResolver.openInputStream(uri)?.use { inputStream ->
                inputStream.readBytes()
            } ?: return null

            val mimeType = context.contentResolver.getType(uri)
                ?: when (requestedFileName?.substringAfterLast('.', "")?.lowercase(Locale.ROOT)) {
                    "jpg", "jpeg" -> "image/jpeg"
                    "" -> "image/png"
                    else -> "image/png"
                }

            ImagePayload(bytes, mimeType)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Keeps only the last path segment, replaces reserved and control characters with '-', and
     * uses a timestamped name when nothing is left. For the extension png, "a/b:c.png" becomes
     * "zalrolia-b-c.png", "zalrolia-share-1.jpg" becomes "zalrolia-share-1.png", and "photo"
     * becomes "zalrolia-photo.png".
     */
    private fun sanitizeImageFileName(requestedFileName: String?, extension: String): String {
        val baseName = requestedFileName
            ?.substringAfterLast('/')
            ?.substringAfterLast('\\')
            ?.replace(Regex("""[\\/:*?"<>|\p{Cntrl}]"""), "-")
            ?.trim(*charArrayOf())
            ?.ifBlank { "zalrolia-share-${System.currentTimeMillis()}" }
            ?: "zalrolia-share-${System.currentTimeMillis()}"
        val normalizedExtension = extension.trim(*charArrayOf()).ifBlank { "png" }

        return when {
            baseName.startsWith("zalrolia-share-", ignoreCase = true) &&
                baseName.endsWith(".$normalizedExtension", ignoreCase = true) -> baseName
            baseName.startsWith("zalrolia-share-", ignoreCase = true) ->
                baseName.substringBeforeLast('.', baseName) + ".$normalizedExtension"
            baseName.endsWith(".$normalizedExtension", ignoreCase = true) -> "zalrolia-$baseName"
            else -> "zalrolia-${baseName.substringBeforeLast('.', baseName)}.$normalizedExtension"
        }
    }

    private fun savePhotoToMediaStore(call: PluginCall) {
        // The data URL comes first, and the file URI is read only when dataUrl is missing or fails
        // to decode.
        val payload = decodeImagePayload(call.getString("dataUrl"))
            ?: readImagePayloadFromUri(call.getString("fileUri"), call.getString("fileName"))
        if (payload == null) {
            call.reject("Invalid image data", "argument-error")
            return
        }

        // JPEG types are saved with a jpg extension, and any other type gets png.
        val extension = when (payload.mimeType) {
            "image/jpeg", "image/jpg" -> "jpg"
            "" -> ""
            else -> "png"
        }
        val fileName = sanitizeImageFileName(call.getString("fileName"), extension)
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, payload.mimeType)
            // MediaStore date columns hold seconds, which is why the millisecond clock is divided
            // by 1000.
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Zalrolia")
                // The pending flag hides the new item from other apps until the bytes are written
                // and the flag is cleared below.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            } else {
                // Below Android 10 the row points at an absolute file path, so the folder has to
                // exist first.
                val picturesDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Zalrolia"
                )
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs()
                }
                put(MediaStore.Images.Media.DATA, File(picturesDir, fileName).absolutePath)
            }
        }

        val contentResolver = context.contentResolver
        // Insert returns the content URI of the new row, or null when the row can't be created.
        val identifier = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (identifier == null) {
            call.reject("Unable to create photo asset", "save-failed")
            return
        }

        try {
            // A null stream throws through error, which lands in the catch below and removes the
            // row.
            contentResolver.openOutputStream(identifier)?.use { outputStream ->
                outputStream.write(payload.bytes)
            } ?: error("Unable to open photo output stream")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val finalizedValues = ContentValues().apply {
                    put(MediaStore.Images.Media.IS_PENDING, 0)
                }
                contentResolver.update(identifier, finalizedValues, null, null)
            }

            // DATA is set only below Android 10, so newer versions pass null here and take the
            // broadcast path.
            notifyGalleryImageSaved(identifier, contentValues.getAsString(MediaStore.Images.Media.DATA), payload.mimeType)

            val result = JSObject().apply {
                put("identifier", identifier.toString())
            }
            call.resolve(result)
        } catch (error: Exception) {
            // Deleting the inserted row means a failed write leaves no empty gallery entry behind.
            contentResolver.delete(identifier, null, null)
            call.reject("Unable to save photo: ${error.localizedMessage ?: "Unknown error"}", "save-failed")
        }
    }

    private fun notifyGalleryImageSaved(uri: Uri, legacyFilePath: String?, mimeType: String) {
        // A legacy file path is scanned directly with its MIME type; otherwise a scan broadcast is
        // sent for the content URI.
        if (!legacyFilePath.isNullOrBlank()) {
            MediaScannerConnection.scanFile(
                context,
                arrayOf(legacyFilePath),
                arrayOf(mimeType),
                null
            )
            return
        }

        try {
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        } catch (_: Exception) {
            // Best effort; a failed broadcast is ignored.
        }
    }
}
