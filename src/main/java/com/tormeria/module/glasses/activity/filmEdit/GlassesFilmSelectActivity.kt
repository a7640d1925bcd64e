/*
 * Lets the user pick either videos or images from a media list loaded by the view model, then asks
 * the view model to build a GlassesFilmBean from the picked files and opens
 * GlassesFilmTopicActivity with the result. initData starts the load behind a loading dialog, and
 * the totalLiveData observer fills the grid. Selection lives in each item's isSelect flag, so the
 * add button, the limits and the back guard all recount from the adapter data. The build runs
 * behind filmDialog, and closing that dialog stops the job.
 */
package com.tormeria.module.glasses.activity.filmEdit

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseCommonDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.GridLayoutItemDecoration
import com.tormeria.commponent.Navigator
import com.tormeria.module.glasses.adapter.GlassesAlbumEditAdapter
import com.tormeria.module.glasses.bean.GlassesFilmBean
import com.tormeria.module.glasses.bean.GlassesFilmFileBean
import com.tormeria.module.glasses.bean.ImageItemBean
import com.tormeria.module.glasses.databinding.ActivityGlassesFilmSelectBinding
import com.tormeria.module.glasses.dialog.GlassesFilmDialog
import com.tormeria.module.glasses.viewmodel.GlassesFilmViewModel

