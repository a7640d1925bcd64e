/*
 * Adds no members to FunctionComponentJumpInfo; only the subclass type differs.
 */
package com.tormeria.common.storage.model

class RnFunctionComponentJumpInfo : FunctionComponentJumpInfo()
