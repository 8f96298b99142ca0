// Stand-in for Lightman's Currency's mod class: its class init registers the main-chain coin items.
package io.github.lightman314.lightmanscurrency;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
@net.minecraftforge.fml.common.Mod("lightmanscurrency")
public class LightmansCurrency {
  public static final Map<String, Item> COINS = new LinkedHashMap<>(); // lowest first
  static { for (String m : List.of("copper", "iron", "gold", "emerald", "diamond", "netherite")) COINS.put(m, BuiltInRegistries.f_257033_.register(new ResourceLocation("lightmanscurrency", "coin_" + m), new Item(new Item.Properties()))); }
}
