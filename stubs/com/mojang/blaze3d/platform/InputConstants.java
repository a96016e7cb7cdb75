/* Stand-in for Minecraft's InputConstants: the key codes the mod names, as GLFW numbers them. */
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_O = 79;
}
