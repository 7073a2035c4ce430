/*
 * Keeps one Ebean server per plugin, built on the first getServer from the plugin's registered
 * entity classes and its own config or the shared default. init stores the classes and drops the
 * cached server, so the next call rebuilds it; plugins never passed to init get null. closeAll
 * shuts every pool made so far and empties the server cache but keeps classes and configs.
 */
package git.heyox.orm;

import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.EbeanServerFactory;
import com.avaje.ebean.config.DataSourceConfig;
import com.avaje.ebean.config.ServerConfig;
import com.avaje.ebeaninternal.api.SpiEbeanServer;
import com.avaje.ebeaninternal.server.lib.sql.DataSourcePool;

import git.heyox.orm.bean.HeyoxORMConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

class ConnectionManager {
    static HeyoxORMConfig defaultConfig;
    private static final Map<Plugin, HeyoxORMConfig> configs = new HashMap<>();
    private static final Map<Plugin, List<Class<?>>> beans = new HashMap<>();
    private static final Map<Plugin, EbeanServer> servers = new HashMap<>();
    private static final List<DataSourcePool> pools = new ArrayList<>();

    static void setORMConfig(Plugin plugin, HeyoxORMConfig config) {
        configs.put(plugin, config);
    }

    static EbeanServer init(Plugin plugin, List<Class<?>> classes) {
        beans.put(plugin, classes);
        servers.remove(plugin);
        return getServer(plugin);
    }

    static EbeanServer getServer(Plugin plugin) {
        return beans.containsKey(plugin) ? servers.computeIfAbsent(plugin, ConnectionManager::create) : null;
    }

    static void closeAll() {
        pools.forEach(DataSourcePool::shutdown);
        pools.clear();
        servers.clear();
    }

    private static EbeanServer create(Plugin plugin) {
        // defaultConfig must be set before a plugin without its own config gets its first server.
        HeyoxORMConfig c = configs.getOrDefault(plugin, defaultConfig);
        DataSourceConfig ds = new DataSourceConfig();
        ds.setDriver(c.isHighVersion() ? "com.mysql.cj.jdbc.Driver" : "com.mysql.jdbc.Driver");
        ds.setUrl(c.getJdbcURL().isEmpty() ? "jdbc:mysql://" + c.getHost() + ":" + c.getPort() + "/" + c.getDatabase()
                + "?useUnicode=" + c.isUseUnicode() + "&characterEncoding=" + c.getCharacterEncoding() : c.getJdbcURL());
        ds.setUsername(c.getUser());
        ds.setPassword(c.getPwd());
        ds.setHeartbeatSql("select 1");
        // 自建连接池: Ebean按名称缓存的池关闭后不可再用
        DataSourcePool pool = new DataSourcePool(null, plugin.getName(), ds);
        pools.add(pool);

        ServerConfig config = new ServerConfig();
        config.setName(plugin.getName());
        config.setDefaultServer(false);
        config.setClasses(beans.get(plugin));
        config.setDebugSql(c.isDebug());
        config.setDataSource(pool);
        SpiEbeanServer server = (SpiEbeanServer) EbeanServerFactory.create(config);
        // 只建缺少的表, 已有的表与数据保留
        server.getDdlGenerator().runScript(true, server.getDdlGenerator().generateCreateDdl());
        return server;
    }
}
