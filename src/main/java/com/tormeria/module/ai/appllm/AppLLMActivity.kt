/*
 * Shows the chat history saved for the last device's MAC in a RecyclerView and keeps it live
 * through a callback registered on AppLLM.viewCallback, which onDestroy clears. initData loads the
 * cached list, and AppLLM then adds rows and streams answer text through onAdd and onUpdate. A
 * long press opens a share-or-delete chooser that turns on edit mode. In edit mode, item clicks
 * toggle isSelect, and tvEdit either sends the selection as JSON to AppLLMShareActivity or removes
 * it from both the list and AppLLMCache. refreshEditView pushes isEditMode and selectShare into
 * the adapter, so both flags must be set before it is called.
 */
package com.tormeria.module.ai.appllm

import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.dialog.BaseCommonDialog
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.LinearItemDecoration
import com.tormeria.commponent.Navigator
import com.tormeria.module.ai.R
import com.tormeria.module.ai.appllm.bean.AppLLMChatBean
import com.tormeria.module.ai.databinding.ActivityAppLlmBinding

class AppLLMActivity : BaseActivity<BaseViewModel, ActivityAppLlmBinding>() {

    /**
     * Read once on first use, so loading and deleting always use the same cache key for the life
     * of the activity.
     */
    private val mac by lazy { DeviceDao.getLastDeviceMac() }
    private var isEditMode = false
    private var selectShare = false

    private val adapter = AppLLMAdapter()
    private val callback = object : OnAppLLMCallback {
        override fun onAdd(bean: AppLLMChatBean) {
            val list = adapter.data
            // 1000: result text item
            val lastItem = list.lastOrNull { it.itemType == 1000 }
            adapter.addData(bean)
            // The adapter shows the option bar only on the last result-text row, so the old last
            // one is rebound to hide its bar once the new bean comes after it.
            if (lastItem != null) {
                val lastItemPosition = adapter.data.indexOf(lastItem)
                adapter.notifyItemChanged(lastItemPosition)
            }
            mBinding.rvChat.scrollToPosition(adapter.itemCount - 1)
            updateEmptyViewVisibility()
        }

        override fun onUpdate(text: String) {
            // An empty list returns here and adds nothing, even if text is given.
            val lastItem = adapter.data.lastOrNull() ?: return
            // Streaming rule: when the last row is already a result text, its text is replaced in
            // place. Otherwise, for example after a query row, a new result-text row is appended.
            if (lastItem.itemType == 1000) {
                lastItem.updateText(text)
                val lastItemPosition = adapter.data.indexOf(lastItem)
                adapter.notifyItemChanged(lastItemPosition)
            } else {
                adapter.addData(AppLLMChatBean.createResultText(text))
            }
            mBinding.rvChat.scrollToPosition(adapter.itemCount - 1)
            updateEmptyViewVisibility()
        }

        override fun onPlayChange() {
            // Rebinds only the last row, so its play/stop icon follows the bean's isPlay.
            adapter.notifyItemChanged(adapter.data.size - 1)
        }
    }

    override fun initData() {
        super.initData()
        // The callback is registered before the cached list is set, and the list replaces whatever
        // the adapter held.
        AppLLM.viewCallback = callback
        val list = AppLLMCache.getList(mac)
        adapter.setList(list)
        updateEmptyViewVisibility()
    }

    override fun initViews() {
        super.initViews()
        mBinding.viewBar.setCallBack {
            // In edit mode the back action cancels editing and clears every selection instead of
            // closing the screen.
            if (isEditMode) {
                isEditMode = false
                adapter.data.forEach { it.isSelect = false }
                refreshEditView()
            } else {
                finish()
            }
        }
        mBinding.rvChat.addItemDecoration(LinearItemDecoration(UIHelper.dp2px(20f)))
        mBinding.rvChat.adapter = adapter
        adapter.setOnItemLongClickListener { _, _, position ->
            if (isEditMode) return@setOnItemLongClickListener false
            showSelectDialog(position)
            return@setOnItemLongClickListener true
        }
        adapter.setOnItemClickListener(this::onItemClick)
        adapter.setOnItemChildClickListener(this::onChildClick)
        mBinding.tvEdit.setOnClickListener {
            // Repeated taps on tvEdit within the debounce window are ignored, which stops a double
            // share or delete.
            if (!DebouncingUtils.isValid(mBinding.tvEdit)) return@setOnClickListener
            val selectList = adapter.data.filter { it.isSelect }
            if (CollectionUtils.isEmpty(selectList)) return@setOnClickListener
            if (selectShare) {
                share(selectList)
            } else {
                delete(selectList)
            }
        }
        // This listener runs once: it removes itself, then scrolls to the newest row after the
        // first layout, when the list has a size to scroll in.
        mBinding.rvChat.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.rvChat.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mBinding.rvChat.scrollToPosition(adapter.itemCount - 1)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLLM.viewCallback = null
    }

