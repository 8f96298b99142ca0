package com.briletro.worker;

import net.minecraft.world.entity.npc.Villager;

/** Worker eligibility rules for a villager type. */
@FunctionalInterface
public interface WorkerAdapter {
    /**
     * Rejected with adult_only when m_6162_ is true; otherwise eligible.
     */
    WorkerAdapter VANILLA = worker -> worker.m_6162_() ? "adult_only" : null;

    /** Returns null only when worker may be assigned. */
    String rejection(Villager worker);
}
