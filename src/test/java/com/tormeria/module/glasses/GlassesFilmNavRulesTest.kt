package com.tormeria.module.glasses

import android.os.Looper
import android.view.View
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.core.RouteStep
import com.blankj.utilcode.util.Utils
import com.tormeria.common.CommonRulesTest
import com.tormeria.common.base.BaseApplication
import com.tormeria.commponent.module.device.work.NaviSearchBean
import com.tormeria.module.glasses.activity.filmEdit.FilmSelectItemClickListener
import com.tormeria.module.glasses.activity.filmEdit.GlassesFilmSelectActivity
import com.tormeria.module.glasses.activity.nav.GlassesRoutePlanActivity
import com.tormeria.module.glasses.bean.ImageItemBean
import com.tormeria.module.glasses.viewmodel.GlassesNavViewModel
import com.zalrolia.Waits.await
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

/**
 * The rules of the film-edit and navigation screens, through the real classes: the film picks are
 * held to 12 images or 10 minutes of video; the route plan shows at most three routes; the place history
 * keeps the latest pick first and each place once.
 *
 * MMKV (the history store) is native, so its key-value calls run on the in-memory stand-in in
 * stubs/robolectric.
 */
@RunWith(RobolectricTestRunner::class)
class GlassesFilmNavRulesTest {

    @Before
    fun setUp() {
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun item(file: String, duration: Int) = ImageItemBean(file, file, 0L, duration, "")

    @Test
    fun filmPicksAreHeldTo12ImagesOr10MinutesOfVideo() {
        val activity = Robolectric.buildActivity(GlassesFilmSelectActivity::class.java).setup().get()
        // the album files load off the main thread; the picks below replace them once they are in
        await("the album files are in") { activity.mViewModel.totalLiveData.value != null }
        val click = FilmSelectItemClickListener(activity)
        val adapter = activity.mBinding.rvContent.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        val view = View(activity)

        // videos: 5 min + 4 min fit, one more minute still fits (10 min), a further second does not
        activity.mViewModel.totalLiveData.value = listOf(
            item("a.mp4", 300), item("b.mp4", 240), item("c.mp4", 60), item("d.mp4", 1), item("e.jpg", 0)
        )
        idle()
        assertEquals(4, adapter.data.size)
        for (i in 0 until 4) click.onItemClick(adapter, view, i)
        val videos = activity.mViewModel.totalLiveData.value!!
        assertEquals(listOf(true, true, true, false), videos.take(4).map { it.isSelect })
        // unpicking is always allowed, and frees room for the short clip
        click.onItemClick(adapter, view, 2)
        click.onItemClick(adapter, view, 3)
        assertEquals(listOf(true, true, false, true), videos.take(4).map { it.isSelect })

        // images: the 13th pick is refused
        activity.mViewModel.totalLiveData.value = (1..13).map { item("$it.jpg", 0) }
        idle()
        activity.mBinding.tvSelectImage.performClick()
        for (i in 0 until 13) click.onItemClick(adapter, view, i)
        val images = activity.mViewModel.totalLiveData.value!!
        assertEquals(12, images.count { it.isSelect })
        assertTrue(!images[12].isSelect)
    }

    @Test
    fun routePlanShowsAtMostThreeRoutesAndIgnoresAFailedSearch() {
        val activity = Robolectric.buildActivity(GlassesRoutePlanActivity::class.java).setup().get()
        idle()
        val slots = listOf(
            activity.mBinding.routeTabLayout1.container,
            activity.mBinding.routeTabLayout2.container,
            activity.mBinding.routeTabLayout3.container
        )

        // leaving the place search with no place chosen hides the route panels
        activity.mBinding.back.performClick()
        assertEquals(View.GONE, activity.mBinding.routeListLayout.visibility)
        slots.forEach { assertEquals(View.GONE, it.visibility) }

        activity.mViewModel.routerResult.value = GlassesNavViewModel.RouteResult(-1, null)
        idle()
        assertEquals(View.GONE, activity.mBinding.routeListLayout.visibility)

        activity.mViewModel.routerResult.value =
            GlassesNavViewModel.RouteResult(0, (1..2).map { RouteLine<RouteStep>() })
        idle()
        assertEquals(View.VISIBLE, activity.mBinding.routeListLayout.visibility)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), slots.map { it.visibility })

        activity.mViewModel.routerResult.value =
            GlassesNavViewModel.RouteResult(0, (1..5).map { RouteLine<RouteStep>() })
        idle()
        slots.forEach { assertEquals(View.VISIBLE, it.visibility) }
        // a route without a title is shown as the recommended one
        assertEquals(
            activity.getString(com.tormeria.commonui.R.string.activity_tuijian),
            activity.mBinding.routeTabLayout1.detailTitle.text.toString()
        )
    }

    @Test
    fun placeHistoryKeepsTheLatestPickFirstAndEachPlaceOnce() {
        val viewModel = GlassesNavViewModel()
        viewModel.clearSuggestionInfoList()
        val home = NaviSearchBean(LatLng(39.90, 116.40), "Home", "1 Road", "p1")
        val office = NaviSearchBean(LatLng(39.95, 116.45), "Office", "2 Road", "p2")
        viewModel.saveSuggestionInfoHistory(home)
        viewModel.saveSuggestionInfoHistory(office)
        viewModel.saveSuggestionInfoHistory(home)

        viewModel.getSuggestionInfoList()
        idle()
        assertEquals(listOf(home, office), viewModel.planNodeHistoryLiveData.value)

        viewModel.clearSuggestionInfoList()
        viewModel.getSuggestionInfoList()
        idle()
        assertEquals(emptyList<NaviSearchBean>(), viewModel.planNodeHistoryLiveData.value)
    }
}
