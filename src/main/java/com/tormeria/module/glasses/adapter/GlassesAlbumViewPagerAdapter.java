/*
 * Gives ViewPager2 one preview fragment per ImageItemBean, a video fragment or an image fragment
 * chosen by isVideo, with the file path and name as arguments. Items are keyed by the hash code of
 * their file string; getItemId, containsItem and getFragmentByPosition share that key, so a kept
 * fragment can be found again by position.
 */
package com.tormeria.module.glasses.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tormeria.common.log.LogUtils;
import com.tormeria.module.glasses.bean.ImageItemBean;
import com.tormeria.module.glasses.fragment.PreviewAlbumFragment;
import com.tormeria.module.glasses.fragment.PreviewVideoFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于相册预览的ViewPager2适配器
 */
public class GlassesAlbumViewPagerAdapter extends FragmentStateAdapter {

    /**
     * Private copy of the caller's list, so later changes to that list do not reach the pager;
     * only removeItem and clear change it.
     */
    private List<ImageItemBean> mData;
    /**
     * Held weakly so the adapter does not keep the manager alive; it is the activity's support
     * manager, the same one the superclass constructor uses, so lookups find the pager's
     * fragments.
     */
    private final WeakReference<FragmentManager> fragmentManagerRef;

    public GlassesAlbumViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<ImageItemBean> data) {
        super(fragmentActivity);
        mData = new ArrayList<>(data);
        fragmentManagerRef = new WeakReference<>(fragmentActivity.getSupportFragmentManager());
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ImageItemBean imageItemBean = mData.get(position);
        LogUtils.i("GlassesAlbumViewPagerAdapter", "createFragment: " + position);
        return createFragmentFromData(imageItemBean);
    }

    private Fragment createFragmentFromData(ImageItemBean imageItemBean){
        Fragment fragment;
        if(imageItemBean.isVideo()){
            fragment = new PreviewVideoFragment();
        }else{
            fragment = new PreviewAlbumFragment();
        }
        // 传递文件路径和名称给Fragment
        Bundle bundle = new Bundle();
        bundle.putString("path", imageItemBean.getFile());
        bundle.putString("name", imageItemBean.getName());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 获取指定位置的Fragment实例，用于生命周期管理
     * @param position 位置
     * @return Fragment实例或null
     */
    public Fragment getFragmentByPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        
        FragmentManager fragmentManager = fragmentManagerRef.get();
        if (fragmentManager == null) {
            return null;
        }
        
        long itemId = getItemId(position);
        // The pager tags each fragment "f" followed by its item id, so a position whose fragment
        // was never created or was dropped yields null.
        return fragmentManager.findFragmentByTag("f" + itemId);
    }

    @Override
    public long getItemId(int position) {
        // The int hash widens to long, and two items with the same file path get the same id.
        return mData.get(position).getFile().hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // 检查是否包含指定ID的项目
        for (ImageItemBean item : mData) {
            // Uses the same key as getItemId so the pager keeps fragments only for items still
            // present; the scan is linear in list size.
            if (item.getFile().hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 移除指定位置的项目
     * @param position 要移除的位置
     */
    public void removeItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position);
        // 通知后续项目位置已更改
        if (position < mData.size()) {
            // Example: with 5 items, removing position 1 leaves 4 and rebinds positions 1 to 3;
            // removing position 4 leaves nothing after it, so this is skipped.
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }
    
    /**
     * 清理资源
     */
    public void clear() {
        mData.clear();
        // After this, getFragmentByPosition returns null for every position.
        fragmentManagerRef.clear();
    }
}
