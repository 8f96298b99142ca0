// Stand-in for Minecraft's BlockTags (keys only; Blocks holds membership).
package net.minecraft.tags;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
public final class BlockTags {
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = tag("mineable/pickaxe"), MINEABLE_WITH_AXE = tag("mineable/axe"),
        NEEDS_STONE_TOOL = tag("needs_stone_tool"), NEEDS_IRON_TOOL = tag("needs_iron_tool"), NEEDS_DIAMOND_TOOL = tag("needs_diamond_tool");
    private static TagKey<Block> tag(String name) { return TagKey.create(Registries.BLOCK, new ResourceLocation(name)); }
}
