// Stand-in for Forge's LivingConversionEvent (Post only).
package net.minecraftforge.event.entity.living;
import net.minecraft.world.entity.LivingEntity;
public class LivingConversionEvent extends LivingEvent {
  public LivingConversionEvent(LivingEntity entity) { super(entity); }
  public static class Post extends LivingConversionEvent {
    /**
     * Drops outcome; Forge's Post has getOutcome.
     */
    public Post(LivingEntity entity, LivingEntity outcome) { super(entity); }
  }
}
