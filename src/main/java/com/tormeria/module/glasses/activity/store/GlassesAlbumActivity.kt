/*
 * Shows a glasses device's media album and drives importing files from the device. A tag strip
 * picks a category, which is loaded through the view model. Recent and full lists fill two grids,
 * while common albums fill a pager with one fragment each. The import button chooses a transport:
 * P2P for V2 devices, AP mode when DeviceDao.isSupport(260) holds, otherwise a network check. Each
 * path ends in a GlassesFileSyncMgr download whose callbacks drive the import panel. Listeners
 * registered in initData and addObserve are released in onDestroy, and processed-file callbacks
 * rewrite item paths in both grids.
 */
package com.tormeria.module.glasses.activity.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.SimpleCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.DateUtil
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.R
import com.tormeria.commonui.adapter.ViewPager2Adapter
import com.tormeria.commonui.dialog.DevApWifiTipDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.CustomToastUtil
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.GridLayoutItemDecoration
import com.tormeria.commonui.viewHolder.SpaceItemDecoration
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.device.glasses.GlassesFileProcessMgr
import com.tormeria.commponent.module.device.glasses.GlassesFileSyncMgr
import com.tormeria.commponent.module.device.glasses.GlassesNetCheck
import com.tormeria.commponent.module.device.work.devNet.DevApMgr
import com.tormeria.commponent.module.device.work.devNet.DevP2PMgr
import com.tormeria.module.glasses.adapter.GlassesAlbumEditAdapter
import com.tormeria.module.glasses.adapter.GlassesTitleAdapter
import com.tormeria.module.glasses.bean.ImageItemBean
import com.tormeria.module.glasses.bean.TagItemBean
import com.tormeria.module.glasses.databinding.ActivityGlassesAlbumBinding
import com.tormeria.module.glasses.fragment.CommonAlbumFragment
import com.tormeria.module.glasses.order.GlassesOrder
import com.tormeria.module.glasses.viewmodel.GlassesAlbumViewModel

class GlassesAlbumActivity : BaseActivity<GlassesAlbumViewModel, ActivityGlassesAlbumBinding>() {

    /**
     * Index of the selected tag in tAdapter. It is read from the "position" extra, passed to
     * getMediaData as the category, and reset to 0 after an import completes.
     */
    private var mPosition: Int = 0
    /**
     * Runs on the main looper so the delayed post-import refresh can touch views; its pending
     * posts are cleared in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())


    /**
     * Holds the four category tags built in initViews; selection is single and is set by flipping
     * isSelect on every item.
     */
    private val tAdapter: GlassesTitleAdapter = GlassesTitleAdapter()
    /**
     * Feeds rvContent. jumDetails puts its items first in the list sent to the details screen, so
     * its size is the offset for albumAdapter positions.
     */
    private val recentlyAdapter: GlassesAlbumEditAdapter = GlassesAlbumEditAdapter(false)
    /**
     * Feeds rvAllContent; its items follow recentlyAdapter's items in the combined details list.
     */
    private val albumAdapter: GlassesAlbumEditAdapter = GlassesAlbumEditAdapter(false)

    /**
     * Resolved on first use from the "mac" extra, or empty if absent. It filters device events and
     * is passed to downloads, dialogs and fragments.
     */
    private val mac: String by lazy {
        intent.getStringExtra("mac") ?: ""
    }

    /**
     * Set once in initData; when true, the import button always takes the P2P path and returns
     * before the AP or network-check branches.
     */
    private var isGlasses2 = false


