/*
 * Reaches Lightman's Currency only through reflection and method handles, so this class loads even
 * when that mod is absent. The Access holder decides once whether the mod is loaded and builds a
 * single Bridge. The Bridge reads a coin chain into an immutable Snapshot of per-item values, with
 * the chain's core coins sorted from highest to lowest. Snapshot values stacks and breaks amounts
 * into coin stacks greedily. Bridge failures go through failed, which logs the first one, and
 * callers then get null or a plain-text fallback.
 */
package com.briletro.compat.currency;

import com.briletro.BrileTro;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModList;

/** Optional adapter around Lightman's Currency public API, reached through method handles. */
public final class LightmanCurrency {
    /**
     * The upper bound for any single coin value in a Snapshot and for amounts CashPayments will
     * pay.
     */
    public static final long MAX_VALUE = 1_000_000_000_000L;
    private static final String API = "io.github.lightman314.lightmanscurrency.api.money.";
    /**
     * Set by the first failure so later failures are not logged again.
     */
    private static volatile boolean warned;
    private LightmanCurrency() {}

    public record Coin(Item item, long value) {}
    public record Snapshot(String chain, Map<Item, Long> values, List<Coin> changeCoins) {
        /**
         * Empty stacks and items outside the chain are worth 0.
         */
        public long value(ItemStack stack) { return stack.m_41619_() ? 0 : values.getOrDefault(stack.m_41720_(), 0L); }
        public long value(Item item) { return values.getOrDefault(item, 0L); }

        /**
         * Greedy descent over changeCoins, which are sorted highest first: take as many of each
         * coin as fit, then carry the remainder. Example: 1234 with coins 1000, 100, 10 and 1
         * takes 1, 2, 3 and 4 coins in four stacks. It fails when the coins need more than
         * maxStacks stacks or a remainder is left.
         */
        public boolean canMakeChange(long change, int maxStacks) {
            if (change < 0 || maxStacks < 0) return false;
            long remaining = change;
            int needed = 0;
            for (Coin coin : changeCoins) {
                long count = remaining / coin.value;
                remaining %= coin.value;
                int maxStack = Math.min(64, coin.item.m_41459_());
                // The count is compared with the capacity of the stacks still free before this
                // coin's stacks are added. The long multiply prevents int overflow.
                if (maxStack < 1 || count > (long) maxStack * (maxStacks - needed)) return false;
                // Ceiling of count/maxStack: 130 coins with a stack size of 64 need 3 stacks.
                needed += (int) ((count + maxStack - 1) / maxStack);
            }
            return remaining == 0;
        }

        public List<ItemStack> change(long amount, int maxStacks) {
            // Rejects early, so the identical greedy loop below normally runs to completion.
            if (!canMakeChange(amount, maxStacks)) return null;
            ArrayList<ItemStack> result = new ArrayList<>();
            long remaining = amount;
            for (Coin coin : changeCoins) {
                long count = remaining / coin.value;
                remaining %= coin.value;
                int maxStack = Math.min(64, coin.item.m_41459_());
                // The same capacity check as in canMakeChange, measured against the stacks already
                // produced.
                if (maxStack < 1 || count > (long) (maxStacks - result.size()) * maxStack) return null;
                while (count > 0) {
                    // Splits the count into full stacks plus a remainder: 130 becomes 64, 64 and
                    // 2.
                    int stackCount = (int) Math.min(count, maxStack);
                    result.add(new ItemStack(coin.item, stackCount));
                    count -= stackCount;
                }
            }
            return remaining == 0 ? result : null;
        }
    }

    public static boolean installed() { return Access.INSTALLED; }

    /** Null when the mod is absent, incompatible, or the selected chain is absent. */
    public static Snapshot snapshot() {
        // BRIDGE is null when the mod is not loaded or when building the handles failed.
        if (Access.BRIDGE == null) return null;
        // The chain id is reread from config on every call. Bridge.snapshot returns a cached
        // result when the chain data object is unchanged.
        try { return Access.BRIDGE.snapshot(CurrencyConfig.CHAIN.get()); }
        catch (Throwable t) { failed(t); return null; }
    }

    /** Display text for an amount in the configured chain, or a plain unit count as fallback. */
    public static Component format(long amount) {
        // Negative amounts are shown as the unavailable text instead of being formatted.
        if (amount < 0) return Component.m_237115_("gui.briletro.cash_unavailable");
        try {
            if (Access.BRIDGE != null) {
                // invokeExact needs the call-site types to match the handles exactly: (String,
                // long) to Object for fromNumber, and Object to Component for text. That is why
                // the result is held as Object and cast to Component.
                Object money = Access.BRIDGE.fromNumber.invokeExact(CurrencyConfig.CHAIN.get(), amount);
                return (Component) Access.BRIDGE.text.invokeExact(money);
            }
        } catch (Throwable t) { failed(t); }
        // Reached when there is no bridge or when either call threw.
        return Component.m_237110_("gui.briletro.cash_units", amount);
    }

    private static void failed(Throwable t) {
        // VM errors and thread death are rethrown instead of being turned into a logged warning.
        if (t instanceof VirtualMachineError error) throw error;
        if (t instanceof ThreadDeath death) throw death;
        if (!warned) { warned = true; BrileTro.LOGGER.warn("Lightman's Currency payments unavailable; no cash will be spent", t); }
    }

