/*
 * Formats text behind the plugin's coloured chat prefix, and sends debug text only to the player
 * with one fixed name.
 */
package utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class utils_2 {
    public static String ChatColorU(String text) {
        // The whole joined string is translated, so '&' codes inside text also become colours.
        return ChatColor.translateAlternateColorCodes('&', "&f[&6&lBlocksToCommand&r&f] &8"+text);
    }

    public static void debugMessage(Player player, String text) {
        if (player.getName().equalsIgnoreCase("DevPlayer_")) {
            player.sendMessage(text);
        }
    }
}
