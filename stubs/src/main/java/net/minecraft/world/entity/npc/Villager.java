// Stand-in for Minecraft's Villager (villager data, age, brain).
package net.minecraft.world.entity.npc;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;
public class Villager extends AgeableMob {
    private VillagerData data = new VillagerData(VillagerType.PLAINS, VillagerProfession.NONE, 1);
    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }
    public VillagerData m_7141_() { return data; } // getVillagerData
    public void setVillagerData(VillagerData d) { data = d; }
    @SuppressWarnings("unchecked") @Override public Brain<Villager> m_6274_() { return (Brain<Villager>) super.m_6274_(); } // getBrain
    @Override protected Component getTypeName() { return Component.m_237115_("entity.minecraft.villager." + data.m_35571_().f_35600_()); }
    @Override protected void addAdditionalSaveData(CompoundTag t) {
        super.addAdditionalSaveData(t);
        CompoundTag d = new CompoundTag();
        // Type and profession are written as bare names here, while Minecraft writes namespaced
        // ids such as minecraft:plains through a codec.
        d.m_128359_("type", data.type().name()); d.m_128359_("profession", data.m_35571_().f_35600_()); d.m_128405_("level", data.level());
        t.m_128365_("VillagerData", d);
    }
    @Override protected void readAdditionalSaveData(CompoundTag t) {
        super.readAdditionalSaveData(t);
        CompoundTag d = t.m_128469_("VillagerData");
        if (!d.isEmpty()) data = new VillagerData(VillagerType.byName(d.m_128461_("type")), VillagerProfession.byName(d.m_128461_("profession")), d.m_128451_("level"));
    }
}
