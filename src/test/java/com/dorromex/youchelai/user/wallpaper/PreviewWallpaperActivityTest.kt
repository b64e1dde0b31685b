/*
 * Covers two ways into the wallpaper preview: opened directly with a wallpaper list in its extras,
 * and reached from the picker by tapping a wallpaper. In both, the confirm button must send the
 * marked wallpaper for the logged-in user. The first test also waits until the saved user's
 * wallpaperUrl changes to that wallpaper. The user is saved at the start of each test and logged
 * out after it.
 */
package com.dorromex.youchelai.user.wallpaper

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.entity.WallpaperEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * 壁纸预览 (/user/previewWallpaper, opened by RouterProvider.previewWallpaper): the wallpaper marked
 * in the list handed over is the one set for the user on confirm, and kept as the user's.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewWallpaperActivityTest : ServedTest() {
    @After
    fun tearDown() {
        AuthorityTool.logout()
    }

    @Test
    fun confirm_setsTheMarkedWallpaperForTheUser() {
        // The user's current wallpaper is the first, but the list marks the third, so the request
        // must follow the mark rather than the user's own.
        UserManager.saveUser(UserEntity(uid = 12, name = "王五", wallpaperUrl = "https://img/w1.png"))
        server.put("api/v1/authUser/wallpaper", "\"设置成功\"")
        // The extra RouterProvider.previewWallpaper puts on its route.
        val intent = Intent(ApplicationProvider.getApplicationContext(), PreviewWallpaperActivity::class.java)
            .putParcelableArrayListExtra(
                "wallpaper",
                arrayListOf(WallpaperEntity("https://img/w1.png", 0), WallpaperEntity("https://img/w2.png", 0), WallpaperEntity("https://img/w3.png", 1))
            )
        val activity = open(PreviewWallpaperActivity::class.java, intent)
        activity.binding.btnConfirm.performClick()
        // Waiting on the saved user shows both that the answer arrived and that the chosen
        // wallpaper was kept locally.
        waitFor { UserManager.getUser()?.wallpaperUrl == "https://img/w3.png" }

        val sent = server.requests("api/v1/authUser/wallpaper").single()
        // uid comes from the saved user, 12.
        assertEquals("12", sent.param("uid"))
        assertEquals("https://img/w3.png", sent.param("wallpaper_url"))
        assertEquals("https://img/w3.png", UserManager.getUser()?.wallpaperUrl)
    }

    @Test
    fun aWallpaperTappedInThePicker_isPreviewedAndSet_whileThePickerKeepsTheUsersOwnMarked() {
        UserManager.saveUser(UserEntity(uid = 12, name = "王五", wallpaperUrl = "https://img/w1.png"))
        server.put("api/v1/authUser/wallpaper", "\"设置成功\"")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, WallpaperActivity::class.java)
            .putParcelableArrayListExtra(
                "wallpaper",
                arrayListOf(WallpaperEntity("https://img/w1.png", 1), WallpaperEntity("https://img/w2.png", 0), WallpaperEntity("https://img/w3.png", 0))
            )
        // The picker gets the list with the user's own wallpaper, the first, marked.
        val picker = open(WallpaperActivity::class.java, intent)
        val grid = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // Lays the grid out so its rows have view holders that can be clicked.
        layOut(grid, 1920)
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        // The picker's check stays on the user's own wallpaper until another is set.
        assertEquals(listOf(1, 0, 0), picker.wallpapers.map { it.default })
        // The preview's intent is taken from whichever shadow recorded it: the application's queue
        // or the picker's.
        val preview = open(PreviewWallpaperActivity::class.java, shadowOf(app).nextStartedActivity ?: shadowOf(picker).nextStartedActivity)
        preview.binding.btnConfirm.performClick()
        waitFor { server.requests("api/v1/authUser/wallpaper").isNotEmpty() }

        // The preview sends the tapped third wallpaper, not the picker's marked first.
        assertEquals("https://img/w3.png", server.requests("api/v1/authUser/wallpaper").single().param("wallpaper_url"))
    }
}
