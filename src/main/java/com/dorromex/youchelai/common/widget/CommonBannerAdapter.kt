package com.dorromex.youchelai.common.widget

/**
 * An image banner whose pages can be tapped: [setOnItemClick] gets the tapped page. [setClicked]
 * records that the user has opened the banner's content by a tap ([isClicked]).
 */
class CommonBannerAdapter : BannerAdapter() {
    private var onItemClick: ((BannerItem) -> Unit)? = null

    var isClicked = false
        private set

    fun setOnItemClick(block: (BannerItem) -> Unit) {
        onItemClick = block
    }

    fun setClicked(clicked: Boolean) {
        isClicked = clicked
    }

    override fun onBindView(holder: ImageHolder, data: BannerItem, position: Int, size: Int) {
        super.onBindView(holder, data, position, size)
        holder.imageView.setOnClickListener { onItemClick?.invoke(data) }
    }
}
