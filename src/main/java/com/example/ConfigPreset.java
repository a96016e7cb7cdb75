/*
 * A record holding the seven ModConfig settings as one value, so presets can be compared with
 * equals and copied onto a config. fromConfig reads the seven fields into a record, and applyTo
 * writes them back. The no-argument constructor copies DEFAULTS.
 */
package com.example;

/**
 * The seven ModConfig values of one preset, in the order of the settings screen's sliders.
 */
public record ConfigPreset(int hopperThrottleTicks, int mobAiThrottleTicks, double mobAiPlayerDistance,
                           int maxItemsPerLevel, int maxMergedStackSize, double itemMergeDistance,
                           double maxEntityRenderDistance) {

    /**
     * Taken from a freshly built ModConfig when the class loads, so it always matches ModConfig's
     * field initializers.
     */
    private static final ConfigPreset DEFAULTS = fromConfig(new ModConfig());

    /** The values of a new ModConfig. */
    public ConfigPreset() {
        this(DEFAULTS.hopperThrottleTicks, DEFAULTS.mobAiThrottleTicks, DEFAULTS.mobAiPlayerDistance,
             DEFAULTS.maxItemsPerLevel, DEFAULTS.maxMergedStackSize, DEFAULTS.itemMergeDistance,
             DEFAULTS.maxEntityRenderDistance);
    }

    public static ConfigPreset fromConfig(ModConfig config) {
        return new ConfigPreset(config.hopperThrottleTicks, config.mobAiThrottleTicks, config.mobAiPlayerDistance,
                                config.maxItemsPerLevel, config.maxMergedStackSize, config.itemMergeDistance,
                                config.maxEntityRenderDistance);
    }

    /**
     * Overwrites all seven fields and nothing else, and does not save the config.
     */
    public void applyTo(ModConfig config) {
        config.hopperThrottleTicks = hopperThrottleTicks;
        config.mobAiThrottleTicks = mobAiThrottleTicks;
        config.mobAiPlayerDistance = mobAiPlayerDistance;
        config.maxItemsPerLevel = maxItemsPerLevel;
        config.maxMergedStackSize = maxMergedStackSize;
        config.itemMergeDistance = itemMergeDistance;
        config.maxEntityRenderDistance = maxEntityRenderDistance;
    }
}
