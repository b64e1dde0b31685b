/*
 * Shows a two-choice sheet for picking attachments: one choice opens an image gallery (several
 * images), the other opens a document browser (one PDF, Word or Excel file). Gallery picks are
 * turned into type-0 FileEntity items. Document picks come back through onActivityResult, are
 * copied into the app's external cache, get an MD5, and become type-1 items. Items over 10 MB are
 * dropped. Both paths post a Pair of selectorTag and the item list on
 * CommonEvent.fileSelectorEvent and then finish, so subscribers use the tag to tell which caller
 * the result belongs to.
 */
package com.dorromex.youchelai.common.widget

import com.dorromex.lib.util.ImageEngineFactory
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.dialog.GetPhotoDialog
import com.dorromex.youchelai.common.dialog.ImageCompressEngine
import com.dorromex.youchelai.common.dialog.SandboxFileEngine
import com.dorromex.youchelai.common.entity.FileEntity
import com.dorromex.youchelai.common.event.CommonEvent
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import com.z.fileselectorlib.FileSelector
import com.z.fileselectorlib.FileSelectorTheme
import com.z.fileselectorlib.Objects.FileInfo
import com.dorromex.youchelai.common.tool.DocumentResolver
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.databinding.CommonActivitySelectAttachmentTypeBinding
import java.io.File
import java.io.FileOutputStream

