// Stand-in for Minecraft's VillagerProfession (record; f_35600_ is its name).
package net.minecraft.world.entity.npc;
import java.util.LinkedHashMap;
import java.util.Map;
public record VillagerProfession(String f_35600_) {
    private static final Map<String, VillagerProfession> BY_NAME = new LinkedHashMap<>();
    /**
     * Only none and farmer exist here; Minecraft registers many more professions.
     */
    public static final VillagerProfession NONE = reg("none"), FARMER = reg("farmer");
    private static VillagerProfession reg(String n) { VillagerProfession p = new VillagerProfession(n); BY_NAME.put(n, p); return p; }
    public static VillagerProfession byName(String n) { return BY_NAME.getOrDefault(n, NONE); }
}
