/*
 * Drives the settings and presets screens through the game started by TestGame, using key presses,
 * mouse moves, clicks and scrolls. Each test checks the printed render output, the shared
 * ExampleMod.CONFIG and the files written. One game serves the whole class. Each test first resets
 * the config to a new ModConfig's values, so slider or preset changes do not carry into the next
 * test. Every click depends on the window coordinates given in the class comment.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.*;

import com.example.client.ModPresetsScreen;
import com.example.client.ModSettingsScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The places clicked are those of the 640 x 360 window. Settings screen: slider rows from y 86 to
 * 210, 26 apart, x 174 to 456; Performance Mode, Undo Changes and Done at y 272 (x 220, 320, 420),
 * Presets at y 298. Presets screen: PvP/Trappers at y 125, Smooth FPS/Normal at y 151 (x 245,
 * 395), custom slots at y 203, 229, 255 with Save at x 350 and Load at x 430, Back at y 289.
 */
class ClientScreensTest {
    private static Main game;

    @BeforeAll
    static void startGame() throws Exception {
        game = TestGame.start();
    }

    @BeforeEach
    void defaultConfig() {
        // ExampleMod.CONFIG outlives each test in this JVM, so it is reset in memory here; the
        // config file on disk is left as it is.
        new ConfigPreset().applyTo(ExampleMod.CONFIG);
    }

    private static String play(String... actions) throws Exception {
        return TestGame.play(game, actions);
    }

    @Test
    void keyOpensSettingsWithFiveOfSevenSlidersScrollingOneRowWithinTheList() throws Exception {
        play("key o");
        assertInstanceOf(ModSettingsScreen.class, game.client.screen);
        String shown = play("render");
        // Counts drawn text lines of the form "Name: value", which are the slider labels; only
        // five rows fit in the list.
        assertEquals(5, shown.lines().filter(line -> line.startsWith("text") && line.contains(": ")).count());
        assertTrue(shown.contains("#FF101113"), "scrollbar track");
        assertTrue(shown.contains("Hopper Throttle: 4") && !shown.contains("Item Merge Distance"));

        // y 150 lies between the list's rows at 86 and 210, so one step of -1 scrolls one row:
        // Hopper Throttle leaves the top and Item Merge Distance enters.
        shown = play("scroll 320 150 -1", "render");
        assertTrue(!shown.contains("Hopper Throttle") && shown.contains("Item Merge Distance"));
        // Three more steps would make four rows in all, but with seven rows and five shown the
        // list stops two rows down, showing rows three to seven.
        shown = play("scroll 320 150 -1", "scroll 320 150 -1", "scroll 320 150 -1", "render");
        assertTrue(!shown.contains("Mob AI Throttle") && shown.contains("Entity Render Distance: 48"));
        // y 300 is below the list's rows, so this scroll is ignored and the list stays at its end.
        shown = play("scroll 320 300 1", "render");
        assertTrue(!shown.contains("Mob AI Throttle"), "outside the list");
        // Three steps back pass the top by one, which is clamped, so the first five rows show
        // again.
        shown = play("scroll 320 150 1", "scroll 320 150 1", "scroll 320 150 1", "render");
        assertTrue(shown.contains("Hopper Throttle: 4") && !shown.contains("Item Merge Distance"));
    }

    @Test
    void clickedSliderSetsItsRoundedValueAndHoveredOrFocusedOptionIsDescribed() throws Exception {
        // At 0 0 no widget is hovered, so the placeholder text shows.
        assertTrue(play("key o", "move 0 0", "render").contains("Hover over an option to see details."));
        // A widget is hovered from the render after the mouse moves, as in the game.
        assertTrue(play("move 300 148", "render", "render").contains("Mobs within this range of a player"));

        // Halfway across Hopper Throttle's 1-20 gives 10.5.
        play("click 315 96");
        // (315 - 174) / 282 = 0.5 of the slider, which gives 10.5; the assertion of 11 shows it
        // rounds half up.
        assertEquals(11, ExampleMod.CONFIG.hopperThrottleTicks);
        // With the mouse moved away, the clicked slider's description still shows because it keeps
        // focus.
        assertTrue(play("move 0 0", "render").contains("How often hoppers check for items to move."));
    }

    @Test
    void performanceModeUndoDoneAndEscape() throws Exception {
        // Performance Mode at x 220 sets the game's render distance to 4, writes it to options.txt
        // and sets four of the mod's values.
        play("key o", "click 220 272");
        assertEquals(4, game.client.options.renderDistance().get());
        assertTrue(Files.readAllLines(Path.of("options.txt")).contains("renderDistance:4"));
        assertEquals(20, ExampleMod.CONFIG.hopperThrottleTicks);
        assertEquals(20, ExampleMod.CONFIG.mobAiThrottleTicks);
        assertEquals(8.0, ExampleMod.CONFIG.mobAiPlayerDistance);
        assertEquals(16.0, ExampleMod.CONFIG.maxEntityRenderDistance);
        assertTrue(play("render").contains("Hopper Throttle: 20"));

        // Undo Changes at x 320 brings all seven values back to the defaults that were in force
        // when the screen opened.
        play("click 320 272");
        assertEquals(ConfigPreset.fromConfig(new ModConfig()), ConfigPreset.fromConfig(ExampleMod.CONFIG));

        // After Escape the file still gives 4, so the slider's 11 was kept in memory only; Done
        // below does write it.
        play("click 315 96", "key escape");
        assertNull(game.client.screen);
        assertEquals(4, ModConfig.get().hopperThrottleTicks);
        play("key o", "click 315 96", "click 420 272");
        assertNull(game.client.screen);
        assertEquals(11, ModConfig.get().hopperThrottleTicks);
    }

    @Test
    void presetsApplySaveToEmptySlotsLoadAfterRestartAndGoBack() throws Exception {
        play("key o");
        Screen settings = game.client.screen;
        play("click 320 298");
        assertInstanceOf(ModPresetsScreen.class, game.client.screen);
        // x 395 at y 125 is Trappers. Choosing it returns to the same settings screen object, so
        // assertSame is used rather than a type check.
        play("click 395 125");
        assertSame(settings, game.client.screen);
        assertEquals(600, ExampleMod.CONFIG.maxItemsPerLevel);

        play("click 320 298");
        assertTrue(play("render").contains("Custom 3 (empty)"));
        Screen presets = game.client.screen;
        // x 430 at y 255 is Load of slot 3, which is empty, so nothing happens.
        play("click 430 255");
        assertSame(presets, game.client.screen, "Load of an empty slot is inactive");

        // Save of slot 3 stores the current values, which are the Trappers ones with 600.
        play("click 350 255");
        assertTrue(Files.readString(Path.of("config/modid_presets.json")).contains("\"Custom 3\""));
        assertFalse(play("render").contains("Custom 3 (empty)"));
        // Normal at x 395, y 151 sets 300 again, then the presets screen is reopened.
        play("click 395 151", "click 320 298");
        assertEquals(300, ExampleMod.CONFIG.maxItemsPerLevel);
        // Dropping the slots held in memory makes Load read the file, so 600 can only come from
        // what Save wrote.
        TestGame.forgetLoadedPresets();
        play("click 430 255");
        assertEquals(600, ExampleMod.CONFIG.maxItemsPerLevel);
        assertSame(settings, game.client.screen);

        // Back at y 289 returns to the settings screen it came from.
        play("click 320 298", "click 320 289");
        assertSame(settings, game.client.screen);
    }
}
