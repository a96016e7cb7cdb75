/* Stand-in for Minecraft's CloudStatus, which no registry serves. */
package net.minecraft.client;

public enum CloudStatus { OFF, FAST, FANCY }
