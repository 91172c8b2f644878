/*
 * Runnable that opens a PDF URL through PageOpenTracker on the thread it runs on.
 */
package app.lxp.player

import com.garrinix.util.PageOpenTracker

internal class PdfOpenRunnable(private val url: String) : Runnable {

    override fun run() {
        PageOpenTracker.getInstance().openPdf(url)
    }
}
