package com.example;

import com.example.client.ModSettingsScreen;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;

/**
 * Client entry point. It registers the key that opens the settings screen, O by default.
 */
public class ExampleModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        KeyMapping settingsKey = KeyBindingHelper.registerKeyBinding(
                new KeyMapping("key.modid.settings", InputConstants.KEY_O, "category.modid"));

        // One screen opens for each press since the last client tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (settingsKey.consumeClick()) {
                client.setScreen(new ModSettingsScreen());
            }
        });
    }
}
