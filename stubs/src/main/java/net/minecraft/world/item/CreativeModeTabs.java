// Stand-in for Minecraft's CreativeModeTabs (the two vanilla tabs the mod fills).
package net.minecraft.world.item;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
public final class CreativeModeTabs {
  public static final ResourceKey<CreativeModeTab> f_256791_ = reg("functional_blocks", "itemGroup.functional", Items.DIRT); // FUNCTIONAL_BLOCKS
  public static final ResourceKey<CreativeModeTab> f_256869_ = reg("tools_and_utilities", "itemGroup.tools", Items.DIAMOND_PICKAXE, // TOOLS_AND_UTILITIES
    Items.WOODEN_PICKAXE, Items.STONE_PICKAXE, Items.IRON_PICKAXE, Items.GOLDEN_PICKAXE, Items.DIAMOND_PICKAXE, Items.NETHERITE_PICKAXE,
    Items.WOODEN_AXE, Items.STONE_AXE, Items.IRON_AXE, Items.GOLDEN_AXE, Items.DIAMOND_AXE, Items.NETHERITE_AXE);
  public static void bootstrap() {}
  private static ResourceKey<CreativeModeTab> reg(String id, String title, Item icon, Item... items) {
    ResourceLocation rl = new ResourceLocation(id);
    BuiltInRegistries.CREATIVE_MODE_TAB.register(rl, CreativeModeTab.builder().m_257941_(Component.m_237115_(title)).m_257737_(() -> new ItemStack(icon))
      .m_257501_((p, o) -> { for (Item i : items) o.m_246326_(i); }).m_257652_());
    return ResourceKey.m_135785_(Registries.f_279569_, rl);
  }
  private CreativeModeTabs() {}
}
