// Stand-in for Minecraft's ShapedRecipe and its JSON serializer.
package net.minecraft.world.item.crafting;
import com.google.gson.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
/**
 * Keeps the parsed fields only; matching a grid and assembling the result are not done here.
 */
public class ShapedRecipe implements CraftingRecipe {
  private final String group; private final CraftingBookCategory category; private final int width, height;
  private final NonNullList<Ingredient> items; private final ItemStack result; private final boolean show;
  /**
   * The id is dropped, whereas Minecraft keeps it for getId.
   */
  public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height, NonNullList<Ingredient> items, ItemStack result, boolean show) {
    this.group = group; this.category = category; this.width = width; this.height = height; this.items = items; this.result = result; this.show = show;
  }
  public int m_44220_() { return width; } // getWidth
  public int m_44221_() { return height; } // getHeight
  public NonNullList<Ingredient> m_7527_() { return items; } // getIngredients
  public ItemStack m_8043_(RegistryAccess access) { return result; } // getResultItem
  public String m_6076_() { return group; } // getGroup
  @Override public CraftingBookCategory m_245232_() { return category; } // category
  public boolean m_271738_() { return show; } // showNotification
  static JsonSyntaxException bad(String m) { return new JsonSyntaxException(m); }
  static Item itemFromJson(JsonObject o) {
    String s = req(o, "item").getAsString(); ResourceLocation rl = new ResourceLocation(s); Item air = Items.f_41852_; // loads the vanilla items
    if (!BuiltInRegistries.f_257033_.containsKey(rl)) throw bad("Unknown item '" + s + "'");
    Item item = BuiltInRegistries.f_257033_.m_7745_(rl);
    if (item == air) throw bad("Invalid item: " + s);
    return item;
  }
  private static JsonElement req(JsonObject o, String k) { if (!o.has(k)) throw bad("Missing " + k); return o.get(k); }
  private static Tag nbt(JsonElement e) {
    CompoundTag t = new CompoundTag();
    if (e.isJsonObject()) { for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) t.m_128365_(en.getKey(), nbt(en.getValue())); return t; }
    if (e.isJsonArray()) { ListTag l = new ListTag(); for (JsonElement x : e.getAsJsonArray()) l.add(nbt(x)); return l; }
    JsonPrimitive p = e.getAsJsonPrimitive(); double d = p.isNumber() ? p.getAsDouble() : 0;
    if (p.isBoolean()) t.m_128379_("v", p.getAsBoolean());
    else if (!p.isNumber()) t.m_128359_("v", p.getAsString());
    else if (d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE) t.m_128405_("v", (int) d); else t.m_128347_("v", d);
    return t.get("v");
  }
  public static class Serializer implements RecipeSerializer<ShapedRecipe> {
    @Override public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) { // fromJson
      String group = json.has("group") ? json.get("group").getAsString() : "", c = json.has("category") ? json.get("category").getAsString() : "misc";
      CraftingBookCategory cat = Arrays.stream(CraftingBookCategory.values()).filter(v -> v.name().equalsIgnoreCase(c)).findFirst().orElse(CraftingBookCategory.MISC);
      Map<String, Ingredient> key = new HashMap<>();
      for (Map.Entry<String, JsonElement> e : req(json, "key").getAsJsonObject().entrySet()) {
        if (e.getKey().length() != 1 || e.getKey().equals(" ")) throw bad("Invalid key entry: '" + e.getKey() + "'");
        key.put(e.getKey(), Ingredient.fromJson(e.getValue()));
      }
      List<String> rows = new ArrayList<>();
      for (JsonElement e : req(json, "pattern").getAsJsonArray()) rows.add(e.getAsString());
      if (rows.isEmpty() || rows.size() > 3) throw bad("Invalid pattern: 1 to 3 rows");
      int x0 = 3, x1 = -1;
      for (String r : rows) {
        if (r.length() > 3 || r.length() != rows.get(0).length()) throw bad("Invalid pattern: rows of the same width up to 3");
        for (int x = 0; x < r.length(); x++) if (r.charAt(x) != ' ') { x0 = Math.min(x0, x); x1 = Math.max(x1, x); }
      }
      if (x1 < 0) throw bad("Invalid pattern: empty pattern not allowed");
      while (rows.get(0).isBlank()) rows.remove(0);
      while (rows.get(rows.size() - 1).isBlank()) rows.remove(rows.size() - 1);
      int w = x1 - x0 + 1, h = rows.size();
      NonNullList<Ingredient> items = NonNullList.m_122780_(w * h, Ingredient.f_43901_);
      Set<String> unused = new HashSet<>(key.keySet());
      for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
        String s = rows.get(y).substring(x0 + x, x0 + x + 1);
        if (s.equals(" ")) continue;
        if (!key.containsKey(s)) throw bad("Pattern references symbol '" + s + "' but it's not defined in the key");
        unused.remove(s); items.set(x + y * w, key.get(s));
      }
      if (!unused.isEmpty()) throw bad("Key defines symbols that aren't used in pattern: " + unused);
      JsonObject r = req(json, "result").getAsJsonObject();
      int count = r.has("count") ? r.get("count").getAsInt() : 1;
      if (count < 1) throw bad("Invalid output count: " + count);
      ItemStack result = new ItemStack(itemFromJson(r), count);
      if (r.has("nbt")) {
        JsonElement n = r.get("nbt");
        // A string value is read as JSON rather than as Minecraft's SNBT, and numbers become only
        // int or double tags, never the byte, short, long or float tags SNBT can give.
        if (!(nbt(n.isJsonPrimitive() ? JsonParser.parseString(n.getAsString()) : n) instanceof CompoundTag t)) throw bad("Invalid nbt");
        result.setTag(t);
      }
      return new ShapedRecipe(id, group, cat, w, h, items, result, !json.has("show_notification") || json.get("show_notification").getAsBoolean());
    }
  }
}
