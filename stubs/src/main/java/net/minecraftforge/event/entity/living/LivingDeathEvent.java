// Stand-in for Forge's LivingDeathEvent.
package net.minecraftforge.event.entity.living;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
@net.minecraftforge.eventbus.api.Cancelable
public class LivingDeathEvent extends LivingEvent {
  /**
   * Drops source; Forge keeps getSource.
   */
  public LivingDeathEvent(LivingEntity entity, DamageSource source) { super(entity); }
}
