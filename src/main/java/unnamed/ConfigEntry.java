/*
 * Package-private entry type whose constructor takes a version string, a level and a region id.
 */
package unnamed;

class ConfigEntry {

  public ConfigEntry(String configVersion, int configLevel, int regionId) {
  }

}
