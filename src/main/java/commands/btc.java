/*
 * Handles the btc command for players. The argument reload re-reads the config and syncs the
 * shared particle flag, and tool gives a named item. Any other first argument is taken as a tick
 * delay for exporting the box between the player's two saved corners from
 * BlocksToCommand.savedCoords. Each block in the box becomes a setblock or ExecutableBlocks place
 * command, with coordinates relative to the player, followed by an optional sound, the extra
 * config commands and a DELAYTICK line. The resulting list is written under one key of a YAML file
 * in the plugin's Commands folder. Nested try blocks map each missing or malformed input to its
 * own message.
 */
package commands;

import com.ssomar.score.api.executableblocks.ExecutableBlocksAPI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

import utils.utils_2;

import vayk.BlocksToCommand;

public class btc implements CommandExecutor{

    /**
     * Every config read below goes through this handle, so after a reload later commands see the
     * new values.
     */
    Plugin plugin = BlocksToCommand.getPlugin(BlocksToCommand.class);

    /**
     * Both paths are made canonical, so .. segments are resolved before the comparison. The
     * trailing separator stops a sibling folder such as Commands2 from matching the base Commands,
     * and a name like ../config resolves outside and returns false. getCanonicalPath can throw
     * IOException, which the caller's IOException catch handles.
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    @Override

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // This outer level catches only ArrayIndexOutOfBoundsException, and it gets here when no
        // argument was given at all, because args[0] is read first; the sender then gets the usage
        // line.
        try {
            // The reload and tool branches need a player. From the console both fall through to
            // the non-player branch at the end.
            if (args[0].equalsIgnoreCase("reload") && (sender instanceof Player)) {

                Player player = (Player) sender;

                // A missing OverrideLimit key is taken to mean the config is not set up yet, so
                // the bundled default is written (saveDefaultConfig leaves an existing file alone)
                // and then loaded.
                if (plugin.getConfig().getString("OverrideLimit") == null) {
                    plugin.saveDefaultConfig();
                    plugin.reloadConfig();
                    plugin.saveConfig();
                }

                plugin.reloadConfig();
                plugin.saveConfig();


                // The reported count leaves out the placeholder entry none, but subtracts only
                // one, and prints nothing when none is the only entry. Example: [none, say hi, say
                // bye] reports 2.
                if (!plugin.getConfig().getStringList("AdditionalCommands").isEmpty()) {
                    if (plugin.getConfig().getStringList("AdditionalCommands").contains("none")) {

                        if (plugin.getConfig().getStringList("AdditionalCommands").size() - 1 != 0) {
                            player.sendMessage(utils_2.ChatColorU("Loaded " + String.valueOf((plugin.getConfig().getStringList("AdditionalCommands").size()) - 1) + " additional commands."));
                        }

                    } else {
                        player.sendMessage(utils_2.ChatColorU("Loaded " + plugin.getConfig().getStringList("AdditionalCommands").size() + " additional commands."));
                    }
                }


                // BlocksToCommand.particling is static shared state. It is flipped and announced
                // only when it differs from areaParticles, so a reload that changes nothing prints
                // no particle message.
                if (plugin.getConfig().getBoolean("areaParticles") && !BlocksToCommand.particling) {
                    BlocksToCommand.particling = true;
                    player.sendMessage(utils_2.ChatColorU("Particles mode turned on"));
                } else if (!plugin.getConfig().getBoolean("areaParticles") && BlocksToCommand.particling) {
                    BlocksToCommand.particling = false;
                    player.sendMessage(utils_2.ChatColorU("Particles mode turned off"));
                }

                player.sendMessage(utils_2.ChatColorU("Plugin reloaded"));

                return true;
            }

        if (args[0].equalsIgnoreCase("tool") && (sender instanceof Player)) {

            Player player = (Player) sender;

            Material material;

            try {
                // An unknown name makes getMaterial return null and falls back to NETHERITE_HOE.
                // The catch gives the same fallback if the lookup throws instead.
                if(Material.getMaterial(plugin.getConfig().getString("Tool")) != null) {
                    material = Material.getMaterial(plugin.getConfig().getString("Tool"));
                }else{
                    material = Material.NETHERITE_HOE;
                    player.sendMessage(utils_2.ChatColorU("The item selected in the config is not valid, giving default one."));
                }
            }catch (IllegalArgumentException e){
                player.sendMessage(utils_2.ChatColorU("The item selected in the config is not valid, giving default one."));
                material = Material.NETHERITE_HOE;
            }

            ItemStack item = new ItemStack(material, 1);
            ItemMeta itemMeta = item.getItemMeta();
            itemMeta.setDisplayName(utils_2.ChatColorU("&bBTC Tool"));

            item.setItemMeta(itemMeta);

            player.getInventory().addItem(item);

            return true;
        }



        // Any other first argument starts an export. It needs a player because the offsets and the
        // world come from the player's own location.
        if ((sender instanceof Player)) {

                Player player = (Player) sender;


            // Each corner is stored as text x,y,z. A missing list or entry (null or index error)
            // or a non-number part ends in this level's catch, which reports the first corner as
            // unset.
            try {

                String coordinate1string = BlocksToCommand.savedCoords.get(player).get(0);
                String[] coordinate1parts = coordinate1string.split(",");
                ArrayList<Integer> coordinate1int = new ArrayList<Integer>();

                for (int i = 0; i < coordinate1parts.length; i++) {
                    coordinate1int.add(Integer.valueOf(coordinate1parts[i]));
                }

                // The second corner is parsed the same way, and its failures end in this level's
                // catch.
                try {
                    String coordinate2string = BlocksToCommand.savedCoords.get(player).get(1);
                    String[] coordinate2parts = coordinate2string.split(",");
                    ArrayList<Integer> coordinate2int = new ArrayList<Integer>();

                    for (int i = 0; i < coordinate2parts.length; i++) {
                        coordinate2int.add(Integer.valueOf(coordinate2parts[i]));
                    }

                    // This level parses the arguments: args[0] is the delay, args[1] the copy-air
                    // flag, and args[2] either dungeon or the file name, with args[3] as the name
                    // in dungeon mode. A non-numeric delay or a missing args[1] or args[3] ends at
                    // the incomplete-command message.
                    try {
                        Integer delayticknumber;
                        delayticknumber = Integer.valueOf(args[0]);
                        String delaytick;
                        if (delayticknumber < 0) {
                            player.sendMessage(utils_2.ChatColorU("Delaytick must be greater or equal than 0"));
                            return true;
                        }
                        // Zero means no delay line. A positive value keeps the argument text as
                        // typed, so 20 appends DELAYTICK 20 after each exported block's commands.
                        if (delayticknumber == 0) {
                            delaytick = null;
                        } else {
                            delaytick = "DELAYTICK " + args[0];
                        }


                        Boolean copyair = false;

                        if ("true".equalsIgnoreCase(args[1])) {
                            copyair = true;

                        } else if ("false".equalsIgnoreCase(args[1])) {
                            copyair = false;
                        } else {
                            player.sendMessage(utils_2.ChatColorU("Boolean wrong, you must write true or false"));
                            return true;
                        }


                        Boolean dungeon = false;
                        String nameoffile = null;

                        // A missing args[2] is caught right here and gets the file-name message
                        // instead of the generic one. When args[2] is dungeon, the name is read
                        // later from args[3].
                        try {
                            if ("dungeon".equalsIgnoreCase(args[2])) {
                                dungeon = true;
                            } else {
                                nameoffile = ChatColor.stripColor(args[2]);
                            }
                        } catch (NullPointerException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
                            player.sendMessage(utils_2.ChatColorU("Name of the file can't be null."));
                            return true;
                        }


                        // Top is the larger and bottom the smaller value on each axis, so the
                        // corners can be set in either order. Example: corners 5,64,-3 and 2,70,1
                        // give X 2..5, Y 64..70 and Z -3..1, which is 4*7*5 = 140 blocks.
                        int topBlockX = (coordinate1int.get(0) <= coordinate2int.get(0) ? coordinate2int.get(0) : coordinate1int.get(0));
                        int bottomBlockX = (coordinate1int.get(0) >= coordinate2int.get(0) ? coordinate2int.get(0) : coordinate1int.get(0));

                        int topBlockY = (coordinate1int.get(1) <= coordinate2int.get(1) ? coordinate2int.get(1) : coordinate1int.get(1));
                        int bottomBlockY = (coordinate1int.get(1) >= coordinate2int.get(1) ? coordinate2int.get(1) : coordinate1int.get(1));

                        int topBlockZ = (coordinate1int.get(2) <= coordinate2int.get(2) ? coordinate2int.get(2) : coordinate1int.get(2));
                        int bottomBlockZ = (coordinate1int.get(2) >= coordinate2int.get(2) ? coordinate2int.get(2) : coordinate1int.get(2));


                        // The player's block position is the origin for every saved offset, so the
                        // same area exported from another spot gives different offsets.
                        int playerx = player.getLocation().getBlockX();
                        int playery = player.getLocation().getBlockY();
                        int playerz = player.getLocation().getBlockZ();


                        // The block count: both corner blocks are inside, so corners 0..10 on
                        // every axis give 1331. It is counted in long, so a huge flat
                        // selection can't overflow int and pass the limit.
                        long volume = (long) (topBlockX - bottomBlockX + 1) * (topBlockY - bottomBlockY + 1) * (topBlockZ - bottomBlockZ + 1);

                        // Because | does not short-circuit, OverrideLimit is read even for small
                        // selections. It lifts the 50000 cap only when it is exactly the lowercase
                        // string true.
                        if (volume <= 50000 | plugin.getConfig().getString("OverrideLimit").equals("true")){


                            ArrayList<String> commandsArrayList = new ArrayList<String>();

                            ArrayList<String> soundsArrayList = new ArrayList<String>();
                            ArrayList<String> additionalCommands = new ArrayList<String>();




                            // Every none entry is dropped, not just one. The rest keep their order
                            // and are appended after each exported block.
                            if (!(plugin.getConfig().getStringList("AdditionalCommands").isEmpty())) {
                                for (int i = 0; i < plugin.getConfig().getStringList("AdditionalCommands").size(); i++) {
                                    if (!plugin.getConfig().getStringList("AdditionalCommands").get(i).equals("none")) {

                                        additionalCommands.add(plugin.getConfig().getStringList("AdditionalCommands").get(i));
                                    }

                                }

                            }



                                // When BlockSounds is the string true, one of these two place
                                // sounds is picked at random for each block.
                                soundsArrayList.add("execute at %player% run playsound minecraft:block.stone.place block @a %block_x% %block_y% %block_z% 0.5 1");
                                soundsArrayList.add("execute at %player% run playsound minecraft:block.wood.place block @a %block_x% %block_y% %block_z% 0.5 1");


                                File file;
                                YamlConfiguration configuration;

                                // Both branches resolve the name inside the plugin's Commands
                                // folder and differ only in where the name comes from: args[3] in
                                // dungeon mode, the colour-stripped args[2] otherwise.
                                // loadConfiguration reads any existing file, so its other keys
                                // survive the save below.
                                if (dungeon) {

                                    File commands = new File(Bukkit.getServer().getPluginManager().getPlugin("BlocksToCommand").getDataFolder(), File.separator + "Commands");


                                    file = (new File(commands, File.separator + args[3] + ".yml"));
                                    // A name that resolves outside Commands, such as ../config, is
                                    // refused before anything is read or written.
                                    if (!isInsideFolder(commands, file)) {
                                        player.sendMessage(utils_2.ChatColorU("That file name is not valid."));
                                        return true;
                                    }
                                    configuration = YamlConfiguration.loadConfiguration(file);
                                } else {


                                    File commands = new File(Bukkit.getServer().getPluginManager().getPlugin("BlocksToCommand").getDataFolder(), File.separator + "Commands");


                                    file = (new File(commands, File.separator + nameoffile + ".yml"));
                                    if (!isInsideFolder(commands, file)) {
                                        player.sendMessage(utils_2.ChatColorU("That file name is not valid."));
                                        return true;
                                    }
                                    configuration = YamlConfiguration.loadConfiguration(file);
                                }


                                // Y is the outermost loop, then Z, then X. The commands are
                                // therefore emitted layer by layer from the lowest Y up, and
                                // replaying them in order builds the bottom first.
                                for (int y = bottomBlockY; y <= topBlockY; y++) {
                                    for (int z = bottomBlockZ; z <= topBlockZ; z++) {
                                        for (int x = bottomBlockX; x <= topBlockX; x++) {

                                            Location location = new Location(player.getWorld(), x, y, z);
                                            Material material = location.getBlock().getType();
                                            // getAsString gives the full block state text, the
                                            // type plus its properties, which becomes the last
                                            // argument of setblock.
                                            String block = location.getBlock().getBlockData().getAsString();

                                            // Offsets relative to the player's block position
                                            String realx = String.valueOf((x - playerx));
                                            String realy = String.valueOf((y - playery));
                                            String realz = String.valueOf((z - playerz));


                                            // Each offset gets a sign marker after its
                                            // placeholder. Normal mode puts + before zero or
                                            // positive values and keeps the minus of negative
                                            // ones, so x 7 with player x 10 gives %block_x_int%-3.
                                            // Dungeon mode writes MAS before non-negative values
                                            // and MENOS before negative ones, with the minus kept:
                                            // the same block gives MENOS-3, and an offset of 2
                                            // gives MAS2.
                                            if (dungeon) {
                                                if (Integer.valueOf(realx) >= 0){
                                                    realx = "MAS" + realx;
                                                }else if (Integer.valueOf(realx) < 0){
                                                    realx = "MENOS" + realx;
                                                }



                                            }else{
                                                if (Integer.valueOf(realx) >= 0){
                                                    realx = "+" + realx;
                                                }
                                            }
                                            if (dungeon) {
                                                if (Integer.valueOf(realy) >= 0){
                                                    realy = "MAS" + realy;
                                                }else if (Integer.valueOf(realy) < 0){
                                                    realy = "MENOS" + realy;
                                                }

                                            }else{
                                                if (Integer.valueOf(realy) >= 0){
                                                    realy = "+" + realy;
                                                }
                                            }
                                            if (dungeon) {
                                                if (Integer.valueOf(realz) >= 0){
                                                    realz = "MAS" + realz;
                                                }else if (Integer.valueOf(realz) < 0){
                                                    realz = "MENOS" + realz;
                                                }
                                            }else{
                                                if (Integer.valueOf(realz) >= 0){
                                                    realz = "+" + realz;
                                                }
                                            }

                                            // Every kind of air, cave and void air too, is
                                            // copied only when copyair is true.
                                            if (material.isAir()) {
                                                // A copied air block gets the same sequence as a
                                                // solid one. Skipped air produces no commands at
                                                // all, so no delay line is added for it either.
                                                if (copyair) {

                                                    commandsArrayList.add("execute at %player% run setblock %block_x_int%" + realx + " %block_y_int%"+ realy +" %block_z_int%" + realz + " " + block);


                                                    if (plugin.getConfig().getString("BlockSounds").equals("true")) {
                                                        commandsArrayList.add(soundsArrayList.get(new Random().nextInt(2)));
                                                    }


                                                    if (!(additionalCommands.isEmpty())) {

                                                        for (int i = 0; i < additionalCommands.size(); i++) {

                                                            commandsArrayList.add(additionalCommands.get(i));

                                                        }

                                                    }


                                                    if (delaytick != null) {
                                                        commandsArrayList.add(delaytick);//ADDING DELAYTICK
                                                    }

                                                }
                                            } else {

                                                // When the ExecutableBlocks plugin is present and
                                                // this block is a placed ExecutableBlock, it is
                                                // exported as eb place with its ID and the player's
                                                // world instead of a vanilla setblock.
                                                if (BlocksToCommand.isEBPresent) {

                                                    if (ExecutableBlocksAPI.getExecutableBlocksPlacedManager().getExecutableBlockPlaced(location.getBlock()).isPresent()) {

                                                        String ebId = ExecutableBlocksAPI.getExecutableBlocksPlacedManager().getExecutableBlockPlaced(location.getBlock()).get().getExecutableBlockID();

                                                        commandsArrayList.add("eb place " + ebId + " %block_x_int%" + realx + " %block_y_int%" + realy + " %block_z_int%" + realz + " %player_world%");


                                                    } else {

                                                        commandsArrayList.add("execute at %player% run setblock %block_x_int%" + realx + " %block_y_int%" + realy + " %block_z_int%" + realz + " " + block);


                                                    }

                                                } else {

                                                    commandsArrayList.add("execute at %player% run setblock %block_x_int%" + realx + " %block_y_int%" + realy + " %block_z_int%" + realz + " " + block);


                                                }


                                                // The order for each block is placement, optional
                                                // sound, additional commands, then delay. Each
                                                // DELAYTICK line therefore sits between one block's
                                                // commands and the next block's.
                                                if (plugin.getConfig().getString("BlockSounds").equals("true")) {
                                                    commandsArrayList.add(soundsArrayList.get(new Random().nextInt(2)));
                                                }

                                                if (!(additionalCommands.isEmpty())) {

                                                    for (int i = 0; i < additionalCommands.size(); i++) {
                                                        commandsArrayList.add(additionalCommands.get(i));

                                                    }

                                                }


                                                if (delaytick != null) {
                                                    commandsArrayList.add(delaytick);//ADDING DELAYTICK
                                                }

                                            }

                                        }
                                    }
                                }

                                // The whole list replaces whatever was stored at this nested key.
                                // save can throw IOException, which is handled below.
                                configuration.set("dontcopythis.dontcopythis.playerCommands", commandsArrayList);
                                configuration.save(file);

                                player.sendMessage(utils_2.ChatColorU("File created succesfully"));
                            return true;
                        }


                        // This is reached only when the selection exceeds 50000 blocks and
                        // OverrideLimit is not true, and the message shows the computed volume.
                        // Example: a box of 100 by 50 by 20 blocks is 100000.
                        player.sendMessage(utils_2.ChatColorU("Your selection is above &c50000 &8blocks &c("+ volume +"&c)&8, due to file loading this can causes difficulties in your server, so &cit is disabled"));
                        return true;

                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        player.sendMessage(utils_2.ChatColorU("That is not a valid delaytick number or the command is incompleted"));
                        // Only the player with this hard-coded name also sees the raw exception
                        // text.
                        if (player.getName().equalsIgnoreCase("ExampleDev")) {
                        player.sendMessage(("error: " + e));
                        }
                        return true;

                        } catch (IOException e) {
                        // The IOException comes either from the canonical-path check or from
                        // saving the file.
                        e.printStackTrace();
                        player.sendMessage(utils_2.ChatColorU("The file couldn't be created"));
                        return true;
                        }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException | NullPointerException e) {
                    // Exceptions of these types thrown in the innermost level that its own catch
                    // does not list, such as a NullPointerException, also end here with this
                    // message.
                    player.sendMessage(utils_2.ChatColorU("You haven't set your second coordinate"));
                    if (player.getName().equalsIgnoreCase("ExampleDev")) {
                        player.sendMessage(("error: " + e));
                    }
                    return true;
                    }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException | NullPointerException e) {
                player.sendMessage(utils_2.ChatColorU("You haven't set your first coordinate"));
                if (player.getName().equalsIgnoreCase("ExampleDev")) {
                    player.sendMessage(("error: " + e));
                }
                return true;
                }

            }else{
                // The console notice goes to standard output, not back through the sender.
                System.out.println(utils_2.ChatColorU("This command can't be runned by console"));
                return true;
            }

        } catch (ArrayIndexOutOfBoundsException e){
            sender.sendMessage(utils_2.ChatColorU("You can use either tool - reload - <DELAYTICK>"));
            return true;
        }

    }
    }
