/*
 * Checks whether the server's plugin manager knows ExecutableBlocks, sets the shared
 * BlocksToCommand.isEBPresent flag to match, and prints a prefixed status line.
 */
package utils;

import org.bukkit.Bukkit;

import vayk.BlocksToCommand;

public class detectPlugins {
    public static void detectPluginF() {
        if (Bukkit.getPluginManager().getPlugin("ExecutableBlocks") != null) {
            BlocksToCommand.isEBPresent = true;
            System.out.println(utils_2.ChatColorU("ExecutableBlocks hooked"));
        } else {
            System.out.println(utils_2.ChatColorU("&cExecutableBlocks not detected"));
        }
    }
}
