// Bukkit API 的替身(stand-in)
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import lombok.Getter;
import lombok.SneakyThrows;
import org.apache.commons.configuration2.io.FileHandler;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

@Getter
public abstract class JavaPlugin implements Plugin {
    private static final Map<Class<?>, JavaPlugin> PLUGINS = new HashMap<>();
    private final File dataFolder = new File("plugins", getName());
    private final Logger logger = Logger.getLogger(getName());
    private FileConfiguration config;
    private boolean enabled;

    public JavaPlugin() {
        PLUGINS.put(getClass(), this);
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(PLUGINS.get(clazz));
    }

    @Override
    public String getName() {
        // Bukkit reads the name from plugin.yml; here it is the simple class name, also used for
        // the data folder.
        return getClass().getSimpleName();
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @SneakyThrows
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            dataFolder.mkdirs();
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                Files.copy(in, file.toPath());
            }
        }
    }

    @SneakyThrows
    public void reloadConfig() {
        config = new FileConfiguration();
        // Unlike Bukkit, bundled config.yml defaults aren't applied.
        new FileHandler(config).load(new File(dataFolder, "config.yml"));
    }
}
