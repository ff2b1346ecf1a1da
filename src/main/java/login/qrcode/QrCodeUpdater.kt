/*
 * Keeps an unpacked copy of the bundled QR code assets in the login directory; updateQrCode only
 * queues the check on the IO scheduler and returns at once.
 */
package login.qrcode

import app.storage.FileUtils
import app.util.file.ZipUtils
import app.core.AppDirs
import app.tab.AppContext
import app.log.StackTraceLogger
import app.network.scheduler.RxSchedulers
import app.storage.Streams
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets

object QrCodeUpdater {
    fun updateQrCode() {
        RxSchedulers.IoScheduler.scheduleDirect(QrCodeUnzipTask)
    }

    // Re-extracts the bundled QR code assets whenever their md5 differs from the installed copy.
    private object QrCodeUnzipTask : Runnable {
        override fun run() {
            try {
                val context = AppContext.getAppContext()
                val md5 = Streams.toString(context.assets.open("qrcode.md5"), StandardCharsets.US_ASCII.name())
                val qrCodeDir = File(AppDirs.getLoginDir(), "qrcode")
                val md5File = File(qrCodeDir, "qrcode.md5")
                // A missing folder, a missing md5 file or a different stored md5 all force a fresh
                // extract.
                if (!qrCodeDir.exists() || !md5File.exists() || FileUtils.readText(md5File) != md5) {
                    FileUtils.delete(qrCodeDir)
                    val zipInputStream = AppContext.getAppContext().assets.open("qrcode.zip")
                    // The asset is copied to a real file beside the target folder because the
                    // unzip helper works from a File.
                    val tempZip = File(qrCodeDir.parentFile, "temp_" + qrCodeDir.name)
                    val tempZipOutput = FileOutputStream(tempZip)
                    zipInputStream.use { inputStream ->
                        tempZipOutput.use { outputStream -> Streams.copy(inputStream, outputStream) }
                    }
                    ZipUtils.unzip(tempZip, qrCodeDir)
                    FileUtils.delete(tempZip)
                    // Written last, so an extraction cut short leaves no matching md5 and is
                    // retried on the next run.
                    FileUtils.writeString(md5File, md5)
                }
            } catch (t: Throwable) {
                // Failures are logged and not rethrown to the scheduler.
                StackTraceLogger.logStackTrace(t)
            }
        }
    }
}
