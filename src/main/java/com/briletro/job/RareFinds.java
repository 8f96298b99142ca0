/*
 * Rare drops for a mining cycle. A level-based chance is compared against a roll in [0, 1), and
 * the lower part of the hit range gives one item and the upper part another. Because roll() hashes
 * its seed and cycle, it is deterministic: the same seed, cycle and level always give the same
 * result.
 */
package com.briletro.job;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class RareFinds {
    private static final double[] CHANCE = {0.10D, 0.105D, 0.11D, 0.115D, 0.12D};
    public static final double GOLD_WEIGHT = 0.80D;
    /**
     * The level is clamped to 1..5 before indexing, so level 0 reads 0.10 and level 9 reads 0.12.
     */
    public static double chance(int level) { return CHANCE[Math.max(1, Math.min(5, level)) - 1]; }

    public static Item fromRoll(double roll, int level) {
        double chance = chance(level);
        // A non-finite or negative roll, or one at or above the chance, gives null, meaning no
        // find.
        if (!Double.isFinite(roll) || roll < 0D || roll >= chance) return null;
        // At level 3 the chance is 0.11 and the cutoff is 0.088, so a roll of 0.05 gives
        // Items.f_151053_ and a roll of 0.09 gives Items.f_42415_.
        return roll < chance * GOLD_WEIGHT ? Items.f_151053_ : Items.f_42415_;
    }

    // SplitMix64 hash of seed and cycle, mapped to a double in [0, 1).
    public static Item roll(long seed, long cycle, int level) {
        long z = seed + 0x9E3779B97F4A7C15L * (cycle + 1L), x = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L, y = (x ^ (x >>> 27)) * 0x94D049BB133111EBL;
        y ^= y >>> 31;
        return fromRoll((y >>> 11) * 0x1.0p-53, level);
    }

    private RareFinds() {}
}
