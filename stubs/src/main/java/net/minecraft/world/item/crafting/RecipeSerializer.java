// Stand-in for Minecraft's RecipeSerializer (JSON side only).
package net.minecraft.world.item.crafting;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
public interface RecipeSerializer<T extends Recipe<?>> { T m_6729_(ResourceLocation id, JsonObject json); } // fromJson
