// Stand-in for the Bukkit API (stubs/), not the real one: only the members that the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private static final Map<Class<?>, JavaPlugin> created = new HashMap<>();
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    /**
     * Any code may construct this, whereas Bukkit's JavaPlugin throws unless its class was loaded
     * by the server's plug-in class loader.
     */
    public JavaPlugin() {
        created.put(getClass(), this);
    }

    /** The stand-in server's own call, right after it creates the plug-in. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    /**
     * A class that was never constructed gives null here, whereas Bukkit throws.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(created.get(clazz));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml again, with the jar's bundled config.yml as its defaults. */
    @Override
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (bundled != null) {
                config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(bundled, StandardCharsets.UTF_8)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies the bundled config.yml only when none exists. */
    @Override
    public void saveDefaultConfig() {
        // Without a bundled config.yml this saves nothing and reports no error, unlike Bukkit,
        // which throws IllegalArgumentException for the missing resource.
        File file = new File(dataFolder, "config.yml");
        try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (!file.exists() && bundled != null) {
                dataFolder.mkdirs();
                Files.copy(bundled, file.toPath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
