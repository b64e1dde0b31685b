/*
 * Provides an on-screen keyboard for typing plate characters into the editText held by
 * BaseKeyboard. initListeners wires every direct TextView child of the key panel to onClick, which
 * inserts that key's text at the cursor. The confirm and delete keys have their own handlers. Some
 * keys also report a fixed type code to an optional callback before their text is inserted.
 */
package com.dorromex.youchelai.search.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.widget.keyboard.BaseKeyboard
import com.dorromex.youchelai.searchapi.R

import com.dorromex.youchelai.searchapi.databinding.SearchKeyboardPlateNumberBinding
class PlateNumberKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseKeyboard<SearchKeyboardPlateNumberBinding>(context, attrs, defStyleAttr),
    View.OnClickListener {

    /**
     * Each callback field holds at most one callback; calling its setter again replaces the
     * previous one, and while it is null the click is ignored.
     */
    private var onSureClickListener: (() -> Unit)? = null

    private var onVehicleNoTypeClickListener: ((String) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.search_keyboard_plate_number
    }

    override fun initListeners() {
        super.initListeners()

        // Only direct children are scanned, so a key nested inside another ViewGroup gets no
        // listener.
        findViewById<ViewGroup>(R.id.clPlateNumber).let {
            val childCount = it.childCount
            for (i in 0 until childCount) {
                val childView = it.getChildAt(i)
                if (childView is TextView) {
                    childView.setOnClickListener(this)
                }
            }
        }

        findViewById<View>(R.id.tvSure).onClick{
            onSureClickListener?.let { listener ->
                listener()
            }
        }

        // Removal of characters is left to deleteChar from BaseKeyboard.
        findViewById<CustomTextView>(R.id.tvDelete).setOnClickListener {
            deleteChar()
        }
    }

    override fun onClick(v: View) {
        // Special keys also report the matching vehicle number type code
        when (v.id) {
            R.id.tvWord1 -> onVehicleNoTypeClickListener?.let { it("16") }
            R.id.tvWord2 -> onVehicleNoTypeClickListener?.let { it("23") }
            R.id.tvWord3 -> onVehicleNoTypeClickListener?.let { it("04") }
            R.id.tvWord4 -> onVehicleNoTypeClickListener?.let { it("26") }
            R.id.tvWord5 -> onVehicleNoTypeClickListener?.let { it("27") }
            R.id.tvYellow -> onVehicleNoTypeClickListener?.let { it("01") }
            R.id.tvMotorcycle -> onVehicleNoTypeClickListener?.let { it("07") }
        }
        // Without a bound editText, the click only reports a code. The cast holds because only
        // TextView children were registered.
        editText?.let {
            it.text.insert(it.selectionStart, (v as TextView).text)
        }
    }

    fun setOnSureClickListener(listener: () -> Unit) {
        this.onSureClickListener = listener
    }

    fun setOnVehicleNoTypeClickListener(listener: (String) -> Unit) {
        this.onVehicleNoTypeClickListener = listener
    }
}
