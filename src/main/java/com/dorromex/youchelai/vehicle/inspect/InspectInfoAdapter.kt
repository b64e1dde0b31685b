/*
 * Binds one C3List row: its name, a required-input hint, an image strip, a remark line and a
 * nested list of filled-in values. Entries of type IMAGE are turned into a horizontal image list,
 * and entries of type TEXT feed the remark. Every other entry with a non-empty value goes to
 * InspectInfoChildAdapter. Rows are recycled, so the nested RecyclerViews are set up only on a
 * holder's first bind, while their data and the visibility of each section are set again on every
 * bind.
 */
package com.dorromex.youchelai.vehicle.inspect

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemInspectInfoBinding as ItemInspectInfoBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.C3List
import com.dorromex.youchelai.vehicle.tire.InspectImageAdapter
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.util.FilePreviewer
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.JsonUtil

class InspectInfoAdapter :
    BaseDataBindingAdapter<C3List, ItemInspectInfoBinding>(R.layout.vehicle_recycle_item_inspect_info) {
    companion object {
        /**
         * Values of the C4List typed field: 2 marks a text remark and 5 marks an image entry.
         */
        private const val TEXT = 2
        private const val IMAGE = 5
    }

    override fun convert(helper: DataBindingViewHolder<ItemInspectInfoBinding>, item: C3List) {
        super.convert(helper, item)

        helper.setText(R.id.tvPropertyName, item.c3Name)

        bindItemContent(helper, item)
        // ibChoose is registered as a child click on every bind, which is how
        // InspectInfoActivity's child click handler gets its events.
        helper.addChildClickViewIds(
            R.id.ibChoose
        )
    }

    fun bindItemContent(
        helper: DataBindingViewHolder<ItemInspectInfoBinding>,
        item: C3List
    ) {
        with(helper.binding) {
            // An image entry stores its paths as a JSON array in its value.
            val firstImage = item.c4List.find {
                it.typed == IMAGE && it.value.isNotEmpty()
            }
            val imageList = firstImage?.value ?: ""
            // Text remarks are still part of others, so a filled-in remark by itself is enough to
            // show the checking area.
            val others = item.c4List.filter {
                it.typed != IMAGE
            }.filter {
                it.value.isNotEmpty()
            }.toList()
            // The checking block is hidden only when no entry has a value at all.
            if (others.isEmpty() && imageList.isEmpty()) {
                llChecking.visibility = View.GONE
            } else {
                llChecking.visibility = View.VISIBLE

            }
            // The hint is set on every bind so a recycled holder does not keep the previous row's
            // hint. It reads "must input" only when the section is hidden and the first non-image
            // entry has required equal to 1.
            if (llChecking.visibility != View.VISIBLE) {
                val re = item.c4List.find {
                    it.typed != IMAGE
                }?.required

                if (re == 1) {
                    helper.binding.tvNeed.hint = ResourcesUtil.getString2(R.string.common_must_input)
                } else {
                    helper.binding.tvNeed.hint = ""
                }
            } else {
                helper.binding.tvNeed.hint = ""
            }
            if (imageList.isEmpty()) {
                llImages.visibility = View.GONE
            } else {
                llImages.visibility = View.VISIBLE

                // A null layout manager marks a holder on its first bind. The adapter, click
                // handler and left spacing are attached only then and are reused on later binds.
                if (rvImages.layoutManager == null) {
                    rvImages.layoutManager =
                        LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    rvImages.adapter = InspectImageAdapter().apply {
                        // A tap previews the strip's current data list, starting at the tapped
                        // index.
                        setOnItemClickBound { _, position ->
                            FilePreviewer.previewImages(
                                this@InspectInfoAdapter.mContext,
                                rvImages,
                                R.id.imageView,
                                data as ArrayList<String>,
                                position
                            )

                        }
                    }
                    rvImages.addItemOffsets{
                        it.left = Dimens.imageSpacing()
                    }

                }
                // The image value is parsed as a JSON array of strings, and the resulting list
                // replaces the strip's data.
                val list = JsonUtil.parseArray(imageList, String::class.java)
                (rvImages.adapter as InspectImageAdapter).setNewData(list?.toList())
            }

            // The first TEXT entry fills tvRemark even when its value is empty; without one, the
            // text is cleared.
            val remark = item.c4List.find {
                it.typed == TEXT
            }
            tvRemark.text = remark?.value ?: ""
            if (others.isEmpty()) {
                rvContent.visibility = View.GONE
            } else {
                // needDisplay leaves out TEXT entries named with the appointment-mark string. If
                // anything remains, all of others, the remark included, goes into the child list
                // and tvRemark is hidden. For example, with others holding that remark plus one
                // value, the child list shows both entries.
                val needDisplay = others.filter {
                    it.typed != TEXT || it.name != ResourcesUtil.getString2(R.string.vehicle_appointment_mark)
                }
                if (needDisplay.isNotEmpty()) {
                    tvRemark.visibility = View.GONE
                    rvContent.visibility = View.VISIBLE
                    if (rvContent.layoutManager == null) {
                        rvContent.layoutManager = LinearLayoutManager(mContext)
                        rvContent.adapter = InspectInfoChildAdapter()
                    }
                    (rvContent.adapter as InspectInfoChildAdapter).setNewData(others)
                } else {
                    val isExist = item.c4List.map {
                        it.typed == TEXT
                    }
                    if (isExist.isNotEmpty()) {
                        // This branch is reached only when others holds nothing but
                        // appointment-mark remarks. In that case the remark alone is shown in
                        // tvRemark and the child list is hidden.
                        val remarkList = item.c4List.find {
                            it.typed == TEXT
                        }
                        if (remarkList?.name == ResourcesUtil.getString2(R.string.vehicle_appointment_mark)) {
                            rvContent.visibility = View.GONE
                            tvRemark.visibility = View.VISIBLE
                        } else {
                            tvRemark.visibility = View.GONE
                        }
                    }
                }
            }

        }
    }
}
