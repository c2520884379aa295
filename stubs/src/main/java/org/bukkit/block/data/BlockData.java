// Stand-in for the Bukkit API (stubs/), not the real one: only the members that the plug-in calls.
package org.bukkit.block.data;

public interface BlockData {
    String getAsString();
}
