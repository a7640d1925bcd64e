/*
 * Item-selected listener whose callback does nothing, so any selection it receives is ignored.
 */
package com.tormeria.commonui.dialog;

import com.contrarywind.listener.OnItemSelectedListener;

public final class EmptyItemSelectedListener implements OnItemSelectedListener {

    @Override
    public void onItemSelected(int index) {
        // no-op
    }
}
