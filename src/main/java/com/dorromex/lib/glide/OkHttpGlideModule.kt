/*
 * Makes Glide fetch URL images through OkHttp. Glide calls applyOptions, which is left empty so
 * the builder defaults stand, and then registerComponents during setup.
 */
package com.dorromex.lib.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

/**
 * Glide module that loads [GlideUrl] models as streams through OkHttp
 */
class OkHttpGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {

    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace, unlike append, drops the existing GlideUrl-to-InputStream loaders, so this
        // factory is the only one used for that pair.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory()
        )
    }
}
