/*
 * Tests how a mining site and its assigned villager react to events over their life: the worker
 * dying, converting, changing dimension or being discarded, the site being broken, the world being
 * saved and started again, older save data, legacy two-block sites, a full-grid recipe serializer
 * and queued block removals. Shared helpers build an assigned or stocked site at POS, and freed
 * checks that an assignment is gone from all three of its records. Several tests save the world,
 * rewrite its NBT files on disk and start it again through edit, so they check what a real reload
 * reads back.
 */
package com.briletro;

import static org.junit.jupiter.api.Assertions.*;

import com.briletro.block.*;
import com.briletro.block.MetalMiningSiteBlock.Part;
import com.briletro.blockentity.MetalMiningSiteBlockEntity;
import com.briletro.client.WorkstationScreen;
import com.briletro.compat.currency.MixedPayments;
import com.briletro.registry.ModRegistries;
import com.briletro.worker.*;
import com.google.gson.*;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;

class LifecycleTest {
    /**
     * Every helper below builds its site at this one position, so each world holds at most one
     * assigned site.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);

    // Alex places a metal site at POS and assigns the villager beside it with the ledger.
    static MetalMiningSiteBlockEntity assigned(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        ServerPlayer player = TestWorlds.player(server, "Alex", new BlockPos(0, 64, 3));
        MetalMiningSiteBlockEntity site = TestWorlds.placeSite(player, ModRegistries.METAL_MINING_SITE_ITEM.get(), POS);
        Villager villager = TestWorlds.villager(level, new BlockPos(0, 64, 1));
        TestWorlds.assign(player, villager, POS);
        assertEquals(villager.m_20148_(), site.worker());
        return site;
    }

    // An assigned site holding bread, an iron pickaxe and emeralds.
    static MetalMiningSiteBlockEntity stocked(MinecraftServer server, int bread, int emeralds) {
        MetalMiningSiteBlockEntity site = assigned(server);
        // Slot 0 holds food, 1 the tool and 3 the wage, the layout the other tests read; slot 4
        // receives the output.
        site.inventory().setStackInSlot(0, new ItemStack(Items.BREAD, bread));
        site.inventory().setStackInSlot(1, new ItemStack(Items.IRON_PICKAXE));
        site.inventory().setStackInSlot(3, new ItemStack(Items.f_42616_, emeralds));
        return site;
    }

    /**
     * Turns the site's worker UUID back into the live entity in the site's own level.
     */
    static Villager worker(MetalMiningSiteBlockEntity site) { return (Villager) ((ServerLevel) site.m_58904_()).m_8791_(site.worker()); }

    /**
     * True only when all three records are gone: the site's worker, the AssignmentData entry and
     * the villager's Assignment tag. Checking any one alone would miss a worker that is only half
     * released.
     */
    static boolean freed(MinecraftServer server, MetalMiningSiteBlockEntity site, Entity villager) {
        return site.worker() == null && AssignmentData.get(server).find(villager.m_20148_()) == null
                && !villager.getPersistentData().m_128469_("briletro").m_128441_("Assignment");
    }

