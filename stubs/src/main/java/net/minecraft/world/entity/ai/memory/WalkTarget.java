// Stand-in for Minecraft's WalkTarget.
package net.minecraft.world.entity.ai.memory;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
public class WalkTarget {
    private final PositionTracker target;
    private final float speed;
    private final int dist;
    /**
     * Unlike Minecraft, only a block position target is accepted, not an entity or Vec3.
     */
    public WalkTarget(BlockPos pos, float speed, int dist) { target = new BlockPosTracker(pos); this.speed = speed; this.dist = dist; }
    public PositionTracker m_26420_() { return target; } // getTarget
    public float getSpeedModifier() { return speed; }
    public int getCloseEnoughDist() { return dist; }
}
