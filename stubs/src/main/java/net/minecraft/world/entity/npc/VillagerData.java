// Stand-in for Minecraft's VillagerData (type, profession, level).
package net.minecraft.world.entity.npc;
public record VillagerData(VillagerType type, VillagerProfession profession, int level) {
    public VillagerProfession m_35571_() { return profession; } // getProfession
    public VillagerData setProfession(VillagerProfession p) { return new VillagerData(type, p, level); }
}
