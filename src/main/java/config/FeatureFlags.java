/*
 * Holds a single global static switch, enabled, which starts as false.
 */
package config;

public abstract class FeatureFlags
{
  public static boolean enabled;
  static {
    enabled = false;
  }

  public FeatureFlags() {}
  
}
