package com.dorromex.youchelai

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (README): boots the manifest's Application under Robolectric, launches the
 * launcher activity, lets the app go where it goes, and prints each screen it reaches (activity,
 * visible texts and ids); `-Dhost.route=/group/path` opens that route after the start.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("[host] application: ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (launch == null) {
            println("[host] the manifest names no launcher activity")
            return
        }
        var controller = start(Intent(launch))
        repeat(MAX_STEPS) {
            ShadowLooper.idleMainLooper()
            val next = shadowOf(app).nextStartedActivity ?: shadowOf(controller.get()).nextStartedActivity
            if (next == null || next.component == null) return@repeat
            print(controller.get())
            controller = start(next)
        }
        System.getProperty("host.route")?.takeIf { it.isNotBlank() && !it.startsWith("\${") }?.let { route ->
            println("[host] route $route")
            Class.forName("com.alibaba.android.arouter.launcher.ARouter").let { router ->
                val instance = router.getMethod("getInstance").invoke(null)
                val postcard = router.getMethod("build", String::class.java).invoke(instance, route)
                postcard.javaClass.getMethod("navigation", android.content.Context::class.java)
                    .invoke(postcard, controller.get())
            }
            ShadowLooper.idleMainLooper()
            shadowOf(app).nextStartedActivity?.let { controller = start(it) }
        }
        print(controller.get())
        snapshot(controller.get())
    }

    private fun start(intent: Intent): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        ShadowLooper.idleMainLooper()
        return controller
    }

    private fun print(activity: Activity) {
        println("[host] screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        describe(activity.window.decorView, "  ")
    }

    private fun describe(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }
        if (id != null || text != null) {
            println("[host] $indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), "$indent  ")
    }

    /** A PNG of the screen where Robolectric's native graphics loads; elsewhere only a note. */
    private fun snapshot(activity: Activity) {
        val root = activity.window.decorView
        runCatching {
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/host-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[host] picture: ${file.absolutePath}")
        }.onFailure { println("[host] no picture: ${it.javaClass.simpleName}") }
    }

    private companion object {
        const val MAX_STEPS = 8
    }
}
