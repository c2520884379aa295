/*
 * Listens for player interactions and, when the main-hand item's display name contains "BTC Tool",
 * cancels the interaction and records the clicked block's coordinates as one of two corners in the
 * shared BlocksToCommand.savedCoords map. Right-clicking a block fills index 0 (position 1) and
 * left-clicking fills index 1 (position 2), so each corner can be reset on its own. Any other
 * action with the tool is cancelled but stores nothing.
 */
package listener;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

import utils.utils_2;

import vayk.BlocksToCommand;

public class selectArea implements Listener {
    
    @EventHandler
    public void onClick(PlayerInteractEvent event) {
        // Check if EquipmentSlot is MAIN_HAND
        if (event.getHand() != EquipmentSlot.HAND) return;

        // Stop if the item or its meta is missing
        try{ event.getItem().getItemMeta().getDisplayName();
        } catch (NullPointerException e) { return; }
        // Check if Display Name contains "BTC Tool"
        if (event.getItem().getItemMeta().getDisplayName().contains("BTC Tool")) {
            // Cancel the interaction
            event.setCancelled(true);

            // Get the player
            Player player = event.getPlayer();

            // Check if you are breaking or placing a block
            if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                int x = event.getClickedBlock().getX();
                int y = event.getClickedBlock().getY();
                int z = event.getClickedBlock().getZ();
                // Coordinates are stored as a comma-joined string, e.g. a block at 10, 64, -5
                // becomes "10,64,-5".
                String Coordinates = x+","+y+","+z;

                // The map is keyed by the Player object; an existing list is changed in place, so
                // only position 1 is replaced and position 2 is kept.
                if (BlocksToCommand.savedCoords.get(player) != null) {
                    ArrayList<String> actual = BlocksToCommand.savedCoords.get(event.getPlayer());
                    actual.set(0, Coordinates);
                    BlocksToCommand.savedCoords.put(player, actual);
                }
                else {
                    ArrayList<String> actual = new ArrayList<>();
                    // Two empty placeholders come first because set on an empty list would throw;
                    // the unset corner stays "".
                    actual.add("");actual.add("");
                    actual.set(0, Coordinates);
                    BlocksToCommand.savedCoords.put(player, actual);
                }
                player.sendMessage(utils_2.ChatColorU("Position 1 selected."));
            } else if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
                int x = event.getClickedBlock().getX();
                int y = event.getClickedBlock().getY();
                int z = event.getClickedBlock().getZ();
                String Coordinates = x+","+y+","+z;

                if (BlocksToCommand.savedCoords.get(player) != null) {
                    ArrayList<String> actual = BlocksToCommand.savedCoords.get(event.getPlayer());
                    // Same update as the right-click branch, but index 1 holds position 2.
                    actual.set(1, Coordinates);
                    BlocksToCommand.savedCoords.put(player, actual);
                }
                else {
                    ArrayList<String> actual = new ArrayList<>();
                    actual.add("");actual.add("");
                    actual.set(1, Coordinates);
                    BlocksToCommand.savedCoords.put(player, actual);
                }
                player.sendMessage(utils_2.ChatColorU("Position 2 selected."));
            }
        }
    }
}
