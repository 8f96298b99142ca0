// Stand-in for Minecraft's DamageSource (no details).
package net.minecraft.world.damagesource;
public class DamageSource {}
