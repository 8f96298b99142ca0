/*
 * Decides whether an entity can be a worker: non-villagers are rejected, and each villager is
 * checked by an adapter chosen per entity type and then cached.
 */
package com.briletro.worker;

import com.briletro.compat.mca.McaCompatibility;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.registries.ForgeRegistries;

/** Picks and caches the worker adapter for each entity type. */
public final class WorkerCandidates {
    /**
     * computeIfAbsent picks each type's adapter once and reuses it for later checks.
     */
    private static final ConcurrentHashMap<EntityType<?>, WorkerAdapter> ADAPTERS =
        new ConcurrentHashMap<>();

    public static String rejection(Entity entity) {
        if (entity instanceof Villager villager)
            return ADAPTERS.computeIfAbsent(entity.m_6095_(), WorkerCandidates::adapter)
                .rejection(villager);
        return "unsupported_worker";
    }

    /**
     * Unregistered or non-mca types use the vanilla rule, mca male and female villagers use
     * McaCompatibility, and any other mca type is always rejected.
     */
    private static WorkerAdapter adapter(EntityType<?> type) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (id == null || !id.m_135827_().equals("mca"))
            return WorkerAdapter.VANILLA;
        if (!id.m_135815_().equals("male_villager") && !id.m_135815_().equals("female_villager"))
            return worker -> "unsupported_worker"; // other MCA entity types
        return McaCompatibility.adapter();
    }

    private WorkerCandidates() {}
}
