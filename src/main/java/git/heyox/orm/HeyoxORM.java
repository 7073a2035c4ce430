/*
 * Bukkit plugin that on init saves its default config, creates a lib folder in its data folder and
 * appends it to the context class loader's search path, disabling itself if that fails. reload
 * rereads the config, closes every open connection through ConnectionManager and rebuilds the
 * shared default HeyoxORMConfig from the default-sql-settings section. The static methods let
 * other plugins register a per-plugin config and then inject bean classes to get an EbeanServer,
 * all by delegating to ConnectionManager.
 */
package git.heyox.orm;

import com.avaje.ebean.EbeanServer;
import com.google.common.collect.Lists;

import git.heyox.core.BasePlugin;
import git.heyox.orm.bean.HeyoxORMConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class HeyoxORM extends BasePlugin {
    /**
     * Static handle set at the start of init; log() looks the plugin up itself and does not use
     * it.
     */
    static HeyoxORM INST;
    public static File lib;

    @Override
    protected void init() {
        INST = this;

        saveDefaultConfig();

        boolean err = false;

        lib = new File(getDataFolder(), "lib");
        // The result of mkdir is ignored, so an existing folder is simply reused.
        lib.mkdir();
        try {
            // add the lib folder to the context class loader's search path
            URLClassLoader urlClassLoader = (URLClassLoader) Thread.currentThread().getContextClassLoader();
            // addURL is protected, so it is reached by reflection; if the context loader is not a
            // URLClassLoader, the cast above throws and the catch sets err.
            Method method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
            method.setAccessible(true);
            method.invoke(urlClassLoader, lib.toURI().toURL());
        } catch (Exception ex) {
            err = true;
        }
        if (err) {
            setEnabled(false);
            getLogger().log(Level.WARNING, "载入ORM失败！");
        } else {
            getLogger().info("载入ORM前置成功!");
        }
    }

    public void reload() {
        reloadConfig();
        // Closes the open servers before the defaults are replaced, so none keep running on the
        // old settings.
        ConnectionManager.closeAll();
        FileConfiguration root = getConfig();
        // Missing keys fall back to defaults, e.g. an empty section yields localhost:3306, user
        // root, database minecraft and an empty jdbc string.
        ConnectionManager.defaultConfig = new HeyoxORMConfig(
                root.getString("default-sql-settings.host", "localhost"),
                root.getInt("default-sql-settings.port", 3306),
                root.getString("default-sql-settings.username", "root"),
                root.getString("default-sql-settings.password", "password"),
                root.getString("default-sql-settings.database", "minecraft"),
                root.getBoolean("default-sql-settings.high-version", false),
                root.getBoolean("default-sql-settings.debug", false),
                root.getBoolean("default-sql-settings.useUnicode", false),
                root.getString("default-sql-settings.characterEncoding", "utf8"),
                root.getString("default-sql-settings.jdbc", "")
        );
    }


    @Override
    public void onDisable() {
        ConnectionManager.closeAll();
    }

    /**
     * 对特定插件设置ORM配置,设置后将使用指定配置创建数据源连接
     *
     * @param plugin 目标插件
     * @param config 配置
     */
    public static void setORMConfig(Plugin plugin, HeyoxORMConfig config) {
        ConnectionManager.setORMConfig(plugin, config);
    }

    /**
     * 注入特定插件的数据表, 使指定插件使用ORM数据库
     *
     * @param plugin 目标插件实例
     * @param beans  Bean类
     * @return 调用此方法自动将EbeanServer返回，如要修改配置，请在调用此方法之前调用setORMConfig
     */
    public static EbeanServer inject(Plugin plugin, Class<?>... beans) {

        List<Class<?>> classes = Lists.newArrayList(beans);

        log().info("正在注入[" + plugin.getName() + "]数据表");

        // The count starts at 0 out of the number of bean classes passed in.
        log().info("需注入数据表: 0/" + classes.size());

        return ConnectionManager.init(plugin, classes);
    }

    public static EbeanServer getServer(Plugin plugin) {
        return ConnectionManager.getServer(plugin);
    }

    static Logger log() {
        return HeyoxORM.getPlugin(HeyoxORM.class).getLogger();
    }

}
