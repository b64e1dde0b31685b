// Stand-in for AndroidAutoSize (not served): screen adaptation is left to the platform, so the
// density conversion the app asks for keeps the resources as they are.
package me.jessyan.autosize

import android.content.res.Resources

object AutoSizeCompat {
    @JvmStatic
    fun autoConvertDensityOfGlobal(resources: Resources) {
        // The platform density stays in force.
    }
}