class GlassesFilmSelectActivity :
    BaseActivity<GlassesFilmViewModel, ActivityGlassesFilmSelectBinding>() {

    private val mAdapter = GlassesAlbumEditAdapter(true)
    /**
     * Created on first use.
     */
    private val filmDialog by lazy { GlassesFilmDialog(context) }

    //0 视频 1 图片
    private var selectType = 0

    /**
     * In image mode only the count matters: 11 already selected allows a 12th, but 12 blocks any
     * more. In video mode durations are summed: with 300 and 250 picked, a 60 candidate makes 610,
     * which is over 10 * 60 = 600, so it is refused.
     */
    private fun checkFile(currMode: ImageItemBean): Boolean {
        val selectList = mAdapter.data.filter { it.isSelect }
        return if (selectType == 1) {
            selectList.size < 12
        } else {
            val selectTimeTotal = selectList.sumOf { it.duration }
            selectTimeTotal + currMode.duration <= 10 * 60
        }
    }

    /**
     * Deselecting is never checked. Only a change to selected goes through checkFile, which shows
     * a toast and leaves the item unchanged when it refuses.
     */
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = mAdapter.data[position]
        val currSelect = bean.isSelect
        if (!bean.isSelect && !checkFile(bean)) {
            ToastUtils.showToast(getString(R.string.glasses2_film_select_max))
            return
        }
        bean.isSelect = !currSelect
        // Only the toggled cell is redrawn, then the button recounts the whole list.
        mAdapter.notifyItemChanged(position)
        refreshBtn()
    }

    /**
     * With nothing selected the button is grey with no count. Otherwise it is orange with the
     * count appended, so three picks show the add text followed by "(3)".
     */
    private fun refreshBtn() {
        val selectList = mAdapter.data.filter { it.isSelect }
        if (selectList.isEmpty()) {
            mBinding.tvAdd.text = getString(R.string.chat_add)
            mBinding.tvAdd.setTextColor(Color.parseColor("#D4D4D4"))
            mBinding.tvAdd.setBackgroundResource(R.drawable.shape_999999_r6)
        } else {
            mBinding.tvAdd.text = getString(R.string.chat_add) + "(${selectList.size})"
            mBinding.tvAdd.setTextColor(Color.WHITE)
            mBinding.tvAdd.setBackgroundResource(R.drawable.shape_ff7300_r6)
        }
    }

    private fun refreshData(list: List<ImageItemBean>) {
        // Clears the flags on the whole list, including items of the other kind that will be
        // hidden, so switching tabs always drops earlier picks.
        list.forEach {
            it.isSelect = false
        }
        // Keeps videos in mode 0 and non-videos in mode 1.
        val showData = list.filter {
            it.isVideo == (selectType == 0)
        }
        mAdapter.setList(showData)
        refreshBtn()
    }

    private fun setSelectTest(selTv: TextView, notTv: TextView) {
        selTv.setTextColor(Color.WHITE)
        notTv.setTextColor(Color.parseColor("#333333"))
        selTv.setBackgroundResource(com.tormeria.module.glasses.R.drawable.wk_g_tag_checked_bg)
        notTv.setBackgroundResource(com.tormeria.module.glasses.R.drawable.wk_g_tag_normal_bg)
    }

    /**
     * Close and cancel only dismiss the dialog. Confirm also finishes the activity, discarding the
     * selection. If builder() returns null, nothing is shown.
     */
    private fun showFinishDialog() {
        val content = getString(R.string.glasses2_film_select_cancel)
        val dialog = BaseCommonDialog.Builder(context)
            .addContentViewRoot(R.layout.dialog_common_tip2)
            .setGravity(Gravity.CENTER)
            .setCancelTouchOut(false)
            .setBottomLayoutVisible(View.GONE)
            .setTextContentTitle(R.id.tv_tips, content)
            .builder()
        if (dialog != null) {
            dialog.findViewById<View?>(R.id.iv_close)?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.findViewById<View?>(R.id.tv_dialog_cancel)?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.findViewById<View?>(R.id.tv_dialog_confirm)?.setOnClickListener {
                dialog.dismiss()
                finish()
            }
            dialog.show()
        }
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.totalLiveData.observe(this) {
            // Ends the loading dialog shown in initData.
            LoadingDialog.dismissLoading()
            refreshData(it)
        }
        mViewModel.filmEditResult.observe(this) { pair ->
            val errorCode = pair.first
            val bean = pair.second
            filmDialog.dismiss()
            // Success needs error code 0 and a non-null bean. Anything else shows the failure
            // toast and keeps this screen open for another try.
            if (errorCode == 0 && bean != null) {
                // 去编辑页
                val bundle = bundleOf(
                    "glasses_film_bean" to bean
                )
                Navigator.start(
                    context,
                    GlassesFilmTopicActivity::class.java,
                    bundle
                )
                finish()
            } else {
                ToastUtils.showToast(getString(R.string.glasses2_film_gen_fail))
            }
        }
    }

    override fun initData() {
        super.initData()
        LoadingDialog.showLoading(context)
        mViewModel.getTotalFilmBean()
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack {
            onBackPressed()
        }

        mBinding.tvSelectVideo.setOnClickListener {
            selectType = 0
            setSelectTest(mBinding.tvSelectVideo, mBinding.tvSelectImage)
            // Re-filters the already loaded list instead of requesting it again. Before the first
            // load the value is null, so the grid becomes empty.
            refreshData(mViewModel.totalLiveData.value ?: emptyList())
        }
        mBinding.tvSelectImage.setOnClickListener {
            selectType = 1
            setSelectTest(mBinding.tvSelectImage, mBinding.tvSelectVideo)
            refreshData(mViewModel.totalLiveData.value ?: emptyList())
        }

        // Three columns with 3 dp spacing.
        mBinding.rvContent.layoutManager = GridLayoutManager(context, 3)
        mBinding.rvContent.addItemDecoration(
            GridLayoutItemDecoration(
                3,
                UIHelper.dp2px(3f),
                true
            )
        )
        mBinding.rvContent.adapter = mAdapter
        mAdapter.setOnItemClickListener(FilmSelectItemClickListener(this))
        mBinding.tvAdd.setOnClickListener {
            val selectData: List<ImageItemBean> = mAdapter.data.filter { it.isSelect }
            if (selectData.isEmpty()) return@setOnClickListener
            // Every file is tagged with the current selectType, so one build holds only videos or
            // only images.
            val fileBeans = ArrayList(selectData.map { GlassesFilmFileBean(it.file, selectType) })
            mViewModel.startBuildFilmEdit(GlassesFilmBean(fileBeans))
            filmDialog.show()
        }
        // Closing the progress dialog stops the build in the view model.
        filmDialog.setCloseCall {
            mViewModel.stopJob()
        }
    }

    override fun onBackPressed() {
        // The title bar's back action also lands here. If anything is selected, the user is asked
        // to confirm before leaving; otherwise the screen closes directly.
        if (mAdapter.data.any { it.isSelect }) {
            showFinishDialog()
        } else {
            super.onBackPressed()
        }
    }
}
