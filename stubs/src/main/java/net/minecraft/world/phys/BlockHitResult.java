// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
public class BlockHitResult {
    private final Direction direction;
    private final BlockPos pos;
    /**
     * The location and inside arguments are dropped here, while Minecraft keeps both.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { this.direction = direction; this.pos = pos; }
    public BlockPos getBlockPos() { return pos; }
    public Direction getDirection() { return direction; }
}
