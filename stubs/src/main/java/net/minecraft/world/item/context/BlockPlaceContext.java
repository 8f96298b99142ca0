// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
public class BlockPlaceContext extends UseOnContext {
  private final BlockPos pos;
  public BlockPlaceContext(UseOnContext c) { this(c.m_43725_(), c.m_43723_(), c.getHand(), c.getItemInHand(), c.getHitResult()); }
  protected BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
    super(level, player, hand, stack, hit);
    BlockPos p = hit.getBlockPos();
    // Only air counts as replaceable, here and in canPlace; Minecraft asks the block whether it
    // can be replaced.
    pos = air(p) ? p : p.m_121945_(hit.getDirection());
  }
  private boolean air(BlockPos p) { return m_43725_().m_8055_(p).m_60713_(Blocks.AIR); }
  @Override public BlockPos m_8083_() { return pos; }
  public boolean canPlace() { return air(pos); }
}
