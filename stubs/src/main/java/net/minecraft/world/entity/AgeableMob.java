// Stand-in for Minecraft's AgeableMob (age ticks; negative = baby).
package net.minecraft.world.entity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
public class AgeableMob extends Mob {
    /**
     * Does not advance with ticks, unlike Minecraft, where babies grow up.
     */
    private int age;
    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public void setBaby(boolean baby) { setAge(baby ? -24000 : 0); }
    @Override public boolean m_6162_() { return age < 0; } // isBaby
    @Override protected void addAdditionalSaveData(CompoundTag t) { super.addAdditionalSaveData(t); t.m_128405_("Age", age); }
    @Override protected void readAdditionalSaveData(CompoundTag t) { super.readAdditionalSaveData(t); age = t.m_128451_("Age"); }
}
