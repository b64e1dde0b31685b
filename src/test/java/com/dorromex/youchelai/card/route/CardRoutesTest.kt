package com.dorromex.youchelai.card.route

import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.card.edit.EditCardActivity
import com.dorromex.youchelai.card.list.PackageCardActivity
import com.dorromex.youchelai.card.provider.ICardService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The card group's routes under the app's start: other modules find the card service through the
 * router, its card pages open, and the card list's add/edit route opens the card editor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardRoutesTest {
    @Test
    fun cardService_resolves_andOpensTheCardPages_andTheEditor() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The !! makes the test fail at once if the app's start registered no card service.
        val service = ServiceLocator.getService(ICardService::class.java)!!

        service.cardNavigation(1).navigateContext(app)
        // The navigation's start is posted, so the looper is idled before the started intent is
        // read.
        ShadowLooper.idleMainLooper()
        assertEquals(PackageCardActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        CardRouter.cardDetail(7, 2).navigateContext(app)
        ShadowLooper.idleMainLooper()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(EditCardActivity::class.java.name, started?.component?.className)
        // The two route arguments arrive as the card_id and card_type int extras: 7 and 2.
        assertEquals(listOf(7, 2), listOf(started.getIntExtra("card_id", 0), started.getIntExtra("card_type", 0)))
    }
}
