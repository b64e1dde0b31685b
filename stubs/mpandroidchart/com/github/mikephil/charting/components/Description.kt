/* MPAndroidChart stand-in (the library is not served from Maven Central): a chart's description text, on or off. */
package com.github.mikephil.charting.components

open class ComponentBase {
    var isEnabled: Boolean = true
}

class Description : ComponentBase()
