// Stand-in for Minecraft's FoodProperties.
package net.minecraft.world.food;
public class FoodProperties {
  private final int nutrition; private final float saturation;
  FoodProperties(int nutrition, float saturation) { this.nutrition = nutrition; this.saturation = saturation; }
  public int m_38744_() { return nutrition; } // getNutrition
  public float m_38745_() { return saturation; } // getSaturationModifier
  /**
   * Only nutrition and saturation are kept; effects and eating flags are not.
   */
  public static class Builder {
    private int nutrition; private float saturation;
    public Builder nutrition(int n) { nutrition = n; return this; }
    public Builder saturationMod(float s) { saturation = s; return this; }
    public FoodProperties build() { return new FoodProperties(nutrition, saturation); }
  }
}
