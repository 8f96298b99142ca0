// Stand-in for Forge's EntityTravelToDimensionEvent.
package net.minecraftforge.event.entity;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
@net.minecraftforge.eventbus.api.Cancelable
public class EntityTravelToDimensionEvent extends EntityEvent {
  /**
   * Dimension is dropped; Forge keeps getDimension.
   */
  public EntityTravelToDimensionEvent(Entity entity, ResourceKey<Level> dimension) { super(entity); }
}
