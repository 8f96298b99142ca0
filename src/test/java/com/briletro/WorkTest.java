/*
 * Runs mining sites with assigned villagers in test worlds and checks, update by update, their
 * status, production progress, food, tool wear, wage slot and output slots. Tests build their
 * sites with the site and metal helpers, which also set the owner and worker fields to the most
 * recently created pair; a test that builds several sites therefore has to capture each worker as
 * it goes. Time-based checks are tied to WorkSchedule's shift window and advance in steps of 20
 * ticks.
 */
package com.briletro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briletro.block.MetalMiningSiteBlock;
import com.briletro.blockentity.MetalMiningSiteBlockEntity;
import com.briletro.inventory.WorkplaceInventory;
import com.briletro.job.WorkJobs;
import com.briletro.job.WorkstationKind;
import com.briletro.menu.WorkstationMenu;
import com.briletro.registry.ModRegistries;
import com.briletro.worker.WorkSchedule;
import com.briletro.worker.WorkerNutrition;
import com.briletro.worker.WorkerSkills;
import com.briletro.worker.WorkerStatus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class WorkTest {
    /**
     * Short alias for the WORKING status, which many assertions expect.
     */
    private static final WorkerStatus W = WorkerStatus.WORKING;
    private MinecraftServer server;
    private Villager worker;
    private ServerPlayer owner;

    /** A player places a site on stone at (x, y, 0), sneak-selects a villager with the ledger and assigns it; the villager stands away blocks south of the approach tile. */
    private MetalMiningSiteBlockEntity site(Item item, int x, int y, int away, boolean nether) {
        // With nether true the site goes into a different level from the overworld, which changes
        // which site kinds can work.
        ServerLevel level = nether ? server.m_129880_(Level.f_46429_) : server.m_129783_();
        BlockPos pos = new BlockPos(x, y, 0);
        // The name joins x, y and the flag so that repeated calls get different players; x 0, y
        // 64, nether true gives "p064true".
        owner = server.addPlayer("p" + x + y + nether, level, new BlockPos(x, y, 2));
        MetalMiningSiteBlockEntity site = TestWorlds.placeSite(owner, item, pos);
        // The approach tile is the block next to the site on the side it faces, where the worker
        // has to stand.
        BlockPos approach = pos.m_121945_(site.m_58900_().m_61143_(MetalMiningSiteBlock.FACING));
        // away shifts the villager along +z from the approach tile; 0 puts it right on the tile.
        worker = TestWorlds.villager(level, new BlockPos(approach.m_123341_(), y, approach.m_123343_() + away));
        TestWorlds.assign(owner, worker, pos);
        // Confirms the ledger assignment succeeded before any test relies on it.
        assertEquals(worker.m_20148_(), site.worker());
        return site;
    }

    private MetalMiningSiteBlockEntity metal(int x, Item food, int foods, Item tool, int emeralds) {
        MetalMiningSiteBlockEntity site = site(ModRegistries.METAL_MINING_SITE_ITEM.get(), x, 64, 0, false);
        stock(site, food, foods, tool, emeralds);
        return site;
    }

    /**
     * Overwrites food slot 0, tool slot 1 and wage slot 3; backup slot 2 and the outputs are left
     * alone.
     */
    private static void stock(MetalMiningSiteBlockEntity site, Item food, int foods, Item tool, int emeralds) {
        site.inventory().setStackInSlot(0, new ItemStack(food, foods));
        site.inventory().setStackInSlot(1, new ItemStack(tool));
        site.inventory().setStackInSlot(3, new ItemStack(Items.f_42616_, emeralds));
    }

    /** An EMERALD world ticked to the start of its first shift. */
    private void start() {
        server = TestWorlds.start("EMERALD");
        // Ticks to the first shift start, so sites created afterwards begin work at once.
        TestWorlds.tick(server, WorkSchedule.START);
    }

    private static ItemStack slot(MetalMiningSiteBlockEntity site, int slot) { return site.inventory().getStackInSlot(slot); }

    /**
     * Progress is a double, so expected lists have to use 0.0 rather than 0 for List equality to
     * hold.
     */
    private static List<Object> progressFoodAndWage(MetalMiningSiteBlockEntity site) {
        return List.of(site.production().progress(), slot(site, 0).m_41613_(), slot(site, 3).m_41613_());
    }

    private static void hungry(Villager villager) {
        // A food value of 30 is low enough that the worker stops to eat, as the EATING and NO_FOOD
        // cases show.
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("Food", 30);
        WorkerNutrition.load(tag).write(villager);
    }

    private static int count(MetalMiningSiteBlockEntity site, Item item) {
        int n = 0;
        // Only slots from OUTPUT_START up to SIZE count, so food, tool and wage slots never add to
        // the total.
        for (int i = WorkplaceInventory.OUTPUT_START; i < WorkplaceInventory.SIZE; i++)
            if (slot(site, i).m_150930_(item)) n += slot(site, i).m_41613_();
        return n;
    }

    @Test
    void metalSiteWorksADayAndTheScreenFollows() {
        start();
        MetalMiningSiteBlockEntity site = metal(0, Items.BREAD, 16, Items.IRON_PICKAXE, 5);
        // After 6900 shift ticks there are five outputs: one tool damage point and one mining xp
        // for each, one wage item paid, and no bread eaten.
        TestWorlds.tick(server, 6900);
        assertEquals(W, site.status());
        assertEquals(5, count(site, Items.f_42413_));
        assertEquals(4, slot(site, 3).m_41613_());
        assertEquals(5, slot(site, 1).m_41773_());
        assertEquals(16, slot(site, 0).m_41613_());
        assertEquals(5, WorkerSkills.xp(worker, "mining"));
        assertTrue(worker.swinging);
        // A zero-count stack empties the hand, so the right-click opens the screen instead of
        // using a held item.
        TestWorlds.hold(owner, Items.f_41852_, 0);
        owner.useItemOn(site.m_58899_(), Direction.UP);
        WorkstationMenu menu = (WorkstationMenu) ((AbstractContainerScreen<?>) Minecraft.getInstance().f_91080_).m_6262_();
        for (int i = 0; i < 3; i++) {
            TestWorlds.tick(server, 20);
            assertEquals(W, menu.status());
            // Menu value 3 carries progress scaled from 0-1200 to 0-1000; progress 600 would show
            // 500.
            assertEquals((int) (1000 * site.production().progress() / 1200), menu.value(3));
        }
        // With the wage slot emptied and the clock moved to a later shift, the next update reports
        // UNPAID.
        site.inventory().setStackInSlot(3, ItemStack.f_41583_);
        server.m_129783_().setGameTime(50000);
        TestWorlds.tick(server, 20);
        assertEquals(WorkerStatus.UNPAID, menu.status());
        Minecraft.getInstance().renderScreen(0, 0);
        assertTrue(Minecraft.getInstance().drawnText.contains("Status: Unpaid"), Minecraft.getInstance().drawnText.toString());
    }

    @Test
    void workersKeepTheShiftFromTwoThousandToNineThousandOfEachDay() {
        long later = 3L * WorkSchedule.DAY_TICKS;
        assertFalse(WorkSchedule.isWorkingTime(later + 1999));
        assertTrue(WorkSchedule.isWorkingTime(later + 2000));
        assertTrue(WorkSchedule.isWorkingTime(later + 8999));
        assertFalse(WorkSchedule.isWorkingTime(later + 9000));
        // A negative game time is off duty, even though adding one day to it gives 2000.
        assertFalse(WorkSchedule.isWorkingTime(2000 - WorkSchedule.DAY_TICKS));
        server = TestWorlds.start("EMERALD");
        MetalMiningSiteBlockEntity site = metal(1, Items.BREAD, 4, Items.IRON_PICKAXE, 2); // updates at game times 12 mod 20
        // Asleep before the shift starts; off duty, the worker is not woken.
        worker.startSleeping(site.m_58899_());
        TestWorlds.tick(server, 1999);
        assertEquals(WorkerStatus.OFF_DUTY, site.status());
        assertTrue(worker.m_5803_()); // off duty, the worker sleeps on
        assertEquals(List.of(0.0, 4, 2), progressFoodAndWage(site));
        TestWorlds.tick(server, 13); // 2012: of the 20 ticks since the last update, the 12 of the shift count
        double twelve = site.production().progress();
        TestWorlds.tick(server, 20);
        assertEquals(W, site.status());
        // The gain over the 12 shift ticks and over the next 20 ticks show the same rate per tick,
        // so progress grows linearly with shift time.
        assertEquals(twelve / 12, (site.production().progress() - twelve) / 20, 1e-9);
        // Advances to 9012, the first update after the shift ends at 9000.
        TestWorlds.tick(server, 9012 - 2032);
        assertEquals(WorkerStatus.OFF_DUTY, site.status());
        List<Object> evening = progressFoodAndWage(site);
        // One of the two wage items was paid for this shift.
        assertEquals(1, evening.get(2));
        TestWorlds.tick(server, WorkSchedule.DAY_TICKS + 2011 - 9012);
        // Nothing changes overnight up to 2011 of the next day.
        assertEquals(evening, progressFoodAndWage(site));
        TestWorlds.tick(server, 1); // the next day's shift pays its wage once
        assertTrue(slot(site, 3).m_41619_());
        TestWorlds.tick(server, 40);
        // Working again in the new shift.
        assertEquals(W, site.status());
    }

    @Test
    void woodStoneAndQuartzSitesYieldTheirOutputs() {
        start();
        MetalMiningSiteBlockEntity wood = site(ModRegistries.WOOD_MINING_SITE_ITEM.get(), 0, 64, 0, false);
        stock(wood, Items.BREAD, 4, Items.IRON_AXE, 2);
        MetalMiningSiteBlockEntity stone = site(ModRegistries.STONE_MINING_SITE_ITEM.get(), 20, 64, 0, false);
        stock(stone, Items.BREAD, 4, Items.STONE_PICKAXE, 2);
        // Same coordinates as the wood site, but in the other level, so the two do not collide.
        MetalMiningSiteBlockEntity quartz = site(ModRegistries.QUARTZ_MINING_SITE_ITEM.get(), 0, 64, 0, true);
        stock(quartz, Items.BREAD, 4, Items.IRON_PICKAXE, 2);
        TestWorlds.tick(server, 1700);
        // After 1700 shift ticks each kind has a different yield: two for wood, three for stone,
        // one for quartz.
        assertEquals(2, count(wood, Blocks.f_49999_.m_5456_()));
        assertEquals(3, count(stone, Blocks.f_50652_.m_5456_()));
        assertEquals(1, count(quartz, Items.f_42692_));
        assertEquals(W, quartz.status());
    }

    @Test
    void farWorkerTravelsThenCannotReachAndWorksOnArrival() {
        start();
        // The villager starts six blocks south of the approach tile, so it has to travel.
        MetalMiningSiteBlockEntity site = site(ModRegistries.METAL_MINING_SITE_ITEM.get(), 0, 64, 6, false);
        stock(site, Items.BREAD, 4, Items.IRON_PICKAXE, 2);
        TestWorlds.tick(server, 20);
        assertEquals(WorkerStatus.TRAVELING_TO_WORK, site.status());
        // This walk-related brain memory is present while the worker travels and cleared on
        // arrival.
        assertTrue(worker.m_6274_().m_21952_(MemoryModuleType.f_26370_).isPresent());
        TestWorlds.tick(server, 600);
        assertEquals(WorkerStatus.CANNOT_REACH_WORKPLACE, site.status());
        // No progress is made and no wage is paid while the worker cannot reach the site.
        assertEquals(0, site.production().progress());
        assertEquals(2, slot(site, 3).m_41613_());
        // Moving the worker onto the approach tile lets it arrive at the next update.
        worker.setPos(worker.getX(), worker.getY(), worker.getZ() - 6);
        TestWorlds.tick(server, 40);
        assertEquals(W, site.status());
        assertFalse(worker.m_6274_().m_21952_(MemoryModuleType.f_26370_).isPresent());
        // The other memory then points at the site's own position.
        assertEquals(site.m_58899_(), worker.m_6274_().m_21952_(MemoryModuleType.f_26371_).get().m_6675_());
        assertTrue(site.production().progress() > 0);
    }

    @Test
    void eachStatusComesBackInItsCase() {
        start();
        List<MetalMiningSiteBlockEntity> sites = new ArrayList<>();
        List<Villager> workers = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Sites 20 blocks apart. Case 6 is a quartz site in the overworld, case 7 sits at y
            // 200.
            sites.add(site(i == 6 ? ModRegistries.QUARTZ_MINING_SITE_ITEM.get() : ModRegistries.METAL_MINING_SITE_ITEM.get(), i * 20, i == 7 ? 200 : 64, 0, false));
            // worker is overwritten by each site call, so each villager is kept here as it is
            // made.
            workers.add(worker);
            stock(sites.get(i), Items.BREAD, 4, Items.IRON_PICKAXE, 4);
        }
        // Cases 0 and 1 are both hungry; only case 1 still has food, so it eats rather than
        // reporting NO_FOOD.
        hungry(workers.get(0));
        sites.get(0).inventory().setStackInSlot(0, ItemStack.f_41583_);
        hungry(workers.get(1));
        // Case 2 pairs the raw iron job with a wooden pickaxe and gets NO_TOOL, as case 3 does
        // with no tool at all.
        sites.get(2).production().setJob(WorkJobs.find(WorkstationKind.METAL, "briletro:raw_iron"));
        sites.get(2).inventory().setStackInSlot(1, new ItemStack(Items.WOODEN_PICKAXE));
        sites.get(3).inventory().setStackInSlot(1, ItemStack.f_41583_);
        sites.get(4).inventory().setStackInSlot(3, ItemStack.f_41583_);
        // Case 5 has all output slots filled with full stacks of dirt.
        for (int i = WorkplaceInventory.OUTPUT_START; i < WorkplaceInventory.SIZE; i++)
            sites.get(5).inventory().setStackInSlot(i, new ItemStack(Items.DIRT, 64));
        // Case 7 pairs the raw copper job with the y 200 position to get INVALID_MINING_DEPTH.
        sites.get(7).production().setJob(WorkJobs.find(WorkstationKind.METAL, "briletro:raw_copper"));
        // Cases 8 and 9 are switched to activities other than work and count as off duty.
        workers.get(8).m_6274_().setActiveActivity(Activity.f_37984_);
        workers.get(9).m_6274_().setActiveActivity(Activity.f_37985_);
        // Case 10 has a stone pickaxe good enough for raw iron and is asleep; it is woken to work
        // and pays two wage items.
        sites.get(10).production().setJob(WorkJobs.find(WorkstationKind.METAL, "briletro:raw_iron"));
        sites.get(10).inventory().setStackInSlot(1, new ItemStack(Items.STONE_PICKAXE));
        workers.get(10).startSleeping(BlockPos.containing(0, 64, 0));
        workers.get(11).remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        TestWorlds.tick(server, 40);
        WorkerStatus[] expected = {WorkerStatus.NO_FOOD, WorkerStatus.EATING, WorkerStatus.NO_TOOL, WorkerStatus.NO_TOOL,
            WorkerStatus.UNPAID, WorkerStatus.OUTPUT_FULL, WorkerStatus.WRONG_DIMENSION, WorkerStatus.INVALID_MINING_DEPTH,
            WorkerStatus.OFF_DUTY, WorkerStatus.OFF_DUTY, W, WorkerStatus.WORKER_UNAVAILABLE};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], sites.get(i).status(), "case " + i);
            // Only case 4 starts with an empty wage slot and only case 10 pays, so every other
            // case keeps all four.
            assertEquals(i == 4 ? 0 : i == 10 ? 2 : 4, slot(sites.get(i), 3).m_41613_(), "wage left, case " + i);
        }
        assertFalse(workers.get(10).m_5803_());
    }

    @Test
    void wagesArePaidPerShiftAndPerOutput() {
        start();
        MetalMiningSiteBlockEntity coal = metal(0, Items.BREAD, 8, Items.IRON_PICKAXE, 2);
        // The gold job pays per output, while coal pays once per shift.
        MetalMiningSiteBlockEntity gold = metal(20, Items.BREAD, 8, Items.IRON_PICKAXE, 2);
        MetalMiningSiteBlockEntity poor = metal(40, Items.BREAD, 8, Items.IRON_PICKAXE, 1);
        gold.production().setJob(WorkJobs.GOLD);
        poor.production().setJob(WorkJobs.GOLD);
        TestWorlds.tick(server, 2000);
        assertEquals(1, slot(coal, 3).m_41613_());
        assertEquals(1, count(coal, Items.f_42413_));
        assertEquals(1, count(gold, Items.f_151053_));
        assertTrue(slot(gold, 3).m_41619_());
        // Gold paid its two wage items and produced one output; with none left, it is now UNPAID.
        assertEquals(WorkerStatus.UNPAID, gold.status());
        assertEquals(WorkerStatus.UNPAID, poor.status());
        assertEquals(1, slot(poor, 3).m_41613_());
        // With a single wage item the poor site cannot afford gold, so it stays UNPAID without
        // starting or spending it.
        assertEquals(0, poor.production().progress());
        // A later shift makes coal pay its second per-shift wage.
        server.m_129783_().setGameTime(26000);
        TestWorlds.tick(server, 20);
        assertTrue(slot(coal, 3).m_41619_());
        assertEquals(W, coal.status());
        server.m_129783_().setGameTime(50000);
        TestWorlds.tick(server, 20);
        assertEquals(WorkerStatus.UNPAID, coal.status());
    }

    @Test
    void toolsWearToBreakingAndCoalTurnsUpRareFinds() {
        start();
        MetalMiningSiteBlockEntity site = metal(0, Items.BREAD, 8, Items.WOODEN_PICKAXE, 2);
        site.inventory().setStackInSlot(2, new ItemStack(Items.STONE_PICKAXE));
        // Each loop iteration sets progress to 1199, so the next update finishes exactly one
        // output.
        for (int i = 0; i < 190; i++) {
            site.production().setProgress(1199);
            TestWorlds.tick(server, 20);
            // Iteration 58 is the 59th output, which breaks the wooden pickaxe. The backup is
            // still undamaged and work goes on.
            if (i == 58) {
                assertTrue(slot(site, 1).m_41619_());
                assertEquals(0, slot(site, 2).m_41773_());
                assertEquals(W, site.status());
            }
        }
        // 190 outputs is 59 for the wooden pickaxe plus 131 for the stone pickaxe, after which no
        // tool is left.
        assertEquals(190, count(site, Items.f_42413_));
        assertTrue(slot(site, 2).m_41619_());
        assertEquals(WorkerStatus.NO_TOOL, site.status());
        assertTrue(count(site, Items.f_151053_) + count(site, Items.f_42415_) > 0);
        // One mining xp per output.
        assertEquals(190, WorkerSkills.xp(worker, "mining"));
    }

    @Test
    void mealsTakeFortyTicksAndLeaveTheirContainers() {
        start();
        MetalMiningSiteBlockEntity site = metal(0, Items.MUSHROOM_STEW, 1, Items.IRON_PICKAXE, 2);
        hungry(worker);
        for (int i = 0; i < 3; i++) {
            TestWorlds.tick(server, 20);
            assertEquals(WorkerStatus.EATING, site.status());
            // The stew stays in its slot for the first two updates and is gone after the third, so
            // the meal takes 40 ticks.
            assertEquals(i < 2, slot(site, 0).m_150930_(Items.MUSHROOM_STEW));
        }
        assertEquals(SoundEvents.f_11912_, server.m_129783_().lastSound);
        // The eaten stew leaves one container in the outputs, and food rises from 30 to 54.
        assertEquals(1, count(site, Items.f_42399_));
        assertEquals(54, WorkerNutrition.read(worker).food(), 0.01);
        TestWorlds.tick(server, 40);
        assertEquals(W, site.status());
        assertEquals(SoundEvents.f_12446_, server.m_129783_().lastSound);
        hungry(worker);
        site.inventory().setStackInSlot(0, new ItemStack(Items.HONEY_BOTTLE, 2));
        TestWorlds.tick(server, 40);
        // Taking the food away mid-meal ends it: status becomes NO_FOOD and eatingTicks resets to
        // 0.
        site.inventory().setStackInSlot(0, ItemStack.f_41583_);
        TestWorlds.tick(server, 20);
        assertEquals(WorkerStatus.NO_FOOD, site.status());
        assertEquals(0, WorkerNutrition.read(worker).eatingTicks());
        site.inventory().setStackInSlot(0, new ItemStack(Items.HONEY_BOTTLE, 2));
        TestWorlds.tick(server, 60);
        // 60 ticks of restocked honey eats one bottle, leaves the other, and puts one container
        // into the outputs.
        assertEquals(1, slot(site, 0).m_41613_());
        assertEquals(1, count(site, Items.f_42590_));
    }
}
