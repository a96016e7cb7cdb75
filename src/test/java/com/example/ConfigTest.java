/*
 * Checks ModConfig's JSON round trip and ModPresetManager's built-in and custom presets against
 * the files under config/, without starting the game. The files are deleted once before the class,
 * so the first call to ModConfig.get finds no file.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigTest {

    @BeforeAll
    static void freshGameDirectory() throws Exception {
        TestGame.deleteGameFiles();
    }

    @Test
    void missingOrBrokenFileGivesTheDefaultsAndSavedValuesLoadAgain() throws Exception {
        ModConfig config = ModConfig.get();
        // With no file, get() returns a new ModConfig, whose values equal the Normal preset, and
        // writes the file.
        assertEquals(ModPresetManager.getBuiltIn("Normal"), ConfigPreset.fromConfig(config));
        assertTrue(Files.exists(Path.of("config/modid.json")));

        config.maxItemsPerLevel = 777;
        config.itemMergeDistance = 2.5;
        config.save();
        ModConfig loaded = ModConfig.get();
        assertEquals(777, loaded.maxItemsPerLevel);
        assertEquals(2.5, loaded.itemMergeDistance);

        // Truncated JSON fails to parse, so get() logs a warning and gives the default 300 instead
        // of throwing.
        Files.writeString(Path.of("config/modid.json"), "{ \"maxItemsPerLevel\": ");
        assertEquals(300, ModConfig.get().maxItemsPerLevel);
    }

    @Test
    void customSlotIsWrittenToThePresetsFileAndReadsBackAndABrokenFileGivesNone() throws Exception {
        ModConfig config = new ModConfig();
        config.hopperThrottleTicks = 7;
        ModPresetManager.saveCustomSlot("Custom 2", config);
        assertTrue(Files.readString(Path.of("config/modid_presets.json")).contains("\"Custom 2\""));

        // Clearing the loaded slots forces getCustomSlot to read the file again.
        TestGame.forgetLoadedPresets();
        assertEquals(ConfigPreset.fromConfig(config), ModPresetManager.getCustomSlot("Custom 2"));
        assertFalse(ModPresetManager.hasCustomSlot("Custom 1"));

        // A broken presets file gives no slots at all once it is read again.
        Files.writeString(Path.of("config/modid_presets.json"), "{ \"Custom 2\": { ");
        TestGame.forgetLoadedPresets();
        assertFalse(ModPresetManager.hasCustomSlot("Custom 2"));
    }

    @Test
    void builtInPresetSetsAllSevenValuesAndAnUnknownNameGivesTheDefaults() {
        ModConfig config = new ModConfig();
        ModPresetManager.getBuiltIn("PvP").applyTo(config);
        assertEquals(8, config.hopperThrottleTicks);
        assertEquals(6, config.mobAiThrottleTicks);
        assertEquals(48.0, config.mobAiPlayerDistance);
        assertEquals(300, config.maxItemsPerLevel);
        assertEquals(1024, config.maxMergedStackSize);
        assertEquals(1.5, config.itemMergeDistance);
        assertEquals(128.0, config.maxEntityRenderDistance);

        // "Pvp" differs in case from "PvP", so it is not found and gives the defaults; names are
        // matched case-sensitively.
        ModPresetManager.getBuiltIn("Pvp").applyTo(config);
        assertEquals(ConfigPreset.fromConfig(new ModConfig()), ConfigPreset.fromConfig(config));
    }
}
