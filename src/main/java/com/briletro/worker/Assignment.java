/*
 * Binds one worker UUID to one workplace UUID, its owner, and the dimension and block position
 * where it was made. matches checks that a live site still agrees on all four workplace values.
 * save and load turn it into NBT and back, and load returns empty instead of failing on incomplete
 * data.
 */
package com.briletro.worker;

import com.briletro.blockentity.MetalMiningSiteBlockEntity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** Links one worker to one workplace at a saved dimension and position. */
public record Assignment(
        UUID worker,
        UUID workplace,
        UUID owner,
        ResourceLocation dimension,
        BlockPos pos) {
    /**
     * Returns false when the site has no level, and false when the site moved, changed owner or
     * was replaced by a new identity at the same spot.
     */
    public boolean matches(MetalMiningSiteBlockEntity site) {
        return site.m_58904_() != null
                && workplace.equals(site.identity())
                && owner.equals(site.owner())
                && dimension.equals(site.m_58904_().m_46472_().m_135782_())
                && pos.equals(site.m_58899_());
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("Worker", worker);
        tag.m_128362_("Workplace", workplace);
        tag.m_128362_("Owner", owner);
        tag.m_128359_("Dimension", dimension.toString());
        // The position is packed into a single long.
        tag.m_128356_("Position", pos.m_121878_());
        return tag;
    }

    /**
     * The dimension is parsed before the checks and may be null. Type 4 is the NBT long tag, so a
     * Position stored under any other type is rejected.
     */
    public static Optional<Assignment> load(CompoundTag tag) {
        ResourceLocation dimension = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
        if (!tag.m_128403_("Worker") || !tag.m_128403_("Workplace") || !tag.m_128403_("Owner")
                || dimension == null || !tag.m_128425_("Position", 4)) return Optional.empty();
        return Optional.of(new Assignment(
                tag.m_128342_("Worker"), tag.m_128342_("Workplace"), tag.m_128342_("Owner"),
                dimension, BlockPos.m_122022_(tag.m_128454_("Position"))));
    }
}
