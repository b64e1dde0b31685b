/*
 * Fills a list of four example photos, each shown as a title and an image; loadExamples builds the
 * entries through createExample and hands them to the adapter, and convert binds each entry to its
 * row.
 */
package com.dorromex.youchelai.order.dialog

import android.widget.ImageView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.orderapi.R

import com.dorromex.youchelai.order.entity.ExampleEntity
import com.dorromex.youchelai.orderapi.databinding.OrderItemDialogExampleBinding2
class ExampleAdapter : BaseDataBindingAdapter<ExampleEntity, OrderItemDialogExampleBinding2>(R.layout.order_item_dialog_example) {
    override fun convert(helper: DataBindingViewHolder<OrderItemDialogExampleBinding2>, item: ExampleEntity) {
        super.convert(helper, item)
        helper.setText(R.id.tvExampleTitle, item.title)
        // Here imgUrl holds a drawable resource ID, as set in loadExamples, not a web address.
        helper.getView<ImageView>(R.id.ivExample).loadImage(item.imgUrl)
    }

    fun createExample(imgUrl: Int, title: Int): ExampleEntity {
        return ExampleEntity().apply {
            this.title = title
            this.imgUrl = imgUrl
        }
    }

    fun loadExamples() {
        val list = ArrayList<ExampleEntity>()
        list.add(createExample(R.drawable.order_example_left_front, R.string.order_example_left_front))
        list.add(createExample(R.drawable.order_example_right_front, R.string.order_example_right_front))
        list.add(createExample(R.drawable.order_example_right_rear, R.string.order_example_right_rear))
        list.add(createExample(R.drawable.order_example_left_rear, R.string.order_example_left_rear))
        // Replaces any previous data, so calling this twice still shows four rows, in the order
        // left front, right front, right rear, left rear.
        setNewData(list)
    }
}
