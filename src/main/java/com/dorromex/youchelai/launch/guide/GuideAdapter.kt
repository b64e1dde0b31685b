/*
 * Binds each drawable resource id in its list to the item's ImageView through loadImage, so each
 * id becomes one pager page in GuideActivity.
 */
package com.dorromex.youchelai.launch.guide

import android.widget.ImageView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.launch.R
import com.dorromex.youchelai.launch.databinding.LaunchRecycleItemGuideImageViewBinding

class GuideAdapter : BaseDataBindingAdapter<Int, LaunchRecycleItemGuideImageViewBinding>(R.layout.launch_recycle_item_guide_image_view) {

    override fun convert(helper: DataBindingViewHolder<LaunchRecycleItemGuideImageViewBinding>, item: Int) {
        super.convert(helper, item)

        helper.getView<ImageView>(R.id.imageView).loadImage(item)
    }
}
