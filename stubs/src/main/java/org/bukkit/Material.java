// Stand-in for the Bukkit API (stubs/), not the real one: only the members that the plug-in calls.
package org.bukkit;

public enum Material {
    /**
     * Other item names give null here, unlike Bukkit.
     */
    AIR, CAVE_AIR, VOID_AIR, STONE, DIRT, GRASS_BLOCK, COBBLESTONE, OAK_LOG, OAK_PLANKS, OAK_STAIRS, GLASS, TORCH,
    NETHERITE_HOE, DIAMOND_HOE, WOODEN_AXE, STICK;

    /** null for a name that is no material; a null name throws IllegalArgumentException. */
    public static Material getMaterial(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

    public boolean isAir() {
        return this == AIR || this == CAVE_AIR || this == VOID_AIR;
    }
}
