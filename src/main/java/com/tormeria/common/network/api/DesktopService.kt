/*
 * Declares an empty interface; it has no methods, so it defines no requests.
 */
package com.tormeria.common.network.api

interface DesktopService {



}
