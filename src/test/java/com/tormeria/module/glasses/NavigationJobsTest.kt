package com.tormeria.module.glasses

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.privacy.PrivacyPrefs
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.UtilsTransActivity
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.work.NaviSearchBean
import com.tormeria.module.glasses.activity.nav.GlassesNavActivity
import com.tormeria.module.glasses.activity.nav.GlassesRoutePlanActivity
import com.tormeria.module.sdk.PhancySdk
import com.tormeria.module.sdk.SdkConfig
import com.zalrolia.Waits.await
import com.zalrolia.app.MainActivity
import host.Hosts
import host.glasses.Glasses
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.nio.charset.StandardCharsets
import kotlin.math.abs

/**
 * Navigation as the glasses ask for it (their `34 06` order, with or without a destination), the app started and
 * the glasses connected, the phone's GPS giving its fix once a screen asks: the route plan screen, once the user
 * allows background location, lists the places of the map SDK's stand-in (stubs/com/baidu/mapapi) for a keyword,
 * a route to the tapped one with its length, and the places picked before; the navigation
 * screen finds its target, starts navigation and tells the glasses, or tells them it failed. Each test runs in a
 * sandbox of its own (a distinct instrumentation config): the SDK keeps its connection in singletons.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationJobsTest {

    private lateinit var glasses: Glasses
    private val app get() = RuntimeEnvironment.getApplication()
    private val gps get() = shadowOf(app.getSystemService(LocationManager::class.java))

    /** Where the phone is: on Chang'an Avenue, north of Tian'anmen Square. */
    private val here = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 39.9087
        longitude = 116.3975
        accuracy = 5f
    }

    @Before
    fun setUp() {
        Hosts.start()
        glasses = Hosts.glassesInRange()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        PhancySdk.init(SdkConfig(app, false, null, true, false, false, "test-app"))
        ARouter.init(app)
        // the app's start is on top when the glasses ask
        PrivacyPrefs.setPrivacyAgreed(app)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val device = ServiceManager.getDeviceService()
        device.connectDevice(glasses.mac)
        await("the glasses connect") { device.isConnected(glasses.mac) && device.getBatteryByMac(glasses.mac) > 0 }
        // what the start opened is not what the glasses ask for
        while (shadowOf(app).nextStartedActivity != null) continue
    }

    /** The glasses ask the app to navigate: `EA len 00 34 06`, the destination's length and its UTF-8 bytes. */
    private fun askToNavigate(target: String) {
        val name = target.toByteArray(StandardCharsets.UTF_8)
        val frame = byteArrayOf(0xEA.toByte(), 0, (4 + name.size).toByte(), 0, 0x34, 0x06, name.size.toByte()) + name
        glasses.send(frame)
    }

    /** The screen the app opens next, opened as the app opens it. */
    private fun <T : android.app.Activity> opened(screen: Class<T>): T {
        await("the app opens ${screen.simpleName}") { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(intent.toString(), screen.name, intent.component?.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** The user allows what the app asks for in the system's permission dialog. */
    private fun allow(permission: String) {
        await("the app asks for $permission") { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        val dialog = Robolectric.buildActivity(UtilsTransActivity::class.java, intent).setup().get()
        val asked = shadowOf(dialog).lastRequestedPermission
        assertEquals(listOf(permission), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(permission)
        dialog.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
    }

    /** The phone's GPS gives its fix once the screen asks for one. */
    private fun giveFix() {
        await("the screen asks for the location") {
            gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty()
        }
        here.time = System.currentTimeMillis()
        gps.simulateLocation(here)
    }

    private fun received(result: Int) = synchronized(glasses.received) {
        glasses.received.any { it.contentEquals(byteArrayOf(0xEA.toByte(), 0, 4, 0, 0x34, 0x06, result.toByte())) }
    }

    private fun frames() = synchronized(glasses.received) { glasses.received.map { it.joinToString(" ") { b -> "%02X".format(b) } } }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.nav"])
    fun routePlanListsPlacesAndPicksThemWithTheirDistanceAndHistory() {
        askToNavigate("")
        val plan = opened(GlassesRoutePlanActivity::class.java)
        allow(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        await("the map shows where the phone is", { plan.mBinding.mapView.map.isMyLocationEnabled }, {}) {
            here.time = System.currentTimeMillis()
            gps.simulateLocation(here)
        }
        val list = plan.mBinding.recyclerView
        // the names on the rows laid out in the place list
        val rows = {
            (0 until list.childCount).mapNotNull {
                list.getChildAt(it).findViewById<TextView>(com.tormeria.commonui.R.id.title)?.text?.toString()
            }
        }
        val picked = mutableListOf<String>()

        // a place under 1 km away, then one over it
        for ((keyword, place) in listOf("天安门" to "天安门广场", "天坛" to "天坛公园")) {
            plan.mBinding.etRouteEnd.setText(keyword)
            await("places for $keyword are listed") { rows() == listOf(place) }
            val found = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data[0] as NaviSearchBean
            list.getChildAt(0).performClick()
            val slot = plan.mBinding.routeTabLayout1
            await("a route to $place is listed") { slot.container.visibility == View.VISIBLE }
            // the route's length is the distance from the phone to the place, in metres under 1 km, else in kilometres
            val metres = FloatArray(1)
            Location.distanceBetween(here.latitude, here.longitude, found.latLng.latitude, found.latLng.longitude, metres)
            val (length, unit) = if (metres[0] < 1000) metres[0] to com.tormeria.commonui.R.string.sport_mi
            else metres[0] / 1000 to com.tormeria.commonui.R.string.unit_gongli
            val shown = slot.detailDistance.text.toString()
            val number = shown.takeWhile { it.isDigit() || it == '.' }
            assertEquals(shown, plan.getString(unit), shown.removePrefix(number))
            assertTrue("$shown for ${metres[0]} m", abs(number.toFloat() - length) < length * 0.02)

            // back in the destination field, the search opens on the places picked so far, the latest first
            picked.add(0, place)
            plan.mBinding.etRouteEnd.requestFocus()
            await("the places picked are listed") { plan.mBinding.recyclerViewLayout.isShown && rows() == picked }
        }
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.commponent.module.baidu"])
    fun navigationToAPlaceStartsTellsTheGlassesAndQuits() {
        askToNavigate("故宫")
        val nav = opened(GlassesNavActivity::class.java)
        giveFix()
        await("the glasses hear that navigation started") { received(0) }
        assertEquals(frames().toString(), 1, nav.mBinding.container.childCount)
        assertFalse(nav.isFinishing)

        // the navigation view fills the screen
        val view = nav.mBinding.container.getChildAt(0)
        val screen = nav.resources.displayMetrics
        assertEquals(screen.widthPixels to screen.heightPixels, view.width to view.height)

        // leaving goes through the quit dialog, a tap on the back placeholder drawn over the navigation view
        val back = IntArray(2).also { nav.mBinding.ivBack.getLocationInWindow(it) }
        val x = back[0] + nav.mBinding.ivBack.width / 2f
        val y = back[1] + nav.mBinding.ivBack.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            nav.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        await("the quit dialog shows") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // the dialog's window is clear: its root draws the card behind the title, not the title straight on the dim
        val quit = ShadowDialog.getLatestDialog()
        val card = quit.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertTrue(card.background != null && card.findViewById<View>(com.tormeria.commonui.R.id.tv_title)!!.isShown)
        quit.findViewById<TextView>(com.tormeria.commonui.R.id.tvBlue)!!.performClick()
        await("the navigation screen closes") { nav.isFinishing }
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.common.location"])
    fun navigationToAnUnknownPlaceTellsTheGlassesItFailed() {
        askToNavigate("月球基地")
        val nav = opened(GlassesNavActivity::class.java)
        giveFix()
        await("the navigation screen closes") { nav.isFinishing }
        await("the glasses hear that no place was found") { received(1) }
        assertFalse(frames().toString(), received(0))
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.nav.GlassesNavActivity"])
    fun navigationWithTheGpsOffTellsTheGlassesItFailedAndCloses() {
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        askToNavigate("故宫")
        val nav = opened(GlassesNavActivity::class.java)
        await("the glasses hear that the location failed") { received(2) }
        await("the navigation screen closes") { nav.isFinishing }
        assertFalse(frames().toString(), received(0))
    }
}
