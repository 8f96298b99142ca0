/*
 * Tracks one worker's food and saturation, each kept within 0..100, plus the ticks left in an
 * eating action, stored per villager under "briletro" then "Nutrition". Productive work drains
 * saturation first and then food, and consume refills both and ends eating.
 */
package com.briletro.worker;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.npc.Villager;

/** Worker hunger, saturation and eating state. */
public final class WorkerNutrition {
    public static final double EAT_THRESHOLD = 35.0D;
    public static final int EATING_TICKS = 40;
    public static final double DRAIN_PER_PRODUCTIVE_TICK = 0.004D;

    private double food = 100.0D;
    private double saturation = 20.0D;
    private int eatingTicks;

    public double food() { return food; }
    public double saturation() { return saturation; }
    public int eatingTicks() { return eatingTicks; }
    /**
     * Stays true while eating is in progress, so the worker does not stop eating partway.
     */
    public boolean needsFood() { return food <= EAT_THRESHOLD || eatingTicks > 0; }

    /** Well-fed workers get a small speed bonus. */
    public double speedMultiplier() {
        return food >= 80.0D && saturation >= 40.0D ? 1.10D : 1.0D;
    }

    public void beginEating() { eatingTicks = EATING_TICKS; }
    public void advanceEating(int ticks) {
        // Each step is limited to 0..40 ticks, so negative input changes nothing.
        eatingTicks = Math.max(0, eatingTicks - Math.max(0, Math.min(ticks, EATING_TICKS)));
    }
    public void cancelEating() { eatingTicks = 0; }
    /**
     * Each gain and each total is limited to 0..100, and non-finite gains count as zero.
     */
    public void consume(double foodValue, double saturationValue) {
        food = clamp(food + clamp(foodValue));
        saturation = clamp(saturation + clamp(saturationValue));
        eatingTicks = 0;
    }

    public void drainProductiveTime(int ticks, double multiplier) {
        if (ticks <= 0 || !Double.isFinite(multiplier) || multiplier <= 0.0D) return;
        // For example, 1000 ticks at multiplier 1.10 gives a drain of 4.4; with saturation at 3,
        // saturation drops to 0 and food loses 1.4. The multiplier is capped at 100 and each
        // call's drain at 200.
        double drain = Math.min(200.0D, ticks * DRAIN_PER_PRODUCTIVE_TICK
            * Math.min(multiplier, 100.0D));
        double buffered = Math.min(saturation, drain);
        saturation -= buffered;
        food = Math.max(0.0D, food - (drain - buffered));
    }

    private static double clamp(double value) {
        return Double.isFinite(value) ? Math.max(0.0D, Math.min(100.0D, value)) : 0.0D;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("DataVersion", 1);
        tag.m_128347_("Food", food);
        tag.m_128347_("Saturation", saturation);
        tag.m_128405_("EatingTicks", eatingTicks);
        return tag;
    }

    public static WorkerNutrition load(CompoundTag tag) {
        WorkerNutrition value = new WorkerNutrition();
        // Missing or non-numeric values keep the defaults of 100 food and 20 saturation.
        if (tag.m_128425_("Food", 99)) value.food = clamp(tag.m_128459_("Food"));
        if (tag.m_128425_("Saturation", 99)) value.saturation = clamp(tag.m_128459_("Saturation"));
        value.eatingTicks = Math.max(0, Math.min(EATING_TICKS, tag.m_128451_("EatingTicks")));
        return value;
    }

    /**
     * A villager with no stored data reads as default values.
     */
    public static WorkerNutrition read(Villager villager) {
        return load(villager.getPersistentData().m_128469_("briletro")
            .m_128469_("Nutrition"));
    }

    public void write(Villager villager) {
        CompoundTag data = villager.getPersistentData().m_128469_("briletro");
        CompoundTag next = save();
        // Skips the write when nothing changed.
        if (!next.equals(data.m_128469_("Nutrition"))) {
            data.m_128365_("Nutrition", next);
            villager.getPersistentData().m_128365_("briletro", data);
        }
    }
}
