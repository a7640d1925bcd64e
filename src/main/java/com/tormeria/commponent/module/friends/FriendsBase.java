/*
 * Empty abstract base type; it declares no members and no behavior.
 */
package com.tormeria.commponent.module.friends;

public abstract class FriendsBase {
}
