/*
 * Serves as the plugin entry point and holds static state shared by the other classes: each
 * player's two selected corners, the ExecutableBlocks flag and a particling flag. On enable it
 * logs activation, detects ExecutableBlocks, starts the particle routine, makes sure the data
 * folder exists, wires the btc command and its tab completer, registers the selection listener and
 * writes the default config.
 */
package vayk;

import commands.btc;
import commands.btcCompleter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import listener.selectArea;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import particleArea.particles;

import utils.detectPlugins;

public final class BlocksToCommand extends JavaPlugin {
    public static Plugin getPlugin() {
        return getPlugin(BlocksToCommand.class);
    }

    /**
     * Each value is the two-item list that selectArea fills, index 0 for position 1 and index 1
     * for position 2.
     */
    public static Map<Player, ArrayList<String>> savedCoords = new HashMap<Player, ArrayList<String>>();
    public static boolean isEBPresent = false;
    public static boolean particling = false;

    @Override
    public void onEnable() {
        System.out.println(ChatColor.translateAlternateColorCodes('&', "&f[&6&lBlocksToCommand&r&f] &8Activated correctly"));

        // Detection runs before the command and listener are registered, so isEBPresent is already
        // set when they first run.
        detectPlugins.detectPluginF();
        particles.summonParticles();

        //Plugin folder creation
        if (!getDataFolder().exists()) {
            try {
                getDataFolder().mkdir();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        getCommand("btc").setExecutor(new btc());
        getCommand("btc").setTabCompleter(new btcCompleter());
        getServer().getPluginManager().registerEvents(new selectArea(),this);

        getConfig().options().copyDefaults(true);
        // saveDefaultConfig writes the bundled config.yml only when no config file exists yet.
        saveDefaultConfig();

    }

    @Override
    public void onDisable() {
        getConfig().options().copyDefaults();
        saveDefaultConfig();
        System.out.println(ChatColor.translateAlternateColorCodes('&', "&f[&6&lBlocksToCommand&r&f] &8Deactivated correctly"));
    }

}
