/*
 * Tests wage payment at the workstation in each currency mode: LIGHTMANS cash with coin change,
 * AUTO mixed payment with work credit and receipts, and the unit arithmetic behind them. Screen
 * tests go through open, which places a site, assigns a villager and opens its screen. They then
 * drive the client: give quick-moves an item from the hand into the menu, press clicks a visible
 * button by label, and hover renders the screen to read its text. The remaining tests call
 * CashPayments, MixedPayments and WorkplaceInventory directly on a standalone inventory.
 */
package com.briletro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.briletro.blockentity.MetalMiningSiteBlockEntity;
import com.briletro.compat.currency.CashPayments;
import com.briletro.compat.currency.LightmanCurrency;
import com.briletro.compat.currency.MixedPayments;
import com.briletro.compat.currency.WageCurrency;
import com.briletro.inventory.WorkplaceInventory;
import com.briletro.job.WorkJobs;
import com.briletro.job.WorkstationKind;
import com.briletro.menu.WorkstationMenu;
import com.briletro.registry.ModRegistries;
import com.briletro.worker.WorkSchedule;
import com.briletro.worker.WorkerStatus;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class PaymentTest {
    private static final BlockPos SITE = new BlockPos(0, 64, 0);
    private static final long MAX = MixedPayments.MAX_CREDIT;
    private MinecraftServer server;
    private ServerPlayer player;
    private MetalMiningSiteBlockEntity site;

    private static Item coin(String name) { return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("lightmanscurrency", "coin_" + name)); }
    private static ItemStack stack(Item item, int count) { return new ItemStack(item, count); }
    private static Minecraft mc() { return Minecraft.getInstance(); }

    /**
     * Starts a server in a fresh temporary world whose config holds only the given lines under
     * [currency], first clearing any screen an earlier server left open.
     */
    private static MinecraftServer start(String currency) throws Exception {
        Path world = Files.createTempDirectory("briletro-pay");
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/briletro-server.toml"), "[currency]\n" + currency + "\n");
        mc().setScreen(null);
        return Main.start(world);
    }

    // The owner places a site on stone, assigns a villager with the ledger and opens the screen.
    private void open(MinecraftServer started) {
        server = started;
        TestWorlds.tick(server, WorkSchedule.START);
        player = TestWorlds.player(server, "owner", new BlockPos(0, 64, 2));
        player.setYRot(180); // facing the site, so it faces back toward the villager
        site = TestWorlds.placeSite(player, ModRegistries.METAL_MINING_SITE_ITEM.get(), SITE);
        Villager villager = TestWorlds.villager(server.m_129783_(), new BlockPos(0, 64, 1));
        TestWorlds.assign(player, villager, SITE);
        assertEquals(villager.m_20148_(), site.worker());
        // Empties the hand so the use below opens the screen instead of acting as the ledger.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.useItemOn(SITE, Direction.UP);
    }

    /**
     * The menu behind the open client screen; throws if the open screen is not a container screen.
     */
    private WorkstationMenu menu() { return (WorkstationMenu) ((AbstractContainerScreen<?>) mc().f_91080_).m_6262_(); }

    private void give(Item item, int count) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack(item, count));
        // A QUICK_MOVE click on slot 40 of the player's open menu, sent through the client; the
        // tests rely on it moving the item just put in hand into the site.
        mc().f_91072_.m_171799_(player.containerMenu.f_38840_, 40, 0, ClickType.QUICK_MOVE, player);
    }

    private void press(String label) {
        // Presses the first rendered widget that passes the f_93624_ check and whose label starts
        // with label; fails the test when none does.
        for (AbstractWidget w : mc().f_91080_.renderables()) if (w.f_93624_ && w.getMessage().getString().startsWith(label)) { ((Button) w).onPress(); return; }
        fail("no button " + label);
    }

    // Renders the screen with the mouse at x, y; returns the drawn text.
    private List<String> hover(int x, int y) { mc().renderScreen(x, y); return mc().drawnText; }
    private List<String> progressHover() { return hover(189, 85); } // over the progress bar

    /**
     * Slot 3 holds the wage.
     */
    private ItemStack wage() { return site.inventory().getStackInSlot(3); }

    /**
     * In LIGHTMANS mode, two diamond coins pay one 11000 cycle out of 20000. The 9000 left over is
     * held as nine emerald coins, and one diamond coin stays in the wage slot. On an unknown
     * chain, cash cannot pay at all.
     */
    @Test
    void cashPaysWageAndCycleKeepsChangeAndPausesOnUnknownChain() throws Exception {
        open(TestWorlds.start("LIGHTMANS"));
        press("<"); // wraps to the diamond job: coin mint 10000 + 10% beats the legacy 2000
        give(Items.IRON_PICKAXE, 1);
        give(coin("diamond"), 2);
        TestWorlds.tick(server, 40);
        WorkstationMenu menu = menu();
        // Menu values 14, 15, 19 and 23 read 1, 1000, 11000 and 9000; 19 matches the cycle cost
        // and 23 the change held.
        assertEquals(List.of(1, 1000L, 11000L, 9000L), List.of(menu.value(14), menu.money(15), menu.money(19), menu.money(23)));
        assertEquals("[9 coin_emerald]", site.inventory().cashChange().toString());
        assertEquals(1, wage().m_41613_());
        // 3600 more ticks finish a cycle with a diamond output; the next cycle is paid by the last
        // diamond coin (10000) plus one emerald coin (1000) from the change, leaving 8.
        TestWorlds.tick(server, 3600);
        assertEquals(Items.f_42415_, site.inventory().getStackInSlot(4).m_41720_());
        assertTrue(wage().m_41619_());
        assertEquals("[8 coin_emerald]", site.inventory().cashChange().toString());
        assertTrue(progressHover().containsAll(List.of("Each cycle of 1 output(s) costs 1d1e", "Change held: 8e")), mc().drawnText::toString);
        // The change goes to the player's first inventory slot and nothing is left held.
        press("Change (1)");
        assertTrue(site.inventory().cashChange().isEmpty());
        assertEquals("8 coin_emerald", player.m_150109_().getItem(0).toString());

        // With a chain the config does not know, the site reports UNPAID, menu value 14 reads 2
        // and the five emerald coins stay in the slot.
        open(start("mode = \"LIGHTMANS\"\nchain = \"unknown\""));
        give(Items.IRON_PICKAXE, 1);
        site.inventory().setStackInSlot(3, stack(coin("emerald"), 5));
        TestWorlds.tick(server, 40);
        assertEquals(WorkerStatus.UNPAID, site.status());
        assertEquals(2, menu().value(14));
        assertEquals(5, wage().m_41613_());
        assertTrue(progressHover().contains("Cash payments are unavailable"));
    }

    /**
     * In AUTO mode, five gold coins at 0.1 of a wage each fill 5000 of 10000 on value 27. Three
     * gold ingots at 0.2 each deposit 0.6, which is 5400 in units of 9000. The remaining half
     * wage, 4500, then comes out of that credit, leaving 900, shown as 0.1, which Credit (1) hands
     * out as a work credit item.
     */
    @Test
    void mixedPaymentsGiveProportionalSpeedDepositAndReceipt() {
        open(TestWorlds.start("AUTO"));
        give(Items.IRON_PICKAXE, 1);
        give(coin("gold"), 5); // 5 × 0.1 of the daily wage
        TestWorlds.tick(server, 40);
        WorkstationMenu menu = menu();
        assertEquals(3, menu.value(14));
        assertEquals(5000, menu.value(27));
        assertTrue(wage().m_41619_());
        give(Items.f_42417_, 3); // gold ingots, 0.2 each
        press("+");
        assertTrue(wage().m_41619_());
        // 3 × 0.2 = 0.6 of a wage, which is 5400 when 9000 is one whole unit.
        assertEquals(5400, menu.money(23));
        TestWorlds.tick(server, 20); // the rest of the wage comes from stored credit
        assertEquals(10000, menu.value(27));
        assertEquals(900, menu.money(23));
        assertTrue(progressHover().contains("Stored credit: 0.1, available: 0.1"));
        press("Credit (1)");
        assertEquals(0, site.inventory().recoveryCount());
        assertTrue(hover(136, 222).containsAll(List.of("Work Credit", "Credit: 0.1", "Work credit: 0.1 each, 0.1 for the stack")), mc().drawnText::toString);
        mc().setScreen(null);
        assertEquals(1, stack(Items.f_42416_, 1).getTooltipLines(player, TooltipFlag.NORMAL).size());
    }

    /**
     * Gold coins are worth 100 and emerald coins 1000 here. A simulated payment (true) changes
     * nothing, while a real one uses held change first, then buys whole coins from slot 3 and
     * keeps the difference as change, within a budget of 32 change stacks.
     */
    @Test
    void cashChangeIsGreedyWithinStackAndPurchaseCaps() throws Exception {
        TestWorlds.start("LIGHTMANS");
        LightmanCurrency.Snapshot cash = LightmanCurrency.snapshot();
        WorkplaceInventory inv = new WorkplaceInventory(() -> { });
        inv.setCashChange(List.of(stack(coin("gold"), 7)));
        inv.setStackInSlot(3, stack(coin("emerald"), 2));
        assertTrue(CashPayments.pay(inv, cash, 1500, true));
        assertEquals("[7 coin_gold]2", inv.cashChange() + "" + inv.getStackInSlot(3).m_41613_());
        assertTrue(CashPayments.pay(inv, cash, 1500, false)); // 700 held, one 1000 coin bought, 200 back
        assertEquals("[2 coin_gold]1", inv.cashChange() + "" + inv.getStackInSlot(3).m_41613_());
        assertFalse(CashPayments.pay(inv, cash, 2300, false)); // would need three coins
        assertFalse(CashPayments.pay(inv, cash, LightmanCurrency.MAX_VALUE + 1, false));
        assertFalse(CashPayments.pay(inv, null, 1, false));
        List<ItemStack> kept = new ArrayList<>(Collections.nCopies(31, stack(Items.DIRT, 1)));
        inv.setCashChange(kept); // other items use up the 32-stack budget
        assertFalse(CashPayments.pay(inv, cash, 1, false)); // 999 back needs three stacks
        // 1000 − 900 = 100 is one gold coin, which fits the single free stack and lands at index
        // 31 after the dirt.
        assertTrue(CashPayments.pay(inv, cash, 900, false));
        assertEquals("1 coin_gold", inv.cashChange().get(31).toString());
        assertFalse(CashPayments.pay(inv, cash, 101, false)); // empty wallet buys nothing
        // One stack can give change up to 6,400,000 but not 6,500,000, and −1 is refused even with
        // 32 stacks free.
        assertTrue(cash.canMakeChange(6_400_000, 1));
        assertFalse(cash.canMakeChange(6_500_000, 1));
        assertNull(cash.change(6_500_000, 1));
        assertFalse(cash.canMakeChange(-1, 32));
        assertEquals(1000, WageCurrency.cycle(WorkJobs.GOLD, cash)); // legacy beats 100 + 10%
        assertEquals(11000, WageCurrency.cycle(WorkJobs.DIAMOND, cash));
        assertEquals(277, WageCurrency.cycle(WorkJobs.forKind(WorkstationKind.METAL).get(1), cash)); // 251 + 25.1 rounded up
    }

    /**
     * Credit 1000, three gold coins at 900 and two gold ingots at 1800 give 1000 + 2700 + 3600 =
     * 7300. Paying 4000 takes 1000 of credit and 2700 in coins, then a whole ingot of 1800 for the
     * last 300, so 1500 goes back to credit. available is capped at MAX, and deposit refuses both
     * when credit is full and when the item is not currency.
     */
    @Test
    void mixedCreditPaysInOrderRoundsAndCaps() throws Exception {
        TestWorlds.start("AUTO");
        WorkplaceInventory inv = new WorkplaceInventory(() -> { });
        inv.setWorkCredit(1000, 9000);
        inv.setCashChange(List.of(stack(coin("gold"), 3)));
        inv.setStackInSlot(3, stack(Items.f_42417_, 2));
        assertEquals(7300, MixedPayments.available(inv));
        assertFalse(MixedPayments.pay(inv, 7301, false));
        assertTrue(MixedPayments.pay(inv, 4000, false)); // credit, coins, then one whole ingot
        assertEquals(1500, inv.workCredit(9000));
        assertTrue(inv.cashChange().isEmpty());
        assertEquals(1, inv.getStackInSlot(3).m_41613_());
        inv.setWorkCredit(MAX - 1, 9000);
        assertEquals(MAX, MixedPayments.available(inv));
        assertFalse(MixedPayments.deposit(inv));
        inv.setStackInSlot(3, stack(Items.DIRT, 1));
        assertFalse(MixedPayments.deposit(inv));
        // 1500 at unit 1000 is 1.5 wages, which is 13500 at the default unit of 9000.
        assertEquals(13500, MixedPayments.value(MixedPayments.receipt(1500, 1000)));
        // 10 at unit 9000 converted to unit 1000 is 10 × 1000 / 9000 ≈ 1.1, returned as 1.
        assertEquals(1, MixedPayments.convert(10, 9000, 1000));
        // MAX scaled by 2 would pass MAX, so the result stays at MAX; a source unit of 0 gives 0.
        assertEquals(MAX, MixedPayments.convert(MAX, 1, 2));
        assertEquals(0, MixedPayments.convert(5, 0, 9000));
        assertEquals("1.5", MixedPayments.format(13500, 9000));
        assertEquals("0.000111", MixedPayments.format(1, 9000));
        // With wageUnit 7 the unit becomes 63000, and an iron coin worth 90000 is 10/7 of it.
        start("wageUnit = 7");
        assertEquals(63000, MixedPayments.unit());
        assertEquals(90000, MixedPayments.value(stack(coin("iron"), 1))); // 10 copper, 10/7 of a wage
    }

    /**
     * Builds an inventory holding three gold coins of change, five bread in recovery and 900 of
     * credit at unit 9000, three items to hand back in all. With every slot full nothing moves.
     * With one slot free, the credit goes out first as a receipt worth 900. With two more slots
     * free, the coins and the bread follow into slots 0 and 1.
     */
    @Test
    void recoverHandsBackReceiptChangeAndRecoveryAsRoomAllows() {
        ServerPlayer p = TestWorlds.player(TestWorlds.start("AUTO"), "p", SITE);
        CompoundTag tag = new CompoundTag();
        ListTag change = new ListTag(), recovery = new ListTag();
        change.add(stack(coin("gold"), 3).m_41739_(new CompoundTag()));
        recovery.add(stack(Items.BREAD, 5).m_41739_(new CompoundTag()));
        tag.m_128365_("CashChange", change);
        tag.m_128365_("Recovery", recovery);
        tag.m_128356_("WorkCredit", 900);
        tag.m_128356_("WorkCreditUnit", 9000);
        WorkplaceInventory inv = new WorkplaceInventory(() -> { });
        inv.deserializeNBT(tag);
        // Fills all 36 main inventory slots so nothing can be handed back yet.
        for (int i = 0; i < 36; i++) p.m_150109_().setItem(i, stack(Items.DIRT, 64));
        inv.recoverTo(p);
        assertEquals(3, inv.recoveryCount()); // no room: the credit stays
        p.m_150109_().setItem(35, ItemStack.f_41583_);
        inv.recoverTo(p);
        assertEquals(2, inv.recoveryCount());
        assertEquals(900, MixedPayments.value(p.m_150109_().getItem(35)));
        p.m_150109_().setItem(0, ItemStack.f_41583_);
        p.m_150109_().setItem(1, ItemStack.f_41583_);
        inv.recoverTo(p);
        assertEquals(0, inv.recoveryCount());
        assertEquals("3 coin_gold5 bread", p.m_150109_().getItem(0) + "" + p.m_150109_().getItem(1));
    }
}