    /**
     * Item entities in the level as sorted strings such as "5 bread", so drop assertions do not
     * depend on spawn order.
     */
    static List<String> drops(Level level) {
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().toString()).sorted().toList();
    }

    /**
     * A death that no listener cancels releases the site.
     */
    @Test
    void killingAWorkerFreesItsSite() {
        MinecraftServer server = TestWorlds.start(null);
        MetalMiningSiteBlockEntity site = assigned(server);
        Villager villager = worker(site);
        villager.kill();
        assertTrue(freed(server, site, villager));
    }

    /**
     * A cancelled death, a cancelled trip and an unload with the chunk must all keep the
     * assignment. Each real ending, converting to a witch, travelling to nether or being
     * discarded, then runs on a fresh server and must free the site.
     */
    @Test
    void convertingTravellingOrDiscardingFreesButUnloadingOrCancelledEventsDoNot() {
        MinecraftServer server = TestWorlds.start(null);
        MetalMiningSiteBlockEntity site = assigned(server);
        Villager villager = worker(site);
        // These listeners stay on the global bus for the later servers too, so they cancel only
        // for this exact villager and leave the loop's villagers alone.
        MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent e) -> e.setCanceled(e.getEntity() == villager));
        MinecraftForge.EVENT_BUS.addListener((EntityTravelToDimensionEvent e) -> e.setCanceled(e.getEntity() == villager));
        villager.kill();
        // A cancelled trip returns null instead of a new entity.
        assertNull(villager.changeDimension(server.m_129880_(Level.f_46429_)));
        villager.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        assertFalse(freed(server, site, villager));
        for (Consumer<Villager> end : List.<Consumer<Villager>>of(v -> v.convertTo(EntityType.WITCH),
                v -> v.changeDimension(v.m_9236_().m_7654_().m_129880_(Level.f_46429_)), Entity::discard)) {
            // Each ending gets its own server because assigned always builds its site at POS.
            MinecraftServer world = TestWorlds.start(null);
            MetalMiningSiteBlockEntity other = assigned(world);
            Villager next = worker(other);
            end.accept(next);
            assertTrue(freed(world, other, next));
        }
    }

    /**
     * A villager that joins carrying an Assignment tag with no matching ledger entry still has the
     * tag right after joining. The tag is removed and Status set to UNASSIGNED only after the next
     * server tick.
     */
    @Test
    void aStaleMirrorIsClearedAtTheEndOfTheTickAfterJoining() {
        MinecraftServer server = TestWorlds.start(null);
        Villager villager = EntityType.VILLAGER.create(server.m_129783_());
        CompoundTag data = new CompoundTag();
        data.m_128365_("Assignment", new CompoundTag());
        villager.getPersistentData().m_128365_("briletro", data);
        server.m_129783_().addFreshEntity(villager);
        assertTrue(data.m_128441_("Assignment"));
        server.tick();
        assertFalse(data.m_128441_("Assignment"));
        assertEquals("UNASSIGNED", data.m_128461_("Status"));
    }

    /**
     * In AUTO currency mode, breaking the site drops each slot item, the held coin change and one
     * work credit item whose tag matches a receipt for 4500 of unit 9000, and frees the worker.
     */
    @Test
    void breakingASiteDropsSlotsChangeAndReceiptAndReleasesTheWorker() {
        MinecraftServer server = TestWorlds.start("AUTO");
        MetalMiningSiteBlockEntity site = stocked(server, 5, 3);
        Villager villager = worker(site);
        var inventory = site.inventory();
        inventory.setCashChange(List.of(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("lightmanscurrency", "coin_iron")), 4)));
        inventory.setWorkCredit(4500, 9000);
        assertTrue(server.getPlayers().get(0).breakBlock(POS));
        ServerLevel level = server.m_129783_();
        assertEquals(List.of("1 iron_pickaxe", "1 work_credit", "3 emerald", "4 coin_iron", "5 bread"), drops(level));
        assertTrue(level.getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity i && MixedPayments.receipt(4500, 9000).m_41783_().equals(i.getItem().m_41783_())));
        assertTrue(freed(server, site, villager));
    }

    static final BlockState AIR = Blocks.AIR.m_49966_();

    // Saves the world, rewrites one of its files, starts it again.
    static MinecraftServer edit(MinecraftServer server, String file, Consumer<CompoundTag> change) {
        // Saving first makes the file on disk current before it is read and rewritten.
        server.saveAll();
        Path path = server.getWorldPath().resolve(file);
        CompoundTag root = NbtUtils.readFile(path);
        change.accept(root);
        NbtUtils.writeFile(root, path);
        // A new server on the same world path reads the edited file; callers must go on with the
        // returned server, not the old one.
        return Main.start(server.getWorldPath());
    }

    /**
     * Casts whatever block entity sits at POS; callers use it only where a site is expected.
     */
    static MetalMiningSiteBlockEntity site(MinecraftServer server) { return (MetalMiningSiteBlockEntity) server.m_129783_().m_7702_(POS); }

    /**
     * A site block state with the given part and deep flag, other properties left at their
     * defaults.
     */
    static BlockState state(Part part, boolean deep) {
        return ModRegistries.METAL_MINING_SITE.get().m_49966_().m_61124_(MetalMiningSiteBlock.PART, part).m_61124_(MetalMiningSiteBlock.DEEP, deep);
    }

    static final BlockPos SECOND = new BlockPos(1, 64, 0); // a north-facing primary's partner

    /**
     * Runs 1300 ticks past the shift start so one coal is produced, then saves and restarts with
     * level.dat unchanged. The reloaded site must save to the same NBT, the villager keeps its
     * briletro data (Nutrition and Skills included), and both servers hold the same assignment.
     * After 40 ticks the site reports its worker as WORKING. A new player, Sam, is refused as
     * non-owner, while Alex, joining again under the same name, opens the screen and removes the
     * worker with the ledger.
     */
    @Test
    void aSavedWorldStartsAgainWithItsSiteAssignmentAndWorker() {
        MinecraftServer server = TestWorlds.start("EMERALD");
        MetalMiningSiteBlockEntity site = stocked(server, 8, 5);
        Villager villager = worker(site);
        var inventory = site.inventory();
        TestWorlds.tick(server, WorkSchedule.START + 1300);
        assertEquals("1 coal", inventory.getStackInSlot(4).toString());
        CompoundTag saved = site.saveWithFullMetadata(), mind = villager.getPersistentData().m_128469_("briletro").m_6426_();
        assertTrue(mind.m_128441_("Nutrition") && mind.m_128441_("Skills"));
        MinecraftServer again = edit(server, "overworld/level.dat", root -> {});
        MetalMiningSiteBlockEntity loaded = site(again);
        assertEquals(saved, loaded.saveWithFullMetadata());
        Villager back = (Villager) again.m_129783_().m_8791_(villager.m_20148_());
        assertEquals(mind, back.getPersistentData().m_128469_("briletro"));
        assertEquals(AssignmentData.get(server).find(back.m_20148_()), AssignmentData.get(again).find(back.m_20148_()));
        TestWorlds.tick(again, 40);
        assertEquals(back.m_20148_(), loaded.worker());
        assertEquals(WorkerStatus.WORKING, loaded.status());
        ServerPlayer sam = TestWorlds.player(again, "Sam", new BlockPos(0, 64, 2)), alex = TestWorlds.player(again, "Alex", new BlockPos(0, 64, 3));
        sam.useItemOn(POS, Direction.UP);
        assertEquals("Only the owner of this site can do that.", sam.messages().get(0).getString());
        alex.useItemOn(POS, Direction.UP); // the returning owner opens his site and removes its worker
        assertInstanceOf(WorkstationScreen.class, Minecraft.getInstance().f_91080_);
        alex.closeContainer();
        TestWorlds.hold(alex, ModRegistries.WORKER_LEDGER.get(), 1);
        alex.setShiftKeyDown(true);
        alex.useItemOn(POS, Direction.UP);
        assertTrue(freed(again, loaded, back));
    }

    /**
     * Rewrites the saved inventory as DataVersion 2 with items in old slots 9, 10, 15 and 3. After
     * load the emeralds move from 9 to 3, the pickaxes from 10 to 1 and the coal from 15 to 8.
     * Only one pickaxe stays in slot 1, so the other pickaxe and the dirt go to recovery, a count
     * of 2.
     */
    @Test
    void aSiteSavedWithDataVersionTwoReadsTheOlderSlotLayout() {
        MinecraftServer server = TestWorlds.start(null);
        assigned(server);
        ListTag items = new ListTag();
        Item[] old = {Items.f_42616_, Items.IRON_PICKAXE, Items.f_42413_, Items.DIRT};
        int[] slots = {9, 10, 15, 3};
        for (int i = 0; i < 4; i++) {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("Slot", slots[i]);
            items.add(new ItemStack(old[i], 2).m_41739_(entry));
        }
        var inventory = edit(server, "overworld/level.dat", root -> {
            // Type 10 is the NBT compound tag type. Every block entity in every saved chunk gets
            // the edit; assigned places only the one site.
            for (Tag chunk : root.m_128437_("Chunks", 10)) for (Tag be : ((CompoundTag) chunk).m_128437_("BlockEntities", 10)) {
                CompoundTag data = ((CompoundTag) be).m_128469_("briletro");
                data.m_128405_("DataVersion", 2);
                data.m_128469_("Inventory").m_128365_("Items", items);
            }
        }).m_129783_().m_7702_(POS) instanceof MetalMiningSiteBlockEntity site ? site.inventory() : null;
        assertEquals(List.of("1 iron_pickaxe", "2 emerald", "2 coal"), IntStream.of(1, 3, 8).mapToObj(i -> inventory.getStackInSlot(i).toString()).toList());
        assertEquals(2, inventory.recoveryCount()); // the second pickaxe and the dirt
    }

    /**
     * Writes an older two-block site straight into the world: a deep PRIMARY at POS and a
     * SECONDARY at SECOND, with bread in slot 0 so the collapse can be checked to keep the
     * inventory.
     */
    static ServerLevel legacyPair(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        level.m_7731_(POS, state(Part.PRIMARY, true), 3);
        level.m_7731_(SECOND, state(Part.SECONDARY, false), 3);
        site(server).inventory().setStackInSlot(0, new ItemStack(Items.BREAD, 3));
        return level;
    }

    /**
     * One tick after being written, the pair becomes a single non-deep COMPACT block at POS,
     * SECOND turns to air and the bread stays.
     */
    @Test
    void aLegacyPairCollapsesToOneCompactBlockOneTickAfterPlacement() {
        MinecraftServer server = TestWorlds.start(null);
        ServerLevel level = legacyPair(server);
        server.tick();
        assertEquals(List.of(state(Part.COMPACT, false), AIR), List.of(level.m_8055_(POS), level.m_8055_(SECOND)));
        assertEquals("3 bread", site(server).inventory().getStackInSlot(0).toString());
    }

    /**
     * After a reload the primary collapses as soon as its block entity loads, while SECOND, which
     * has no block entity, waits for the chunk scan and is cleared one tick later.
     */
    @Test
    void legacyStatesCollapseAfterTheirBlockEntityLoadsAndWhenTheirChunkLoads() {
        MinecraftServer server = TestWorlds.start(null);
        ServerLevel level = server.m_129783_();
        // 64 chunks saved before the site's chunk: the chunk scan reaches it one tick later.
        for (int i = 1; i <= 65; i++) level.m_7731_(new BlockPos(16 * (i % 65), 0, 0), Blocks.DIRT.m_49966_(), 3);
        // i % 65 sends i = 1 to 64 to x = 16 to 1024 and i = 65 to x = 0, the site's own chunk,
        // written last.
        TestWorlds.tick(server, 20);
        legacyPair(server);
        MinecraftServer again = edit(server, "overworld/level.dat", root -> {});
        ServerLevel loaded = again.m_129783_();
        // Two ticks are enough for the primary to collapse but not for the chunk scan to reach
        // SECOND.
        TestWorlds.tick(again, 2);
        assertEquals(List.of(state(Part.COMPACT, false), state(Part.SECONDARY, false)), List.of(loaded.m_8055_(POS), loaded.m_8055_(SECOND)));
        assertEquals("3 bread", site(again).inventory().getStackInSlot(0).toString());
        again.tick();
        assertEquals(AIR, loaded.m_8055_(SECOND));
    }

    /**
     * Parses a shaped recipe from JSON through the registered full_grid_shaped serializer, with #
     * as coal and bread as the result; the caller supplies the pattern rows.
     */
    static ShapedRecipe grid(String... rows) {
        JsonObject json = JsonParser.parseString("{key:{'#':{item:'minecraft:coal'}},result:{item:'minecraft:bread'}}").getAsJsonObject();
        JsonArray pattern = new JsonArray();
        for (String row : rows) pattern.add(row);
        json.add("pattern", pattern);
        ResourceLocation id = new ResourceLocation("briletro", "full_grid_shaped");
        return (ShapedRecipe) BuiltInRegistries.RECIPE_SERIALIZER.m_7745_(id).m_6729_(id, json);
    }

    /**
     * Indices 0 to 8 of the ingredient list that accept a coal stack, that is, where # sits in the
     * grid.
     */
    static List<Integer> cells(ShapedRecipe recipe) {
        return IntStream.range(0, 9).filter(i -> recipe.m_7527_().get(i).test(new ItemStack(Items.f_42413_))).boxed().toList();
    }

    /**
     * A pattern with only its bottom-right cell filled stays 3 by 3 with nine ingredients and # at
     * index 8, so empty rows and columns are not trimmed. A two-row pattern is rejected.
     */
    @Test
    void aFullGridRecipeKeepsItsBottomRightIngredientAtIndexEight() {
        TestWorlds.start(null);
        ShapedRecipe recipe = grid("   ", "   ", "  #");
        assertEquals(List.of(3, 3, 9, List.of(8)), List.of(recipe.m_44220_(), recipe.m_44221_(), recipe.m_7527_().size(), cells(recipe)));
        assertThrows(JsonSyntaxException.class, () -> grid("#  ", "   "));
    }

    /**
     * Cells are numbered row by row: # at row 1, column 0 is index 3, and row 2, columns 0 and 1
     * are 6 and 7. A row only two characters wide is rejected.
     */
    @Test
    void fullGridCellsFollowThePatternAndRowsNeedThreeColumns() {
        TestWorlds.start(null);
        assertEquals(List.of(3, 6, 7), cells(grid("   ", "#  ", "## ")));
        assertThrows(JsonSyntaxException.class, () -> grid("# ", "  ", "  "));
    }

    /**
     * Enqueued with the state that is actually at POS, apply succeeds: the block becomes air and
     * the site's bread drops.
     */
    @Test
    void aPendingRemovalIsAppliedWhileTheStateStillMatches() {
        MinecraftServer server = TestWorlds.start(null);
        ServerLevel level = server.m_129783_();
        assigned(server).inventory().setStackInSlot(0, new ItemStack(Items.BREAD, 2));
        BlockState state = level.m_8055_(POS);
        WorktableRemovalData.get(level).enqueue(POS, state, true);
        assertTrue(WorktableRemovalData.get(level).apply(level, POS, state));
        assertEquals(AIR, level.m_8055_(POS));
        assertEquals(List.of("2 bread"), drops(level));
    }

    /**
     * A queued removal takes effect only while the level still holds its queued state. A mismatch
     * drops the entry, discardReplacement clears it, and an entry saved without its deep property
     * still loads and applies.
     */
    @Test
    void pendingRemovalsAreDroppedOnMismatchDiscardedOnRequestAndSaved() {
        MinecraftServer server = TestWorlds.start(null);
        ServerLevel level = server.m_129783_();
        BlockState compact = state(Part.COMPACT, false), turned = compact.m_61124_(MetalMiningSiteBlock.FACING, Direction.EAST);
        level.m_7731_(POS, compact, 3);
        WorktableRemovalData data = WorktableRemovalData.get(level);
        data.enqueue(POS, turned, true);
        data.enqueue(POS, compact, true);
        // Level and argument are both compact, yet apply fails, so the entry kept for POS is the
        // turned one from the first enqueue; the mismatch removes it.
        assertFalse(data.apply(level, POS, compact));
        level.m_7731_(POS, turned, 3);
        // The block now matches turned, but the entry was already dropped.
        assertFalse(data.apply(level, POS, turned));
        data.enqueue(POS, turned, true);
        data.discardReplacement(POS);
        // After discardReplacement the apply does nothing and the block keeps its turned state.
        assertFalse(data.apply(level, POS, turned));
        assertEquals(turned, level.m_8055_(POS));
        data.enqueue(POS, turned, false);
        // Stored without "deep" (an older save): read as deep = false.
        MinecraftServer again = edit(server, "overworld/data/briletro_table_removals.dat", root -> root.m_128469_("data")
                .m_128437_("Pending", 10).m_128728_(0).m_128469_("State").m_128469_("Properties").m_128473_("deep"));
        ServerLevel loaded = again.m_129783_();
        // turned has deep = false, so the state read back without deep still matches and the
        // removal applies.
        assertTrue(WorktableRemovalData.get(loaded).apply(loaded, POS, turned));
        assertEquals(AIR, loaded.m_8055_(POS));
    }
}
