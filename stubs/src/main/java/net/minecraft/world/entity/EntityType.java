// Stand-in for Minecraft's EntityType (id, factory, registered in BuiltInRegistries.ENTITY_TYPE).
package net.minecraft.world.entity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new);
    public static final EntityType<Player> PLAYER = register("player", null);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new);
    /**
     * A plain Mob, unlike Minecraft's own witch class.
     */
    public static final EntityType<Mob> WITCH = register("witch", Mob::new);
    static { try { Class.forName("forge.net.mca.entity.VillagerEntityMCA"); } catch (ClassNotFoundException ignored) {} }
    private final EntityFactory<T> factory;
    public EntityType(EntityFactory<T> factory) { this.factory = factory; }
    public static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory) {
        EntityType<T> t = new EntityType<>(factory);
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation(id), t);
        return t;
    }
    public T create(Level level) { return factory == null ? null : factory.create(this, level); }
    public String getDescriptionId() { ResourceLocation k = BuiltInRegistries.ENTITY_TYPE.m_7981_(this); return "entity." + k.m_135827_() + "." + k.m_135815_(); }
}
