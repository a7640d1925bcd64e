/*
 * Empty abstract base type in the network package, with no members.
 */
package com.tormeria.common.network;

public abstract class NetworkBase {

}
