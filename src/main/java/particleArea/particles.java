package particleArea;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

import vayk.BlocksToCommand;

/**
 * While particle mode is on, shows each player the outline of the box he has selected.
 */
public class particles {
    public static void summonParticles() {
        // Taken from the config here, so a reload with areaParticles unchanged announces nothing.
        BlocksToCommand.particling = BlocksToCommand.getPlugin().getConfig().getBoolean("areaParticles");

        // Once a second (20 ticks)
        Bukkit.getScheduler().scheduleSyncRepeatingTask(BlocksToCommand.getPlugin(), () -> {
            // Checked on every run rather than cancelling the task, so a later reload that sets
            // the flag again resumes the outline.
            if (!BlocksToCommand.particling) return;
            // spawnParticle goes to the key's player only, so each player sees just his own box.
            for (Map.Entry<Player, ArrayList<String>> entry : BlocksToCommand.savedCoords.entrySet()) {
                // "" marks a corner not chosen yet: no box to show
                if (entry.getValue().get(0).isEmpty() || entry.getValue().get(1).isEmpty()) continue;
                String[] first = entry.getValue().get(0).split(",");
                String[] second = entry.getValue().get(1).split(",");
                // For example, corners 0,64,0 and 2,65,3 give low 0,64,0 and high 3,66,4.
                double[] low = new double[3];
                double[] high = new double[3];
                for (int i = 0; i < 3; i++) {
                    low[i] = Math.min(Integer.parseInt(first[i]), Integer.parseInt(second[i]));
                    // Both corner blocks lie inside the box, so it ends past the higher block
                    high[i] = Math.max(Integer.parseInt(first[i]), Integer.parseInt(second[i])) + 1;
                }
                // Twelve edges: four along each axis, one particle per block of edge
                for (int axis = 0; axis < 3; axis++) {
                    for (int edge = 0; edge < 4; edge++) {
                        // Inclusive of high, so an edge three blocks long gets four particles.
                        for (double step = low[axis]; step <= high[axis]; step++) {
                            double[] point = new double[3];
                            point[axis] = step;
                            // Bits 0 and 1 of edge pick low or high on the two other axes, giving
                            // the four parallel edges.
                            point[(axis + 1) % 3] = (edge & 1) == 0 ? low[(axis + 1) % 3] : high[(axis + 1) % 3];
                            point[(axis + 2) % 3] = (edge & 2) == 0 ? low[(axis + 2) % 3] : high[(axis + 2) % 3];
                            entry.getKey().spawnParticle(Particle.FLAME, point[0], point[1], point[2], 1, 0, 0, 0, 0);
                        }
                    }
                }
            }
        }, 0L, 20L);
    }
}
