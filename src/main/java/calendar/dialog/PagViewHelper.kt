/*
 * Loads a named PAG file from the view's assets, sets its repeat count and starts playing it.
 */
package calendar.dialog

import org.libpag.PAGFile
import org.libpag.PAGView

fun loadPag(pagView: PAGView, fileName: String, repeatCount: Int = -1) {
    pagView.repeatCount = repeatCount
    pagView.composition = PAGFile.Load(pagView.context.assets, fileName)
    pagView.play()
}
