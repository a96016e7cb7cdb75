/* Stand-in for Minecraft's BlockPos, which no registry serves. */
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {}
