/*
 * Binds one inspection record as a card: a line naming the submitter and time, a nested list of
 * detection groups, and a horizontal strip of photos that open in a previewer. Each bind creates
 * new nested adapters. Whether the detection list and the operate label show depends on the
 * record's state, its isExpand flag and whether it is the first row. The activity toggles isExpand
 * when the label is tapped.
 */
package com.dorromex.youchelai.receptionvehicle.interiorCheck

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleItemInteriorInspectionBinding
import com.dorromex.youchelai.receptionvehicle.entity.InteriorCheckEntity

class InteriorInspectionAdapter :
    BaseDataBindingAdapter<InteriorCheckEntity, ReceptionVehicleItemInteriorInspectionBinding>(R.layout.reception_vehicle_item_interior_inspection) {
    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: DataBindingViewHolder<ReceptionVehicleItemInteriorInspectionBinding>, item: InteriorCheckEntity) {
        super.convert(helper, item)

        // createTime is converted to milliseconds and formatted, then passed with userName into
        // the submit-info string.
        helper.setText(
            R.id.itemTvTime, R.string.reception_vehicle_inspection_submit_info.getString(
                *arrayOf(
                    item.userName, DateFormatter.formatDate(DateFormatter.toMillis(item.createTime))
                )
            )
        )

        helper.binding.run {
            // 上半部分 检测
            itemDetectionRecycler.layoutManager = LinearLayoutManager(mContext)

            val detectionAdapter = DetectionAdapter()
            itemDetectionRecycler.adapter = detectionAdapter
            detectionAdapter.setNewData(item.detectionList)

            // 下半部分 图片
            itemPictureRecycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val pictureAdapter = TopPictureAdapter()
            itemPictureRecycler.adapter = pictureAdapter
            val photoList = item.pictureList
            pictureAdapter.setNewData(photoList)
            // Touches on the photo strip are handed to the card view's own touch handling, and
            // that call's result is returned as the listener's result.
            itemPictureRecycler.setOnTouchListener { v, event -> helper.itemView.onTouchEvent(event) }

            // A tap on any photo opens the previewer over all img values of this record, starting
            // at the tapped position.
            pictureAdapter.setOnItemChildClick { _, _, position ->
                FilePreviewer.previewImages(
                    mContext,
                    itemPictureRecycler,
                    R.id.itemIvInterior,
                    photoList.map { it.img },
                    position
                )
            }
        }


        // Registers the operate label for child clicks, which the activity handles.
        helper.addChildClickViewIds(R.id.itemTvOperate)
        // The first row reverses the meaning of isExpand: its detections show while isExpand is
        // false, so the first card starts open.
        if (helper.layoutPosition == 0) {
            // In the first row, state 0 hides both the label and the detection list.
            if (item.state == 0) {
                helper.setGone(R.id.itemTvOperate, false)
                helper.setGone(R.id.itemDetectionRecycler, false)
            } else {
                helper.setGone(R.id.itemDetectionRecycler, true)
                if (item.isExpand) {
                    helper.binding.itemDetectionRecycler.visibility = View.GONE
                    helper.setText(R.id.itemTvOperate, R.string.reception_vehicle_view_details)
                } else {
                    helper.binding.itemDetectionRecycler.visibility = View.VISIBLE
                    helper.setText(R.id.itemTvOperate, R.string.reception_vehicle_put_away)
                }
            }

        } else {
            if (item.state == 0) {
                helper.setGone(R.id.itemTvOperate, false)
            } else {
                helper.setGone(R.id.itemTvOperate, true)
            }
            // In later rows, detections show only when isExpand is true, and the label reads view
            // details while the card is collapsed.
            if (!item.isExpand) {
                helper.binding.itemDetectionRecycler.visibility = View.GONE
                helper.setText(R.id.itemTvOperate, R.string.reception_vehicle_view_details)
            } else {
                helper.binding.itemDetectionRecycler.visibility = View.VISIBLE
                helper.setText(R.id.itemTvOperate, R.string.reception_vehicle_put_away)
            }
        }
    }
}
