/* Stand-in for Minecraft's BlockState, which no registry serves. */
package net.minecraft.world.level.block.state;

public class BlockState {}
