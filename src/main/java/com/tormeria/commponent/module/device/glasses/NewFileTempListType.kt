/*
 * Gson type token that lets the persisted list of FileTempCache entries deserialize with its
 * generic element type.
 */
package com.tormeria.commponent.module.device.glasses

import com.google.gson.reflect.TypeToken

class NewFileTempListType : TypeToken<List<GlassesFileProcessMgr.FileTempCache>>()
