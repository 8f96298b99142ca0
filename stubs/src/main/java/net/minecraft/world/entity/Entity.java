// Stand-in for Minecraft's Entity (position, removal, persistent data, save/load).
package net.minecraft.world.entity;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
public abstract class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private final int id = IDS.incrementAndGet();
    private double x, y, z;
    private float yRot;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private boolean shiftKeyDown;
    private Component customName;
    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public Level m_9236_() { return level; } // level
    public void setLevel(Level level) { this.level = level; }
    public UUID m_20148_() { return uuid; } // getUUID
    public int m_19879_() { return id; } // getId
    public EntityType<?> m_6095_() { return type; } // getType
    public boolean m_6084_() { return !m_213877_(); } // isAlive
    public boolean m_213877_() { return removalReason != null; } // isRemoved
    public RemovalReason m_146911_() { return removalReason; } // getRemovalReason
    public double m_20238_(Vec3 p) { double a = x - p.x, b = y - p.y, c = z - p.z; return a * a + b * b + c * c; } // distanceToSqr
    public double m_20280_(Entity o) { return m_20238_(o.position()); } // distanceToSqr
    public boolean m_5833_() { return false; } // isSpectator
    public boolean m_6144_() { return shiftKeyDown; } // isShiftKeyDown
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
    public Component m_5446_() { return getName(); } // getDisplayName
    public Component getName() { return customName != null ? customName : getTypeName(); }
    protected Component getTypeName() { return Component.m_237115_(type.getDescriptionId()); }
    public void setCustomName(Component c) { customName = c; }
    public Component getCustomName() { return customName; }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public float getYRot() { return yRot; }
    public void setYRot(float r) { yRot = r; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    /**
     * Does nothing, unlike Minecraft, where the base tick updates fire, air, portals and more.
     */
    public void tick() {}
    public void remove(RemovalReason reason) { if (removalReason != null) return; removalReason = reason; if (level != null) level.onEntityRemoved(this); }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public Entity changeDimension(ServerLevel dest) {
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, dest.m_46472_()))) return null;
        Entity copy = type.create(dest);
        if (copy == null) return null;
        copy.load(saveWithId());
        remove(RemovalReason.CHANGED_DIMENSION);
        dest.addFreshEntity(copy);
        return copy;
    }
    public CompoundTag saveWithId() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("id", BuiltInRegistries.ENTITY_TYPE.m_7981_(type).toString());
        t.m_128362_("UUID", uuid);
        // Flat X, Y, Z and Rot keys, unlike Minecraft's Pos and Rotation lists.
        t.m_128347_("X", x); t.m_128347_("Y", y); t.m_128347_("Z", z); t.putFloat("Rot", yRot);
        if (persistentData != null) t.m_128365_("ForgeData", persistentData.m_6426_());
        // Plain text, where Minecraft stores the name as a JSON component.
        if (customName != null) t.m_128359_("CustomName", customName.getString());
        addAdditionalSaveData(t);
        return t;
    }
    public void load(CompoundTag t) {
        if (t.m_128403_("UUID")) uuid = t.m_128342_("UUID");
        setPos(t.m_128459_("X"), t.m_128459_("Y"), t.m_128459_("Z")); yRot = t.getFloat("Rot");
        if (t.m_128441_("ForgeData")) persistentData = t.m_128469_("ForgeData").m_6426_();
        // Read back as literal text, so any styling is lost.
        if (t.m_128441_("CustomName")) customName = Component.m_237113_(t.m_128461_("CustomName"));
        readAdditionalSaveData(t);
    }
    protected void addAdditionalSaveData(CompoundTag t) {}
    protected void readAdditionalSaveData(CompoundTag t) {}
    public static Entity loadEntity(CompoundTag t, Level level) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.m_7745_(new ResourceLocation(t.m_128461_("id")));
        Entity e = type == null ? null : type.create(level);
        if (e != null) e.load(t);
        return e;
    }
    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION;
        public boolean m_146965_() { return this == KILLED || this == DISCARDED; } // shouldDestroy
    }
}
