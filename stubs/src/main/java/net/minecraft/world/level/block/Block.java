// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.*;
public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_; // stateDefinition
    private BlockState defaultState;
    final Set<TagKey<Block>> tags = new HashSet<>();
    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(Block::m_49966_, BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }
    protected static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); } // box
    protected final void m_49959_(BlockState state) { defaultState = state; } // registerDefaultState
    public final BlockState m_49966_() { return defaultState; } // defaultBlockState
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); } // getStateForPlacement
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {} // setPlacedBy
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {} // createBlockStateDefinition
    @Override public Item m_5456_() { return Item.byBlock(this); } // asItem
    public String getDescriptionId() { ResourceLocation id = BuiltInRegistries.BLOCK.m_7981_(this); return "block." + id.m_135827_() + "." + id.m_135815_(); }
    /**
     * Tag membership here is only the set filled in at registration in Blocks, whereas Minecraft's
     * block tags come from data packs loaded at run time.
     */
    public boolean isIn(TagKey<Block> tag) { return tags.contains(tag); }
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.m_7981_(this) + "}"; }
}
