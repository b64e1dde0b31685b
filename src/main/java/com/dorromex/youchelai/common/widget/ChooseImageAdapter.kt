/*
 * Grid adapter for picking media. Chosen entries come first, followed by one trailing placeholder
 * (an entry with an empty availablePath) while fewer than num are chosen. Tapping the placeholder
 * opens MediaPicker for the remaining slots, tapping a real tile previews all chosen images, and
 * the delete button removes a tile and restores the placeholder when needed. Callers seed the grid
 * with setPaths or resetData and learn about changes through the listeners. Every tile is square,
 * with its height set to the width it was given.
 */
package com.dorromex.youchelai.common.widget

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.entity.ChooseImageEntity
import com.luck.picture.lib.config.PictureMimeType
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.MediaPicker
import com.dorromex.youchelai.common.databinding.CommonRecyclerItemChooseImageBinding
import com.dorromex.lib.util.FilePreviewer

class ChooseImageAdapter(
    private val baseView: BaseView,
    private var mediaType: MediaType,
    private val imageOnly: Boolean = true /*仅图片*/
) : BaseDataBindingAdapter<ChooseImageEntity, CommonRecyclerItemChooseImageBinding>(R.layout.common_recycler_item_choose_image) {

    /**
     * Fires from the delete button with the deleted entry's path, not when a tile is tapped.
     */
    private var onImageClickListener: ((String) -> Unit)? = null
    /**
     * Receives only the paths picked in the latest picker session, not the full list.
     */
    private var onPathsChangedListener: ((ArrayList<String>) -> Unit)? = null

    /**
     * Receives every non-empty entry after a pick or a delete.
     */
    private var onEntitiesChangedListener: ((ArrayList<ChooseImageEntity>) -> Unit)? = null

    fun removeItem(
        position: Int,
        num: Int,
        width: Int,
        showDesc: Boolean
    ) {
        // The removed entry may be the placeholder itself; no check is made here.
        remove(position)
        if (data.isEmpty()) {
            addData(createPlaceholder(num, width, showDesc))
        } else {
            val count = data.filter { !it.availablePath.isNullOrEmpty() }
            // Re-adds the placeholder only when the count has just dropped from full. For example,
            // with num 9, deleting one of 9 images leaves 8, so a placeholder is appended. With 5
            // images plus a placeholder, the count falls to 4 and nothing is added.
            if (count.size == num - 1) {
                addData(createPlaceholder(num, width, showDesc))
            }
        }
    }

    fun resetData(
        num: Int,
        width: Int,
        showDesc: Boolean
    ) {
        setPaths(arrayListOf(), num, width, showDesc)
    }

    fun setPaths(
        paths: ArrayList<String>,
        num: Int,
        width: Int,
        showDesc: Boolean
    ) {
        // Builds a fresh list and swaps it in with setNewData; the old entries are not kept.
        val data = arrayListOf<ChooseImageEntity>()
        paths.forEach {
            data.add(ChooseImageEntity().apply {
                path = it
                this.width = width
                this.num = num
                this.height = width
                this.isShowDesc = showDesc
            })
        }

        // For example, 3 paths with num 9 give 4 entries, the last being the placeholder. When
        // paths already fill num, no add tile is shown.
        if (paths.size < num) {
            data.add(createPlaceholder(num, width, showDesc))
        }

        setNewData(data)
    }

    fun setOnEntitiesChangedListener(listener: (ArrayList<ChooseImageEntity>) -> Unit) {
        onEntitiesChangedListener = listener
    }

    fun setOnPathsChangedListener(listener: (ArrayList<String>) -> Unit) {
        onPathsChangedListener = listener
    }


    fun setOnImageClickListener(listener: (String) -> Unit) {
        onImageClickListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun openPicker(
        num: Int,
        width: Int,
        showDesc: Boolean
    ) {
        // Only real entries count, so the picker is asked for num minus the number already chosen.
        val count = data.filter { !it.availablePath.isNullOrEmpty() }.size

        MediaPicker.pickMedia(
            mediaType,
            baseView,
            num - count
        ) {
            // A single picked video replaces the whole grid with just that entry. No placeholder
            // is added and no listener fires in this branch.
            if (it.size == 1 && PictureMimeType.isHasVideo(it.last().mimeType)) {
                data.clear()
                for (i in it.indices) {
                    val entity = ChooseImageEntity().apply {
                        this.path = it[i].getAvailablePath()
                        this.mimeType = it[i].mimeType
                        this.num = num
                        this.width = width
                        this.height = width
                    }
                    addData(entity)
                }
                notifyDataSetChanged()
            } else {
                // Drops the last entry, which is expected to be the placeholder, before the picked
                // items are appended.
                remove(data.lastIndex)
                for (i in it.indices) {
                    val entity = ChooseImageEntity().apply {
                        this.path = it[i].getAvailablePath()
                        this.mimeType = it[i].mimeType
                        this.num = num
                        this.width = width
                        this.height = width
                        this.isShowDesc = showDesc
                    }
                    addData(entity)
                }
                // With num 9 and 3 chosen, picking 4 leaves 7 real entries, so the placeholder
                // returns. Picking 6 fills the grid and it does not.
                if (data.size < num) {
                    addData(createPlaceholder(num, width, showDesc))
                }
                onPathsChangedListener?.invoke(ArrayList(it.map {
                    it.getAvailablePath()
                }))

                onEntitiesChangedListener?.invoke(ArrayList(data.filter {
                    !it.availablePath.isNullOrEmpty()
                }))
            }
        }
    }

    override fun convert(
        helper: DataBindingViewHolder<CommonRecyclerItemChooseImageBinding>,
        item: ChooseImageEntity
    ) {
        super.convert(helper, item)
        val imageView = helper.getView<ImageView>(R.id.ivIcon)
        val params = imageView.layoutParams
        // The view is recycled, so its size is reset from each entry every time it binds.
        params.height = item.height
        params.width = item.width
        imageView.onClick {
            val path = item.availablePath
            if (path.isEmpty()) {
                // When videos are allowed, any existing image narrows the picker to images only,
                // so images and videos are never mixed after the first image.
                mediaType = if (imageOnly) {
                    MediaType.MEDIA_IMAGE
                } else {
                    if (data.any { PictureMimeType.isHasImage(it.mimeType) }) {
                        MediaType.MEDIA_IMAGE
                    } else {
                        MediaType.MEDIA_ALL
                    }
                }

                openPicker(item.num, item.size, false)
            } else {
                // The placeholder is kept last, so helper.layoutPosition still matches the image's
                // index in the filtered path list.
                FilePreviewer.previewImages(
                    mContext,
                    recyclerView,
                    R.id.ivIcon,
                    data.map { it.availablePath }
                        .filter { it.isNotEmpty() },
                    helper.layoutPosition
                )
            }
        }
        if (item.availablePath.isNullOrEmpty()) {
            // 添加
            val padding = Dimens.dp_40
            // The padding and background set here must be undone in the image branch, because a
            // recycled view can move between placeholder and image.
            imageView.setPadding(padding, padding, padding, padding)
            imageView.setImageResource(R.drawable.common_add_image)
            imageView.background = DrawableHelper.createRoundDrawable(
                R.color.common_gray_F2,
                R.dimen.dp_5
            )
            helper.binding.ibDelete.visibility = View.GONE
            helper.binding.tvDescribe.visibility = View.GONE
            helper.setGone(R.id.ivPause, PictureMimeType.isHasVideo(item.mimeType))
        } else {
            // 图片
            imageView.setPadding(0, 0, 0, 0)
            imageView.loadRoundImage(item.availablePath, Dimens.dp_8, isCircle = false)
            imageView.background = null
            helper.binding.ibDelete.visibility = View.VISIBLE
            helper.binding.ivPause.visibility =
                if (PictureMimeType.isHasVideo(item.mimeType)) View.VISIBLE else View.GONE
            helper.binding.tvDescribe.visibility = if (item.isShowDesc) View.VISIBLE else View.GONE
            // Numbers tiles from 1: the third tile gets 3 in common_details_photo.
            helper.binding.tvDescribe.text = getString(
                R.string.common_details_photo,
                helper.layoutPosition + 1
            )
        }

        helper.binding.ibDelete.onClick {
            // Removes first, so the entities listener below sees the list after the deletion and
            // any restored placeholder.
            removeItem(helper.layoutPosition, item.num, item.size, true)
            onImageClickListener?.invoke(item.availablePath)
            onEntitiesChangedListener?.invoke(ArrayList(data.filter {
                !it.availablePath.isNullOrEmpty()
            }))
        }
    }

    /**
     * An empty path is what marks this entry as the add tile everywhere else in the adapter.
     */
    private fun createPlaceholder(num: Int, width: Int, showDesc: Boolean): ChooseImageEntity {
        return ChooseImageEntity().apply {
            path = ""
            this.width = width
            this.num = num
            this.height = width
            this.isShowDesc = showDesc
        }
    }
}
