// Stand-in for Minecraft's DiggerItem (tiered mining tool).
package net.minecraft.world.item;
import java.util.Set;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
public class DiggerItem extends Item {
  private final Tiers tier; private final TagKey<Block> blocks; private final TagKey<Item> tag; private final Set<ToolAction> actions;
  /**
   * Unlike Minecraft, the tier's mining speed and attack damage are not kept.
   */
  public DiggerItem(Tiers tier, TagKey<Block> blocks, TagKey<Item> tag, Set<ToolAction> actions, Properties p) { super(p.durability(tier.getUses())); this.tier = tier; this.blocks = blocks; this.tag = tag; this.actions = actions; }
  @Override public boolean isIn(TagKey<Item> t) { return tag.equals(t); }
  @Override public boolean canPerformAction(ItemStack s, ToolAction a) { return actions.contains(a); }
  @Override public boolean isCorrectToolForDrops(ItemStack s, BlockState st) {
    int l = tier.getLevel();
    return st.is(blocks) && !(l < 3 && st.is(BlockTags.NEEDS_DIAMOND_TOOL)) && !(l < 2 && st.is(BlockTags.NEEDS_IRON_TOOL)) && !(l < 1 && st.is(BlockTags.NEEDS_STONE_TOOL));
  }
}
