/*
 * Binds each remark row of the quality-inspection opinion list. Edits to a row's text are written
 * straight back into its OpinionItem, and photo changes in its four-column grid replace the item's
 * images. Giving a row's text focus marks it selected. A payload of 1 refreshes only the text and
 * the delete button's visibility, so toggling deleteEnabled need not rebuild the photo grids.
 */
package com.dorromex.youchelai.order.quality

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.common.widget.ChooseImageAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderRecycleItemQualityOpinionBinding
import com.dorromex.youchelai.order.entity.OpinionItem

/**
 * The remarks of the quality-inspection opinion page: each row is a remark's text and its photos
 * (picked over [baseView]). The row last typed in is the selected one, which the phrase list
 * above fills; rows can be deleted while [setDeleteEnabled] allows it (more than one row).
 */
class OpinionContentAdapter(private val baseView: BaseView) :
    BaseDataBindingAdapter<OpinionItem, OrderRecycleItemQualityOpinionBinding>(R.layout.order_recycle_item_quality_opinion) {

    private var selectedPosition = 0
    private var deleteEnabled = false
    private var onDeleteClickListener: ((Int, OpinionItem) -> Unit)? = null

    /**
     * Clamps a stale index after rows are removed (size 3, selected 5 gives 2); with no rows it
     * returns 0.
     */
    fun getSelectedPosition(): Int = selectedPosition.coerceIn(0, (data.size - 1).coerceAtLeast(0))

    fun setDeleteEnabled(enabled: Boolean) {
        deleteEnabled = enabled
    }

    fun setOnDeleteClickListener(listener: (position: Int, entity: OpinionItem) -> Unit) {
        onDeleteClickListener = listener
    }

    override fun convert(helper: DataBindingViewHolder<OrderRecycleItemQualityOpinionBinding>, item: OpinionItem) {
        super.convert(helper, item)
        val binding = helper.binding
        bindText(binding, item)
        binding.ivDelete.isVisible = deleteEnabled
        binding.ivDelete.setOnClickListener {
            // The position is read at click time, not at bind time, since rows may have shifted;
            // NO_POSITION (-1) fails the indices check.
            val position = helper.bindingAdapterPosition
            if (position in data.indices) onDeleteClickListener?.invoke(position, data[position])
        }
        // This can record -1 for a detached row; getSelectedPosition clamps that to 0.
        binding.etOpinion.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) selectedPosition = helper.bindingAdapterPosition
        }
        val images = ChooseImageAdapter(baseView, MediaType.MEDIA_IMAGE)
        binding.rvImages.layoutManager = GridLayoutManager(binding.rvImages.context, 4)
        binding.rvImages.adapter = images
        images.setPaths(item.images, MAX_IMAGES, Dimens.dp_140, false)
        // Writing into the item keeps the picked photos when the row is rebound or recycled.
        images.setOnPathsChangedListener { item.images = it }
    }

    /** Payload 1: the text or the delete button changed (a phrase was picked, rows were added or removed). */
    override fun convertPayload(helper: DataBindingViewHolder<OrderRecycleItemQualityOpinionBinding>, item: OpinionItem, payloads: List<Any>) {
        super.convertPayload(helper, item, payloads)
        if (payloads.contains(1)) {
            bindText(helper.binding, item)
            helper.binding.ivDelete.isVisible = deleteEnabled
        }
    }

    private fun bindText(binding: OrderRecycleItemQualityOpinionBinding, item: OpinionItem) {
        (binding.etOpinion.tag as? TextWatcher)?.let { binding.etOpinion.removeTextChangedListener(it) }
        // setText is skipped when the text already matches, so typing does not reset the caret.
        if (binding.etOpinion.text.toString() != item.message) binding.etOpinion.setText(item.message)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                item.message = s?.toString().orEmpty()
            }
        }
        binding.etOpinion.addTextChangedListener(watcher)
        binding.etOpinion.tag = watcher
    }

    private companion object {
        const val MAX_IMAGES = 9
    }
}
