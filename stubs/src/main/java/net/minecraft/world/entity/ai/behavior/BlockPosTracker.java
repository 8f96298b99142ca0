// Stand-in for Minecraft's BlockPosTracker.
package net.minecraft.world.entity.ai.behavior;
import net.minecraft.core.BlockPos;
public record BlockPosTracker(BlockPos pos) implements PositionTracker {
    public BlockPos m_6675_() { return pos; } // currentBlockPosition
}
