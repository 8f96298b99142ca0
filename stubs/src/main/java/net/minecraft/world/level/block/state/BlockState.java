// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;
import java.util.Map;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
public final class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
    public Block m_60734_() { return owner; } // getBlock
    public boolean m_60713_(Block block) { return owner == block; } // is
    public boolean is(TagKey<Block> tag) { return owner.isIn(tag); }
    public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(this, rotation); } // rotate
    public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
}
