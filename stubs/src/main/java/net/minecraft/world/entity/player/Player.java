// Stand-in for Minecraft's Player (inventory, chat messages, block use and entity interaction).
package net.minecraft.world.entity.player;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
public class Player extends LivingEntity {
    public AbstractContainerMenu containerMenu;
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final List<Component> messages = new ArrayList<>();
    public Player(Level level, String name) { // an offline server's player: the UUID comes from the name
        super(EntityType.PLAYER, level); this.name = name; uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
    @Override public Component getName() { return Component.m_237113_(name); }
    public Inventory m_150109_() { return inventory; } // getInventory
    /**
     * Messages are only collected and the action-bar flag is ignored, where a server player in
     * Minecraft sends them to the client.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); } // displayClientMessage
    public List<Component> messages() { return messages; }
    public boolean isCreative() { return false; }
    @Override public ItemStack m_21120_(InteractionHand hand) { return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : 40); } // getItemInHand
    @Override public void setItemInHand(InteractionHand hand, ItemStack s) { inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : 40, s); }
    /**
     * No Forge right-click-block event is posted here, unlike Minecraft's server game mode, which
     * posts one before the block is used.
     */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        Level level = m_9236_();
        InteractionHand hand = InteractionHand.MAIN_HAND;
        ItemStack stack = m_21120_(hand);
        BlockHitResult hit = new BlockHitResult(pos.m_252807_(), face, pos, false);
        if (!m_6144_() || stack.m_41619_()) {
            BlockState state = level.m_8055_(pos);
            InteractionResult r = state.m_60734_().m_6227_(state, level, pos, this, hand, hit);
            if (r.consumesAction()) return r;
        }
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41720_().m_6225_(new UseOnContext(this, hand, hit));
    }
    /**
     * Only the Forge events run; the target's and held item's own interaction never does, so an
     * uncancelled click gives PASS.
     */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        var specific = new PlayerInteractEvent.EntityInteractSpecific(this, hand, target, new Vec3(0, 0, 0));
        if (MinecraftForge.EVENT_BUS.post(specific) && specific.getCancellationResult().consumesAction()) return specific.getCancellationResult();
        var plain = new PlayerInteractEvent.EntityInteract(this, hand, target);
        return MinecraftForge.EVENT_BUS.post(plain) ? plain.getCancellationResult() : InteractionResult.PASS;
    }
    public boolean breakBlock(BlockPos pos) { return m_9236_().m_7731_(pos, Blocks.AIR.m_49966_(), 3); } // ServerPlayerGameMode.destroyBlock (no loot tables)
    @Override public Entity changeDimension(ServerLevel dest) {
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, dest.m_46472_()))) return null;
        if (m_9236_() != null) m_9236_().onEntityRemoved(this);
        dest.addFreshEntity(this);
        return this;
    }
}
