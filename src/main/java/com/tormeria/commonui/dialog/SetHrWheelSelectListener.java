/*
 * Forwards each wheel selection index to SetHrDialog.setPosition, so OK reports whichever entry
 * was selected last.
 */
package com.tormeria.commonui.dialog;

import com.contrarywind.listener.OnItemSelectedListener;

public final class SetHrWheelSelectListener implements OnItemSelectedListener {
    public final SetHrDialog setHrDialog;
    public SetHrWheelSelectListener(SetHrDialog setHrDialog) { this.setHrDialog = setHrDialog; }
    @Override public void onItemSelected(int index) { setHrDialog.setPosition(index); }
}
