package commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Gives fixed hint entries by argument position. The entries are descriptions, not usable values,
 * except for reload and tool.
 */
public class btcCompleter implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {




        if (args.length == 1) {

            List<String> coordinates = new ArrayList<String>();
            coordinates.add("reload");
            coordinates.add("tool");
            coordinates.add("<Insert delaytick>");
                return coordinates;

        } else if (args.length == 2) {

            List<String> booleanlist = new ArrayList<String>();
            booleanlist.add("Copy air true/false");
            return booleanlist;

        } else if (args.length == 3) {

            List<String> booleanlist = new ArrayList<String>();
            booleanlist.add("<Name of file>");
            return booleanlist;

        }

        // Returning null lets Bukkit fall back to its default suggestions, which are online player
        // names.
        return null;
    }
}
