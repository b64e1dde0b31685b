/*
 * Builds the pages of an image banner. The banner library asks onCreateHolder for an ImageView per
 * page, which fills the banner and is cropped to fit. onBindView then loads each BannerItem's img
 * into that view, passing common_service_default to loadImage.
 */
package com.dorromex.youchelai.common.widget

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.R

/** The pages of an image banner: each [BannerItem] as a picture filling the banner. */
open class BannerAdapter : com.youth.banner.adapter.BannerAdapter<BannerItem, BannerAdapter.ImageHolder>(null) {
    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    /**
     * The page view is built in code, so no layout file is needed; MATCH_PARENT sizes it to the
     * page the banner gives it.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder =
        ImageHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })

    override fun onBindView(holder: ImageHolder, data: BannerItem, position: Int, size: Int) {
        holder.imageView.loadImage(data.img, R.drawable.common_service_default)
    }
}
