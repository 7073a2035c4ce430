/*
 * Checks HeyoxORM against a real MySQL through the stub plugin classes: library loading on enable,
 * rows surviving a disable/enable restart, servers following config reloads and per-plugin
 * settings, and the standalone Test output. Each test deletes the config file and enables a fresh
 * HeyoxORM first.
 */
package git.heyox.orm;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.EbeanServer;

import git.heyox.orm.Example.Player;
import git.heyox.orm.bean.HeyoxORMConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class HeyoxORMTest {
    private static final File CONFIG = new File("plugins/HeyoxORM/config.yml");
    private final Example.ExamplePlugin plugin = new Example.ExamplePlugin();
    private HeyoxORM orm;

    @Before
    public void enable() {
        CONFIG.delete();
        orm = Example.enable();
    }

    private void configure(String settings) throws Exception {
        // configure("database: test") writes default-sql-settings: {password: '', database: test},
        // a YAML flow map, and reload rereads it.
        Files.write(CONFIG.toPath(), ("default-sql-settings: {password: '', " + settings + "}").getBytes());
        orm.reload();
    }

    private static String database(EbeanServer server) {
        // database() reports the schema the connection opened, showing which URL the server's pool
        // used.
        return server.createSqlQuery("select database() db").findUnique().getString("db");
    }

    @Test
    public void enableAddsLibToUrlClassLoaderOnly() throws Exception {
        URLClassLoader loader = (URLClassLoader) Thread.currentThread().getContextClassLoader();
        assertEquals(HeyoxORM.lib.toURI().toURL(), loader.getURLs()[0]);
        assertTrue(orm.isEnabled() && CONFIG.exists());
        orm.setEnabled(false);
        // A plain anonymous ClassLoader is not a URLClassLoader, so the next enable must fail and
        // leave the plugin disabled.
        Thread.currentThread().setContextClassLoader(new ClassLoader() {
        });
        orm.setEnabled(true);
        assertFalse(orm.isEnabled());
    }

    @Test
    public void injectKeepsRowsOverRestart() throws Exception {
        configure("database: test");
        Player a = new Player();
        a.setName("a");
        HeyoxORM.inject(plugin, Player.class).save(a);
        assertEquals("a", HeyoxORM.getServer(plugin).find(Player.class, a.getId()).getName());
        orm.setEnabled(false);
        orm.setEnabled(true);
        // Re-injecting after the restart still finds the row, so building a server keeps existing
        // tables and data.
        assertEquals("a", HeyoxORM.inject(plugin, Player.class).find(Player.class, a.getId()).getName());
    }

    @Test
    public void serverFollowsReloadAndOwnSettings() throws Exception {
        configure("database: test");
        HeyoxORM.inject(plugin, Player.class);
        configure("jdbc: 'jdbc:mysql://localhost/heyox_reload?createDatabaseIfNotExist=true'");
        // No inject follows the reload, so this passes only if reload replaces the cached server.
        assertEquals("heyox_reload", database(HeyoxORM.getServer(plugin)));
        HeyoxORM.setORMConfig(plugin, new HeyoxORMConfig("localhost", 3306, "root", "", "test", true, false, true, "utf8", ""));
        // The plugin's own config wins over the default once inject rebuilds the server.
        assertEquals("test", database(HeyoxORM.inject(plugin, Player.class)));
    }

    @Test
    public void standaloneTestPrintsItsServer() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out));
        git.heyox.orm.Test.main(new String[0]);
        System.setOut(stdout);
        assertTrue(out.toString().endsWith(Ebean.getServer("test") + "\n"));
    }
}
