// Stand-in for the Bukkit API (stubs/), not the real one: only the members that the plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    /** Puts each item in the first empty slot; gives back, by argument index, those that found none. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    ItemStack getItemInMainHand();
}
