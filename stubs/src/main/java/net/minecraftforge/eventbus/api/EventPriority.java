// Stand-in for Forge's eventbus EventPriority (call order).
package net.minecraftforge.eventbus.api;
public enum EventPriority { HIGH, NORMAL, LOWEST }
