// Stand-in for the ExecutableBlocks API (stubs/), not the real one: only the members that the plug-in calls.
package com.ssomar.score.api.executableblocks.placed;

import java.util.Optional;

import org.bukkit.block.Block;

public interface ExecutableBlocksPlacedManagerInterface {
    Optional<ExecutableBlockPlacedInterface> getExecutableBlockPlaced(Block block);
}
