package com.briletro;

import com.briletro.blockentity.MetalMiningSiteBlockEntity;
import com.briletro.registry.ModRegistries;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;

/** Starts worlds the way Main does, with the helpers the job tests share. */
public final class TestWorlds {
    private TestWorlds() {
    }

    /** A new world; a non-null mode is written into its server config before it starts. */
    public static MinecraftServer start(String mode) {
        try {
            Path world = Files.createTempDirectory("briletro-test");
            if (mode != null) {
                Files.createDirectories(world.resolve("serverconfig"));
                Files.writeString(world.resolve("serverconfig/briletro-server.toml"), "[currency]\nmode = \"" + mode + "\"\n");
            }
            Minecraft.getInstance().setScreen(null);
            return Main.start(world);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ServerPlayer player(MinecraftServer server, String name, BlockPos pos) {
        return server.addPlayer(name, server.m_129783_(), pos);
    }

    public static void hold(ServerPlayer player, ItemLike item, int count) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
    }

    /** The player places a site item on a stone block below pos and gets its block entity. */
    public static MetalMiningSiteBlockEntity placeSite(ServerPlayer player, ItemLike site, BlockPos pos) {
        player.m_9236_().m_7731_(pos.m_121945_(Direction.DOWN), Blocks.f_50069_.m_49966_(), 3);
        hold(player, site, 1);
        player.useItemOn(pos.m_121945_(Direction.DOWN), Direction.UP);
        return (MetalMiningSiteBlockEntity) player.m_9236_().m_7702_(pos);
    }

    /** The owner selects the villager with the ledger and uses the ledger on the site at pos. */
    public static void assign(ServerPlayer owner, Villager villager, BlockPos pos) {
        hold(owner, ModRegistries.WORKER_LEDGER.get(), 1);
        owner.setShiftKeyDown(true);
        owner.interactOn(villager, InteractionHand.MAIN_HAND);
        owner.setShiftKeyDown(false);
        owner.useItemOn(pos, Direction.UP);
    }

    public static Villager villager(ServerLevel level, BlockPos pos) {
        Villager villager = EntityType.VILLAGER.create(level);
        villager.setPos(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.addFreshEntity(villager);
        return villager;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
