/*
 * The fixed catalogue of jobs for each workstation kind, built into immutable lists when the class
 * initializes. Since every entry goes through WorkJob's validation, a bad definition here makes
 * class initialization fail. Callers get a kind's list from forKind, and find looks up a job by
 * its full id string. The position of a job in its list is what the menu sends as the target
 * index.
 */
package com.briletro.job;

import com.briletro.compat.currency.WageCurrency;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class WorkJobs {
    /**
     * Jobs built here are paid in Items.f_42616_, use a food drain of 1 and a tool damage of 1,
     * and take the short-constructor defaults: one output, no emerald cost, rare finds on.
     */
    private static WorkJob job(String id, Item output, int ticks, Block requirement, int wage, int min, int max) {
        return new WorkJob(new ResourceLocation("briletro", id), output, ticks, requirement.m_49966_(),
                Items.f_42616_, wage, 1D, 1, min, max);
    }

    /**
     * COAL comes first in METAL, so it is METAL's fallback in find.
     */
    public static final WorkJob COAL = job("coal", Items.f_42413_, 1200, Blocks.f_49997_, 1, -64, 319);

    /**
     * Unlike job(), these jobs have rare finds turned off, allow any Y from -64 to 319, pay a wage
     * of 1, and set their own output count and emerald cost per output.
     */
    private static WorkJob paidMetal(String id, Item output, int ticks, Block ore, int count, int cost) {
        return new WorkJob(new ResourceLocation("briletro", id), output, ticks,
                ore.m_49966_(), Items.f_42616_, 1, 1D, 1, -64, 319, count, cost, false);
    }

    public static final WorkJob GOLD = paidMetal("raw_gold", Items.f_151053_, 1800, Blocks.f_49995_, 1, 1);
    public static final WorkJob REDSTONE = paidMetal("redstone", Items.f_42451_, 1200, Blocks.f_50173_, 2, 1);
    public static final WorkJob DIAMOND = paidMetal("diamond", Items.f_42415_, 3600, Blocks.f_50089_, 1, 2);

    /**
     * The list order fixes each job's index, and that index is what the menu shows and what
     * clients clamp. Inserting or reordering entries shifts those indexes.
     */
    private static final List<WorkJob> METAL = List.of(
            COAL,
            job("raw_copper", Items.f_151051_, 1300, Blocks.f_152505_, 1, -16, 112),
            job("raw_iron", Items.f_151050_, 1600, Blocks.f_49996_, 2, -64, 64),
            GOLD, REDSTONE, DIAMOND);

    private static WorkJob wood(String name, Block b) {
        // The id gains a "_log" suffix, so "oak" becomes "briletro:oak_log". The output item is
        // taken from the same block as the requirement.
        return job(name + "_log", b.m_5456_(), 600, b, 1, -64, 319);
    }

    private static WorkJob stone(String name, Block b) {
        return job(name, b.m_5456_(), 500, b, 1, -64, 319);
    }

    private static final List<WorkJob> WOOD = List.of(
            wood("oak", Blocks.f_49999_), wood("spruce", Blocks.f_50000_), wood("birch", Blocks.f_50001_),
            wood("jungle", Blocks.f_50002_), wood("acacia", Blocks.f_50003_), wood("dark_oak", Blocks.f_50004_),
            wood("mangrove", Blocks.f_220832_), wood("cherry", Blocks.f_271170_));

    private static final List<WorkJob> STONE = List.of(
            stone("cobblestone", Blocks.f_50652_), stone("stone", Blocks.f_50069_), stone("andesite", Blocks.f_50334_),
            stone("diorite", Blocks.f_50228_), stone("granite", Blocks.f_50122_), stone("cobbled_deepslate", Blocks.f_152551_));

    /**
     * QUARTZ is the only job limited to Y 0..255.
     */
    private static final List<WorkJob> QUARTZ = List.of(
            job("quartz", Items.f_42692_, 1600, Blocks.f_50331_, 2, 0, 255));

    public static List<WorkJob> forKind(WorkstationKind kind) {
        return switch (kind) { case METAL -> METAL; case WOOD -> WOOD; case STONE -> STONE; case QUARTZ -> QUARTZ; };
    }

    public static WorkJob find(WorkstationKind kind, String id) {
        // The match is on the full string, namespace included, for example "briletro:coal". An
        // unknown or null id falls back to the kind's first job, never to null.
        return forKind(kind).stream().filter(j -> j.id().toString().equals(id)).findFirst().orElse(forKind(kind).get(0));
    }

    public static boolean isWage(ItemStack stack) { return WageCurrency.accepts(stack); }
    /**
     * Record equality compares every component, so any job equal to a WOOD entry counts as an axe
     * job.
     */
    public static boolean usesAxe(WorkJob job) { return WOOD.contains(job); }
    private WorkJobs() {}
}
