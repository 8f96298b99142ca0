/*
 * Defines the workstation block; its data-owning state holds a MetalMiningSiteBlockEntity that
 * does the actual work. A state carries a facing, a part and a deep flag. COMPACT and PRIMARY own
 * the data, and SECONDARY and the two back parts are located from the primary through the static
 * position helpers. Multi-part or deep states are legacy: placing one, or loading its entity,
 * schedules a block tick that collapses the owner to COMPACT and removes the other parts.
 * Right-clicking opens the entity's menu for its owner only, and replacing the block with a
 * different one drops the entity's contents.
 */
package com.briletro.block;

import com.briletro.blockentity.MetalMiningSiteBlockEntity;
import com.briletro.job.WorkstationKind;
import com.briletro.registry.ModRegistries;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public final class MetalMiningSiteBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * New placements use COMPACT; the other values appear only in legacy states until the
     * scheduled tick cleans them up.
     */
    public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);
    public static final BooleanProperty DEEP = BooleanProperty.m_61465_("deep");
    /**
     * Outline built from six boxes in sixteenths of a block: a top slab, a lower plate and four
     * corner posts. Only data-owning states return it.
     */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
            m_49796_(0, 10, 0, 16, 13, 16), m_49796_(2, 2, 2, 14, 3, 14), m_49796_(1, 0, 1, 4, 10, 4),
            m_49796_(12, 0, 1, 15, 10, 4), m_49796_(1, 0, 12, 4, 10, 15), m_49796_(12, 0, 12, 15, 10, 15));
    /**
     * Kind reported by this block instance; the block entity reads it through kind() to choose its
     * job list.
     */
    private final WorkstationKind kind;

    public MetalMiningSiteBlock() { this(WorkstationKind.METAL); }
    public MetalMiningSiteBlock(WorkstationKind kind) {
        super(Properties.m_60926_(Blocks.f_50069_).m_60978_(3.5F).m_60955_());
        this.kind = kind;
        // Default state is a north-facing, non-deep COMPACT block, which is the only non-legacy
        // form.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH)
                .m_61124_(PART, Part.COMPACT).m_61124_(DEEP, false));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, PART, DEEP);
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Non-owning parts get an empty shape, so leftover legacy parts have no outline until they
        // are removed.
        return ownsData(state) ? SHAPE : Shapes.m_83040_();
    }

    /**
     * Pistons cannot move the block, so the block entity and any legacy parts stay at their
     * positions.
     */
    @Override public PushReaction getPistonPushReaction(BlockState state) { return PushReaction.BLOCK; }

    @Override public BlockState m_5573_(BlockPlaceContext context) {
        // Faces opposite the placer's horizontal direction, so the front points back at the
        // placer.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    /**
     * Only COMPACT and PRIMARY states receive a block entity, a ticker and a shape.
     */
    public static boolean ownsData(BlockState state) {
        return state.m_61143_(PART) == Part.PRIMARY || state.m_61143_(PART) == Part.COMPACT;
    }

    /**
     * Walks from any part back to the primary by undoing the offsets that position applies.
     * Example, facing NORTH: SECONDARY steps west only, BACK_LEFT north only, BACK_RIGHT west then
     * north, and PRIMARY and COMPACT stay where they are.
     */
    public static BlockPos primaryPosition(BlockPos pos, BlockState state) {
        Part part = state.m_61143_(PART);
        if (part == Part.SECONDARY || part == Part.BACK_RIGHT) {
            pos = pos.m_121945_(state.m_61143_(FACING).m_122428_());
        }
        if (part == Part.BACK_LEFT || part == Part.BACK_RIGHT) {
            pos = pos.m_121945_(state.m_61143_(FACING));
        }
        return pos;
    }

    /**
     * Right-side parts lie one step clockwise of the facing, and back parts one step opposite it.
     * Facing NORTH, BACK_RIGHT lies one block east and one block south of the primary.
     */
    public static BlockPos position(BlockPos primary, BlockState state, Part target) {
        if (target == Part.SECONDARY || target == Part.BACK_RIGHT) {
            primary = primary.m_121945_(state.m_61143_(FACING).m_122427_());
        }
        if (target == Part.BACK_LEFT || target == Part.BACK_RIGHT) {
            primary = primary.m_121945_(state.m_61143_(FACING).m_122424_());
        }
        return primary;
    }

    /**
     * Owners, including COMPACT, map to the SECONDARY spot beside them. Every other part maps to
     * its primary, using the part and facing taken from the given state.
     */
    public static BlockPos partner(BlockPos pos, BlockState state) {
        if (state.m_61143_(PART) == Part.PRIMARY || state.m_61143_(PART) == Part.COMPACT)
            return position(pos, state, Part.SECONDARY);
        return primaryPosition(pos, state);
    }

    /**
     * Returns null unless pos holds a data-owning state of this block with a matching entity, so
     * callers never receive a legacy part.
     */
    public static MetalMiningSiteBlockEntity resolve(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof MetalMiningSiteBlock) || !ownsData(state)) return null;
        return level.m_7702_(pos) instanceof MetalMiningSiteBlockEntity site ? site : null;
    }


    @Override public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        super.m_6807_(state, level, pos, old, moving);
        // Runs on the server only. The one-tick delay makes the legacy cleanup run after placement
        // has finished.
        if (!level.f_46443_ && isLegacy(state)) level.m_186460_(pos, this, 1);
    }

    /**
     * Any part other than COMPACT, or any deep state, counts as legacy.
     */
    public static boolean isLegacy(BlockState state) {
        return state.m_60734_() instanceof MetalMiningSiteBlock
                && (state.m_61143_(PART) != Part.COMPACT || state.m_61143_(DEEP));
    }

    /** Reduces a legacy multi-part structure to its compact data-owning block. */
    @Override public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The entity's onLoad also schedules this tick, so non-legacy blocks must return here.
        if (!isLegacy(state)) return;
        if (ownsData(state)) {
            // Flag 3 updates neighbours and sends the change to clients. The block itself stays
            // the same, so onRemove drops nothing.
            level.m_7731_(pos, state.m_61124_(PART, Part.COMPACT).m_61124_(DEEP, false), 3);
        } else {
            // Non-owning parts hold no entity and are removed outright.
            level.m_7471_(pos, false);
        }
    }

    @Override public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation and mirroring change only the facing; mirroring is applied as the rotation the
        // mirror gives for that facing.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }
    @Override public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    public WorkstationKind kind() { return kind; }
    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Ownership is set only on the server and only for a player placer. With any other placer
        // the entity has no owner, and canAccess rejects everyone until setOwner is called.
        if (!level.f_46443_ && placer instanceof Player player
                && level.m_7702_(pos) instanceof MetalMiningSiteBlockEntity site) {
            site.initializePlacement(player.m_20148_());
        }
    }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return ownsData(state) ? new MetalMiningSiteBlockEntity(pos, state) : null;
    }

    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients and non-owning states get no ticker, so entity ticking runs on the server only.
        if (level.f_46443_ || !ownsData(state)) return null;
        return m_152132_(type, ModRegistries.METAL_MINING_SITE_ENTITY.get(),
                (world, pos, blockState, site) -> site.serverTick());
    }

    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                           InteractionHand hand, BlockHitResult hit) {
        // Passes when the worker ledger is held, so the item's own use handles the click instead
        // of this menu.
        if (player.m_21120_(hand).m_150930_(ModRegistries.WORKER_LEDGER.get())) return InteractionResult.PASS;
        MetalMiningSiteBlockEntity site = resolve(level, pos);
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer && site != null) {
            if (site.canAccess(player)) {
                // The client menu reads the extra data in this order: position, kind, then the
                // worker name capped at 128 characters.
                NetworkHooks.openScreen(serverPlayer, site, buffer -> {
                    buffer.m_130064_(site.m_58899_());
                    buffer.m_130068_(site.kind());
                    String name = site.workerName();
                    buffer.m_130070_(name.substring(0, Math.min(128, name.length())));
                });
            } else {
                // The second argument true shows the message above the hotbar instead of in chat.
                player.m_5661_(Component.m_237115_("message.briletro.owner_only"), true);
            }
        }
        // The client gets SUCCESS and the server gets CONSUME, even when no screen was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // Contents drop only when the block changes to a different block. State-only changes, such
        // as the legacy collapse, keep the items.
        if (!state.m_60713_(next.m_60734_()) && level.m_7702_(pos) instanceof MetalMiningSiteBlockEntity site) {
            site.dropContents();
        }
        super.m_6810_(state, level, pos, next, moving);
    }

    public enum Part implements StringRepresentable {
        COMPACT, PRIMARY, SECONDARY, BACK_LEFT, BACK_RIGHT;
        /**
         * The lowercase name is the serialized property value used in block state data.
         */
        @Override public String m_7912_() { return name().toLowerCase(Locale.ROOT); }
    }
}
