package com.tormeria.commponent.module.course;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Stores the HomeCourseFragment it was created with; the reference never changes.
 */
public final class CourseItemClickListener implements OnItemClickListener {
    public final HomeCourseFragment fragment;

    public CourseItemClickListener(HomeCourseFragment fragment) {
        this.fragment = fragment;
    }

}
