/*
 * Base for actions that do their work in run and expect no result; toString reports only the
 * simple class name.
 */
package com.lordanix.siflicore.btbr.actions;

import com.lordanix.siflicore.btbr.BtBRAction;

public abstract class PlainAction extends BtBRAction {
    @Override
    public boolean expectsResult() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
