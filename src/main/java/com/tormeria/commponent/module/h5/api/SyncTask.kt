/*
 * Bundles a name and a description with a suspend action to run later.
 */
package com.tormeria.commponent.module.h5.api

internal data class SyncTask(
    val name: String,
    val desc: String,
    val call: suspend () -> Unit
)
