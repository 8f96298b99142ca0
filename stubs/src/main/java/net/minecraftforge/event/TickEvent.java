// Stand-in for Forge's TickEvent and ServerTickEvent.
package net.minecraftforge.event;
import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;
public class TickEvent extends Event {
  public enum Phase { START, END }
  public final Phase phase;
  public TickEvent(Phase phase) { this.phase = phase; }
  public static class ServerTickEvent extends TickEvent {
    /**
     * Drops haveTime and server, which Forge's event keeps.
     */
    public ServerTickEvent(Phase phase, BooleanSupplier haveTime, MinecraftServer server) { super(phase); }
  }
}
