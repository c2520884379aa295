/*
 * Gives tab-completion hints for btc by argument position: the real subcommands reload and tool
 * plus a delay hint first, then hint text for the copy-air flag and the file name.
 */
package commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class btcCompleter implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {




        if (args.length == 1) {

            List<String> subcommands = new ArrayList<String>();
            subcommands.add("reload");
            subcommands.add("tool");
            subcommands.add("<Insert delaytick>");
                return subcommands;

        } else if (args.length == 2) {

            List<String> booleanlist = new ArrayList<String>();
            booleanlist.add("Copy air true/false");
            return booleanlist;

        } else if (args.length == 3) {

            List<String> namelist = new ArrayList<String>();
            namelist.add("<Name of file>");
            return namelist;

        }

        // Past the third argument it returns null, and Bukkit then falls back to its default
        // suggestions of online player names.
        return null;
    }
}
