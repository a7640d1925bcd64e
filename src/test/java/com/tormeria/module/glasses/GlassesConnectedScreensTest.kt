package com.tormeria.module.glasses

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.glasses.activity.connect.GlassesConnectActivity
import com.tormeria.module.glasses.activity.connect.GlassesSearchActivity
import com.tormeria.module.glasses.databinding.ActivityGlassesConnectBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesSearchBinding
import com.tormeria.module.sdk.PhancySdk
import com.tormeria.module.sdk.SdkConfig
import host.Hosts
import host.glasses.Glasses
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The glasses screens with the glasses in range: pairing from the search screen to the connect screen. Each test
 * runs in a sandbox of its own (a distinct instrumentation config): the SDK keeps its connection in singletons for
 * the life of the process.
 */
@RunWith(RobolectricTestRunner::class)
class GlassesConnectedScreensTest {

    private lateinit var glasses: Glasses
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Hosts.start()
        glasses = Hosts.glassesInRange()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        PhancySdk.init(SdkConfig(app, false, null, true, false, false, "test-app"))
        // the search screen's endless scan animation draws only as the clock moves
        ShadowChoreographer.setPaused(true)
    }

    /** Runs the main looper with the clock keeping pace, until done. */
    private fun await(what: String, done: () -> Boolean) {
        shadowOf(Looper.getMainLooper()).idle()
        var tries = 0
        while (!done() && tries++ < 1200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue(what, done())
    }

    private fun content(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    private fun layOut(list: RecyclerView) {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.connect"])
    fun searchFindsTheGlassesAndTheConnectScreenConnectsThem() {
        // the app's start loads the Bluetooth names the search screen scans for
        PhancySdk.preloadBleName()
        await("the Bluetooth names are loaded") { PhancySdk.getBleNameList().isNotEmpty() }

        // opened as the connect tip screen opens it
        val search = Robolectric.buildActivity(
            GlassesSearchActivity::class.java, Intent().putExtras(bundleOf("productId" to glasses.productId))
        ).setup().get()
        val list = ActivityGlassesSearchBinding.bind(content(search)).rvScanDevice
        await("the glasses are listed") { (list.adapter?.itemCount ?: 0) > 0 }
        layOut(list)
        assertEquals(glasses.name, list.getChildAt(0).findViewById<android.widget.TextView>(R.id.device_scan_name)!!.text.toString())
        list.getChildAt(0).findViewById<View>(R.id.device_scan_connect)!!.performClick()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(GlassesConnectActivity::class.java.name, next.component!!.className)
        assertEquals(glasses.mac, next.getStringExtra("mac"))
        val connect = Robolectric.buildActivity(GlassesConnectActivity::class.java, next).setup().get()
        val binding = ActivityGlassesConnectBinding.bind(content(connect))
        val success = connect.getString(com.tormeria.commonui.R.string.device_connect_success)
        await("the connect screen shows success") { binding.tvBleState.text.toString() == success }
        assertTrue(ServiceManager.getDeviceService().isConnected(glasses.mac))
        assertEquals(glasses.productId, DeviceDao.getDevice(glasses.mac)!!.productId)
    }
}
