// Stand-in for Minecraft's LevelAccessor (with LevelReader and LevelWriter).
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
public interface LevelAccessor extends BlockGetter {
    boolean m_5776_(); // isClientSide
    void m_186460_(BlockPos pos, Block block, int delay); // scheduleTick
    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch); // playSound
    boolean m_7731_(BlockPos pos, BlockState state, int flags); // setBlock
    boolean m_7471_(BlockPos pos, boolean isMoving); // removeBlock
    boolean m_46961_(BlockPos pos, boolean drop); // destroyBlock
    boolean m_46805_(BlockPos pos); // hasChunkAt
    MinecraftServer m_7654_(); // getServer
}
