/*
 * Base for JS API objects: onMount keeps the context and config in transient fields, subclasses
 * supply getName, and unMount does nothing by default.
 */
package com.tormeria.commponent.module.h5;

import android.content.Context;

import java.io.Serializable;

public abstract class JsApi implements Serializable {
    protected transient Context mContext;

    protected transient H5Config mConfig;

    public void onMount(Context context, H5Config config) {
        mContext = context;
        mConfig = config;
    }


    public abstract String getName();

    public void unMount() {

    }

}
