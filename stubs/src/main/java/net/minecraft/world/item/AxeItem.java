// Stand-in for Minecraft's AxeItem.
package net.minecraft.world.item;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraftforge.common.ToolActions;
public class AxeItem extends DiggerItem {
  /**
   * No log stripping: useOn stays PASS.
   */
  public AxeItem(Tiers tier, Properties p) { super(tier, BlockTags.MINEABLE_WITH_AXE, ItemTags.f_271207_, ToolActions.DEFAULT_AXE_ACTIONS, p); }
}
