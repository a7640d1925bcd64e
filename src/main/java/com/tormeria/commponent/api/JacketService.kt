/*
 * Declares an ARouter provider that adds no methods beyond IProvider.
 */
package com.tormeria.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider

interface JacketService:IProvider {

}
