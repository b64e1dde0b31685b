/*
 * Binds FileEntity items into rows with an icon, name, size and delete button. Type 0 items show a
 * rounded thumbnail loaded from their path and open in the image previewer. Other items show a
 * generic file icon, and type 1 opens in an external app through ACTION_VIEW. The delete button
 * removes the row from the adapter's own list.
 */
package com.dorromex.youchelai.common.widget

import android.content.Intent
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.entity.FileEntity
import com.blankj.utilcode.util.UriUtils
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.youchelai.common.constant.MimeTypes
import com.dorromex.youchelai.common.databinding.CommonRecycleItemSelectFileBinding
import java.io.File

class SelectFileAdapter : BaseDataBindingAdapter<FileEntity, CommonRecycleItemSelectFileBinding>(R.layout.common_recycle_item_select_file) {
    override fun convert(helper: DataBindingViewHolder<CommonRecycleItemSelectFileBinding>, item: FileEntity) {
        super.convert(helper, item)
        // Types other than 0 and 1 do nothing on tap.
        helper.itemView.onClick { openFile(item.type, item.path) }
        helper.binding.apply {
            ivIcon.loadRoundImage(
                if (item.type == 0) item.path else R.drawable.common_file_black_40,
                Dimens.dp_8
            )
            tvName.text = item.name
            tvSize.text = item.size
            // layoutPosition is read at click time, so the index stays correct after earlier rows
            // were removed.
            ibDelete.onClick { remove(helper.layoutPosition) }
        }
    }

    private fun openFile(type: Int, path: String) {
        when (type) {
            0 -> FilePreviewer.previewImage(mContext, imageUrl = path)
            1 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                // The MIME type is worked out from the file name, e.g. "a.pdf", so the system can
                // pick a matching viewer.
                intent.setDataAndType(UriUtils.file2Uri(File(path)), MimeTypes.getMimeType(File(path).name).toString())
                // Grants the viewer read access to the URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Needed when mContext is not an Activity, since starting an activity from another
                // context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
            }
        }
    }
}
