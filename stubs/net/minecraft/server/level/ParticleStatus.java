/* Stand-in for Minecraft's ParticleStatus, which no registry serves. */
package net.minecraft.server.level;

public enum ParticleStatus { ALL, DECREASED, MINIMAL }
