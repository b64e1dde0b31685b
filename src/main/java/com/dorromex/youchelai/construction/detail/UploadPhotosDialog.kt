/*
 * Bottom sheet that lists upload photo options chosen by the "param_type" argument. Tapping a row
 * passes the row's label text to the registered listener and dismisses the dialog. initParams
 * reads the type, initViews fills the list from it, and initData attaches the click handler.
 * setUploadListener must be called before any row is tapped.
 */
package com.dorromex.youchelai.construction.detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.databinding.ConstructionDialogUploadPhotosBinding
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemUploadBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.Logger

class UploadPhotosDialog :
    BaseBottomSheetDialog<BaseViewModel, ConstructionDialogUploadPhotosBinding>() {
    companion object

    class PhotoAdapter :
        BaseDataBindingAdapter<String, ConstructionRecycleItemUploadBinding>(R.layout.construction_recycle_item_upload) {
        override fun convert(
            helper: DataBindingViewHolder<ConstructionRecycleItemUploadBinding>,
            item: String
        ) {
            super.convert(helper, item)
            helper.binding.tvTitle.text = item
        }
    }

    /**
     * Reading this lateinit property before setUploadListener assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mUploadPhotosName: (path: String) -> Unit

    fun setUploadListener(listener: (path: String) -> Unit) {
        mUploadPhotosName = listener
    }

    private val photoAdapter = PhotoAdapter()

    /**
     * The initial 7 is overwritten in initParams by the argument value.
     */
    private var photoType: Int = 7

    override fun getLayoutId(): Int = R.layout.construction_dialog_upload_photos

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        photoType = ArgumentReader(this).getInt("param_type")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = photoAdapter
        // Logs the type as a binary string padded to three digits, e.g. 5 logs "101" and 1 logs
        // "001".
        Logger.d(photoType.toString(2).padStart(3, '0'), false)
        // Types 1 to 6 pick one or two labels; 7, 0 and any other value fall to else, which lists
        // all three.
        when (photoType) {
            1 -> photoAdapter.setNewData(listOf("上传施工照片", "上传完工照片"))
            2 -> photoAdapter.setNewData(listOf("上传材料/配料照片", "上传完工照片"))
            3 -> photoAdapter.setNewData(listOf("上传完工照片"))
            4 -> photoAdapter.setNewData(listOf("上传材料/配料照片", "上传施工照片"))
            5 -> photoAdapter.setNewData(listOf("上传施工照片"))
            6 -> photoAdapter.setNewData(listOf("上传材料/配料照片"))
            else -> photoAdapter.setNewData(listOf("上传材料/配料照片", "上传施工照片", "上传完工照片"))
        }
    }

    override fun initData() {
        super.initData()
        // s is the tapped row's label; the index is unused.
        photoAdapter.setOnItemClickBound { s, i ->
            mUploadPhotosName(s)
            dismissSafely()
        }
    }
}
