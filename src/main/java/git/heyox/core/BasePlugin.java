/*
 * Fixes the enable order for subclasses; reload stays public so settings can be reread later
 * without rerunning init.
 */
package git.heyox.core;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * 插件基类: 启用时先init再reload
 */
public abstract class BasePlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        init();
        reload();
    }

    protected abstract void init();

    public abstract void reload();
}
