/* Stand-in for Fabric API's KeyBindingHelper, which no registry serves. */
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.KeyMapping;

public final class KeyBindingHelper {
    /** Puts the mapping among those that take key presses, and hands it back. */
    public static KeyMapping registerKeyBinding(KeyMapping keyMapping) {
        KeyMapping.ALL.add(keyMapping);
        return keyMapping;
    }
}
