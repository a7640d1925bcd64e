package barcode

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage

/**
 * Runs the scanner on one image and yields the first barcode's raw value, or null when none is found.
 */
object BarcodeDecoder {

    fun decode(scanner: BarcodeScanner, image: InputImage): Task<String?> =
        scanner.process(image).continueWith { task ->
            task.result?.firstOrNull { !it.rawValue.isNullOrEmpty() }?.rawValue
        }
}
