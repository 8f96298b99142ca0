// Stand-in for Minecraft's ItemTags (membership: Item.isIn, pickaxes and axes).
package net.minecraft.tags;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
public final class ItemTags {
  public static final TagKey<Item> f_271360_ = TagKey.create(Registries.ITEM, new ResourceLocation("pickaxes")); // PICKAXES
  public static final TagKey<Item> f_271207_ = TagKey.create(Registries.ITEM, new ResourceLocation("axes")); // AXES
  private ItemTags() {}
}
