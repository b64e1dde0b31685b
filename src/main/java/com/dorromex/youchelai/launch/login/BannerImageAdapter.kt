package com.dorromex.youchelai.launch.login

import com.youth.banner.holder.BannerImageHolder

/**
 * Banner pages of the login screen: each item is a drawable resource id shown as one image.
 */
class BannerImageAdapter(images: List<Int>) :
    com.youth.banner.adapter.BannerImageAdapter<Int>(images) {

    override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
        holder.imageView.setImageResource(data)
    }
}
