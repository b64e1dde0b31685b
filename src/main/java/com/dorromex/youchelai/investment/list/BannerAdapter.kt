package com.dorromex.youchelai.investment.list

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.investment.R

/**
 * The pages of a brand card's banner: each (advertise type, address) pair as a picture filling the
 * banner (a video shows its first frame).
 */
class BannerAdapter : com.youth.banner.adapter.BannerAdapter<Pair<Int, String>, BannerAdapter.ImageHolder>(null) {
    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder =
        ImageHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })

    override fun onBindView(holder: ImageHolder, data: Pair<Int, String>, position: Int, size: Int) {
        holder.imageView.loadImage(data.second, R.drawable.common_service_default)
    }
}
