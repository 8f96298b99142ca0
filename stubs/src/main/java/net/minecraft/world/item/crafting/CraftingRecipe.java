// Stand-in for Minecraft's CraftingRecipe.
package net.minecraft.world.item.crafting;
import net.minecraft.world.Container;
public interface CraftingRecipe extends Recipe<Container> { CraftingBookCategory m_245232_(); } // category
