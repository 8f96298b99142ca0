/*
 * One producible job at a workstation: what it outputs and how long it takes, the block state it
 * requires, the wage, food drain, tool damage and Y range, plus output count, emerald cost per
 * output and whether rare finds apply. Every instance passes through the validating canonical
 * constructor, so a value outside its range can never be stored.
 */
package com.briletro.job;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public record WorkJob(ResourceLocation id, Item outputItem, int productionTicks, BlockState toolRequirement,
        Item wageItem, int wageAmount, double foodDrainMultiplier, int toolDamage, int minimumY, int maximumY,
        int outputCount, int emeraldCostPerOutput, boolean rareFinds) {
    /**
     * This shorter form fills in outputCount 1, emeraldCostPerOutput 0 and rareFinds true, and
     * then gets the same validation.
     */
    public WorkJob(ResourceLocation id, Item outputItem, int productionTicks, BlockState toolRequirement,
            Item wageItem, int wageAmount, double foodDrainMultiplier, int toolDamage, int minimumY, int maximumY) {
        this(id, outputItem, productionTicks, toolRequirement, wageItem, wageAmount, foodDrainMultiplier, toolDamage,
                minimumY, maximumY, 1, 0, true);
    }

    public WorkJob(ResourceLocation id, Item outputItem, int productionTicks, BlockState toolRequirement,
            Item wageItem, int wageAmount, double foodDrainMultiplier, int toolDamage, int minimumY, int maximumY,
            int outputCount, int emeraldCostPerOutput, boolean rareFinds) {
        // The allowed ranges are: productionTicks at least 20, which also keeps the menu's
        // progress division nonzero; wageAmount, outputCount 1..64; toolDamage 1..100;
        // emeraldCostPerOutput 0..64; foodDrainMultiplier finite and within 0..100; and minimumY
        // no greater than maximumY. Null required fields are rejected. All failures throw
        // IllegalArgumentException.
        if (id == null || outputItem == null || toolRequirement == null || wageItem == null
                || productionTicks < 20 || wageAmount < 1 || wageAmount > 64
                || !Double.isFinite(foodDrainMultiplier) || foodDrainMultiplier < 0D || foodDrainMultiplier > 100D
                || toolDamage < 1 || toolDamage > 100 || minimumY > maximumY || outputCount < 1 || outputCount > 64
                || emeraldCostPerOutput < 0 || emeraldCostPerOutput > 64) throw new IllegalArgumentException("Invalid work job definition");
        this.id = id; this.outputItem = outputItem; this.productionTicks = productionTicks; this.toolRequirement = toolRequirement;
        this.wageItem = wageItem; this.wageAmount = wageAmount; this.foodDrainMultiplier = foodDrainMultiplier;
        this.toolDamage = toolDamage; this.minimumY = minimumY; this.maximumY = maximumY;
        this.outputCount = outputCount; this.emeraldCostPerOutput = emeraldCostPerOutput; this.rareFinds = rareFinds;
    }
}
