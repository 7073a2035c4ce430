/*
 * Standalone main that builds an Ebean server named test from loaded properties, with DDL
 * generation and running switched on so tables are created at startup, then prints it.
 */
package git.heyox.orm;

import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.EbeanServerFactory;
import com.avaje.ebean.config.ServerConfig;

public class Test {
    public static void main(String[] args) {
        ServerConfig config = new ServerConfig();
        config.setName("test");
        config.loadFromProperties();
        config.setDdlRun(true);
        config.setDdlGenerate(true);
        EbeanServer es = EbeanServerFactory.create(config);
        System.out.println(es);
    }
}
