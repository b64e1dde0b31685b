/*
 * Exercises several shared pickers from common on a plain host screen built in setUp, without the
 * served base class. setUp gives AppUtil and the blankj Utils the application context before
 * building the host. tearDown empties ActivityStack and resets RxJavaPlugins, so one test's
 * scheduler hook does not reach the next. Each test shows a dialog, idles the main looper (with
 * short sleeps where work runs on a background thread), and reads the shown dialog's view by
 * class. The address tests depend on an address book whose two provinces are 北京市 then 广东省.
 */
package com.dorromex.youchelai.common.dialog

import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.cncoderx.wheelview.WheelView
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.constant.MediaType
import com.dorromex.youchelai.common.widget.MediaPicker
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MorePickersTest {
    /**
     * Built anew for each test in setUp and read only after it.
     */
    private lateinit var host: TestHostActivity

    /** The screens opened here stay out of the process-wide activity stack of later tests. */
    @After
    fun tearDown() {
        ActivityStack.activities.clear()
        // Undoes the io scheduler handler that the late-weeks test installs.
        RxJavaPlugins.reset()
    }

    @Before
    fun setUp() {
        // Both context holders are set before the host is built, as the host and its dialogs come
        // after this point.
        AppUtil.context = ApplicationProvider.getApplicationContext()
        Utils.init(ApplicationProvider.getApplicationContext())
        host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    }

    private fun idle() = ShadowLooper.idleMainLooper()

    /**
     * Returns the laid-out children, not adapter positions, so only rows that fit within 1920 are
     * included.
     */
    private fun rowsOf(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun bottomList_showsItsTitleAndOneRowPerItem() {
        // Here create() also shows the sheet: the test finds it right after idling.
        BottomListDialog.Builder(host).setTitle("联系电话").setItems(listOf("13800000000", "13900000000")).create()
        idle()
        val root = host.shown<BottomListDialog>().requireView()
        assertEquals("联系电话", root.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(listOf("13800000000", "13900000000"),
            rowsOf(root.findViewById(R.id.recyclerView)).map { it.findViewById<TextView>(R.id.tvText).text.toString() })
    }

    @Test
    fun explain_showsTheTitleAndContentItIsGiven() {
        BottomExplainDialog().apply {
            arguments = bundleOf("title" to "积分规则", "content" to "消费1元积1分")
        }.showDialog(host.supportFragmentManager)
        idle()
        val root = host.shown<BottomExplainDialog>().requireView()
        assertEquals("积分规则", root.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("消费1元积1分", root.findViewById<TextView>(R.id.tvContent).text.toString())
    }

    @Test
    fun addressPicker_listsTheProvincesOfTheAddressBook_andConfirmGivesThePickedPlace() {
        var picked: Triple<String, String, String>? = null
        val root = openAddressPicker { picked = it }
        val province = root.findViewById<WheelView>(R.id.provinceWheelView)
        // The address book read here holds two provinces.
        assertEquals(2, province.itemCount)
        // Worked example: province index 1 is 广东省 and city index 1 is 深圳市. The district stays at
        // its first entry, 南山区.
        province.currentIndex = 1
        idle()
        root.findViewById<WheelView>(R.id.cityWheelView).currentIndex = 1
        idle()
        root.findViewById<View>(R.id.btnPositive).performClick()
        idle()
        assertEquals(Triple("广东省", "深圳市", "南山区"), picked)
    }

    @Test
    fun addressPicker_beforeAProvinceIsTurnedTheWheelsHoldTheFirstProvincesPlaces() {
        var picked: Triple<String, String, String>? = null
        val root = openAddressPicker { picked = it }
        val city = root.findViewById<WheelView>(R.id.cityWheelView)
        // Before any turn, the wheels hold 北京市's places: one city and two districts.
        assertEquals(1, city.itemCount)
        assertEquals(2, root.findViewById<WheelView>(R.id.districtWheelView).itemCount)
        // Turning the city wheel first stays within 北京市's cities.
        city.currentIndex = 1
        // Even with index 1 set on a one-city wheel, the confirmed place is 北京市, 北京市 and its first
        // district 东城区.
        idle()
        root.findViewById<View>(R.id.btnPositive).performClick()
        idle()
        assertEquals(Triple("北京市", "北京市", "东城区"), picked)
    }

    @Test
    fun addressPicker_turningTheProvinceAlsoGivesItsCitysDistricts() {
        var picked: Triple<String, String, String>? = null
        val root = openAddressPicker { picked = it }
        // Turning only the province gives that province's first city and first district: 广州市 and
        // 天河区.
        root.findViewById<WheelView>(R.id.provinceWheelView).currentIndex = 1
        idle()
        root.findViewById<View>(R.id.btnPositive).performClick()
        idle()
        assertEquals(Triple("广东省", "广州市", "天河区"), picked)
    }

    /** Shows the address picker (its confirm handing the place to [onPicked]) once its address book is in. */
    private fun openAddressPicker(onPicked: (Triple<String, String, String>) -> Unit): View {
        AddressPickerDialog.Builder(host)
            .setPositiveAction { _, province, city, district -> onPicked(Triple(province, city, district)) }
            .show()
        // The address book is read off the main thread and handed back on it.
        repeat(20) {
            Thread.sleep(50)
            idle()
        }
        return host.shown<AddressPickerDialog>().requireView()
    }

    @Test
    fun bottomList_aScreenRecreatedUnderItComesBackWithoutTheSheet() {
        // A separate controller, so that recreate leaves the shared host untouched.
        val controller = Robolectric.buildActivity(TestHostActivity::class.java).setup()
        BottomListDialog.Builder(controller.get()).setTitle("联系电话").setItems(listOf("13800000000")).create()
        idle()
        // The framework makes the sheet anew (this needs a public constructor); the base then
        // closes a restored dialog.
        controller.recreate()
        idle()
        // After recreation no BottomListDialog remains on the new screen's fragment manager.
        assertEquals(0, controller.get().supportFragmentManager.fragments.count { it is BottomListDialog })
    }

    @Test
    fun weekPicker_confirmGivesTheYearAndWeekOnTheWheels() {
        var picked: Pair<String, String>? = null
        WeekPickerDialog.Builder(host)
            .setDateRange(DateTime(2023, 1, 1, 0, 0), DateTime(2024, 12, 31, 0, 0))
            .setConfirmAction { _, year, week -> picked = year to week }
            .show()
        // Same fixed wait as the address picker, for the weeks built off the main thread.
        repeat(20) {
            Thread.sleep(50)
            idle()
        }
        val root = host.shown<WeekPickerDialog>().requireView()
        // Worked example: the range spans 2023 to 2024, so year index 1 is 2024年, and week index 9
        // counted from zero is 第10周.
        root.findViewById<WheelView>(R.id.yearWheelView).currentIndex = 1
        root.findViewById<WheelView>(R.id.weekWheelView).currentIndex = 9
        root.findViewById<View>(R.id.btnPositive).performClick()
        idle()
        assertEquals("2024年" to "第10周", picked)
    }

    @Test
    fun weekPicker_whoseWeeksComeInAfterItOpens_showsThemOnThePresetWeek() {
        // A TestScheduler holds the io work, so the weeks arrive only at triggerActions, after the
        // dialog has opened and idled.
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        WeekPickerDialog.Builder(host)
            .setDateRange(DateTime(2023, 1, 1, 0, 0), DateTime(2024, 12, 31, 0, 0))
            .setSelectedDate("2024年第10周")
            .show()
        idle()
        // Releases the held io work; the idle after it delivers the weeks to the dialog.
        io.triggerActions()
        idle()
        val root = host.shown<WeekPickerDialog>().requireView()
        // The preset 2024年第10周 still lands on the wheels although the weeks came after the dialog
        // opened.
        assertEquals("2024年", root.findViewById<WheelView>(R.id.yearWheelView).currentItem.toString())
        assertEquals("第10周", root.findViewById<WheelView>(R.id.weekWheelView).currentItem.toString())
    }

    @Test
    fun photoSheet_forImagesOffersNoVideo() {
        MediaPicker.pickMedia(MediaType.MEDIA_IMAGE, host, 3) { }
        idle()
        val root = host.shown<GetPhotoDialog>().requireView()
        // For MEDIA_IMAGE the take-photo and album rows show and the video row is gone.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tvTakePhoto).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.tvTakeVideo).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tvFromAlbum).visibility)
    }

    @Test
    fun mapChooser_offersOnlyTheMapAppsOnTheDevice_andClosesWhenThereIsNone() {
        ToMapAppDialog().show(host, "城南店", 30.67, 104.06)
        idle()
        // With no map app installed, the chooser closes itself at once, leaving no ToMapAppDialog.
        assertEquals(0, host.supportFragmentManager.fragments.count { it is ToMapAppDialog })

        // Installing only com.baidu.BaiduMap makes only the Baidu row visible, while the Tencent
        // row stays gone.
        shadowOf(host.packageManager).installPackage(PackageInfo().apply { packageName = "com.baidu.BaiduMap" })
        ToMapAppDialog().show(host, "城南店", 30.67, 104.06)
        idle()
        val root = host.shown<ToMapAppDialog>().requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tvBaiduMap).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.tvTencentMap).visibility)
    }
}
