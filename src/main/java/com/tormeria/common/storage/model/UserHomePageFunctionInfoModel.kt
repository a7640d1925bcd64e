/*
 * Wraps a nullable function holder with functionHighestNumber, which defaults to 5.
 */
package com.tormeria.common.storage.model

class UserHomePageFunctionInfoModel {
    var functionList : HomePageFunctionComponentModel? = null
    var functionHighestNumber = 5
}
