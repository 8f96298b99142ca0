/*
 * Stores the villager picked with the ledger, together with its dimension, under one namespaced
 * key in the player's persistent data. store overwrites any earlier pick, read rebuilds it, and
 * clear removes it.
 */
package com.briletro.worker;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** The villager picked with the worker ledger, kept in the player's persistent data. */
public record LedgerSelection(UUID villager, ResourceLocation dimension) {
    private static final String KEY = "briletro:ledger_selection";

    public void store(Player player) {
        CompoundTag data = new CompoundTag();
        data.m_128362_("Villager", villager);
        data.m_128359_("Dimension", dimension.toString());
        player.getPersistentData().m_128365_(KEY, data);
    }

    /**
     * Returns empty unless the stored tag has a villager UUID and a dimension string that parses,
     * so a missing or damaged entry reads as no selection.
     */
    public static Optional<LedgerSelection> read(Player player) {
        CompoundTag data = player.getPersistentData().m_128469_(KEY);
        ResourceLocation dimension = ResourceLocation.m_135820_(data.m_128461_("Dimension"));
        return data.m_128403_("Villager") && dimension != null
                ? Optional.of(new LedgerSelection(data.m_128342_("Villager"), dimension)) : Optional.empty();
    }

    public static void clear(Player player) { player.getPersistentData().m_128473_(KEY); }
}
