package com.dorromex.youchelai

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import stub.server.ServerStandIn
import java.io.File
import java.time.Duration

/**
 * The start command (README): starts the server stand-in (data from `-Dapp.server.data=<folder>`),
 * boots the manifest's Application under Robolectric, launches the launcher activity, lets the app
 * go where it goes, and prints each screen it reaches (activity, visible texts and ids, dialogs);
 * `-Dhost.route=/group/path` opens that route after the start. On the way it agrees to a consent
 * dialog (a dialog with `btnPositive`; `-Dhost.agree=false` declines with `btnNegative`) and, given
 * `-Dhost.phone` and `-Dhost.password`, logs in on a screen with `etPhone`, `etPwd` and `btnLogin`.
 */
@RunWith(RobolectricTestRunner::class)
// The app's own Application (the manifest names it; tests run on a plain one unless they ask).
@Config(application = com.dorromex.youchelai.application.Application::class)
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
        for (step in 0 until MAX_STEPS) {
            val next = waitForNext(controller.get(), QUICK_WAIT) ?: run {
                // Nothing opened by itself: answer what the screen asks, then wait for the result.
                print(controller.get())
                if (act(controller.get())) waitForNext(controller.get(), NETWORK_WAIT) else null
            }
            // The app goes nowhere else: the screen it ends on is printed below.
            if (next == null || next.component == null) break
            print(controller.get())
            controller = start(next)
        }
        System.getProperty("host.route")?.takeIf { it.isNotBlank() && !it.startsWith("\${") }?.let { route ->
            println("[host] route $route")
            // The way the app opens a route (lib's RouteNavigation, on TheRouter).
            com.dorromex.lib.route.RouteNavigation(route).navigateActivity(controller.get())
            ShadowLooper.idleMainLooper()
            shadowOf(app).nextStartedActivity?.let { controller = start(it) }
            settle(controller.get())
        }
        print(controller.get())
        snapshot(controller.get())
    }

    /** The activity the app started next, waiting up to [millis] for network answers. */
    private fun waitForNext(activity: Activity, millis: Long): Intent? {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val end = System.currentTimeMillis() + millis
        while (true) {
            ShadowLooper.idleMainLooper()
            val next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
            if (next != null || System.currentTimeMillis() > end) return next
            Thread.sleep(50)
        }
    }

    /** Waits up to [NETWORK_WAIT] for [activity]'s answers: until its requests and shown texts stay the same for [QUICK_WAIT]. */
    private fun settle(activity: Activity) {
        val end = System.currentTimeMillis() + NETWORK_WAIT
        var last = ""
        var since = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            val now = "${ServerStandIn.shared().requests().size}|${texts(activity.window.decorView)}"
            if (now != last) {
                last = now
                since = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - since >= QUICK_WAIT) return
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): String = when {
        view.visibility != View.VISIBLE -> ""
        view is ViewGroup -> (0 until view.childCount).joinToString("|") { texts(view.getChildAt(it)) }
        else -> (view as? TextView)?.text?.toString() ?: ""
    }

    private val loggedIn = HashSet<Int>()

    /** Answers a consent dialog or a login screen; false when there was nothing to do. */
    private fun act(activity: Activity): Boolean {
        dialogs(activity).forEach { dialog ->
            val view = dialog.view ?: return@forEach
            val button = if (System.getProperty("host.agree") == "false") "btnNegative" else "btnPositive"
            find(view, button)?.let {
                println("[host] click #$button")
                exitCode { it.performClick() }?.let { code ->
                    println("[host] the app exits (System.exit($code))")
                    return false
                }
                return true
            }
        }
        val root = activity.window.decorView
        val phone = System.getProperty("host.phone")?.takeIf { it.isNotBlank() } ?: return false
        val password = System.getProperty("host.password") ?: return false
        val phoneField = find(root, "etPhone") as? TextView ?: return false
        val passwordField = find(root, "etPwd") as? TextView ?: return false
        val login = find(root, "btnLogin") ?: return false
        // One login per screen: a screen that stays after it waits for something else.
        if (!loggedIn.add(System.identityHashCode(activity))) return false
        println("[host] log in as $phone")
        phoneField.text = phone
        passwordField.text = password
        // The agreement box starts unticked in the release flavour: the user ticks it.
        (find(root, "cbAgreement") as? android.widget.CompoundButton)?.takeIf { !it.isChecked }?.performClick()
        // A panel that is hidden is shown by the first tap; clicks are debounced, so time passes.
        if (!phoneField.isShown) {
            login.performClick()
            ShadowLooper.idleMainLooper()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        }
        login.performClick()
        return true
    }

    private class ExitCalled(val status: Int) : SecurityException()

    /** Runs [block]; the status when it ends the process (caught, so the host can print the end). */
    @Suppress("DEPRECATION", "removal")
    private fun exitCode(block: () -> Unit): Int? {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw ExitCalled(status)
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkPermission(perm: java.security.Permission, context: Any?) {}
        })
        return try {
            block()
            null
        } catch (e: ExitCalled) {
            e.status
        } finally {
            System.setSecurityManager(previous)
        }
    }

    private fun dialogs(activity: Activity): List<DialogFragment> =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<DialogFragment>()?.filter { it.isAdded && it.dialog?.isShowing == true }
            ?: emptyList()

    private fun find(root: View, idName: String): View? {
        val id = root.resources.getIdentifier(idName, "id", root.context.packageName)
        return if (id == 0) null else root.findViewById(id)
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
        dialogs(activity).forEach { dialog ->
            println("[host]   dialog: ${dialog.javaClass.name}")
            dialog.view?.let { describe(it, "    ") }
        }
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

    companion object {
        private const val MAX_STEPS = 8
        private const val QUICK_WAIT = 1_000L
        private const val NETWORK_WAIT = 10_000L

        /** The app's API URL is chosen when the Application starts, so the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            println("[host] server stand-in: ${ServerStandIn.shared().baseUrl()}")
        }
    }
}
