// Bukkit API 的替身(stand-in): YAML 交给 commons-configuration2 读
package org.bukkit.configuration.file;

import org.apache.commons.configuration2.YAMLConfiguration;

public class FileConfiguration extends YAMLConfiguration {
}
