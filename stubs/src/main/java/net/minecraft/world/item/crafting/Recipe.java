// Stand-in for Minecraft's Recipe.
package net.minecraft.world.item.crafting;
import net.minecraft.resources.ResourceLocation;
public interface Recipe<C> { ResourceLocation getId(); }
