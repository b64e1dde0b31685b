package com.dorromex.youchelai.appupdate.tool

import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.net.HttpRequest
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.net.converter.FileConverter
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File

/** Downloads a file into a folder, appending to the bytes already there from [startOffset] on. */
object HttpDownload {
    fun download(request: HttpRequest<*>, dirPath: String, fileName: String, startOffset: Long): Download =
        Download(request, FileConverter(dirPath, fileName, startOffset))

    class Download(request: HttpRequest<*>, private val converter: FileConverter) {
        private val info = RequestInfo(request, converter)

        fun bindLifecycle(owner: LifecycleOwner) = apply { info.bindLifecycle(owner) }

        fun onSuccess(block: (File) -> Unit) = apply { info.onSuccess(block) }

        /** (percent, bytes written by this download, bytes it is to write) */
        fun onProgress(block: (Int, Long, Long) -> Unit) = apply { converter.setProgressListener(block) }

        fun onError(block: (Int, String) -> Unit) = apply { info.onFailed(block) }

        fun execute(): Disposable = info.execute()
    }
}
