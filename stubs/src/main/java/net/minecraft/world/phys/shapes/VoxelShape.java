// Stand-in for Minecraft's VoxelShape (a list of boxes in block units).
package net.minecraft.world.phys.shapes;
import java.util.List;
public abstract class VoxelShape {
    final List<double[]> boxes;
    VoxelShape(List<double[]> boxes) { this.boxes = boxes; }
}
