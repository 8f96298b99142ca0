/*
 * The four workstation kinds. Each carries the id used to build its translation key, the skill
 * name the menu passes to WorkerSkills, and a dimension key. Three of the kinds share the skill
 * name "mining".
 */
package com.briletro.job;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public enum WorkstationKind {
    METAL("metal_mining_site", "mining", Level.f_46428_),
    WOOD("wood_mining_site", "logging", Level.f_46428_),
    STONE("stone_mining_site", "mining", Level.f_46428_),
    QUARTZ("quartz_mining_site", "mining", Level.f_46429_);

    public final String id;
    public final String skill;
    public final ResourceKey<Level> dimension;

    WorkstationKind(String id, String skill, ResourceKey<Level> dimension) {
        this.id = id; this.skill = skill; this.dimension = dimension;
    }

    /**
     * For example, WOOD gives block.briletro.wood_mining_site.
     */
    public String translationKey() { return "block.briletro." + id; }
}
