/*
 * Handles taps on course list rows by casting the tapped item to CourseMainSection and passing it,
 * with the fragment's context and the constant 1, to CourseMgr.INSTANCE.goToCourse.
 */
package com.tormeria.commponent.module.course;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tormeria.common.network.entity.course.CourseMainSection;

public final class CourseItemClickListener implements OnItemClickListener {
    public final HomeCourseFragment fragment;

    public CourseItemClickListener(HomeCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The cast throws ClassCastException if the adapter holds any other item type, so this
        // listener only fits adapters whose items are CourseMainSection.
        CourseMgr.INSTANCE.goToCourse(fragment.getMContext(), (CourseMainSection) adapter.getItem(position), 1);
    }

}
