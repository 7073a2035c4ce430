// Bukkit API 的替身(stand-in)
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
