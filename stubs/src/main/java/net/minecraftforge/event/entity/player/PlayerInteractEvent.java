// Stand-in for Forge's PlayerInteractEvent (the entity interactions).
package net.minecraftforge.event.entity.player;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Cancelable;
public class PlayerInteractEvent extends PlayerEvent {
  private final InteractionHand hand; private final Entity target; private InteractionResult result = InteractionResult.PASS;
  PlayerInteractEvent(Player player, InteractionHand hand, Entity target) { super(player); this.hand = hand; this.target = target; }
  public InteractionHand getHand() { return hand; }
  public Level getLevel() { return getEntity().m_9236_(); }
  public InteractionResult getCancellationResult() { return result; }
  public void setCancellationResult(InteractionResult result) { this.result = result; }
  /**
   * Forge declares getTarget on each entity-interaction subclass, not here.
   */
  public Entity getTarget() { return target; }
  @Cancelable public static class EntityInteractSpecific extends PlayerInteractEvent {
    /**
     * Drops localPos, which Forge's event returns from getLocalPos.
     */
    public EntityInteractSpecific(Player player, InteractionHand hand, Entity target, Vec3 localPos) { super(player, hand, target); }
  }
  @Cancelable public static class EntityInteract extends PlayerInteractEvent {
    public EntityInteract(Player player, InteractionHand hand, Entity target) { super(player, hand, target); }
  }
}
