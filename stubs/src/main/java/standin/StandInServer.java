// Stand-in for the Bukkit server (stubs/), not the real one: a console server with one world that
// loads a plug-in the way a server does and reads its lines from standard input (see README.md).
package standin;

import com.ssomar.score.api.executableblocks.ExecutableBlocksAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler, World {
    private final File folder;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, String> blocks = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private long ticks;

    public final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    private static class Task {
        final Runnable run;
        final long period;
        long next;

        Task(Runnable run, long next, long period) {
            this.run = run;
            this.next = next;
            this.period = period;
        }
    }

    /** The server's folder holds plugins/NAME/ for each plug-in. */
    public StandInServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml through the loader, creates the main class, registers its commands, then enables it. */
    public JavaPlugin enable(ClassLoader loader) throws Exception {
        YamlConfiguration description;
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        String name = description.getString("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins" + File.separator + name));
        plugins.put(name, plugin);
        if (description.get("commands") instanceof Map) {
            for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
                commands.put(command.toString(), new PluginCommand(command.toString()));
            }
        }
        plugin.onEnable();
        return plugin;
    }

    /** Makes a stand-in plug-in named ExecutableBlocks present. */
    public void addExecutableBlocks() {
        plugins.put("ExecutableBlocks", new JavaPlugin() { });
    }

    public void stop() {
        plugins.values().forEach(JavaPlugin::onDisable);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, and EventHandler's priority and ignoreCancelled are
        // dropped, unlike Bukkit, which also finds private handler methods and honours both.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    /** Hands the event to each registered handler whose parameter takes it. */
    public void callEvent(Object event) throws Exception {
        // Handlers run in registration order, and an exception in one stops the rest and reaches
        // the caller, whereas Bukkit orders handlers by priority and logs a handler's exception
        // instead.
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(handler[0], event);
            }
        }
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, ticks + delay, period));
        return tasks.size();
    }

    /** Runs n server ticks: each task whose time has come runs, then waits its period. */
    public void tick(int n) {
        // Time passes only through this call; tasks never run on their own the way they do on a
        // Bukkit server's clock.
        for (int i = 0; i < n; i++, ticks++) {
            for (Task task : tasks) {
                if (task.next <= ticks) {
                    task.run.run();
                    task.next = ticks + Math.max(1, task.period);
                }
            }
        }
    }

    /** The material that a block data string such as minecraft:oak_stairs[facing=east] names. */
    private static Material material(String data) {
        return Material.valueOf(data.replaceFirst("^minecraft:", "").replaceFirst("\\[.*", "").toUpperCase());
    }

    public void setBlock(int x, int y, int z, String data) {
        material(data);
        blocks.put(x + "," + y + "," + z, data);
    }

    /** Every block that was not set is air. */
    @Override
    public Block getBlockAt(int x, int y, int z) {
        String data = blocks.getOrDefault(x + "," + y + "," + z, "minecraft:air");
        BlockData blockData = () -> data;
        return new Block() {
            @Override
            public int getX() {
                return x;
            }

            @Override
            public int getY() {
                return y;
            }

            @Override
            public int getZ() {
                return z;
            }

            @Override
            public Material getType() {
                return material(data);
            }

            @Override
            public BlockData getBlockData() {
                return blockData;
            }
        };
    }

    public StandInPlayer join(String name, double x, double y, double z) {
        players.put(name, new StandInPlayer(name, new Location(this, x, y, z)));
        return players.get(name);
    }

    /** A line such as "/btc 0 false house", run by the sender. */
    public void command(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** The hints for Tab pressed after the line and a space. */
    public List<String> tab(CommandSender sender, String line) {
        String[] words = (line.replaceFirst("^/", "") + " ").split(" ", -1);
        return commands.get(words[0].toLowerCase()).tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The player clicks the block with the given hand, holding what is in it. */
    public PlayerInteractEvent click(StandInPlayer player, Action action, int x, int y, int z, EquipmentSlot hand) throws Exception {
        // Any hand but HAND gets no item here, whereas Bukkit gives an off-hand click the item
        // held in the off hand.
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, hand == EquipmentSlot.HAND ? player.getItemInMainHand() : null, getBlockAt(x, y, z), hand);
        callEvent(event);
        return event;
    }

    private void console(String line) throws Exception {
        String[] w = line.split(" ");
        switch (w[0]) {
            case "join" -> join(w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "tp" -> players.get(w[1]).teleport(new Location(this, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
            case "set" -> setBlock(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), w[4]);
            case "eb" -> ExecutableBlocksAPI.place(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), w[4]);
            case "click" -> click(players.get(w[1]), Action.valueOf(w[2].toUpperCase() + "_CLICK_BLOCK"),
                    Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5]), EquipmentSlot.HAND);
            case "tab" -> System.out.println(tab(w[1].equals("console") ? console : players.get(w[1]), line.substring(line.indexOf('/'))));
            case "tick" -> tick(Integer.parseInt(w[1]));
            default -> {
                if (line.startsWith("/")) {
                    command(console, line);
                } else if (w[0].endsWith(":") && players.containsKey(w[0].replace(":", ""))) {
                    command(players.get(w[0].replace(":", "")), line.substring(line.indexOf('/')));
                } else {
                    System.out.println("Unknown line: " + line);
                }
            }
        }
    }

    /** java -jar server.jar PLUGIN.jar [--executableblocks], in the server's folder. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        if (Arrays.asList(args).contains("--executableblocks")) {
            server.addExecutableBlocks();
        }
        server.enable(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.console(line.trim());
                }
            } catch (Exception e) {
                System.out.println("That line failed: " + e);
            }
        }
        server.stop();
    }
}
