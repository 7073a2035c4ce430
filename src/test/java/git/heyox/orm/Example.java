/*
 * Runs HeyoxORM outside a server: enables it, injects Player for a stub plugin, saves one row per
 * argument and prints every stored row.
 */
package git.heyox.orm;

import com.avaje.ebean.EbeanServer;

import java.net.URL;
import java.net.URLClassLoader;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;
import org.bukkit.plugin.java.JavaPlugin;

// 示例: 扮演服务器, 由依赖HeyoxORM的插件存入并打印名字
public class Example {

    public static class ExamplePlugin extends JavaPlugin {
    }

    @Data
    @Entity
    public static class Player {
        @Id
        private Integer id;
        private String name;
    }

    static HeyoxORM enable() {
        // HeyoxORM needs a URLClassLoader as context loader when enabling; the tests show it stays
        // disabled otherwise.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], Example.class.getClassLoader()));
        HeyoxORM orm = new HeyoxORM();
        orm.setEnabled(true);
        return orm;
    }

    public static void main(String[] args) {
        HeyoxORM orm = enable();
        EbeanServer server = HeyoxORM.inject(new ExamplePlugin(), Player.class);
        for (String name : args) {
            Player player = new Player();
            player.setName(name);
            // The id is left null and is filled in by save, so the printed ids come from the
            // database.
            server.save(player);
        }
        for (Player player : server.find(Player.class).findList()) {
            System.out.println(player.getId() + " " + player.getName());
        }
        orm.setEnabled(false);
    }
}
