/*
 * Runs the real glasses screens against simulated glasses from host.Hosts, which setUp starts and
 * brings into range before initialising the SDK. Most tests first connect through the device
 * service. They then build a screen with Robolectric, bind its layout from the content view, click
 * a view, and poll with await until the screen or the glasses show the result. The glasses object
 * is state shared between test and app. Tests set its switches and networks before connecting,
 * then read back what the app wrote to it, such as the joined network.
 */
package com.tormeria.module.glasses

import android.Manifest
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.WifiInfo
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.glasses.activity.connect.GlassesConnectActivity
import com.tormeria.module.glasses.activity.connect.GlassesSearchActivity
import com.tormeria.module.glasses.activity.settings.GlassesSettingsActivity
import com.tormeria.module.glasses.activity.settings.GlassesWifiListActivity
import com.tormeria.module.glasses.activity.settings.GlassesWifiSetActivity
import com.tormeria.module.glasses.activity.store.GlassesAlbumActivity
import com.tormeria.module.glasses.adapter.GlassesAlbumEditAdapter
import com.tormeria.module.glasses.adapter.GlassesWifiAdapter
import com.tormeria.module.glasses.databinding.ActivityGlassesAlbumBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesConnectBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesSearchBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesSettingsBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesWifiListBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesWifiSetBinding
import com.tormeria.module.glasses.handler.GlassesSettingsMgr
import com.tormeria.module.sdk.PhancySdk
import com.tormeria.module.sdk.SdkConfig
import com.zalrolia.Waits.await
import host.Hosts
import host.glasses.Glasses
import host.glasses.GlassesWifi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The glasses screens with the glasses in range: pairing from the search screen to the connect screen; then, with
 * the glasses connected, the settings hub, the Wi-Fi list and Wi-Fi set screens, and the album's import. Each test
 * runs in a sandbox of its own (a distinct instrumentation config): the SDK keeps its connection in singletons for
 * the life of the process.
 */
@RunWith(RobolectricTestRunner::class)
class GlassesConnectedScreensTest {

    private lateinit var glasses: Glasses
    /**
     * A getter rather than a stored value, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Hosts.start()
        glasses = Hosts.glassesInRange()
        // Granted before the SDK starts, so permission checks on the Bluetooth and location paths
        // pass.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Initialised once permissions are granted and before any screen or device service is
        // used.
        PhancySdk.init(SdkConfig(app, false, null, true, false, false, "test-app"))
        // the search screen's endless scan animation draws only as the clock moves
        ShadowChoreographer.setPaused(true)
    }

    /** Connects the paired glasses, as the app reconnects them, until their first state (battery) is in. */
    private fun connect() {
        // Taken from ServiceManager only after the SDK was initialised in setUp.
        val device = ServiceManager.getDeviceService()
        // Idles the main looper first, so work posted during SDK init has run before the connect
        // call.
        shadowOf(Looper.getMainLooper()).idle()
        device.connectDevice(glasses.mac)
        // Polling stops only when both hold, and a battery of 0 counts as not yet reported.
        await("the glasses connect") { device.isConnected(glasses.mac) && device.getBatteryByMac(glasses.mac) > 0 }
    }

