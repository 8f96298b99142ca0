// Stand-in for Minecraft's LivingEntity (health, hands, brain, sleep, death).
package net.minecraft.world.entity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
public abstract class LivingEntity extends Entity {
    private float health = 20;
    private boolean sleeping;
    private int deathTime;
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final Brain<?> brain = new Brain<>();
    public boolean swinging;
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; } // isAlive
    public void setHealth(float h) { health = h; }
    public boolean m_6162_() { return false; } // isBaby
    public boolean m_5803_() { return sleeping; } // isSleeping
    public void startSleeping(BlockPos pos) { sleeping = true; }
    public void m_5796_() { sleeping = false; } // stopSleeping
    public void m_6674_(InteractionHand hand) { swinging = true; } // swing
    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; } // getItemInHand
    public void setItemInHand(InteractionHand hand, ItemStack s) { hands[hand.ordinal()] = s; }
    /**
     * Only compares level and distance, unlike Minecraft, which also traces a ray for blocking
     * blocks.
     */
    public boolean m_142582_(Entity o) { return o.m_9236_() == m_9236_() && m_20280_(o) <= 128 * 128; } // hasLineOfSight
    public Brain<?> m_6274_() { return brain; } // getBrain
    public void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // Only zeroes health, unlike Minecraft, which also drops loot.
        health = 0;
    }
    @Override public void tick() { if (health <= 0 && ++deathTime == 20) remove(RemovalReason.KILLED); } // removed after the death animation
    public void kill() { die(new DamageSource()); }
    @Override protected void addAdditionalSaveData(CompoundTag t) {
        t.putFloat("Health", health);
        t.m_128365_("Brain", brain.save());
        for (InteractionHand h : InteractionHand.values()) if (!m_21120_(h).m_41619_()) t.m_128365_(h.name(), m_21120_(h).m_41739_(new CompoundTag()));
    }
    @Override protected void readAdditionalSaveData(CompoundTag t) {
        if (t.m_128441_("Health")) health = t.getFloat("Health");
        brain.load(t.m_128469_("Brain"));
        for (InteractionHand h : InteractionHand.values()) if (t.m_128441_(h.name())) setItemInHand(h, ItemStack.m_41712_(t.m_128469_(h.name())));
    }
}
