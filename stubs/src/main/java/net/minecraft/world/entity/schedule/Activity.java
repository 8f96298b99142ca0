// Stand-in for Minecraft's Activity (named brain activities).
package net.minecraft.world.entity.schedule;
import java.util.HashMap;
import java.util.Map;
public class Activity {
    private static final Map<String, Activity> BY_NAME = new HashMap<>();
    /**
     * Only panic and raid are defined here; Minecraft defines many more activities.
     */
    public static final Activity f_37984_ = new Activity("panic"); // PANIC
    public static final Activity f_37985_ = new Activity("raid"); // RAID
    private final String name;
    public Activity(String name) { this.name = name; BY_NAME.putIfAbsent(name, this); }
    public String getName() { return name; }
    public static Activity byName(String n) { Activity a = BY_NAME.get(n); return a != null ? a : new Activity(n); }
}
