/*
 * Defines the Forge config spec for the "currency" section: payment mode, Lightman's chain id,
 * wage unit and mint premium. It is built once in the static initializer, so SPEC and every value
 * handle are ready as soon as the class loads.
 */
package com.briletro.compat.currency;

import net.minecraftforge.common.ForgeConfigSpec;

public final class CurrencyConfig {
    public enum Mode {AUTO, EMERALD, LIGHTMANS}
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.EnumValue<Mode> MODE;
    public static final ForgeConfigSpec.ConfigValue<String> CHAIN;
    public static final ForgeConfigSpec.LongValue WAGE_UNIT;
    public static final ForgeConfigSpec.IntValue MINT_PREMIUM;
    private CurrencyConfig() {}
    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // Every key defined between push and pop lives under the currency section.
        b.push("currency");
        MODE = b.comment(
                "AUTO accepts vanilla minerals and Lightman's coins together as work credit.",
                "Partial daily wages give proportional speed, capped at normal speed.",
                "EMERALD and LIGHTMANS retain the old single-currency, full-wage rules.",
                "LIGHTMANS pauses payments if its API/currency is unavailable; it never falls back to free work.")
            .defineEnum("mode", Mode.AUTO);
        // The validator accepts only non-blank strings of at most 128 characters. The id is read
        // on each snapshot and format call and passed straight to the chain lookup.
        CHAIN = b.comment("Lightman's Currency chain ID. Coins/bills must belong to this chain.")
                .define("chain", "main", value -> value instanceof String id
                        && !id.isBlank() && id.length() <= 128);
        // The range is 1 to 1,000,000,000. The lower bound of 1 matters because MixedPayments
        // divides unit() by this value and uses it in a gcd.
        WAGE_UNIT = b.comment("Smallest currency units per old emerald wage. Default main chain: 1000 copper = 1 emerald coin.",
                "Applies to daily wages and existing gold/redstone/diamond cycle costs.")
                .defineInRange("wageUnit", 1000L, 1L, 1_000_000_000L);
        // A percentage from 0 to 1000. WageCurrency.cycle adds it to the mint value and rounds up,
        // so any nonzero mint value is raised by at least one unit when the percent is above zero.
        MINT_PREMIUM = b.comment("Minimum cycle charge for copper/iron/gold/diamond: corresponding LC coin value plus this percent, rounded up.",
                "Protects against the standard one-material-to-one-coin mint loop, even if minting is later enabled.",
                "Common mining fees also cover the expected gold/diamond bonus value at maximum skill.",
                "Custom mint yields or unrelated shop prices may require additional pack balancing.")
                .defineInRange("mintPremiumPercent", 10, 0, 1000);
        // The section is closed before build, so the spec contains exactly the four keys above.
        b.pop();
        SPEC = b.build();
    }
}
