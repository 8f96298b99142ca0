/*
 * Decides whether wages are paid in cash and which wage items are accepted, and prices one work
 * cycle in a Lightman's chain. A cycle costs the larger of the legacy cost and a mint floor. The
 * floor is the coin value matching a copper, iron, gold or diamond output, plus the expected
 * rare-find value for some outputs, raised by MINT_PREMIUM percent and rounded up. The four anchor
 * coins are looked up once by registry name in Anchors.
 */
package com.briletro.compat.currency;

import com.briletro.job.RareFinds;
import com.briletro.job.WorkJob;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class WageCurrency {
    private WageCurrency() {}

    public static boolean usesCash() {
        // LIGHTMANS always uses cash, AUTO uses it only when the mod is loaded, and EMERALD never
        // does. Because && binds tighter than ||, the AUTO check is grouped on its own.
        return CurrencyConfig.MODE.get() == CurrencyConfig.Mode.LIGHTMANS ||
                CurrencyConfig.MODE.get() == CurrencyConfig.Mode.AUTO && LightmanCurrency.installed();
    }

    public static boolean accepts(ItemStack wage) {
        // AUTO accepts any item with a positive mixed value. Otherwise only emeralds are accepted,
        // or, in cash mode, items with a positive coin value.
        if (MixedPayments.enabled()) return MixedPayments.value(wage) > 0;
        if (!usesCash()) return wage.m_150930_(Items.f_42616_);
        LightmanCurrency.Snapshot cash = LightmanCurrency.snapshot();
        return cash != null && cash.value(wage) > 0;
    }

    public static long daily(WorkJob job) { return CurrencyConfig.WAGE_UNIT.get() * job.wageAmount(); }

    /** Cash cost of one cycle: the legacy cost, or the outputs' coin value plus the mint premium if higher. */
    public static long cycle(WorkJob job, LightmanCurrency.Snapshot cash) {
        long legacy = CurrencyConfig.WAGE_UNIT.get() * job.emeraldCostPerOutput();
        Item out = job.outputItem();
        String metal = out == Items.f_151051_ ? "copper" : out == Items.f_151050_ ? "iron" :
                out == Items.f_151053_ ? "gold" : out == Items.f_42415_ ? "diamond" : null;
        // Outputs other than the four metals give a mint of 0. Otherwise it is one anchor coin's
        // value per output item.
        long mint = metal == null ? 0 : cash.value(Anchors.COINS.get(metal)) * job.outputCount();
        if (job.rareFinds() && (out == Items.f_42413_ || out == Items.f_151051_ || out == Items.f_151050_)) {
            // expected rare gold/diamond finds per 1000 cycles at maximum skill
            long gold = Math.round(1000.0 * RareFinds.chance(5) * RareFinds.GOLD_WEIGHT);
            long diamond = Math.round(1000.0 * RareFinds.chance(5) * (1.0 - RareFinds.GOLD_WEIGHT));
            mint += (cash.value(Anchors.COINS.get("gold")) * gold
                    + cash.value(Anchors.COINS.get("diamond")) * diamond + 999) / 1000;
        }
        // The premium rounds up: a mint of 1001 at 10 percent gives 1001 + (10010 + 99)/100 =
        // 1102.
        long full = mint + (mint * CurrencyConfig.MINT_PREMIUM.get() + 99) / 100;
        return Math.max(legacy, full);
    }

    private static final class Anchors {
        static final Map<String, Item> COINS = Stream.of("copper", "iron", "gold", "diamond").collect(Collectors.toUnmodifiableMap(
                s -> s, s -> BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("lightmanscurrency", "coin_" + s))));
    }
}
