/*
 * Binds each MarketServiceItem to a market service card: cover image, enabled badge, names, a
 * two-size score line, a price range, sales count, shop name and distance. Score and price are
 * built in SpannableStringBuilders and then frozen into SpannedString. Each span covers just the
 * text appended after its recorded start offset. The shop name is registered as a child click
 * target, so taps on it are reported through the adapter's child click callback.
 */
package com.dorromex.youchelai.market.list

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.view.isVisible
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.market.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.market.databinding.MarketRecycleItemMarketServiceBinding
import com.dorromex.youchelai.market.entity.MarketServiceItem
import com.dorromex.youchelai.market.tool.CornerTransformation

class MarketServiceAdapter : BaseDataBindingAdapter<MarketServiceItem, MarketRecycleItemMarketServiceBinding>(R.layout.market_recycle_item_market_service) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<MarketRecycleItemMarketServiceBinding>, item: MarketServiceItem) {
        super.convert(helper, item)
        helper.addChildClickViewIds(R.id.tvShopName)
        helper.binding.apply {
            // The default drawable shows both while loading and on failure. Center crop runs
            // before the corner transform, so the rounding is applied to the already cropped
            // bitmap.
            Glide.with(ivServiceCover).load(item.itemIcon).placeholder(R.drawable.common_service_default)
                .error(R.drawable.common_service_default)
                .apply(
                    RequestOptions().transform(
                        CenterCrop(),

                        CornerTransformation(mContext, Dimens.coverCornerRadius()).apply {
                            // Only the first two of the four corner flags are on, so only those
                            // corners get rounded.
                            setCorners(true, true, false, false)
                        }
                    )
                )
                .into(ivServiceCover)

            // Only the exact value 1 shows the badge; 0 or any other value hides it.
            ivEnabled.isVisible = item.isEnable == 1
            tvC3Name.text = item.c3Name
            tvServiceName.text = item.itemName

            tvScore.text = SpannedString(SpannableStringBuilder().apply {
                // This is an exact float comparison. Only a score of exactly 0 shows the gray
                // "暂无评分" text at font_9, and any other value, however small, is printed as a
                // number.
                if (item.score == 0.0f) {
                    // The false flag makes AbsoluteSizeSpan read the size as pixels, which matches
                    // the pixel size returned for the dimension.
                    val secondSpan = AbsoluteSizeSpan(
                        ResourcesUtil.getDimensionPixelSize2(R.dimen.font_9), false
                    )
                    // start is the length before the append, so both spans cover exactly the
                    // appended text.
                    var start = this.length
                    var colorSpan = ForegroundColorSpan(
                        ResourcesUtil.getColor(R.color.common_gray_90))
                    append("暂无评分")
                    // With INCLUSIVE_EXCLUSIVE, text later inserted at the start would take the
                    // span and text appended at the end would not. No more text is added here, so
                    // the flag only fixes the range.
                    setSpan(colorSpan, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(secondSpan, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    val firstSpan = AbsoluteSizeSpan(
                        ResourcesUtil.getDimensionPixelSize2(R.dimen.font_12), false
                    )
                    val firstStart = this.length
                    // For a score of 4.5 the line reads "4.5分", with the number at font_12 and the
                    // suffix at font_9.
                    append("${item.score}")
                    setSpan(firstSpan, firstStart, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    val secondSpan = AbsoluteSizeSpan(
                        ResourcesUtil.getDimensionPixelSize2(R.dimen.font_9), false
                    )
                    val secondStart = this.length
                    append("分")
                    setSpan(secondSpan, secondStart, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            })
            tvPrice.text = SpannedString(SpannableStringBuilder().apply {
                val firstSpan = AbsoluteSizeSpan(
                    ResourcesUtil.getDimensionPixelSize2(R.dimen.font_10), false
                )
                var start = this.length
                append("¥")
                setSpan(firstSpan, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                val secondSpan = AbsoluteSizeSpan(
                    ResourcesUtil.getDimensionPixelSize2(R.dimen.font_16), false
                )
                val secondStart = this.length
                // The whole price range shares the font_16 span, while the "¥" sign keeps the
                // smaller font_10 one.
                append("${PriceFormatter.format(item.minSettlementPrice)}")
                // Equal min and max show a single price. For min 100 and max 200, the text is "¥"
                // followed by both formatted values joined by "-".
                if (item.maxSettlementPrice != item.minSettlementPrice) {
                    append("-")
                    append("${PriceFormatter.format(item.maxSettlementPrice)}")
                }
                setSpan(secondSpan, secondStart, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            })

            // The sales volume is filled into a format string resource.
            tvSales.text = getString(R.string.market_sales_volume, item.salesVolume)
            tvShopName.text = item.shopName
            tvDistance.text = item.formattedDistance
        }
    }


}
