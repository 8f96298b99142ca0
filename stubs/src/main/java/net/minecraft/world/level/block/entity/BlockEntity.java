// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
public abstract class BlockEntity {
    protected Level f_58857_; // level
    protected final BlockPos f_58858_; // worldPosition
    private final BlockEntityType<?> type;
    private BlockState state;
    private boolean removed;
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; f_58858_ = pos; this.state = state; }
    public BlockPos m_58899_() { return f_58858_; } // getBlockPos
    public BlockState m_58900_() { return state; } // getBlockState
    public boolean m_58901_() { return removed; } // isRemoved
    public Level m_58904_() { return f_58857_; } // getLevel
    public void m_6596_() {} // setChanged: the whole world is saved anyway
    protected void m_183515_(CompoundTag tag) {} // saveAdditional
    public void m_142466_(CompoundTag tag) {} // load
    public void onLoad() {}
    public void setLevel(Level level) { f_58857_ = level; }
    public void setRemoved() { removed = true; }
    public BlockEntityType<?> getType() { return type; }
    public void setBlockState(BlockState state) { this.state = state; }
    public CompoundTag saveWithFullMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        tag.m_128359_("id", String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7981_(type)));
        tag.m_128405_("x", f_58858_.m_123341_()); tag.m_128405_("y", f_58858_.m_123342_()); tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }
    public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        BlockEntityType<?> type = id == null ? null : BuiltInRegistries.BLOCK_ENTITY_TYPE.m_7745_(id);
        if (type == null) return null;
        // Errors thrown by create or load propagate here, whereas Minecraft catches and logs them.
        BlockEntity be = type.create(pos, state);
        be.m_142466_(tag);
        return be;
    }
}
