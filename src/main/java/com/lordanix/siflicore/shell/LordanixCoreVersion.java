/*
 * Holds the library version string that each shell logs when it registers.
 */
package com.lordanix.siflicore.shell;

public class LordanixCoreVersion {
    public static final String VERSION = "1.2.5";
}
