/*
 * Turns item stacks into nutrition values for villagers and runs the per-tick eating cycle against
 * a workplace inventory. value and inspect read a stack's food properties and its container
 * remainder, and fromProperties scales them. process drives WorkerNutrition's begin, advance,
 * consume and cancel steps and returns the status to show.
 */
package com.briletro.worker;

import com.briletro.inventory.WorkplaceInventory;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BowlFoodItem;
import net.minecraft.world.item.HoneyBottleItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SuspiciousStewItem;

public final class WorkerRations {
    public record FoodValue(double food, double saturation, ItemStack remainder) {}

    public static FoodValue value(ItemStack stack, Villager villager) {
        if (stack.m_41619_()) return null;
        // Runtime errors from item hooks are caught, so a faulty item counts as non-food.
        try {
            return inspect(stack, villager);
        } catch (RuntimeException invalidFoodHook) {
            return null;
        }
    }

    private static FoodValue inspect(ItemStack stack, Villager villager) {
        FoodProperties properties = stack.getFoodProperties(villager);
        if (properties == null || properties.m_38744_() <= 0) return null;
        ItemStack remainder = stack.getCraftingRemainingItem();
        // With no crafting remainder, bowl foods and suspicious stew leave one fixed container
        // item, and honey bottles leave another.
        if (remainder.m_41619_() && (stack.m_41720_() instanceof BowlFoodItem || stack.m_41720_() instanceof SuspiciousStewItem))
            remainder = new ItemStack(Items.f_42399_);
        if (remainder.m_41619_() && stack.m_41720_() instanceof HoneyBottleItem)
            remainder = new ItemStack(Items.f_42590_);
        return fromProperties(properties, remainder);
    }

    public static FoodValue fromProperties(FoodProperties properties, ItemStack remainder) {
        if (properties == null || properties.m_38744_() <= 0) return null;
        // Nutrition is capped at 25 and gives four food per point. Saturation is nutrition times
        // the modifier (capped at 10) times 8, at most 100. Example: nutrition 6 and modifier 0.6
        // give food 24 and saturation 28.8.
        double nutrition = Math.min(25, properties.m_38744_());
        double modifier = properties.m_38745_();
        if (!Double.isFinite(modifier) || modifier < 0D) modifier = 0D;
        return new FoodValue(nutrition * 4D,
                Math.min(100D, nutrition * Math.min(10D, modifier) * 8D), remainder.m_41777_());
    }

    public static WorkerStatus process(WorkerNutrition nutrition, WorkplaceInventory inventory,
                                       Villager villager, int elapsedTicks) {
        if (!nutrition.needsFood()) return WorkerStatus.WORKING;
        int selected = -1;
        FoodValue food = null;
        // Food is only taken from the first slot.
        for (int i = WorkplaceInventory.FOOD_START; i < WorkplaceInventory.FOOD_END; i++) {
            // Picks the lowest-index slot in the food range whose stack has a value.
            FoodValue candidate = value(inventory.getStackInSlot(i), villager);
            if (candidate != null) { selected = i; food = candidate; break; }
        }
        if (selected < 0) { nutrition.cancelEating(); return WorkerStatus.NO_FOOD; }
        // Room for the remainder is tested with a true-flagged call on every tick before anything
        // is taken, so a full output holds eating where it is.
        if (!inventory.acceptOutput(food.remainder(), true)) return WorkerStatus.OUTPUT_FULL;
        // The first tick only starts the timer; elapsed ticks count from the next call.
        if (nutrition.eatingTicks() == 0) { nutrition.beginEating(); return WorkerStatus.EATING; }
        nutrition.advanceEating(elapsedTicks);
        if (nutrition.eatingTicks() > 0) return WorkerStatus.EATING;
        // When the timer runs out, one item is removed, its remainder is stored and its values are
        // added; the status stays EATING for this tick.
        inventory.extractItem(selected, 1, false);
        inventory.acceptOutput(food.remainder(), false);
        nutrition.consume(food.food(), food.saturation());
        return WorkerStatus.EATING;
    }

    private WorkerRations() {}
}
