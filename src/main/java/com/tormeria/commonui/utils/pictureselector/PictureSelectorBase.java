/*
 * An empty abstract class that declares no members.
 */
package com.tormeria.commonui.utils.pictureselector;

public abstract class PictureSelectorBase {
}
