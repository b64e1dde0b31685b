/*
 * Saves an HTTP response body to a file under fileDirPath, starting at startOffset, and returns
 * that file. convert picks the target name: the constructor value, else Content-Disposition, else
 * the URL, else a timestamp. It then copies the stream in 8 KB chunks and feeds each chunk to a
 * ProgressReporter. A Ref.BooleanRef is shared between the copy loop and a lifecycle observer;
 * onDestroy clears it under the same lock, so the loop stops before its next chunk.
 */
package com.dorromex.lib.net.converter

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.util.Logger
import com.blankj.utilcode.util.CloseUtils
import com.blankj.utilcode.util.ThreadUtils
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.jvm.internal.Ref
import okhttp3.Response
import okhttp3.ResponseBody

class FileConverter(
  private val fileDirPath: String,
  private val fileName: String,
  private val startOffset: Long
) : Converter<File> {
  /**
   * Read once per convert call, when the ProgressReporter is built; replacing it mid-download does
   * not reach that transfer, so set it before convert.
   */
  private var progressListener: ((Int, Long, Long) -> Unit)? = null

  /**
   * With a null owner no observer is added and the copy runs until the stream ends; only onDestroy
   * acts, clearing the shared flag.
   */
  private fun observeLifecycle(
    lifecycleOwner: LifecycleOwner?,
    isContinueDownload: Ref.BooleanRef
  ) {
    if (lifecycleOwner != null) {
      lifecycleOwner.lifecycle?.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
          super.onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
          super.onDestroy(owner)
          synchronized(isContinueDownload) { isContinueDownload.element = false }
        }

        override fun onPause(owner: LifecycleOwner) {
          super.onPause(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
          super.onResume(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
          super.onStart(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
          super.onStop(owner)
        }
      })
    }
  }

  /**
   * Strips all double quotes, then prefers filename= over filename*=, which the first search skips
   * because of the asterisk; the value runs to the end of the header. Example:
   * filename*=UTF-8''a%20b.pdf gives a%20b.pdf, which resolveFileName decodes to a b.pdf.
   */
  private fun parseContentDispositionName(response: Response): String? {
    val contentDisposition = response.header("Content-Disposition")
    if (contentDisposition != null) {
      val disposition = contentDisposition.replace("\"".toRegex(), "")
      val startIndex = disposition.indexOf("filename=")
      if (startIndex != -1) {
        return disposition.substring(startIndex + 9, disposition.length)
      }

      val startIndex2 = disposition.indexOf("filename*=")
      if (startIndex2 != -1) {
        val fileName = disposition.substring(startIndex2 + 10, disposition.length)
        return if (fileName.startsWith("UTF-8''")) {
          fileName.substring(7, fileName.length)
        } else fileName
      }
    }
    return null
  }

  private fun resolveFileName(response: Response, url: String): String {
    var fileName: String? = parseContentDispositionName(response)
    if (TextUtils.isEmpty(fileName)) {
      fileName = fileNameFromUrl(url)
    }
    if (TextUtils.isEmpty(fileName)) {
      fileName = "unknownfile_${System.currentTimeMillis()}"
    }
    // On a decode failure the error is logged and the undecoded name is kept.
    try {
      fileName = URLDecoder.decode(fileName, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
      Logger.logError(e)
    } catch (e: IllegalArgumentException) {
      Logger.logError(e)
    }
    // Keeping only the last segment after either separator places the file directly inside
    // fileDirPath; a name left empty, . or .. falls back to a timestamp.
    var baseName = fileName!!.substringAfterLast('/').substringAfterLast('\\')
    if (baseName.isEmpty() || baseName == "." || baseName == "..") {
      baseName = "unknownfile_${System.currentTimeMillis()}"
    }
    return baseName
  }

  private fun fileNameFromUrl(url: String): String? {
    val urlSegments = url.split("/".toRegex()).dropLastWhile {
      it.isEmpty()
    }.toTypedArray()
    for (segment in urlSegments) {
      if (segment.contains("?")) {
        val index = segment.indexOf("?")
        if (index != -1) {
          return segment.substring(0, index)
        }
      }
    }
    return if (urlSegments.isEmpty()) null else urlSegments[urlSegments.size - 1]
  }

  override fun convert(
    lifecycleOwner: LifecycleOwner?,
    response: retrofit2.Response<ResponseBody>
  ): File? {
    val body = response.body() ?: return null

    val isContinueDownload = Ref.BooleanRef()
    isContinueDownload.element = true

    // addObserver must run on the main thread; from a background thread this is posted, so a
    // destroy can only stop the copy after the post has run.
    ThreadUtils.runOnUiThread {
      observeLifecycle(lifecycleOwner, isContinueDownload)
    }

    val dirFile = File(fileDirPath)
    if (!dirFile.exists()) {
      dirFile.mkdirs()
    }

    var name: String = this.fileName
    if (name.isEmpty()) {
      val httpResponse = response.raw()
      name = resolveFileName(httpResponse, response.raw().request.url.toString())
    }

    val file = File(dirFile, name)
    // Mode rwd writes content synchronously to storage; seeking to startOffset lets a resumed
    // download continue after the bytes already saved.
    val accessFile = RandomAccessFile(file, "rwd")
    accessFile.seek(startOffset)

    var tmp = ByteArray(8192)
    var input: InputStream? = null
    try {
      input = body.byteStream()
      val progressReporter = ProgressReporter(body.contentLength(), progressListener)
      var len = input.read(tmp)
      // Stops early once the observed lifecycle is destroyed
      while (synchronized(isContinueDownload) { isContinueDownload.element } && len != -1) {
        accessFile.write(tmp, 0, len)
        progressReporter.update(len)
        len = input.read(tmp)
      }
    } finally {
      if (input != null) {
        CloseUtils.closeIOQuietly(input)
      }
      CloseUtils.closeIOQuietly(accessFile)
    }
    // The file is returned even when the loop stopped early because of onDestroy.
    return file
  }

  fun setProgressListener(listener: ((Int, Long, Long) -> Unit)?) {
    this.progressListener = listener
  }
}
