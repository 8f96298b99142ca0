// Stand-in for Minecraft's Ingredient.
package net.minecraft.world.item.crafting;
import com.google.gson.*;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
public class Ingredient implements Predicate<ItemStack> {
  public static final Ingredient f_43901_ = new Ingredient(); // EMPTY
  private final List<Item> items = new ArrayList<>(); private final List<TagKey<Item>> tags = new ArrayList<>();
  public static Ingredient fromJson(JsonElement json) {
    Ingredient in = new Ingredient();
    if (json != null && json.isJsonObject()) in.add(json.getAsJsonObject());
    else if (json != null && json.isJsonArray() && !json.getAsJsonArray().isEmpty()) for (JsonElement e : json.getAsJsonArray()) in.add(e.isJsonObject() ? e.getAsJsonObject() : new JsonObject());
    else throw new JsonSyntaxException("Expected item to be object or non-empty array of objects");
    return in;
  }
  private void add(JsonObject o) {
    // An entry with both an item and a tag also gets this message, unlike vanilla, which reports
    // that an entry is either a tag or an item, not both.
    if (o.has("item") == o.has("tag")) throw new JsonParseException("An ingredient entry needs either a tag or an item");
    if (o.has("item")) items.add(ShapedRecipe.itemFromJson(o));
    else tags.add(TagKey.create(Registries.ITEM, new ResourceLocation(o.get("tag").getAsString())));
  }
  public boolean isEmpty() { return items.isEmpty() && tags.isEmpty(); }
  @Override public boolean test(ItemStack s) { return s != null && (isEmpty() ? s.m_41619_() : items.contains(s.m_41720_()) || tags.stream().anyMatch(s::m_204117_)); }
}
