// Stand-in for Minecraft's PickaxeItem.
package net.minecraft.world.item;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraftforge.common.ToolActions;
public class PickaxeItem extends DiggerItem {
  /**
   * Takes no attack damage or speed, unlike Minecraft.
   */
  public PickaxeItem(Tiers tier, Properties p) { super(tier, BlockTags.MINEABLE_WITH_PICKAXE, ItemTags.f_271360_, ToolActions.DEFAULT_PICKAXE_ACTIONS, p); }
}