class SelectAttachmentTypeActivity : BaseDataBindingActivity<BaseViewModel, CommonActivitySelectAttachmentTypeBinding>() {
    /**
     * Overwritten by the "tag" argument in initParams and sent with every posted result; "tag" is
     * only the fallback.
     */
    private var selectorTag = "tag"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Asks for the manage-external-storage permission when the views are set up; if anything
        // ends up in the denied list, the screen closes at once and nothing is posted.
        XXPermissions.with(this)
            .permission(PermissionLists.getManageExternalStoragePermission())
            .request { grantedList, deniedList ->
                if (deniedList.isNotEmpty()) {
                    finish()
                }
            }
    }

    override fun shouldSlideOutOnFinish() = true

    // 将uri对应的文件复制到外部缓存目录下的file文件夹
    private fun copyUriToCache(uri: Uri): String {
        // Despite its name this holds only the extension, e.g. "/sdcard/report.pdf" gives "pdf".
        // The copy is then named from DateUtils.getCreateFileName("pdf_") plus ".pdf".
        val fileName = FileUtils.getFileExtension(UriUtils.uri2File(uri).absolutePath)

        // Copies go into a "file" subfolder of the external cache, which is created if absent.
        val cacheDir = externalCacheDir?.absolutePath + "/file"
        FileUtils.createOrExistsDir(cacheDir)

        val targetFile = File(cacheDir, DateUtils.getCreateFileName(fileName + "_") + ".$fileName")

        // Streams through the content resolver rather than copying the file directly, and closes
        // both streams when done.
        contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(targetFile).use { output ->
                input.copyTo(output)
            }
        }

        return targetFile.absolutePath
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // Reads the caller's "tag" argument so the posted result can be matched to it.
        selectorTag = ArgumentReader(this).getString("tag")
    }

    /**
     * Styles the document browser with a dark title bar, white back icon and title, and gray
     * navigation buttons.
     */
    private fun createSelectorTheme() = FileSelectorTheme().apply {
        setBarColor(ResourcesUtil.getColor(R.color.common_black_1F))
        setBackIcon(R.drawable.common_back_white)
        setTitleTextSize(18)
        setTitleColor(Color.WHITE)
        setListRightIconTextSize(14)
        setListRightIcon(R.drawable.ic_common_arrow_right_black_28)
        setPositiveButtonTextColor(ResourcesUtil.getColor(R.color.common_black_1F))
        setPositiveButtonTextSize(14)
        setNavigationButtonColor(ResourcesUtil.getColor(R.color.common_gray_90))
        setNavigationButtonSize(12)
    }

    /**
     * Needed because the gallery below forces portrait orientation.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun openGallery2() {
        // The gallery allows multiple images, up to 10, with a camera tile, GIFs, preview and a
        // 10240 size filter. Engines and UI style are taken from GetPhotoDialog and its helpers.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .setSelectorUIStyle(GetPhotoDialog().createSelectorStyle())
            .setImageEngine(ImageEngineFactory.create())
            .setSandboxFileEngine(SandboxFileEngine())
            .setCompressEngine(ImageCompressEngine())
            .isDisplayTimeAxis(true)
            .setFilterMaxFileSize(10240L)
            .isAutomaticTitleRecyclerTop(true)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isDisplayCamera(true)
            .isPreviewImage(true)
            .isMaxSelectEnabledMask(true)
            .setMaxSelectNum(10)
            .isGif(true)
            .setEditMediaInterceptListener(GetPhotoDialog().createEditListener())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Every picked image becomes a type-0 FileEntity with its available path and a
                // size string rounded to one decimal. The whole list is posted once, and then the
                // screen closes.
                override fun onResult(result: ArrayList<LocalMedia>) {
                    CommonEvent.fileSelectorEvent.post(
                        Pair(selectorTag, result.map {
                            FileEntity(
                                it.availablePath,
                                name = it.fileName,
                                size = ConvertUtils.byte2FitMemorySize(it.getSize(), 1),
                                type = 0
                            )
                        })
                    )
                    finish()
                }

                // Cancelling the gallery leaves this screen open so another choice can be made.
                override fun onCancel() {
                }
            })
    }

    /**
     * Only launches the browser; the chosen path arrives later in onActivityResult.
     */
    private fun openFileSelector() {
        val fileSelector = FileSelector()
        fileSelector.setReqCode(FileSelector.getDefaultReqCode()) // 请求码, 用于辨识返回的哪个请求
        fileSelector.setTitleString("请选择文件") // 文件浏览器标题
        fileSelector.setFileSelectorTheme(createSelectorTheme()) // 指定配置主题包
        fileSelector.setMaxCount(1) // 设置文件最大选择数量
        fileSelector.setFileTypes(FileInfo.FileType.File) // 设置文件浏览类型
        fileSelector.setSupportExtensions(".pdf", ".doc", ".docx", ".xls", ".xlsx") // 设置文件类型的后缀
        fileSelector.show(this) // 开启文件浏览
    }

    override fun getLayoutId() = R.layout.common_activity_select_attachment_type

    override fun initData() {
        super.initData()

        binding.flImage.onClick { openGallery2() }
        binding.flFile.onClick { openFileSelector() }
        // An empty listener on the panel stops taps inside it from reaching flRoot, whose click
        // closes the screen.
        binding.container.setOnClickListener { }
        // Tapping outside the panel or Cancel closes without posting anything.
        onClick(binding.flRoot, binding.btnCancel) { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores every result except a completed pick from FileSelector.
        if (requestCode == FileSelector.REQUEST_CODE && resultCode == FileSelector.RESULT_CODE) {
            data?.extras?.let { extra ->
                extra.getStringArrayList(FileSelector.EXTRA_SELECTED_PATHS)?.let { paths ->
                    val list = mutableListOf<FileEntity>()
                    paths.forEach {
                        // Each path is copied into the cache in one of two ways. Open paths are
                        // copied through a file URI; Protected paths through the URI of the
                        // document object built by DocumentResolver.
                        when (FileInfo.getAccessType(it)) {
                            // 开放空间(可直接获取路径的访问方式)
                            FileInfo.AccessType.Open -> {
                                val uri = UriUtils.file2Uri(File(it))
                                val path = copyUriToCache(uri)
                                if (path.isNotEmpty()) {
                                    list.add(
                                        FileEntity(
                                            path = path,
                                            name = FileUtils.getFileName(it),
                                            size = ConvertUtils.byte2FitMemorySize(FileUtils.getLength(path), 1),
                                            type = 1,
                                            md5 = FileUtils.getFileMD5ToString(path)
                                        )
                                    )
                                }
                            }
                            // 私有空间(无法直接获取路径的访问方式)
                            FileInfo.AccessType.Protected -> {
                                // 封装并获得指定私有空间的Document信息对象
                                DocumentResolver.getDocumentFile(this, it).apply {
                                    // uri and name here are the document object's members, reached
                                    // through the apply receiver.
                                    val path = copyUriToCache(uri)
                                    if (path.isNotEmpty()) {
                                        list.add(
                                            FileEntity(
                                                path = path,
                                                name = name.toString(),
                                                size = ConvertUtils.byte2FitMemorySize(FileUtils.getLength(path), 1),
                                                type = 1,
                                                md5 = FileUtils.getFileMD5ToString(path)
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, measured on the cached
                    // copy. One toast is shown if any item exceeds it, however many do.
                    if (list.any { FileUtils.getLength(it.path) > 10 * 1024 * 1024 }) {
                        showToast("超过最大限制10MB")
                    }
                    // Oversized items are filtered out. The list is still posted even if that
                    // leaves it empty.
                    CommonEvent.fileSelectorEvent.post(
                        Pair(selectorTag, list.filter { FileUtils.getLength(it.path) <= 10 * 1024 * 1024 })
                    )
                    finish()
                }
            }
        }
    }

    companion object
}
