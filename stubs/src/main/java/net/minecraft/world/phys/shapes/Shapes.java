// Stand-in for Minecraft's Shapes.
package net.minecraft.world.phys.shapes;
import java.util.*;
public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of()) {};
    public static VoxelShape m_83040_() { return EMPTY; } // empty
    public static VoxelShape block() { return box(0, 0, 0, 1, 1, 1); }
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return new VoxelShape(List.of(new double[]{x1, y1, z1, x2, y2, z2})) {}; }
    /**
     * Only lists the boxes together, whereas Minecraft merges them into one shape.
     */
    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) { // or
        List<double[]> all = new ArrayList<>(first.boxes);
        for (VoxelShape s : others) all.addAll(s.boxes);
        return new VoxelShape(List.copyOf(all)) {};
    }
}
