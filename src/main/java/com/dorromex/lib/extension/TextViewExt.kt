package com.dorromex.lib.extension

import android.widget.TextView

/** The text shown or typed in this view, as a String ("" when there is none). */
fun TextView.textOf(): String = text?.toString() ?: ""

/** [textOf] as a property, the name the construction-time list reads its search text by. */
val TextView.textValue: String get() = textOf()

/** The text of [view] (see [TextView.textOf]). */
@JvmName("textOfView")
fun textOf(view: TextView): String = view.textOf()

/** The text of this view without leading and trailing blanks. */
fun TextView.getTrimmedString(): String = textOf().trim()

/** True when nothing but blanks is shown or typed in this view. */
fun TextView.isTextEmpty(): Boolean = textOf().isBlank()

@JvmName("isTextEmptyView")
fun isTextEmpty(view: TextView): Boolean = view.isTextEmpty()

/** True when this view shows or holds more than blanks. */
fun TextView.isTextNotEmpty(): Boolean = !isTextEmpty()

@JvmName("isTextNotEmptyView")
fun isTextNotEmpty(view: TextView): Boolean = !view.isTextEmpty()

/** The text of this view, read as a property (see [textOf]). */
val TextView.textString: String
    get() = textOf()

/** The text of this view without leading and trailing blanks, read as a property. */
val TextView.trimmedText: String
    get() = getTrimmedString()

/** Shows [text] in this view; nothing to show leaves it showing "-". */
fun TextView.setDisplayText(text: CharSequence?) {
    this.text = text.toDisplayText()
}

/** This text as shown to the user: "-" when there is nothing to show. */
fun CharSequence?.toDisplayText(): String = if (isNullOrBlank()) "-" else toString()
