/*
 * Tests the worker ledger. Sneak-clicking an entity with the ledger stores a selection on the
 * player, and using the ledger on a mining site turns that selection into an assignment. Each test
 * starts a fresh server, places one site at SITE owned by owner and puts a ledger in owner's hand,
 * so select and use act through that held item. An assignment is recorded in three places that
 * must agree: the site's worker, the server-wide AssignmentData and a copy in the villager's
 * persistent data under briletro/Assignment. The last test drives AssignmentData directly to check
 * its clash rules and what load keeps.
 */
package com.briletro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briletro.blockentity.MetalMiningSiteBlockEntity;
import com.briletro.registry.ModRegistries;
import com.briletro.worker.Assignment;
import com.briletro.worker.AssignmentData;
import com.briletro.worker.LedgerSelection;
import com.briletro.worker.WorkSchedule;

import forge.net.mca.entity.VillagerEntityMCA;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LedgerTest {
    private static final BlockPos SITE = new BlockPos(0, 64, 0);
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer owner;
    private MetalMiningSiteBlockEntity site;

    /**
     * Gives each test its own server, so selections and assignments from one test never carry into
     * the next.
     */
    @BeforeEach
    void start() {
        server = TestWorlds.start(null);
        level = server.m_129783_();
        owner = TestWorlds.player(server, "owner", new BlockPos(0, 64, 4));
        site = place(SITE);
        TestWorlds.hold(owner, ModRegistries.WORKER_LEDGER.get(), 1);
    }

    private MetalMiningSiteBlockEntity place(BlockPos pos) {
        return TestWorlds.placeSite(owner, ModRegistries.METAL_MINING_SITE_ITEM.get(), pos);
    }

    private static String msg(String key) { return Component.m_237115_("message.briletro." + key).getString(); }

    /**
     * Text of the newest message the player received, or null if there is none; tests read it
     * right after an action to see that action's reply.
     */
    private static String last(Player p) { return p.messages().isEmpty() ? null : p.messages().get(p.messages().size() - 1).getString(); }

    /**
     * Sneak-interacting with an entity is how the ledger selects it. Returns the reply message,
     * and shift stays held afterwards, which is why use sets it again each time.
     */
    private String select(Entity target) {
        owner.setShiftKeyDown(true);
        owner.interactOn(target, InteractionHand.MAIN_HAND);
        return last(owner);
    }

    /**
     * Uses the held item on the top face of pos. A plain use on a site assigns the selected
     * villager and a sneaking use removes the worker; returns the reply message.
     */
    private static String use(Player player, BlockPos pos, boolean sneak) {
        player.setShiftKeyDown(sneak);
        player.useItemOn(pos, Direction.UP);
        return last(player);
    }

    /**
     * Spawns an MCA villager next to the owner, optionally as a baby, to check that selection
     * treats it like a vanilla villager.
     */
    private Villager mca(boolean child) {
        VillagerEntityMCA v = VillagerEntityMCA.MALE_VILLAGER.create(level);
        v.setPos(2.5, 64, 6.5);
        if (child) v.setBaby(true);
        level.addFreshEntity(v);
        return v;
    }

    /**
     * A plain interaction must pass with no message and no selection. Selecting bob stores his
     * UUID with the overworld id. The baby vanilla villager, another player and the baby MCA
     * villager are each refused with their own message and leave bob selected. An unnamed adult
     * MCA villager is then shown as Villager (Villager) and replaces the selection.
     */
    @Test
    void sneakClickWithLedgerSelectsAdultVillagers() {
        Villager bob = TestWorlds.villager(level, new BlockPos(0, 64, 8));
        bob.setVillagerData(bob.m_7141_().setProfession(VillagerProfession.FARMER));
        bob.setCustomName(Component.m_237113_("Bob"));
        owner.setShiftKeyDown(false);
        assertEquals(InteractionResult.PASS, owner.interactOn(bob, InteractionHand.MAIN_HAND));
        assertTrue(owner.messages().isEmpty());
        assertTrue(LedgerSelection.read(owner).isEmpty());

        // The reply builds on the custom name and the FARMER profession set above.
        assertEquals("Selected Bob (Farmer). Use the ledger on your site to assign them.", select(bob));
        assertEquals(new LedgerSelection(bob.m_20148_(), Level.f_46428_.m_135782_()), LedgerSelection.read(owner).orElseThrow());

        Villager baby = TestWorlds.villager(level, new BlockPos(1, 64, 7));
        baby.setBaby(true);
        assertEquals(msg("adult_only"), select(baby));
        assertEquals(msg("unsupported_worker"), select(TestWorlds.player(server, "other", new BlockPos(2, 64, 4))));
        assertEquals(msg("adult_only"), select(mca(true)));
        assertEquals(bob.m_20148_(), LedgerSelection.read(owner).orElseThrow().villager());

        Villager adult = mca(false);
        assertEquals("Selected Villager (Villager). Use the ledger on your site to assign them.", select(adult));
        assertEquals(adult.m_20148_(), LedgerSelection.read(owner).orElseThrow().villager());
    }

    /**
     * A plain use on the owner's own site assigns the selection. The site, AssignmentData and the
     * villager's copy must all agree, and the selection is consumed so it cannot be used a second
     * time.
     */
    @Test
    void ledgerOnOwnSiteAssignsTheSelectedVillager() {
        Villager bob = TestWorlds.villager(level, new BlockPos(0, 64, 8));
        select(bob);
        assertEquals(msg("assigned"), use(owner, SITE, false));
        assertEquals(bob.m_20148_(), site.worker());
        Assignment assignment = AssignmentData.get(server).find(bob.m_20148_());
        assertTrue(assignment.matches(site));
        assertEquals(owner.m_20148_(), assignment.owner());
        // The copy on the villager must equal the saved form of the AssignmentData entry, field
        // for field.
        assertEquals(assignment.save(), bob.getPersistentData().m_128469_("briletro").m_128469_("Assignment"));
        assertTrue(LedgerSelection.read(owner).isEmpty());
    }

    /**
     * Ticking to WorkSchedule.START + 20 lets the assigned worker gain a brain memory; removing
     * the worker must clear that memory along with all three assignment records.
     */
    @Test
    void sneakUseOnSiteRemovesTheWorker() {
        Villager bob = TestWorlds.villager(level, new BlockPos(0, 64, 8));
        select(bob);
        use(owner, SITE, false);
        TestWorlds.tick(server, WorkSchedule.START + 20);
        assertTrue(bob.m_6274_().m_21952_(MemoryModuleType.f_26370_).isPresent());

        assertEquals(msg("unassigned"), use(owner, SITE, true));
        assertNull(site.worker());
        assertNull(AssignmentData.get(server).find(bob.m_20148_()));
        assertTrue(bob.m_6274_().m_21952_(MemoryModuleType.f_26370_).isEmpty());
        assertFalse(bob.getPersistentData().m_128469_("briletro").m_128441_("Assignment"));
    }

    /**
     * Walks the refusal reasons in turn, each reached once the one before is out of the way: no
     * selection, the selected villager gone, a selection made in another dimension, two distance
     * cases, a player who is not the owner, a site that already has a worker, and a villager
     * already working at another site.
     */
    @Test
    void assignRefusesEachInvalidCase() {
        assertEquals(msg("select_first"), use(owner, SITE, false));

        Villager gone = TestWorlds.villager(level, new BlockPos(0, 64, 8));
        select(gone);
        gone.discard();
        assertEquals(msg("worker_unavailable"), use(owner, SITE, false));

        // The villager is selected while owner stands in the level held as nether, then owner
        // returns, so the stored dimension no longer matches the site's.
        ServerLevel nether = server.m_129880_(Level.f_46429_);
        owner.changeDimension(nether);
        select(TestWorlds.villager(nether, new BlockPos(0, 64, 8)));
        owner.changeDimension(level);
        assertEquals(msg("wrong_dimension"), use(owner, SITE, false));

        // far stands at z 32 and is selected from z 30.5. With the selection unchanged, using the
        // site from 9.5 blocks away gives out_of_reach and from 4.5 gives too_far, so which
        // refusal comes first depends on where the player stands.
        Villager far = TestWorlds.villager(level, new BlockPos(0, 64, 32));
        owner.setPos(0.5, 64, 30.5);
        select(far);
        owner.setPos(0.5, 64, 9.5);
        assertEquals(msg("out_of_reach"), use(owner, SITE, false));
        owner.setPos(0.5, 64, 4.5);
        assertEquals(msg("too_far"), use(owner, SITE, false));

        // other holds a ledger but does not own the site; assigning and removing are both refused.
        ServerPlayer other = TestWorlds.player(server, "other", new BlockPos(2, 64, 4));
        TestWorlds.hold(other, ModRegistries.WORKER_LEDGER.get(), 1);
        assertEquals(msg("owner_only"), use(other, SITE, false));
        assertEquals(msg("owner_only"), use(other, SITE, true));

        Villager bob = TestWorlds.villager(level, new BlockPos(0, 64, 8));
        select(bob);
        assertEquals(msg("assigned"), use(owner, SITE, false));
        // A second villager cannot take a site that already has a worker.
        select(TestWorlds.villager(level, new BlockPos(1, 64, 8)));
        assertEquals(msg("occupied"), use(owner, SITE, false));

        // bob is selected again for a second site; the refusal must leave both sites exactly as
        // they were.
        BlockPos second = new BlockPos(3, 64, 0);
        MetalMiningSiteBlockEntity next = place(second);
        TestWorlds.hold(owner, ModRegistries.WORKER_LEDGER.get(), 1);
        select(bob);
        assertEquals(msg("already_assigned"), use(owner, second, false));
        assertNull(next.worker());
        assertEquals(bob.m_20148_(), site.worker());
    }

    /**
     * Uses AssignmentData alone, with no world. A claim is refused when its worker, its site UUID
     * or its dimension and position already belong to another entry, while the same position in
     * another dimension is allowed. Releasing the worker frees first's position for sameSpot. On
     * load, first and sameSpot clash on position, and the first in the list is the one kept.
     */
    @Test
    void assignmentLedgerRefusesClashesAndLoadKeepsTheFirst() {
        ResourceLocation overworld = Level.f_46428_.m_135782_(), nether = Level.f_46429_.m_135782_();
        UUID worker = UUID.randomUUID(), place = UUID.randomUUID(), owner = UUID.randomUUID();
        Assignment first = new Assignment(worker, place, owner, overworld, SITE);
        AssignmentData data = new AssignmentData();
        assertTrue(data.claim(first));
        // The same worker at a different site and place is still refused.
        assertFalse(data.claim(new Assignment(worker, UUID.randomUUID(), owner, nether, SITE.m_121945_(Direction.UP))));
        // A new worker that reuses first's site UUID is refused.
        assertFalse(data.claim(new Assignment(UUID.randomUUID(), place, owner, nether, SITE.m_121945_(Direction.UP))));
        Assignment sameSpot = new Assignment(UUID.randomUUID(), UUID.randomUUID(), owner, overworld, SITE);
        assertFalse(data.claim(sameSpot));
        assertEquals(first, data.at(overworld, SITE));
        assertTrue(data.claim(new Assignment(UUID.randomUUID(), UUID.randomUUID(), owner, nether, SITE)));
        data.release(worker);
        assertNull(data.at(overworld, SITE));
        assertTrue(data.claim(sameSpot));

        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (Assignment a : List.of(first, sameSpot)) list.add(a.save());
        tag.m_128365_("Assignments", list);
        AssignmentData loaded = AssignmentData.load(tag);
        assertEquals(first, loaded.find(worker));
        assertNull(loaded.find(sameSpot.worker()));
    }
}
