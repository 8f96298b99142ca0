// Stand-in for Minecraft's Tiers (tool tiers).
package net.minecraft.world.item;
public enum Tiers {
  /**
   * Only three tiers, without speed, damage or repair data.
   */
  WOOD(0, 59), STONE(1, 131), IRON(2, 250);
  private final int level, uses;
  Tiers(int level, int uses) { this.level = level; this.uses = uses; }
  public int getLevel() { return level; }
  public int getUses() { return uses; }
}
