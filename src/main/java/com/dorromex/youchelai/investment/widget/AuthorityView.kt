package com.dorromex.youchelai.investment.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dorromex.youchelai.investment.R

/**
 * A brand's three authorisations as three labels — brand (品牌授权), projects (项目授权) and the
 * applet (小程序入驻) — each shown only when granted. The market rows set them with
 * setBrandAuth/setItemAuth/setAppletAuth, the joined-brand rows as api/sc/hm.
 */
class AuthorityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val brand = label(R.string.investment_brand_authorize)
    private val item = label(R.string.investment_item_authorize)
    private val applet = label(R.string.investment_applet_authorize)

    init {
        orientation = HORIZONTAL
    }

    /** Brand authorisation granted. */
    var api: Boolean
        get() = brand.visibility == VISIBLE
        set(value) {
            brand.visibility = if (value) VISIBLE else GONE
        }

    /** Project authorisation granted. */
    var sc: Boolean
        get() = item.visibility == VISIBLE
        set(value) {
            item.visibility = if (value) VISIBLE else GONE
        }

    /** Applet entry granted. */
    var hm: Boolean
        get() = applet.visibility == VISIBLE
        set(value) {
            applet.visibility = if (value) VISIBLE else GONE
        }

    fun setBrandAuth(granted: Boolean) {
        api = granted
    }

    fun setItemAuth(granted: Boolean) {
        sc = granted
    }

    fun setAppletAuth(granted: Boolean) {
        hm = granted
    }

    private fun label(text: Int): TextView = TextView(context).apply {
        setText(text)
        setTextColor(context.getColor(R.color.investment_authority_text))
        setBackgroundResource(R.drawable.investment_authority_label)
        val padding = resources.getDimensionPixelSize(R.dimen.dp_4)
        setPadding(padding, 0, padding, 0)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginEnd = padding
        }
        visibility = GONE
        this@AuthorityView.addView(this)
    }
}
