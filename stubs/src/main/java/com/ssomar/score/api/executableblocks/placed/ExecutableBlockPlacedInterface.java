// Stand-in for the ExecutableBlocks API (stubs/), not the real one: only the members that the plug-in calls.
package com.ssomar.score.api.executableblocks.placed;

public interface ExecutableBlockPlacedInterface {
    String getExecutableBlockID();
}
