/*
 * Gson type token for the older cache format, which stores plain path strings.
 */
package com.tormeria.commponent.module.device.glasses

import com.google.gson.reflect.TypeToken

class OldFileTempListType : TypeToken<List<String>>()
