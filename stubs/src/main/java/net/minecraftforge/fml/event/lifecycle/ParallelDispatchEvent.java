// Stand-in for Forge's ParallelDispatchEvent (enqueued work runs after the dispatch).
package net.minecraftforge.fml.event.lifecycle;
import java.util.*;
import java.util.concurrent.CompletableFuture;
public class ParallelDispatchEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
  private final List<Runnable> work = new ArrayList<>();
  /**
   * A throwing Runnable leaves the future pending, unlike Forge, which completes it exceptionally.
   */
  public CompletableFuture<Void> enqueueWork(Runnable r) { CompletableFuture<Void> f = new CompletableFuture<>(); work.add(() -> { r.run(); f.complete(null); }); return f; }
  public void runWork() { for (int i = 0; i < work.size(); i++) work.get(i).run(); }
}
