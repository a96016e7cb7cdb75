/*
 * Keeps named custom presets in a JSON map in the Fabric config directory and supplies fixed
 * built-in presets by name. The map is read lazily on first access and cached in a static field.
 * Each save updates that cached map and rewrites the whole file.
 */
package com.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class ModPresetManager {

    /**
     * These strings are the map keys the presets screen uses for its three slots.
     */
    public static final String[] CUSTOM_SLOT_NAMES = {"Custom 1", "Custom 2", "Custom 3"};

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PRESETS_PATH =
        FabricLoader.getInstance().getConfigDir().resolve(ExampleMod.MOD_ID + "_presets.json");
    /**
     * A TypeToken keeps the generic type after erasure, so Gson builds ConfigPreset values rather
     * than plain maps.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, ConfigPreset>>() {}.getType();

    private static Map<String, ConfigPreset> customSlots;

    /**
     * Only the first call reads the file; later calls return the same map, so saves change it in
     * place.
     */
    private static Map<String, ConfigPreset> getSlots() {
        if (customSlots == null) customSlots = load();
        return customSlots;
    }

    private static Map<String, ConfigPreset> load() {
        if (Files.exists(PRESETS_PATH)) {
            try (Reader reader = Files.newBufferedReader(PRESETS_PATH, StandardCharsets.UTF_8)) {
                Map<String, ConfigPreset> loaded = GSON.fromJson(reader, MAP_TYPE);
                // Gson returns null for an empty file, and that case falls through to an empty
                // map.
                if (loaded != null) return loaded;
            } catch (IOException | JsonParseException e) {
                // After an unreadable or malformed file, the next save overwrites it with only the
                // slots saved since.
                ExampleMod.LOGGER.warn("Failed to load presets, starting empty.", e);
            }
        }
        return new LinkedHashMap<>();
    }

    private static void saveToDisk() {
        try {
            // This creates the config directory if it is absent and does nothing if it exists.
            Files.createDirectories(PRESETS_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PRESETS_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(getSlots(), MAP_TYPE, writer);
            }
        } catch (IOException e) {
            ExampleMod.LOGGER.warn("Failed to save presets.", e);
        }
    }
    /**
     * An existing preset in the slot is replaced. If writing fails, the failure is only logged and
     * the in-memory change still holds.
     */
    public static void saveCustomSlot(String slotName, ModConfig config) {
        getSlots().put(slotName, ConfigPreset.fromConfig(config));
        saveToDisk();
    }
    public static ConfigPreset getCustomSlot(String slotName) { return getSlots().get(slotName); }
    public static boolean hasCustomSlot(String slotName) { return getSlots().containsKey(slotName); }

    /**
     * Every call builds a new ConfigPreset, so callers can't alter the presets returned later. A
     * null name throws NullPointerException from the String switch.
     */
    public static ConfigPreset getBuiltIn(String name) {
        return switch (name) {
            case "Normal" -> new ConfigPreset(4, 10, 32.0, 300, 1024, 1.5, 48.0);
            case "PvP" -> new ConfigPreset(8, 6, 48.0, 300, 1024, 1.5, 128.0);
            case "Trappers" -> new ConfigPreset(2, 2, 64.0, 600, 6400, 3.0, 48.0);
            case "Smooth FPS" -> new ConfigPreset(20, 20, 8.0, 100, 6400, 5.0, 16.0);
            default -> new ConfigPreset(); // unknown names fall back to the default preset
        };
    }
}
