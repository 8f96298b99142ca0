// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
public class BlockItem extends Item {
  private final Block block;
  public BlockItem(Block block, Properties p) { super(p); this.block = block; BY_BLOCK.put(block, this); }
  @Override public String m_5524_() { return block.getDescriptionId(); }
  @Override public InteractionResult m_6225_(UseOnContext ctx) {
    BlockPlaceContext c = new BlockPlaceContext(ctx);
    if (!c.canPlace()) return InteractionResult.FAIL;
    // Unlike Minecraft, the state is not checked for survival or entity collision before placing,
    // and no place sound plays.
    BlockState state = block.m_5573_(c);
    if (state == null) return InteractionResult.FAIL;
    Level level = c.m_43725_(); BlockPos pos = c.m_8083_(); Player p = c.m_43723_(); ItemStack stack = c.getItemInHand();
    if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
    block.m_6402_(level, pos, level.m_8055_(pos), p, stack);
    if (p == null || !p.isCreative()) stack.m_41774_(1);
    return InteractionResult.m_19078_(level.f_46443_);
  }
}
