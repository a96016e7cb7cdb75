package com.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, kept as JSON in the config directory. The defaults are the Normal preset's
 * values.
 */
public class ModConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH =
        FabricLoader.getInstance().getConfigDir().resolve(ExampleMod.MOD_ID + ".json");

    public int hopperThrottleTicks = 4;
    public int mobAiThrottleTicks = 10;
    public double mobAiPlayerDistance = 32.0;
    public int maxItemsPerLevel = 300;
    public int maxMergedStackSize = 1024;
    public double itemMergeDistance = 1.5;
    public double maxEntityRenderDistance = 48.0;

    /**
     * Writes the defaults to the file when it is absent. Returns the defaults when it cannot be
     * read or holds JSON null.
     */
    public static ModConfig get() {
        if (!Files.exists(CONFIG_PATH)) {
            ModConfig defaults = new ModConfig();
            defaults.save();
            return defaults;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
            ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
            if (loaded != null) return loaded;
        } catch (IOException | JsonParseException e) {
            ExampleMod.LOGGER.warn("Failed to load config, using defaults.", e);
        }
        return new ModConfig();
    }

    /**
     * Rewrites the whole file. On failure only a warning is logged.
     */
    public void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            ExampleMod.LOGGER.warn("Failed to save config.", e);
        }
    }
}
