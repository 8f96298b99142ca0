// Stand-in for Forge's ModConfig.
package net.minecraftforge.fml.config;
import java.util.*;
public record ModConfig(Type type, IConfigSpec<?> spec, String modId, String fileName) {
  public enum Type { COMMON, CLIENT, SERVER }
  public static final List<ModConfig> ALL = new ArrayList<>(); // host: every registered config
}
