/*
 * Binds each tire property of an inspection as a list row that shows its name and content, a
 * horizontal strip of its photos and a two-column grid of its inspection results. A full bind goes
 * through convert. A partial refresh with payload 1 goes through convertPayload to convertByType,
 * which either rebuilds the inspection section or only rewrites the content text. bindInspectState
 * creates the nested adapters the first time a holder is bound and afterwards only replaces their
 * data, so recycled rows reuse them.
 */
package com.dorromex.youchelai.vehicle.tire

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemInspectInfoBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.TireInspectEnum
import com.dorromex.youchelai.vehicle.constant.TirePropertyEnum
import com.dorromex.youchelai.vehicle.entity.TireInspectEntity
import com.dorromex.youchelai.vehicle.entity.TirePropertyEntity
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.vehicle.tool.TireInspectUtils

class TireInspectInfoAdapter :
    BaseDataBindingAdapter<TirePropertyEntity, VehicleRecycleItemInspectInfoBinding>(R.layout.vehicle_recycle_item_inspect_info) {
    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemInspectInfoBinding>,
        item: TirePropertyEntity
    ) {
        super.convert(helper, item)
        // Registers viewItem for child clicks so the hosting screen's child-click listener
        // receives taps on this row.
        helper.addChildClickViewIds(R.id.viewItem)

        helper.binding.let {
            it.tvType.text = TireInspectUtils.getPropertyName(item.propertyType)
            it.tvContent.text = item.content
            // Only the last row shows the bottom view; with 4 items, only the row at
            // layoutPosition 3 shows it.
            it.viewBottom.isGone = helper.layoutPosition != data.size - 1
            bindInspectState(holder = helper, entity = item)
        }
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<VehicleRecycleItemInspectInfoBinding>,
        item: TirePropertyEntity,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)

        // Expects a non-empty payload list whose first element is an Int, and only the value 1
        // triggers a partial rebind.
        if (payloads.first() as Int == 1) {
            convertByType(holder = helper, entity = item)
        }
    }

    fun convertByType(
        holder: DataBindingViewHolder<VehicleRecycleItemInspectInfoBinding>,
        entity: TirePropertyEntity
    ) {
        holder.binding.let {
            // Description and inspected properties rebuild the photos and result grid, while
            // brand, specification and production date rows carry only text, so only their content
            // is refreshed.
            when (entity.propertyType) {
                TirePropertyEnum.DESCRIPTION,
                TirePropertyEnum.TIRE_APPEARANCE,
                TirePropertyEnum.PATTERN_DEPTH,
                TirePropertyEnum.SPIRACLE,
                TirePropertyEnum.TIRE_BEAD,
                -> {
                    bindInspectState(holder, entity)
                }

                TirePropertyEnum.TIRE_BRAND,
                TirePropertyEnum.TIRE_SPECIFICATION,
                TirePropertyEnum.PRODUCTION_DATE,
                -> {
                    it.tvContent.text = entity.content
                }
            }
        }
    }

    fun bindInspectState(
        holder: DataBindingViewHolder<VehicleRecycleItemInspectInfoBinding>,
        entity: TirePropertyEntity
    ) {
        holder.binding.apply {
            // Photos come from the first IMAGE-type entry with empty paths dropped, and having no
            // such entry gives an empty list.
            val imageList = entity.tireInspectList.find { it.type == TireInspectEnum.IMAGE }
                ?.images?.filter { it.isNotEmpty() }.orEmpty()
            // Non-image entries that are not empty are the results; errorList keeps only the
            // abnormal ones for the grid.
            val inspectList = entity.tireInspectList.filter { it.type !== TireInspectEnum.IMAGE }
                .filterNot { it.isEmpty() }.toMutableList()
            val errorList = inspectList.filterNot { it.isNormal() }.toMutableList()
            // When results exist but all are normal, a single description entry named after the
            // property is shown so the grid holds one cell instead of none.
            if (inspectList.isNotEmpty() && errorList.isEmpty()) {
                errorList.add(
                    TireInspectEntity(
                        TireInspectEnum.DESCRIPTION,
                        TireInspectUtils.getPropertyName(entity.propertyType)
                    )
                )
            }
            // Text-only properties, and properties with neither results nor photos, count as
            // empty. For example, a PATTERN_DEPTH property with no results and no photos hides
            // flInfo and shows the divider, and its content text appears only if isMust() is true.
            val isInstallInfoEmpty = entity.propertyType == TirePropertyEnum.TIRE_BRAND ||
                    entity.propertyType == TirePropertyEnum.TIRE_SPECIFICATION ||
                    entity.propertyType == TirePropertyEnum.PRODUCTION_DATE ||
                    (inspectList.isEmpty() && imageList.isEmpty())
            tvContent.isVisible = (entity.isMust() && isInstallInfoEmpty)
            flInfo.isVisible = !isInstallInfoEmpty
            viewLine.isVisible = isInstallInfoEmpty
            // The description property shows its text in tvDesc instead of in the grid.
            recyclerView.isGone = entity.propertyType == TirePropertyEnum.DESCRIPTION

            // 图片
            llImages.isVisible = (imageList.isNotEmpty() && entity.propertyType != TirePropertyEnum.DESCRIPTION)

            // 描述
            tvDesc.isVisible = (entity.propertyType == TirePropertyEnum.DESCRIPTION)
            tvDesc.text =
                entity.tireInspectList.find { it.type == TireInspectEnum.DESCRIPTION }?.desc.orEmpty()
            if (imageList.isNotEmpty()) {
                // A null layout manager marks a holder whose image list is not yet set up, so the
                // adapter and item offsets are attached once per holder.
                if (rvImages.layoutManager == null) {
                    rvImages.layoutManager = LinearLayoutManager(
                        mContext,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    val imageAdapter = InspectImageAdapter().apply {
                        // The handler reads the image adapter's own data at click time, so
                        // previews match the latest setNewData.
                        setOnItemClickBound { _, position ->
                            FilePreviewer.previewImages(
                                this@TireInspectInfoAdapter.mContext,
                                rvImages,
                                R.id.imageView,
                                this.data,
                                position
                            )
                        }
                    }
                    rvImages.adapter = imageAdapter
                    rvImages.addItemOffsets{ it.left = Dimens.imageSpacing }
                }
                (rvImages.adapter as InspectImageAdapter).setNewData(imageList.toMutableList())
            }

            // 检测项
            if (recyclerView.layoutManager == null) {
                // Results are laid out in two columns.
                recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                recyclerView.adapter = TireInspectInfoChildAdapter()
            }
            (recyclerView.adapter as TireInspectInfoChildAdapter).setNewData(errorList)
        }
    }

    companion object
}
