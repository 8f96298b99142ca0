// Stand-in for Minecraft's PathNavigation (no pathfinding; counts stops).
package net.minecraft.world.entity.ai.navigation;
import net.minecraft.world.entity.Mob;
public class PathNavigation {
    protected final Mob mob;
    public int stops;
    public PathNavigation(Mob mob) { this.mob = mob; }
    public void m_26573_() { stops++; } // stop
    public boolean isDone() { return true; }
}
