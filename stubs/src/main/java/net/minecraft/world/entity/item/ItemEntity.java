// Stand-in for Minecraft's ItemEntity (a dropped stack).
package net.minecraft.world.entity.item;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(EntityType.ITEM, level); setPos(x, y, z); item = stack; }
    public ItemStack getItem() { return item; }
    /**
     * Unlike Minecraft, which also saves age, health and pickup delay, only the stack is saved.
     */
    @Override protected void addAdditionalSaveData(CompoundTag t) { t.m_128365_("Item", item.m_41739_(new CompoundTag())); }
    @Override protected void readAdditionalSaveData(CompoundTag t) { item = ItemStack.m_41712_(t.m_128469_("Item")); }
}
