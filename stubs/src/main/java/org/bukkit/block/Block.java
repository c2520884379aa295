// Stand-in for the Bukkit API (stubs/), not the real one: only the members that the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public interface Block {
    int getX();

    int getY();

    int getZ();

    Material getType();

    BlockData getBlockData();
}