    private static final class Access {
        /**
         * Holder class: INSTALLED and BRIDGE are computed once, the first time Access is used.
         */
        static final boolean INSTALLED = ModList.get().isLoaded("lightmanscurrency");
        static final Bridge BRIDGE = create();
        /**
         * Any failure while building the bridge is logged once, and BRIDGE stays null for the rest
         * of the run.
         */
        static Bridge create() { if (!INSTALLED) return null; try { return new Bridge(); } catch (Throwable t) { failed(t); return null; } }
    }

    private static final class Bridge {
        final Object api;
        final MethodHandle chain;
        final MethodHandle all;
        final MethodHandle core;
        final MethodHandle coin;
        final MethodHandle value;
        final MethodHandle fromNumber;
        final MethodHandle text;
        /**
         * A two-entry cache holding the latest result and the one before it, so switching between
         * two chain data objects does not rebuild each time.
         */
        private volatile Cached cached;
        private volatile Cached previous;

        Bridge() throws Throwable {
            Class<?> coinApi = Class.forName(API + "coins.CoinAPI");
            Class<?> data = Class.forName(API + "coins.data.ChainData");
            Class<?> entry = Class.forName(API + "coins.data.coin.CoinEntry");
            Class<?> money = Class.forName(API + "value.MoneyValue");
            // The static getApi result. The ChainData handle is invoked on it.
            api = coinApi.getMethod("getApi").invoke(null);
            // method() takes the receiver type as arg1 and the real parameter types after it.
            // Typing receivers as Object lets invokeExact work without the API classes at compile
            // time.
            chain = method(coinApi, "ChainData", Object.class, Object.class, String.class);
            all = method(data, "getAllEntries", List.class, Object.class, boolean.class);
            core = method(data, "getCoreChain", List.class, Object.class);
            coin = method(entry, "getCoin", Item.class, Object.class);
            value = method(entry, "getCoreValue", long.class, Object.class);
            // fromNumber is static, so there is no receiver. Its handle is typed (String, long) to
            // Object to match the call in format.
            fromNumber = MethodHandles.publicLookup().unreflect(Class.forName(API + "value.builtin.CoinValue").getMethod("fromNumber", String.class, long.class))
                    .asType(MethodType.methodType(Object.class, String.class, long.class));
            text = method(money, "getText", Component.class, Object.class);
            BrileTro.LOGGER.info("Lightman's Currency optional cash payments enabled (2.3.0.5 API)");
        }

        Snapshot snapshot(String id) throws Throwable {
            Object data = chain.invokeExact(api, id);
            // The API returned no data for this chain id.
            if (data == null) return null;
            Cached last = cached;
            // Matching uses the identity of the data object plus the id, so a different ChainData
            // instance forces a rebuild.
            if (last != null && last.identity == data && last.chain.equals(id)) return last.snapshot;
            Cached other = previous;
            if (other != null && other.identity == data && other.chain.equals(id)) return other.snapshot;
            List<?> entries = (List<?>) all.invokeExact(data, true);
            List<?> coreEntries = (List<?>) core.invokeExact(data);
            // Bounds the chain sizes. An empty core chain is rejected because change needs at
            // least one coin.
            if (entries.size() > 1024 || coreEntries.isEmpty() || coreEntries.size() > 256) return null;
            Map<Item, Long> values = new IdentityHashMap<>();
            for (Object e : entries) {
                Item item = (Item) coin.invokeExact(e);
                long worth = (long) value.invokeExact(e);
                // A single bad entry rejects the whole chain: the air item, a value of 0 or less,
                // or a value above MAX_VALUE.
                if (item == Items.f_41852_ || worth <= 0 || worth > MAX_VALUE) return null;
                values.put(item, worth);
            }
            ArrayList<Coin> coins = new ArrayList<>();
            for (Object e : coreEntries) {
                Item item = (Item) coin.invokeExact(e);
                Long worth = values.get(item);
                // Every core coin must also appear in the full entry list, or the chain is
                // rejected.
                if (worth == null) return null;
                coins.add(new Coin(item, worth));
            }
            // Highest value first, as the greedy change methods require.
            coins.sort(Comparator.comparingLong(Coin::value).reversed());
            // Example: a core of 1000, 100 and 10 could never pay 5 exactly.
            if (coins.get(coins.size() - 1).value != 1L) return null; // cannot represent every amount exactly
            Snapshot result = new Snapshot(id, Map.copyOf(values), List.copyOf(coins));
            // The old latest entry moves to previous before cached is replaced.
            previous = last;
            cached = new Cached(data, id, result);
            return result;
        }

        private record Cached(Object identity, String chain, Snapshot snapshot) {}

        static MethodHandle method(Class<?> type, String name, Class<?> ret, Class<?> arg1, Class<?>... rest) throws ReflectiveOperationException {
            ArrayList<Class<?>> args = new ArrayList<>(); args.add(arg1); args.addAll(List.of(rest));
            // Only rest is passed as the parameter types for getMethod. asType then adds arg1 as
            // the receiver and sets the return type ret.
            return MethodHandles.publicLookup().unreflect(type.getMethod(name, rest)).asType(MethodType.methodType(ret, args));
        }
    }
}