    private fun showSelectDialog(positon: Int) {
        val dialog = BaseCommonDialog.Builder(context)
            .addContentViewRoot(com.tormeria.commonui.R.layout.pop_select_option)
            .setGravity(Gravity.CENTER)
            .setBottomLayoutVisible(View.GONE)
            .builder()
        // Hides the spacer view of the shared option layout.
        dialog?.findViewById<View>(com.tormeria.commonui.R.id.dialog_common_space)?.visibility = View.GONE
        dialog?.findViewById<View>(com.tormeria.commonui.R.id.llc_pop_share)?.setOnClickListener {
            isEditMode = true
            selectShare = true
            val bean = adapter.data[positon]
            // 1001: music result item, not selectable for sharing
            if(bean.itemType != 1001) {
                bean.isSelect = true
            }
            refreshEditView()
            dialog.dismiss()
        }
        dialog?.findViewById<View>(com.tormeria.commonui.R.id.llc_pop_delete)?.setOnClickListener {
            isEditMode = true
            selectShare = false
            val bean = adapter.data[positon]
            bean.isSelect = true
            refreshEditView()
            dialog.dismiss()
        }
        dialog?.show()
    }

    /**
     * The list is rebuilt from the unselected beans rather than by removing selectList. The ids of
     * the selected beans are then removed from the cache under the same mac.
     */
    private fun delete(selectList: List<AppLLMChatBean>) {
        val newList = arrayListOf<AppLLMChatBean>()
        adapter.data.forEach {
            if (!it.isSelect) {
                newList.add(it)
            }
        }
        adapter.setList(newList)
        updateEmptyViewVisibility()
        val ids = selectList.map { it.id }
        AppLLMCache.delete(mac, ids)
        // selectShare is left unchanged. Only the edit flag is turned off, and refreshEditView
        // rebinds all rows without checkboxes.
        isEditMode = false
        refreshEditView()
    }

    /**
     * The list is serialised with Gson under the key the share screen reads, and the activity
     * stays in edit mode after it starts.
     */
    private fun share(selectList: List<AppLLMChatBean>){
        val bundle  = bundleOf("app_llm_share_List" to GsonUtils.toJson(selectList))
        Navigator.start(context, AppLLMShareActivity::class.java, bundle)
    }

    private fun refreshEditView() {
        // In edit mode the bar's back text becomes the cancel label, and it is empty otherwise.
        mBinding.viewBar.setbackText(if (isEditMode) getString(com.tormeria.commonui.R.string.chat_cancel) else "")
        mBinding.tvEdit.visibility = if (isEditMode) View.VISIBLE else View.GONE
        mBinding.tvEdit.text = getString(if (selectShare) com.tormeria.commonui.R.string.fenxiang else com.tormeria.commonui.R.string.clock_shanchu)
        adapter.setShare(selectShare)
        adapter.setEdit(isEditMode)
        // A full rebind is needed because every row's checkbox visibility depends on the flags
        // just set.
        adapter.notifyDataSetChanged()
    }

    private fun updateEmptyViewVisibility() {
        mBinding.llEmpty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (isEditMode) {
            val bean = this.adapter.data[position]
            // Music rows cannot be toggled while sharing, matching the rule in showSelectDialog.
            if (selectShare && bean.itemType == 1001) return
            val isSelect = bean.isSelect
            bean.isSelect = !isSelect
            this.adapter.notifyItemChanged(position)
        }
    }

    fun onChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val id = v.id
        when (id) {
            // Copies the tapped row's text and shows a confirmation toast.
            R.id.iv_chat_gpt_copy -> {
                val clipContent = this.adapter.data[position].text
                ClipboardUtils.copyText(clipContent)
                ToastUtils.showToast(getString(com.tormeria.commonui.R.string.device_tip_2004))
            }
        }
    }
}
