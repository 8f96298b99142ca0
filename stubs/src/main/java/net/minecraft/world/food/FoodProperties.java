// Stand-in for Minecraft's FoodProperties.
package net.minecraft.world.food;
public class FoodProperties {
  private final int nutrition; private final float saturation; private final boolean alwaysEat;
  FoodProperties(int nutrition, float saturation, boolean alwaysEat) { this.nutrition = nutrition; this.saturation = saturation; this.alwaysEat = alwaysEat; }
  public int m_38744_() { return nutrition; } // getNutrition
  public float m_38745_() { return saturation; } // getSaturationModifier
  public boolean canAlwaysEat() { return alwaysEat; }
  public static class Builder {
    private int nutrition; private float saturation; private boolean alwaysEat;
    public Builder nutrition(int n) { nutrition = n; return this; }
    public Builder saturationMod(float s) { saturation = s; return this; }
    public Builder alwaysEat() { alwaysEat = true; return this; }
    public FoodProperties build() { return new FoodProperties(nutrition, saturation, alwaysEat); }
  }
}
