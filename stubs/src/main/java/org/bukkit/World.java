// Stand-in for the Bukkit API (stubs/), not the real one: only the members that the plug-in calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    Block getBlockAt(int x, int y, int z);
}
