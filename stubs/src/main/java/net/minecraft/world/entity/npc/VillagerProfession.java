// Stand-in for Minecraft's VillagerProfession (record; f_35600_ is its name).
package net.minecraft.world.entity.npc;
import java.util.LinkedHashMap;
import java.util.Map;
public record VillagerProfession(String f_35600_) {
    private static final Map<String, VillagerProfession> BY_NAME = new LinkedHashMap<>();
    public static final VillagerProfession NONE = reg("none"), ARMORER = reg("armorer"), BUTCHER = reg("butcher"), CARTOGRAPHER = reg("cartographer"),
        CLERIC = reg("cleric"), FARMER = reg("farmer"), FISHERMAN = reg("fisherman"), FLETCHER = reg("fletcher"), LEATHERWORKER = reg("leatherworker"),
        LIBRARIAN = reg("librarian"), MASON = reg("mason"), NITWIT = reg("nitwit"), SHEPHERD = reg("shepherd"), TOOLSMITH = reg("toolsmith"), WEAPONSMITH = reg("weaponsmith");
    private static VillagerProfession reg(String n) { VillagerProfession p = new VillagerProfession(n); BY_NAME.put(n, p); return p; }
    public static VillagerProfession byName(String n) { return BY_NAME.getOrDefault(n, NONE); }
    @Override public String toString() { return f_35600_; }
}
