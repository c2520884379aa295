// Stand-in for the Bukkit API (stubs/), not the real one: only the members that the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task after delay ticks, then every period ticks; gives the task's id. */
    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
