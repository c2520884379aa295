// Stand-in for a player on the Bukkit server (stubs/), not the real one.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player whose inventory is his own: 36 slots, the first one his main hand. */
public class StandInPlayer implements Player, PlayerInventory {
    private final String name;
    private Location location;
    private final ItemStack[] slots = new ItemStack[36];
    /** What he was shown: chat lines with colour codes stripped, and "particle NAME x y z". */
    public final List<String> received = new ArrayList<>();

    public StandInPlayer(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    private void show(String line) {
        received.add(line);
        System.out.println("[" + name + "] " + line);
    }

    @Override
    public void sendMessage(String message) {
        show(ChatColor.stripColor(message));
    }

    @Override
    public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        for (int i = 0; i < count; i++) {
            show("particle " + particle + " " + x + " " + y + " " + z);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PlayerInventory getInventory() {
        return this;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Only empty slots are used, unlike Bukkit, which first tops up matching stacks.
            int slot = Arrays.asList(slots).indexOf(null);
            if (slot < 0) {
                left.put(i, items[i]);
            } else {
                slots[slot] = items[i];
            }
        }
        return left;
    }

    /** null for an empty hand. */
    @Override
    public ItemStack getItemInMainHand() {
        // Always slot 0, where Bukkit uses the selected hotbar slot.
        return slots[0];
    }
}
