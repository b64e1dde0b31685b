package com.dorromex.youchelai.order.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One example photo of the upload guidance: its picture and caption. */
class ExampleEntity(
    @StringRes var title: Int = 0,
    @DrawableRes var imgUrl: Int = 0,
)
