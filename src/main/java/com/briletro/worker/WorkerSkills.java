/*
 * Keeps per-skill XP in the villager's persistent data under briletro/Skills and maps it to levels
 * 1 to 5, with matching speed and food multipliers.
 */
package com.briletro.worker;

import net.minecraft.world.entity.npc.Villager;

public final class WorkerSkills {
    private static final int[] THRESHOLDS = {0, 100, 300, 700, 1500};
    private static final double[] SPEED = {1.0, 1.08, 1.16, 1.25, 1.35};
    private static final double[] FOOD = {1.0, 0.96, 0.92, 0.88, 0.84};

    public static int xp(Villager villager, String skill) {
        // The result is clamped to 0..1,000,000 whatever is stored.
        return Math.max(0, Math.min(1_000_000, villager.getPersistentData().m_128469_("briletro").m_128469_("Skills").m_128451_(skill)));
    }
    public static int level(Villager villager, String skill) { return levelForXp(xp(villager, skill)); }
    /**
     * Example: 300 XP passes 100 and 300 but not 700, giving level 3; 1500 or more gives level 5.
     */
    public static int levelForXp(int xp) { int level = 1; while (level < 5 && xp >= THRESHOLDS[level]) level++; return level; }
    /**
     * Levels outside 1..5 are clamped, so level 9 gets speed 1.35 and food 0.84.
     */
    public static double speed(int level) { return SPEED[Math.max(1, Math.min(5, level)) - 1]; }
    public static double food(int level) { return FOOD[Math.max(1, Math.min(5, level)) - 1]; }
    public static void grant(Villager villager, String skill) {
        var root = villager.getPersistentData().m_128469_("briletro");
        var skills = root.m_128469_("Skills");
        skills.m_128405_(skill, Math.min(1_000_000, xp(villager, skill) + 1));
        // Both compounds are put back because reading may return fresh ones that are not attached.
        root.m_128365_("Skills", skills);
        villager.getPersistentData().m_128365_("briletro", root);
    }
    private WorkerSkills() {}
}
