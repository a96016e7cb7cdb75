package com.example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * Starts the stand-in game as the player's start command does, on a fresh game directory, and
 * captures what it prints. Each test class runs in its own JVM, as the loader starts a mod once.
 */
final class TestGame {

    static Main start() throws Exception {
        deleteGameFiles();
        return new Main(false);
    }

    static void deleteGameFiles() throws Exception {
        for (String file : new String[]{"config/modid.json", "config/modid_presets.json", "options.txt"}) {
            Files.deleteIfExists(Path.of(file));
        }
    }

    /** Runs the player's actions and returns what the game printed, log lines included. */
    static String play(Main game, String... actions) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String action : actions) game.handle(action);
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }

    /** As after a restart, the custom presets are read again from their file. */
    static void forgetLoadedPresets() throws Exception {
        var customSlots = ModPresetManager.class.getDeclaredField("customSlots");
        customSlots.setAccessible(true);
        customSlots.set(null, null);
    }
}
