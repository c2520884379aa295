// Stand-in for the ExecutableBlocks API (stubs/), not the real one: only the members that the plug-in calls.
package com.ssomar.score.api.executableblocks;

import com.ssomar.score.api.executableblocks.placed.ExecutableBlockPlacedInterface;
import com.ssomar.score.api.executableblocks.placed.ExecutableBlocksPlacedManagerInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ExecutableBlocksAPI {
    /** The id of the executable block placed at each "x,y,z". */
    private static final Map<String, String> placed = new HashMap<>();

    /** The stand-in server's own call: records an executable block of this id placed at x, y, z. */
    public static void place(int x, int y, int z, String id) {
        placed.put(x + "," + y + "," + z, id);
    }

    public static ExecutableBlocksPlacedManagerInterface getExecutableBlocksPlacedManager() {
        return block -> Optional.ofNullable(placed.get(block.getX() + "," + block.getY() + "," + block.getZ()))
                .map(id -> (ExecutableBlockPlacedInterface) () -> id);
    }
}
