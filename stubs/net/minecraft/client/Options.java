/* Stand-in for Minecraft's video Options, which no registry serves: the ones the mod sets, with the game's defaults. */
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ParticleStatus;

public class Options {
    private final List<OptionInstance<?>> all = new ArrayList<>();
    private final OptionInstance<Integer> renderDistance = add("renderDistance", 12);
    private final OptionInstance<Integer> simulationDistance = add("simulationDistance", 12);
    private final OptionInstance<ParticleStatus> particles = add("particles", ParticleStatus.ALL);
    private final OptionInstance<CloudStatus> cloudStatus = add("renderClouds", CloudStatus.FANCY);
    private final OptionInstance<Boolean> entityShadows = add("entityShadows", true);
    private final OptionInstance<Boolean> ambientOcclusion = add("ao", true);
    private final OptionInstance<Integer> mipmapLevels = add("mipmapLevels", 4);
    private final OptionInstance<Integer> biomeBlendRadius = add("biomeBlendRadius", 2);
    private final OptionInstance<Double> entityDistanceScaling = add("entityDistanceScaling", 1.0);
    private final OptionInstance<Boolean> vignette = add("vignette", true);
    private final OptionInstance<Double> chunkSectionFadeInTime = add("chunkSectionFadeInTime", 0.75);
    private final OptionInstance<Integer> framerateLimit = add("maxFps", 120);
    private final OptionInstance<Boolean> enableVsync = add("enableVsync", true);

    private <T> OptionInstance<T> add(String key, T value) {
        OptionInstance<T> option = new OptionInstance<>(key, value);
        all.add(option);
        return option;
    }

    public OptionInstance<Integer> renderDistance() { return renderDistance; }
    public OptionInstance<Integer> simulationDistance() { return simulationDistance; }
    public OptionInstance<ParticleStatus> particles() { return particles; }
    public OptionInstance<CloudStatus> cloudStatus() { return cloudStatus; }
    public OptionInstance<Boolean> entityShadows() { return entityShadows; }
    public OptionInstance<Boolean> ambientOcclusion() { return ambientOcclusion; }
    public OptionInstance<Integer> mipmapLevels() { return mipmapLevels; }
    public OptionInstance<Integer> biomeBlendRadius() { return biomeBlendRadius; }
    public OptionInstance<Double> entityDistanceScaling() { return entityDistanceScaling; }
    public OptionInstance<Boolean> vignette() { return vignette; }
    public OptionInstance<Double> chunkSectionFadeInTime() { return chunkSectionFadeInTime; }
    public OptionInstance<Integer> framerateLimit() { return framerateLimit; }
    public OptionInstance<Boolean> enableVsync() { return enableVsync; }

    /** Writes every option as key:value to options.txt in the game directory. */
    public void save() {
        try {
            // Enum options print by constant name here, such as particles:ALL. The game writes
            // particles as a number, clouds as true/fast/false, and puts a version line first.
            Files.write(Path.of("options.txt"), all.stream().map(OptionInstance::toString).toList());
        } catch (IOException e) {
            // Throws here, where the game logs the failure and goes on.
            throw new UncheckedIOException(e);
        }
    }
}
