// Stand-in for Minecraft's Mob (navigation, conversion); also serves plain mobs (witch, zombie villager).
package net.minecraft.world.entity;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingConversionEvent;
public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    public PathNavigation m_21573_() { return navigation; } // getNavigation
    public <T extends Mob> T convertTo(EntityType<T> type) {
        if (m_213877_()) return null;
        T t = type.create(m_9236_());
        if (t == null) return null;
        // Copies less than Minecraft, which also carries equipment and persistence flags.
        t.setPos(getX(), getY(), getZ()); t.setYRot(getYRot());
        if (getCustomName() != null) t.setCustomName(getCustomName());
        if (t instanceof AgeableMob a) a.setBaby(m_6162_());
        m_9236_().addFreshEntity(t);
        discard();
        // Minecraft's convertTo fires no conversion event; its callers do.
        MinecraftForge.EVENT_BUS.post(new LivingConversionEvent.Post(this, t));
        return t;
    }
}
