/*
 * Parses a shaped recipe whose pattern must be exactly three rows of three characters, and
 * rebuilds it as a full 3x3 recipe. The parent parser trims the pattern to its used area, so the
 * ingredients lose their place in the grid. This parser finds the first non-space column and row,
 * then copies each trimmed ingredient back to that offset.
 */
package com.briletro.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;

public final class FullGridShapedSerializer extends ShapedRecipe.Serializer {
    @Override
    public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
        ShapedRecipe recipe = super.m_6729_(id, json);
        JsonArray patterns = json.getAsJsonArray("pattern");
        if (patterns.size() != 3) throw new JsonSyntaxException("Full-grid recipes need three rows");

        // Both start at 3, one past the last index, so any used cell lowers them; for ["   ", " A
        // ", "   "] they become 1 and 1.
        int startX = 3, startY = 3;
        for (int y = 0; y < 3; ++y) {
            String row = patterns.get(y).getAsString();
            if (row.length() != 3) throw new JsonSyntaxException("Full-grid recipes need three columns");
            for (int x = 0; x < 3; ++x) {
                if (row.charAt(x) != ' ') {
                    startX = Math.min(startX, x);
                    startY = Math.min(startY, y);
                }
            }
        }

        // Each cell starts as the empty ingredient, so cells outside the trimmed area stay blank.
        NonNullList<Ingredient> ingredients = NonNullList.m_122780_(9, Ingredient.f_43901_);
        for (int y = 0; y < recipe.m_44221_(); ++y) {
            for (int x = 0; x < recipe.m_44220_(); ++x) {
                // The trimmed list is row-major with the inner loop bound as its stride. With
                // startX=1 and startY=1, trimmed cell (0,0) lands at index 4, the grid's centre.
                ingredients.set((y + startY) * 3 + x + startX, recipe.m_7527_().get(y * recipe.m_44220_() + x));
            }
        }
        return new ShapedRecipe(id, recipe.m_6076_(), recipe.m_245232_(), 3, 3, ingredients,
                recipe.m_8043_(RegistryAccess.f_243945_).m_41777_(), recipe.m_271738_());
    }
}
