// Stand-in for Minecraft's VillagerType (biome style).
package net.minecraft.world.entity.npc;
import java.util.LinkedHashMap;
import java.util.Map;
public record VillagerType(String name) {
    private static final Map<String, VillagerType> BY_NAME = new LinkedHashMap<>();
    /**
     * Only plains exists here, unlike Minecraft's several types.
     */
    public static final VillagerType PLAINS = reg("plains");
    private static VillagerType reg(String n) { VillagerType t = new VillagerType(n); BY_NAME.put(n, t); return t; }
    public static VillagerType byName(String n) { return BY_NAME.getOrDefault(n, PLAINS); }
}
