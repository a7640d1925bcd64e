/*
 * Runs a full-screen QR scan screen that returns the first decoded text to its caller as the
 * activity result, taken either from live back-camera frames or from an image picked from the
 * gallery. onCreate reads labels from the launching intent, builds every view in code and starts
 * CameraX. Each analysis frame and each picked image goes through BarcodeDecoder with the one
 * shared ML Kit scanner. Two flags tie the paths together: decoding stops live frames from being
 * decoded while a gallery pick is open or after a result, and finished lets only one of
 * finishWithResult or cancelScan set the result. Views are placed by absolute margins recomputed
 * from the window insets and the root size.
 */
package com.zalrolia.qrscanner

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import barcode.BarcodeDecoder

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ZalroliaQrScannerActivity : AppCompatActivity() {
  private lateinit var rootLayout: FrameLayout
  private lateinit var previewView: PreviewView
  private lateinit var overlayView: ScanFrameOverlay
  private lateinit var titleView: TextView
  private lateinit var backButton: BackArrowView
  private lateinit var tipView: TextView
  private lateinit var torchGroup: LinearLayout
  private lateinit var torchIcon: CenterMarkView
  private lateinit var torchLabel: TextView
  private lateinit var actionsRow: LinearLayout

  private lateinit var cameraExecutor: ExecutorService
  private lateinit var barcodeScanner: BarcodeScanner
  private var camera: Camera? = null
  /**
   * Filled by the insets listener in buildContentViews and read by layoutViews; both stay 0 until
   * the first insets arrive.
   */
  private var statusBarTop = 0
  private var navBarBottom = 0
  private var torchOn = false
  /**
   * True while a gallery pick or its decode is pending, and for good after a result; analyzeFrame
   * drops frames while it is set.
   */
  private var decoding = false
  /**
   * Set once by finishWithResult or cancelScan so a late second path cannot overwrite the result
   * or call finish again.
   */
  private var finished = false
  private var torchOnLabel = "轻触照亮"
  private var torchOffLabel = "轻触关闭"

  /**
   * Both launchers are registered at construction, as the Activity Result API requires
   * registration before the activity is started; each hands its Uri, which is null on cancel, to
   * decodeAlbumImage.
   */
  private val pickImageLauncher =
    registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
      decodeAlbumImage(uri)
    }

  private val getContentLauncher =
    registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
      decodeAlbumImage(uri)
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A window feature must be requested before any content is set, so this has to run before
    // buildContentViews calls setContentView.
    @Suppress("DEPRECATION")
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    supportActionBar?.hide()
    // Content draws behind the status and navigation bars, which is why layoutViews offsets views
    // by the bar insets itself.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT

    cameraExecutor = Executors.newSingleThreadExecutor()
    barcodeScanner = BarcodeScanning.getClient(
      BarcodeScannerOptions.Builder()
        // QR codes only
        .setBarcodeFormats(256)
        .build()
    )
    // The intent extras must be read before buildContentViews, which copies torchOnLabel into the
    // torch label and its content description.
    torchOnLabel = intent.getStringExtra("torchOnLabel") ?: torchOnLabel
    torchOffLabel = intent.getStringExtra("torchOffLabel") ?: torchOffLabel
    buildContentViews()
    startCamera()
  }

  override fun onDestroy() {
    // Stops the analysis thread and releases the ML Kit scanner; the camera use cases are bound to
    // this lifecycle and are released by CameraX.
    cameraExecutor.shutdown()
    barcodeScanner.close()
    super.onDestroy()
  }

  /**
   * Back goes through cancelScan so the caller gets RESULT_CANCELED.
   */
  override fun onBackPressed() {
    cancelScan()
  }

  private fun buildContentViews() {
    rootLayout = FrameLayout(this).apply {
      setBackgroundColor(Color.BLACK)
    }
    setContentView(rootLayout)

    previewView = PreviewView(this).apply {
      scaleType = PreviewView.ScaleType.FILL_CENTER
    }
    rootLayout.addView(previewView, FrameLayout.LayoutParams(matchParent(), matchParent()))

    overlayView = ScanFrameOverlay(this)
    rootLayout.addView(overlayView, FrameLayout.LayoutParams(matchParent(), matchParent()))

    backButton = BackArrowView(this).apply {
      contentDescription = "返回"
      setOnClickListener { cancelScan() }
    }
    // The sizes given here are only initial; setViewBounds overwrites size and margins on each
    // layout pass.
    rootLayout.addView(backButton, FrameLayout.LayoutParams(dpToPx(24), dpToPx(24)))

    titleView = TextView(this).apply {
      text = intent.getStringExtra("title") ?: "扫描二维码"
      textSize = 16f
      typeface = android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL)
      setTextColor(Color.WHITE)
      gravity = Gravity.CENTER
      includeFontPadding = false
    }
    rootLayout.addView(titleView, FrameLayout.LayoutParams(dpToPx(160), dpToPx(24)))

    tipView = TextView(this).apply {
      text = intent.getStringExtra("tip") ?: "请将二维码对准扫码框中心"
      textSize = 13f
      typeface = android.graphics.Typeface.DEFAULT_BOLD
      setTextColor(Color.WHITE)
      gravity = Gravity.CENTER
      includeFontPadding = false
    }
    rootLayout.addView(tipView, FrameLayout.LayoutParams(dpToPx(260), dpToPx(22)))

    torchIcon = CenterMarkView(this)
    torchLabel = TextView(this).apply {
      text = torchOnLabel
      textSize = 13f
      setTextColor(Color.WHITE)
      gravity = Gravity.CENTER
      includeFontPadding = false
    }
    torchGroup = LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
      gravity = Gravity.CENTER
      visibility = View.GONE
      contentDescription = torchOnLabel
      setOnClickListener { toggleTorch() }
      addView(torchIcon, LinearLayout.LayoutParams(dpToPx(22), dpToPx(22)))
      val labelParams = LinearLayout.LayoutParams(wrapContent(), dpToPx(20)).apply {
        topMargin = dpToPx(4)
      }
      addView(torchLabel, labelParams)
    }
    // layoutViews later gives this group a height of 46dp.
    rootLayout.addView(torchGroup, FrameLayout.LayoutParams(dpToPx(96), dpToPx(52)))

    actionsRow = LinearLayout(this).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER
      addView(
        IconButton(this@ZalroliaQrScannerActivity, ScanMode.IMAGE, intent.getStringExtra("albumLabel") ?: "相册").also {
          it.setOnClickListener { launchPickImage() }
        },
        LinearLayout.LayoutParams(dpToPx(74), dpToPx(75))
      )
    }
    rootLayout.addView(actionsRow, FrameLayout.LayoutParams(dpToPx(74), dpToPx(75)))

    // Storing the bar sizes and laying out again lets the top row and the album button stay clear
    // of the system bars when the insets change.
    ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { _, insets ->
      val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      statusBarTop = bars.top
      navBarBottom = bars.bottom
      layoutViews()
      insets
    }
    rootLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
      layoutViews()
    }
  }

  private fun layoutViews() {
    // Before the first measure the root has no size and the centred positions could not be
    // computed.
    if (rootLayout.width <= 0 || rootLayout.height <= 0) return
    val frameSize = overlayView.frameSize(rootLayout.width)
    // Bottom edge of the scan frame
    val frameBottom = rootLayout.height / 2f + frameSize / 2f
    val topRowTop = statusBarTop + dpToPx(19)

    setViewBounds(backButton, dpToPx(16), topRowTop, dpToPx(24), dpToPx(24))
    setViewBounds(titleView, (rootLayout.width - dpToPx(160)) / 2, topRowTop, dpToPx(160), dpToPx(24))
    // Worked at density 3 with frameBottom 1575: the tip sits 63 px below the frame at top 1638,
    // and the torch group below is placed inside the frame, 1575 - 61.5 - 138 = 1375.5, truncated
    // to 1375.
    setViewBounds(tipView, (rootLayout.width - dpToPx(260)) / 2, (dpToPx(21) + frameBottom).toInt(), dpToPx(260), dpToPx(22))
    setViewBounds(torchGroup, (rootLayout.width - dpToPx(96)) / 2, (frameBottom - dpToPxFloat(20.5f) - dpToPx(46)).toInt(), dpToPx(96), dpToPx(46))
    // Pins the album button 77dp above the navigation bar: height 2400, navBarBottom 63, density 3
    // gives 2400 - 63 - 231 - 225 = 1881.
    setViewBounds(actionsRow, (rootLayout.width - dpToPx(74)) / 2, rootLayout.height - navBarBottom - dpToPx(77) - dpToPx(75), dpToPx(74), dpToPx(75))
  }

  private fun setViewBounds(view: View, left: Int, top: Int, width: Int, height: Int) {
    // Every view passed in must have been added to rootLayout with FrameLayout.LayoutParams, or
    // the cast throws.
    val params = view.layoutParams as FrameLayout.LayoutParams
    // Only a change of bounds asks for a layout: layoutViews runs on every layout of the root.
    if (params.leftMargin == left && params.topMargin == top && params.width == width && params.height == height) return
    params.leftMargin = left
    params.topMargin = top
    params.width = width
    params.height = height
    view.layoutParams = params
  }

  private fun launchPickImage() {
    if (finished) return
    // Set before launching so live frames are ignored while the picker covers the screen;
    // decodeAlbumImage or the fallback clears it again.
    decoding = true
    try {
      pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    } catch (_: Exception) {
      launchGetContent()
    }
  }

  private fun launchGetContent() {
    try {
      getContentLauncher.launch("image/*")
    } catch (_: Exception) {
      decoding = false
      showToast("无法打开相册")
    }
  }

  private fun decodeAlbumImage(uri: Uri?) {
    // A null Uri means the user left the picker without choosing, so live scanning resumes with no
    // message.
    if (uri == null) {
      decoding = false
      return
    }
    try {
      // Reading the file can throw for an unreadable Uri; the catch below reports it and clears
      // decoding.
      val image = InputImage.fromFilePath(this, uri)
      BarcodeDecoder
        .decode(barcodeScanner, image)
        .addOnSuccessListener { value ->
          if (!value.isNullOrBlank()) finishWithResult(value) else {
            showToast("未识别到二维码")
            decoding = false
          }
        }
        .addOnFailureListener {
          showToast("未识别到二维码")
          decoding = false
        }
    } catch (_: Exception) {
      showToast("无法读取相册图片")
      decoding = false
    }
  }

  private fun startCamera() {
    val providerFuture = ProcessCameraProvider.getInstance(this)
    providerFuture.addListener({
      // The listener runs on the main executor, so it can touch torchGroup directly.
      val cameraProvider = providerFuture.get()
      val preview = Preview.Builder().build().apply {
        setSurfaceProvider(previewView.surfaceProvider)
      }
      val analysis = ImageAnalysis.Builder()
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()
        .apply {
          setAnalyzer(cameraExecutor) { imageProxy ->
            analyzeFrame(imageProxy)
          }
        }

      try {
        // Clears any earlier bindings so calling this again cannot stack duplicate use cases.
        cameraProvider.unbindAll()
        camera = cameraProvider.bindToLifecycle(
          this,
          CameraSelector.DEFAULT_BACK_CAMERA,
          preview,
          analysis
        )
        // The torch control is shown only when the bound camera reports a flash unit; on a bind
        // failure it stays hidden.
        torchGroup.visibility = if (camera?.cameraInfo?.hasFlashUnit() == true) View.VISIBLE else View.GONE
      } catch (_: Exception) {
        torchGroup.visibility = View.GONE
      }
    }, ContextCompat.getMainExecutor(this))
  }

  private fun analyzeFrame(imageProxy: ImageProxy) {
    if (decoding) {
      imageProxy.close()
      return
    }
    val mediaImage = imageProxy.image
    if (mediaImage == null) {
      imageProxy.close()
      return
    }
    val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
    BarcodeDecoder
      .decode(barcodeScanner, image)
      .addOnSuccessListener { value ->
        if (value != null && !decoding) {
          finishWithResult(value)
        }
      }
      .addOnCompleteListener {
        // Closing in the complete listener rather than right after decode keeps the frame buffer
        // alive until ML Kit is done and lets the next frame arrive on success or failure.
        imageProxy.close()
      }
  }

  private fun toggleTorch() {
    val cam = camera ?: return
    // The flash check guards the case where the torch group is tapped on a camera without a flash
    // unit.
    if (!cam.cameraInfo.hasFlashUnit()) return
    torchOn = !torchOn
    cam.cameraControl.enableTorch(torchOn)
    // The label names the next action: with the torch on it shows torchOffLabel.
    torchLabel.text = if (torchOn) torchOffLabel else torchOnLabel
    torchGroup.contentDescription = torchLabel.text
  }

  private fun finishWithResult(value: String) {
    if (finished) return
    finished = true
    // Setting decoding also stops any further frame or gallery result from reaching this method's
    // caller paths.
    decoding = true
    setResult(RESULT_OK, Intent().putExtra("value", value))
    finish()
  }

  private fun cancelScan() {
    if (finished) return
    finished = true
    setResult(RESULT_CANCELED, Intent())
    finish()
  }

  private fun showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
  }

  /**
   * Truncates toward zero, e.g. 19dp at density 2.625 gives 49.875 and becomes 49 px.
   */
  private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

  /**
   * Keeps the fraction so half-dp offsets such as 20.5dp are not rounded before being combined
   * with other float positions.
   */
  private fun dpToPxFloat(value: Float): Float = value * resources.displayMetrics.density

  private fun matchParent(): Int = FrameLayout.LayoutParams.MATCH_PARENT

  private fun wrapContent(): Int = LinearLayout.LayoutParams.WRAP_CONTENT

  companion object
}