    /**
     * Listens for TYPE_GLASSES_DATA_UPDATE on the device service; data is cast straight to Bundle
     * and "value" is read as the number of files waiting to import.
     */
    private val mCallback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_GLASSES_DATA_UPDATE) {
                val bundle: Bundle = data as Bundle
                // The Elvis operator binds tighter than ==, so the extracted mac is compared as a
                // whole; events for other devices are ignored.
                if (bundle.getString("mac") ?: "" == mac) {
                    val times = bundle.getInt("value", 0)
                    // For example, a value of 3 shows the import panel and a value of 0 hides it.
                    mBinding.layoutGlassesFile.llFileImp.visibility =
                        if (times > 0) View.VISIBLE else View.GONE

                    // While a sync is running, the tip and progress views are left alone, so a
                    // count update cannot hide the progress of an import in flight.
                    if (GlassesFileSyncMgr.getProgress() == null) {
                        //没在同步，重置
                        mBinding.layoutGlassesFile.tvFileImplTip.text =
                            getString(R.string.glasses_import_file, times)
                        mBinding.layoutGlassesFile.tvFileImplStart.visibility =
                            View.VISIBLE
                        mBinding.layoutGlassesFile.flFileImplProgress.visibility =
                            View.GONE
                    }
                }
            }
        }
    }


    /**
     * Wires the three list LiveData from the view model and the sync callback. Every list observer
     * dismisses the loading dialog first, since any load may have shown it.
     */
    override fun addObserve() {
        super.addObserve()
        // Receives the full list; the "all" title is hidden when the list is empty.
        mViewModel.getAllListLiveData().observe(this) {
            LoadingDialog.dismissLoading()
            albumAdapter.setList(it)
            if (it.isEmpty()) {
                mBinding.tvAllTitle.visibility = View.GONE
            } else {
                mBinding.tvAllTitle.visibility = View.VISIBLE
            }
        }

        // A recent-list result switches the screen to the scroll view holding both grids and hides
        // the common-album pager.
        mViewModel.getRecentlyLiveData().observe(this) {
            LoadingDialog.dismissLoading()
            mBinding.nsvContent.visibility = View.VISIBLE
            mBinding.vpContent.visibility = View.GONE

            recentlyAdapter.setList(it)
            if (it.isEmpty()) {
                mBinding.tvRecentlyTitle.visibility = View.GONE
            } else {
                mBinding.tvRecentlyTitle.visibility = View.VISIBLE
                // createTime is in milliseconds and DateUtil takes int seconds; for example,
                // 1700000000000 ms becomes 1700000000. The title is taken from the first item
                // only.
                val times = (it[0].createTime / 1000).toInt()
                // The title shows the "today" string when that item is from the current day,
                // otherwise its date as yyyy-MM-dd.
                if (DateUtil.isSameDay(times, (System.currentTimeMillis() / 1000).toInt())) {
                    mBinding.tvRecentlyTitle.text = getString(R.string.course_today)
                } else {
                    mBinding.tvRecentlyTitle.text = DateUtil.timestampConvertDate(
                        times.toLong(),
                        "yyyy-MM-dd"
                    )
                }
            }
        }

        // A common-album result shows the pager instead of the grids.
        mViewModel.getCommonLiveData().observe(this) {
            LoadingDialog.dismissLoading()
            mBinding.nsvContent.visibility = View.GONE
            mBinding.vpContent.visibility = View.VISIBLE

            if (it.isEmpty()) {
                // Clearing the adapter removes fragments from an earlier result when the new list
                // is empty.
                mBinding.vpContent.adapter = null
                return@observe
            }

            // Builds one CommonAlbumFragment per entry, carrying mac, path, name and common_key as
            // arguments. A fragment can later resolve its items through getCommonAllData with that
            // key.
            val adapter: ViewPager2Adapter = ViewPager2Adapter(this)
            for (p in it) {
                val fragment: CommonAlbumFragment = CommonAlbumFragment()
                val bundle: Bundle = Bundle()
                bundle.putString("mac", mac)
                bundle.putString("path", p.file)
                bundle.putString("name", p.name)
                bundle.putString("common_key", p.commonKey)
                fragment.arguments = bundle
                adapter.addFragment(fragment)
            }
            mBinding.vpContent.adapter = adapter
            // Keeping as many offscreen pages as there are albums keeps every fragment alive; with
            // 4 albums, all 4 stay created while swiping.
            mBinding.vpContent.offscreenPageLimit = it.size;
            mBinding.vpContent.setCurrentItem(0, false)

        }

        // Registered with this activity as owner; unregister in onDestroy removes it.
        GlassesFileSyncMgr.register(this, object : GlassesFileSyncMgr.Callback {
            override fun onProgress(currProgress: Int, currCount: Int, totalCount: Int) {
                mBinding.layoutGlassesFile.pbFileImplProgress.progress = currProgress
                // Shows counts as current over total, for example "4/10", next to the bar set to
                // currProgress.
                mBinding.layoutGlassesFile.tvFileImplProgress.text = "${currCount}/${totalCount}"
            }

            // Import started: the loading dialog left open by the connect paths is closed here,
            // and the start button is swapped for the progress block.
            override fun onStart() {
                LoadingDialog.dismissLoading()
                mBinding.layoutGlassesFile.flFileImplProgress.visibility =
                    View.VISIBLE
                mBinding.layoutGlassesFile.tvFileImplStart.visibility =
                    View.GONE
            }

            // Failure restores the start button so the user can retry.
            override fun onFail() {
                CustomToastUtil.show(context, getString(R.string.glasses_common_tip1))
                mBinding.layoutGlassesFile.flFileImplProgress.visibility =
                    View.GONE
                mBinding.layoutGlassesFile.tvFileImplStart.visibility =
                    View.VISIBLE
            }

            // After success, the panel is hidden and, 800 ms later, the first tag is reselected
            // and its data reloaded with the refresh flag set.
            override fun onComplete() {
                mBinding.layoutGlassesFile.llFileImp.visibility = View.GONE
                handler.postDelayed({
                    mPosition = 0
                    tAdapter.data.forEach {
                        it.isSelect = false
                    }
                    // Indexing position 0 relies on the four tags set in initViews.
                    tAdapter.data[mPosition].isSelect = true
                    tAdapter.notifyDataSetChanged()
                    mViewModel.getMediaData(0, true)
                }, 800)
            }
        })
    }

    /**
     * Receives the result of GlassesNetCheck.startCheckNet. Code 0 starts the download by mac and
     * keeps the loading dialog open until the sync onStart closes it. Every other code closes it
     * and opens /glasses/dialog.
     */
    private val checkNetCallback = object : SimpleCallback<GlassesAlbumActivity, Any?>(this) {
        override fun onCallback(code: Int, t: Any?) {
            if (code == 0) {
                //已经登录
                GlassesFileSyncMgr.downloadFiles(mac)
            } else {
                LoadingDialog.dismissLoading()
                when (code) {
                    //未登录
                    -1 -> {
                        // Each known negative code opens the dialog route with its own type value;
                        // only -2 also passes mac.
                        Navigator.start(
                            context,
                            "/glasses/dialog",
                            bundleOf("type" to 1)
                        )
                    }

                    //手机没wifi
                    -2 -> {
                        Navigator.start(
                            context,
                            "/glasses/dialog",
                            bundleOf("type" to 2, "mac" to mac)
                        )
                    }

                    //手机定位没打开
                    -3 -> {
                        CustomToastUtil.show(context, getString(R.string.glasses_common_tip2))
                    }

                    //手机没连接交互设备
                    -4 -> {
                        Navigator.start(
                            context,
                            "/glasses/dialog",
                            bundleOf("type" to 3)
                        )
                    }

                    else -> {
                        // Any other code opens the same route with an empty bundle.
                        Navigator.start(
                            context,
                            "/glasses/dialog",
                            Bundle()
                        )
                    }
                }
            }


        }
    }

    /**
     * Closes the shared LoadingDialog as well as whatever the base class shows.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        LoadingDialog.dismissLoading()
    }

    /**
     * Callbacks from AP mode. A successful connection downloads by mac, and the loading dialog
     * stays open until the sync onStart closes it.
     */
    private val apNetCallback = object : DevApMgr.OnApCallback {
        override fun onConnectSuccess() {
            GlassesFileSyncMgr.downloadFiles(mac)
        }

        override fun onConnectFail() {
            LoadingDialog.dismissLoading()
            CustomToastUtil.show(context, getString(R.string.glasses_common_tip2))
        }

        // Opening AP mode only closes the loading dialog; the download waits for onConnectSuccess.
        override fun onOpenSuccess() {
            LoadingDialog.dismissLoading()
        }

        override fun onClose() {

        }
    }


    /**
     * Callbacks from P2P. On success, files are downloaded from the address reported by the
     * connection. On failure, the dialog route opens with type 5.
     */
    private val p2pCallback: DevP2PMgr.OnP2PCallback = object : DevP2PMgr.OnP2PCallback {
        override fun onConnectSuccess(ads: String) {
            LoadingDialog.dismissLoading()
            GlassesFileSyncMgr.downloadFilesByIp(ads)
        }

        override fun onConnectFail() {
            LoadingDialog.dismissLoading()
            Navigator.start(
                context,
                "/glasses/dialog",
                bundleOf(
                    "type" to 5
                )
            )
        }

        override fun onDisconnect() {}
    }

    /**
     * Registers the device, P2P, AP and file-process listeners; each registration here is paired
     * with an unregister in onDestroy.
     */
    override fun initData() {
        super.initData()
        mPosition = intent.getIntExtra("position", 0)
        ServiceManager.getDeviceService().registerListener(
            mCallback,
            EventType.TYPE_GLASSES_DATA_UPDATE
        )
        //是否GlassesV2
        val device = DeviceDao.getDevice(mac)
        // An unknown mac gives a null device and therefore false, which routes the import away
        // from the P2P path.
        isGlasses2 = device != null && device.isGlasses2
        DevP2PMgr.registerCallback(this, p2pCallback)
        DevApMgr.registerCallback(this, apNetCallback)
        GlassesFileProcessMgr.registerListener(fileProcessListener)
    }

    /**
     * Sets up the title bar, the three lists, the tags, the import button and the initial state of
     * the import panel.
     */
    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickExpand() {
                super.onClickExpand()
                // Request code 999 is shared with the details screen; onActivityResult reloads the
                // current category when either returns RESULT_OK.
                Navigator.start(
                    context,
                    GlassesAlbumEditActivity::class.java,
                    null,
                    999
                )
            }

            override fun onClickMenu() {
                super.onClickMenu()
                Navigator.start(
                    context,
                    GlassesAlbumSettingsActivity::class.java,
                    bundleOf("mac" to mac)
                )
            }
        })
        mBinding.rvType.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Both media grids use three columns with 3 dp spacing.
        mBinding.rvContent.layoutManager = GridLayoutManager(context, 3)
        mBinding.rvContent.addItemDecoration(
            GridLayoutItemDecoration(3, UIHelper.dp2px(3f), true)
        )
        mBinding.rvContent.adapter = recentlyAdapter
        mBinding.rvAllContent.layoutManager = GridLayoutManager(context, 3)
        mBinding.rvAllContent.addItemDecoration(
            GridLayoutItemDecoration(3, UIHelper.dp2px(3f), true)
        )
        mBinding.rvAllContent.adapter = albumAdapter
        mBinding.rvType.addItemDecoration(
            SpaceItemDecoration(UIHelper.dp2px(3f))
        )
        mBinding.rvType.adapter = tAdapter

        // Tag order fixes the index passed to getMediaData; the tag whose index equals mPosition
        // starts selected.
        val list = mutableListOf<TagItemBean>()
        list.add(TagItemBean(getString(R.string.glasses_album_all), mPosition == 0))
        list.add(TagItemBean(getString(R.string.glasses_album_picture), mPosition == 1))
        list.add(TagItemBean(getString(R.string.glasses_album_video), mPosition == 2))
        list.add(TagItemBean(getString(R.string.glasses_album_recommon), mPosition == 3))
        tAdapter.setNewInstance(list)

        tAdapter.setOnItemClickListener { adapter, view, position ->
            onTagClick(list, adapter, view, position)
        }


        recentlyAdapter.setOnItemClickListener { adapter, view, position ->
            onRecentClick(adapter, view, position)
        }
        albumAdapter.setOnItemClickListener { adapter, view, position ->
            onAlbumClick(adapter, view, position)
        }


        // Import entry point. It checks for fast clicks and low battery, then takes exactly one
        // transport path.
        mBinding.layoutGlassesFile.tvFileImplStart.setOnClickListener {
            // Clicks within 800 ms of the previous accepted click are dropped.
            if (!DebouncingUtils.isValid(
                    mBinding.layoutGlassesFile.tvFileImplStart,
                    800
                )
            ) {
                LogUtils.w(TAG, "override fast click")
                return@setOnClickListener
            }

            // Battery level is cached under "battery_" plus mac and defaults to 0. For example, 20
            // blocks the import and 21 allows it, and a missing value also blocks it.
            val power =
                CacheManager.getInt("battery_" + mac, 0)
            if (power <= 20) {
                CustomToastUtil.show(context, getString(R.string.glasses_battery_tip))
                return@setOnClickListener
            }

            //v2
            if (isGlasses2) {
                // The V2 path needs the phone's Wi-Fi on; otherwise the dialog route opens with
                // type 4.
                val wifiManager =
                    context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                if (!wifiManager.isWifiEnabled) {
                    Navigator.start(
                        context,
                        "/glasses/dialog",
                        bundleOf("type" to 4)
                    )
                    return@setOnClickListener
                }
                // An existing P2P link is reused with its IP. Otherwise, after the Wi-Fi
                // permission query, loading is shown and P2P starts, with the outcome arriving in
                // p2pCallback.
                if (DevP2PMgr.isConnected) {
                    GlassesFileSyncMgr.downloadFilesByIp(DevP2PMgr.getIp())
                } else {
                    DevP2PMgr.queryWifiPermission {
                        LoadingDialog.showLoading(context)
                        DevP2PMgr.start()
                    }
                }
                // Returning here keeps V2 devices out of the AP and network-check paths.
                return@setOnClickListener
            }

            //判断AP
            if (DeviceDao.isSupport(260)) {
                // AP path: with Wi-Fi on, a tip dialog confirms before DevApMgr.start, and the
                // result arrives in apNetCallback; with Wi-Fi off, it opens the type 4 dialog.
                val wifiManager =
                    context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                if (!wifiManager.isWifiEnabled) {
                    Navigator.start(
                        context,
                        "/glasses/dialog",
                        bundleOf("type" to 4)
                    )
                } else {
                    DevApWifiTipDialog(context) {
                        LoadingDialog.showLoading(context)
                        DevApMgr.start()
                    }.show()
                }
                return@setOnClickListener
            }

            // All other devices go through the network check, handled by checkNetCallback.
            LoadingDialog.showLoading(context)
            GlassesNetCheck.startCheckNet(checkNetCallback)
        }

        // Restores the panel when a sync is already running as the screen opens. The Triple maps
        // to bar progress, current count and total; for example, (40, 4, 10) shows a bar at 40 and
        // "4/10".
        val progress = GlassesFileSyncMgr.getProgress()
        if (progress != null) {
            mBinding.layoutGlassesFile.llFileImp.visibility = View.VISIBLE
            mBinding.layoutGlassesFile.tvFileImplTip.text = getString(
                R.string.glasses_import_file,
                progress.third
            )
            mBinding.layoutGlassesFile.flFileImplProgress.visibility = View.VISIBLE
            mBinding.layoutGlassesFile.tvFileImplStart.visibility = View.GONE
            mBinding.layoutGlassesFile.pbFileImplProgress.progress = progress.first
            mBinding.layoutGlassesFile.tvFileImplProgress.text =
                "${progress.second}/${progress.third}"
        } else {
            // With no sync running, syncFileCount(0) is sent to the device; the panel count is set
            // only when mCallback receives a data-update event for this mac.
            ServiceManager.getDeviceService().sendData(GlassesOrder.syncFileCount(0))
        }

    }

    /**
     * Marks only the tapped tag as selected, remembers its index and loads that category without
     * the refresh flag.
     */
    fun onTagClick(
        list: MutableList<TagItemBean>,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        mPosition = position
        list.forEach {
            it.isSelect = false
        }
        list[position].isSelect = true
        tAdapter.notifyDataSetChanged()
        mViewModel.getMediaData(position)
    }

    private fun onRecentClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        jumDetails(true, i)
    }

    fun onAlbumClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        jumDetails(false, i)
    }

    /**
     * Sends the combined recent and full lists as JSON with a position in that combined list. For
     * example, with 5 recent items, tapping item 2 of the full grid gives position 7.
     */
    private fun jumDetails(isToday: Boolean, i: Int) {
        val listAll = mutableListOf<ImageItemBean>()
        listAll.addAll(recentlyAdapter.data)
        listAll.addAll(albumAdapter.data)
        val position = if (isToday) i else i + recentlyAdapter.data.size

        Navigator.start(
            context,
            GlassesAlbumDetailsActivity::class.java,
            bundleOf(
                "mac" to mac,
                "position" to position,
                "listPath" to GsonUtils.toJson(listAll)
            ),
            999
        )

    }


    /**
     * Looks up a common album's items by key in the view model's detail map, returning null when
     * that key has no entry.
     */
    fun getCommonAllData(
        key: String
    ): MutableList<ImageItemBean>? {
        return mViewModel.getCommonDetailLiveData().value!![key]
    }

    /**
     * Shows the shared LoadingDialog in addition to whatever the base class shows.
     */
    override fun showLoading() {
        super.showLoading()
        LoadingDialog.showLoading(this)
    }

    /**
     * Loads the category for the current tag and starts image and video processing, whose progress
     * comes back through fileProcessListener.
     */
    override fun loadData() {
        super.loadData()
        mViewModel.getMediaData(mPosition)

        //开启图片和视频处理
        GlassesFileProcessMgr.startFileProcess()
    }

    /**
     * A RESULT_OK from the edit or details screen reloads the current category with the refresh
     * flag set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                mViewModel.getMediaData(mPosition, true)
            }
        }

    }


    /**
     * Drops the delayed refresh and undoes every registration made in initData and addObserve.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        ServiceManager.getDeviceService().unregisterListener(mCallback)
        GlassesFileSyncMgr.unregister(this)
        DevP2PMgr.unregister(this)
        DevApMgr.unregister(this)
        GlassesFileProcessMgr.unregisterListener(fileProcessListener)
    }

    /**
     * Started events mark the matching item as upgrading under its own path. Success swaps in the
     * output path, clears the mark and tells the view model. Failure clears the mark and keeps the
     * path.
     */
    private val fileProcessListener: GlassesFileProcessMgr.GlassFileProcessListener =
        object : GlassesFileProcessMgr.GlassFileProcessListener {
            override fun onNoiseReductionStarted(path: String) {
                LogUtils.d(TAG, "onNoiseReductionStarted: $path")
                notifyAlbumUpgrade(path, path, true)
            }

            override fun onNoiseReductionSuccess(path: String, outputPath: String) {
                LogUtils.d(TAG, "onNoiseReductionSuccess: $path ; outputPath: $outputPath")
                notifyAlbumUpgrade(path, outputPath, false)
                mViewModel.notifyAlbumUpgrade(path, outputPath)
            }

            override fun onNoiseReductionFailed(path: String, error: String) {
                LogUtils.d(TAG, "onNoiseReductionFailed: $path ; error: $error")
                notifyAlbumUpgrade(path, path,false)
            }

            override fun onSteadyVideoStarted(path: String) {
                LogUtils.d(TAG, "onSteadyVideoStarted: $path")
                notifyAlbumUpgrade(path, path,true)
            }

            override fun onSteadyVideoSuccess(path: String, outputPath: String) {
                LogUtils.d(TAG, "onSteadyVideoSuccess: $path ; outputPath: $outputPath")
                notifyAlbumUpgrade(path, outputPath,false)
                mViewModel.notifyAlbumUpgrade(path, outputPath)
            }

            override fun onSteadyVideoFailed(path: String, error: String) {
                LogUtils.d(TAG, "onSteadyVideoFailed: $path ; error: $error")
                notifyAlbumUpgrade(path, path, false)
            }
        }

    /**
     * Updates the first item in each grid whose file equals path, then rebinds it with the
     * "upgrade" payload for a partial refresh. runOnUiThread keeps adapter access on the main
     * thread whatever thread the callback came from.
     */
    private fun notifyAlbumUpgrade(path: String, outputPath: String, isUpgrade: Boolean) {
        runOnUiThread {
            var index = -1
            for (i in recentlyAdapter.data.indices) {
                if (recentlyAdapter.data[i].file == path) {
                    index = i
                    break
                }
            }
            // An index of -1 means the path is not in this list, so nothing is changed.
            if (index >= 0 && index < recentlyAdapter.data.size) {
                recentlyAdapter.data[index].file = outputPath
                recentlyAdapter.data[index].isUpgrade = isUpgrade
                recentlyAdapter.notifyItemChanged(index, "upgrade")
            }
            // The index is reset so a match in the recent list is not reused for the full list.
            index = -1
            for (i in albumAdapter.data.indices) {
                if (albumAdapter.data[i].file == path) {
                    index = i
                    break
                }
            }
            if (index >= 0 && index < albumAdapter.data.size) {
                albumAdapter.data[index].file = outputPath
                albumAdapter.data[index].isUpgrade = isUpgrade
                albumAdapter.notifyItemChanged(index, "upgrade")
            }
        }

    }



    /**
     * On devices passing isSupport(260), AP mode is stopped each time the screen stops, whatever
     * path was used.
     */
    override fun onStop() {
        super.onStop()
        if (DeviceDao.isSupport(260)) {
            DevApMgr.stop()
        }
    }
}
