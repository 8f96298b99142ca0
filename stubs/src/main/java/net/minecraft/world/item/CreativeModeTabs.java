// Stand-in for Minecraft's CreativeModeTabs (the two vanilla tabs the mod fills).
package net.minecraft.world.item;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
public final class CreativeModeTabs {
  public static final ResourceKey<CreativeModeTab> f_256791_ = reg("functional_blocks"); // FUNCTIONAL_BLOCKS
  public static final ResourceKey<CreativeModeTab> f_256869_ = reg("tools_and_utilities"); // TOOLS_AND_UTILITIES
  private static ResourceKey<CreativeModeTab> reg(String id) {
    ResourceLocation rl = new ResourceLocation(id);
    // Each vanilla tab is built empty here, with no title, icon or vanilla items.
    BuiltInRegistries.CREATIVE_MODE_TAB.register(rl, CreativeModeTab.builder().m_257652_());
    return ResourceKey.m_135785_(Registries.f_279569_, rl);
  }
  private CreativeModeTabs() {}
}