    /**
     * The first child of the android.R.id.content frame is the root of the activity's inflated
     * layout. A generated binding's bind can therefore wrap the same views the activity uses.
     */
    private fun content(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    /**
     * With the choreographer paused, no frame runs a layout pass. So the list is measured and laid
     * out by hand at exactly 1080x1920 before getChildAt can return its rows.
     */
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
        // await polls until preloadBleName's result arrives, since it is not available as soon as
        // the call returns.
        await("the Bluetooth names are loaded") { PhancySdk.getBleNameList().isNotEmpty() }

        // opened as the connect tip screen opens it
        val search = Robolectric.buildActivity(
            GlassesSearchActivity::class.java, Intent().putExtras(bundleOf("productId" to glasses.productId))
        ).setup().get()
        val list = ActivityGlassesSearchBinding.bind(content(search)).rvScanDevice
        // The adapter can still be null while the screen starts, so a missing adapter counts as
        // zero items.
        await("the glasses are listed") { (list.adapter?.itemCount ?: 0) > 0 }
        layOut(list)
        assertEquals(glasses.name, list.getChildAt(0).findViewById<android.widget.TextView>(R.id.device_scan_name)!!.text.toString())
        // Clicking connect on the first row starts the connect screen. Robolectric records that
        // intent instead of launching it, so the test reads it back and builds the next activity
        // from it.
        list.getChildAt(0).findViewById<View>(R.id.device_scan_connect)!!.performClick()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(GlassesConnectActivity::class.java.name, next.component!!.className)
        assertEquals(glasses.mac, next.getStringExtra("mac"))
        val connect = Robolectric.buildActivity(GlassesConnectActivity::class.java, next).setup().get()
        val binding = ActivityGlassesConnectBinding.bind(content(connect))
        val success = connect.getString(com.tormeria.commonui.R.string.device_connect_success)
        // The expected text comes from resources, so the comparison uses the same string the
        // screen sets.
        await("the connect screen shows success") { binding.tvBleState.text.toString() == success }
        assertTrue(ServiceManager.getDeviceService().isConnected(glasses.mac))
        // Connecting is also expected to save the device, with the product id passed in the search
        // intent, through DeviceDao.
        assertEquals(glasses.productId, DeviceDao.getDevice(glasses.mac)!!.productId)
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.settings"])
    fun settingsHubShowsAndSetsWhatTheGlassesHold() {
        // Set on the glasses before connecting, so the hub must read them from the device: wear
        // off and auto shutdown 30.
        glasses.wearSwitch = 0
        glasses.autoShutdown = 30
        connect()

        val hub = Robolectric.buildActivity(
            GlassesSettingsActivity::class.java, Intent().putExtra("mac", glasses.mac)
        ).setup().get()
        val settings = ActivityGlassesSettingsBinding.bind(content(hub))
        await("the wear switch shows") { settings.tvWearStatus.text.isNotEmpty() }
        assertEquals(hub.getString(com.tormeria.commonui.R.string.glasses2_settings_wart_close), settings.tvWearStatus.text.toString())
        await("the auto shutdown row shows") { settings.llAutoShutdown.visibility == View.VISIBLE }
        // Shown as the number followed by the unit string resource.
        assertEquals("30" + hub.getString(com.tormeria.commonui.R.string.home_fenzhong), settings.tvAutoShutdownStatus.text.toString())

        // A click on the wear row toggles it. The glasses move from 0 to 1, and the label changes
        // to the open text.
        settings.llWear.performClick()
        await("the glasses take the wear switch") { glasses.wearSwitch == 1 }
        assertEquals(hub.getString(com.tormeria.commonui.R.string.glasses2_settings_wart_open), settings.tvWearStatus.text.toString())
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.settings.GlassesSettingsActivity"])
    fun settingsHubShowsAiSearchOnForGlassesWithNothingStored() {
        connect()
        val hub = Robolectric.buildActivity(
            GlassesSettingsActivity::class.java, Intent().putExtra("mac", glasses.mac)
        ).setup().get()
        val settings = ActivityGlassesSettingsBinding.bind(content(hub))
        // No AI search value is set on the glasses, yet the open text is expected right after
        // setup, with no await.
        assertEquals(hub.getString(com.tormeria.commonui.R.string.glasses2_settings_wart_open), settings.tvAiSearch.text.toString())
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.adapter"])
    fun wifiListShowsTheGlassesScanAndJoinsAnOpenNetworkAtOnce() {
        // Office has a password and Cafe has an empty one. The list is expected to keep this order
        // and mark only Office as secured.
        glasses.networks.add(Glasses.Network("Office", -48, "secret-1"))
        glasses.networks.add(Glasses.Network("Cafe", -71, ""))
        connect()

        val wifi = Robolectric.buildActivity(
            GlassesWifiListActivity::class.java, Intent().putExtra("mac", glasses.mac)
        ).setup().get()
        val list = ActivityGlassesWifiListBinding.bind(content(wifi)).rvWifi
        val rows = list.adapter as GlassesWifiAdapter
        // The adapter fills from the glasses' scan, so the test waits for exactly two entries.
        await("the glasses' networks are listed") { rows.data.size == 2 }
        assertEquals(listOf("Office", "Cafe"), rows.data.map { it.ssid })
        assertEquals(listOf(true, false), rows.data.map { it.isWifiSecure() })

        // an open network goes to the glasses at once; a secured one opens the set screen for its password
        layOut(list)
        // Row 1 is Cafe, which is open. Tapping it sends the network to the glasses with no new
        // screen, and the test waits until they report it joined.
        list.getChildAt(1).performClick()
        await("the glasses join the open network") { glasses.joined?.ssid == "Cafe" }
        // Row 0 is Office, which is secured. The recorded intent must target the set screen and
        // carry a WifiInfo for Office as a serializable extra.
        list.getChildAt(0).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(GlassesWifiSetActivity::class.java.name, next.component!!.className)
        assertEquals("Office", (next.getSerializableExtra("wifiInfo") as WifiInfo).ssid)
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.dialog"])
    fun wifiSetSendsTheNetworkAndPasswordToTheGlasses() {
        glasses.networks.add(Glasses.Network("Office", -48, "secret-1"))
        connect()

        // opened as the Wi-Fi list opens it for a secured network
        val set = Robolectric.buildActivity(
            GlassesWifiSetActivity::class.java,
            Intent().putExtras(bundleOf("mac" to glasses.mac, "wifiInfo" to WifiInfo("Office", "WEP")))
        ).setup().get()
        val binding = ActivityGlassesWifiSetBinding.bind(content(set))
        // The save button is the toolbar's menu_text view from the common UI module, not part of
        // the Wi-Fi set binding.
        val save = set.findViewById<View>(com.tormeria.commonui.R.id.menu_text)!!
        // True only while the latest dialog Robolectric tracked is a LoadingDialog that is
        // showing.
        val loading = { (ShadowDialog.getLatestDialog() as? LoadingDialog)?.isShowing == true }

        // a wrong password: the glasses refuse it and the screen stays for another try
        binding.etPwd.setText("secret-2")
        // With "secret-2" the glasses refuse. The loading dialog shows right after the click and
        // then closes, while the screen stays open and nothing is joined.
        save.performClick()
        assertTrue(loading())
        await("the glasses answer") { !loading() }
        assertFalse(set.isFinishing)
        assertNull(glasses.joined)

        // Moves the main looper's clock on by one second, so messages posted with up to that delay
        // after the refusal run before the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.etPwd.setText("secret-1")
        save.performClick()
        // With the right password the screen finishes with RESULT_OK. The Wi-Fi history for this
        // mac should then hold exactly the one name and password pair.
        await("the screen closes on the glasses' success") { set.isFinishing }
        assertEquals("Office", glasses.joined!!.ssid)
        assertEquals(RESULT_OK, shadowOf(set).resultCode)
        assertEquals(listOf("Office" to "secret-1"), GlassesSettingsMgr.getWifiHistory(glasses.mac).map { it.ssid to it.pwd })
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.settings.GlassesWifiSetActivity"])
    fun wifiSetSavesANetworkNameTypedOverTheOneTappedWithItsPassword() {
        glasses.networks.add(Glasses.Network("Home", -50, "secret-2"))
        connect()

        // opened for the network tapped in the list, whose name is then typed over
        val set = Robolectric.buildActivity(
            GlassesWifiSetActivity::class.java,
            Intent().putExtras(bundleOf("mac" to glasses.mac, "wifiInfo" to WifiInfo("Office", "WEP")))
        ).setup().get()
        val binding = ActivityGlassesWifiSetBinding.bind(content(set))
        // The intent names Office, but the typed name Home, with the typed password, is what the
        // glasses join and what the history saves.
        binding.etSsid.setText("Home")
        binding.etPwd.setText("secret-2")
        set.findViewById<View>(com.tormeria.commonui.R.id.menu_text)!!.performClick()
        await("the screen closes on the glasses' success") { set.isFinishing }
        assertEquals("Home", glasses.joined!!.ssid)
        assertEquals(listOf("Home" to "secret-2"), GlassesSettingsMgr.getWifiHistory(glasses.mac).map { it.ssid to it.pwd })
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.store"])
    fun albumImportBringsTheGlassesPhotosAndVideosIntoTheAlbum() {
        // the glasses are on the network the phone is on
        glasses.networks.add(Glasses.Network("Office", -48, "secret-1"))
        // Joined before connecting, so the glasses already report a network when the album asks.
        glasses.joined = glasses.networks[0]
        connect()
        // Names under the Pictures and Videos folders of GlassesWifi.root(). list() returns null
        // for a missing folder, and !! would then throw.
        val held = listOf("Pictures", "Videos").flatMap { File(GlassesWifi.root(), it).list()!!.toList() }
        assertTrue(held.isNotEmpty())

        val album = Robolectric.buildActivity(
            GlassesAlbumActivity::class.java, Intent().putExtra("mac", glasses.mac)
        ).setup().get()
        val binding = ActivityGlassesAlbumBinding.bind(content(album))
        val bar = binding.layoutGlassesFile
        // the glasses tell how many of their files wait to be imported
        await("the import bar shows") { bar.tvFileImplTip.text.isNotEmpty() }
        assertEquals(View.VISIBLE, bar.llFileImp.visibility)
        // The tip is the glasses_import_file string formatted with the number of held files.
        assertEquals(album.getString(com.tormeria.commonui.R.string.glasses_import_file, held.size), bar.tvFileImplTip.text.toString())

        bar.tvFileImplStart.performClick()
        // Collects names from both the rvContent and rvAllContent adapters on every call, so each
        // poll sees the lists' current data.
        val shown = {
            listOf(binding.rvContent, binding.rvAllContent).flatMap { (it.adapter as GlassesAlbumEditAdapter).data.map { item -> item.name } }
        }
        // Done only when the import bar is hidden and the two lists together hold as many names as
        // the glasses held.
        await("the album shows the imported files") { bar.llFileImp.visibility == View.GONE && shown().size == held.size }
        // Compared sorted, so only which names appear counts, not their order in the album.
        assertEquals(held.sorted(), shown().sorted())
    }
}
