/*
 * Exercises the server jobs in the game started by TestGame: the item pass that merges and caps
 * dropped items per level, the entity count command, the hopper throttle and the slow-tick report.
 * Before each test every entity in every level is discarded and the config is reset to defaults,
 * so each test starts from empty levels. Results are read from the levels' entities and from the
 * printed log.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServerJobsTest {
    private static Main game;

    @BeforeAll
    static void startGame() throws Exception {
        game = TestGame.start();
    }

    @BeforeEach
    void emptyLevelsAndDefaultConfig() {
        for (ServerLevel level : game.server.getAllLevels()) {
            // Entities left by an earlier test would otherwise show up in items() and in the
            // counts.
            level.getAllEntities().forEach(Entity::discard);
        }
        new ConfigPreset().applyTo(ExampleMod.CONFIG);
    }

    /**
     * Gives each ItemEntity's stack as text, such as "stone x70", for one level. The asserted
     * lists follow the order in which the items were spawned.
     */
    private static List<String> items(String level) {
        List<String> items = new ArrayList<>();
        for (Entity entity : game.server.getLevel(level).getAllEntities()) {
            if (entity instanceof ItemEntity item) items.add(item.getItem().toString());
        }
        return items;
    }

    @Test
    void itemPassMergesNearbyStacksOfOneItemAndDataUpToTheLargestStack() throws Exception {
        // Within 1.5 of the first stone: 30 stone merge, dirt is another item, and 1000 stone
        // would pass 1024. The last stone lies too far. Nearby stone with a name and unstackable
        // swords stay apart.
        String log = TestGame.play(game, "item stone 40 0 64 0", "item stone 30 1 64 0", "item dirt 5 0.5 64 0",
                "item stone 1000 0 64 1", "item stone 20 5 64 0", "item stone 3 5.5 64 0 custom_name=Rocks",
                "item sword 1 9 64 0 max_stack_size=1", "item sword 1 9.5 64 0 max_stack_size=1", "tick 100");
        // 40 + 30 = 70 fits under 1024, so those merge. 70 + 1000 = 1070 would pass it, so the
        // 1000 stack stays apart.
        assertEquals(List.of("stone x70", "dirt x5", "stone x1000", "stone x20", "stone x3 {custom_name=Rocks}",
                "sword x1 {max_stack_size=1}", "sword x1 {max_stack_size=1}"), items("overworld"));
        // Eight stacks were seen, and only the 30 stone joined another, giving "merged 1".
        assertTrue(log.contains("found 8 items, merged 1 of them."));
    }

    @Test
    void capRemovesOnlyTheExcessOfTheItemsLeftAfterMerging() throws Exception {
        ExampleMod.CONFIG.maxItemsPerLevel = 3;
        // Overworld: six items, two of which merge, leave five, so two are removed.
        // Nether: four items, two of which merge, leave three, which the cap allows.
        String log = TestGame.play(game, "item dirt 1 0 0 0", "item dirt 1 10 0 0", "item dirt 1 20 0 0",
                "item dirt 1 30 0 0", "item stone 1 40 0 0", "item stone 1 40.5 0 0",
                "item stone 1 0 0 0 the_nether", "item stone 1 0.5 0 0 the_nether",
                "item dirt 1 10 0 0 the_nether", "item dirt 1 20 0 0 the_nether", "tick 100");
        // Four lone dirt and one merged stone make five against a cap of 3, so two dirt are
        // removed. The count is taken after merging, not from the six dropped.
        assertEquals(List.of("dirt x1", "dirt x1", "stone x2"), items("overworld"));
        // Three left after merging equals the cap, so the nether loses none.
        assertEquals(List.of("stone x2", "dirt x1", "dirt x1"), items("the_nether"));
        assertTrue(log.contains("Removed 2 excess dropped items"));
        // No level reports removing a single item.
        assertFalse(log.contains("Removed 1 "));
    }

    @Test
    void entityCountReportsTheEntitiesOfAllLevels() throws Exception {
        String feedback = TestGame.play(game, "entity 1 64 1", "entity 2 64 2 the_nether",
                "item stone 1 0 64 0 the_end", "/entitycount");
        assertTrue(feedback.contains("Total entities loaded: 3"));
    }

    @Test
    void hopperThrottleLetsTransfersRunOnlyOnGameTimesDivisibleByIt() throws Exception {
        ServerLevel level = game.server.getLevel("overworld");
        // The hopper is never placed in the level; tryMoveItems is called directly after each
        // tick.
        HopperBlockEntity hopper = new HopperBlockEntity(new BlockPos(0, 64, 0), new BlockState());
        // With 4, transfers happen only on every fourth game time; with 1, they happen on every
        // one.
        for (int throttle : new int[]{4, 1}) {
            ExampleMod.CONFIG.hopperThrottleTicks = throttle;
            for (int i = 0; i < 8; i++) {
                TestGame.play(game, "tick");
                boolean moved = HopperBlockEntity.tryMoveItems(level, hopper.getBlockPos(), hopper.getBlockState(), hopper, () -> true);
                // For example, game time 8 with throttle 4 gives 8 % 4 == 0, so moved must be
                // true; time 9 must give false.
                assertEquals(level.getGameTime() % throttle == 0, moved, "game time " + level.getGameTime());
            }
        }
    }

    @Test
    void tickOverFiftyMillisecondsIsReportedAsSlow() throws Exception {
        // The 80 ms delay passes the 50 ms limit, so a warning prints; the next plain tick stays
        // under it and prints none.
        assertTrue(TestGame.play(game, "lag 80", "tick").contains("Slow tick! Took"));
        assertFalse(TestGame.play(game, "tick").contains("Slow tick"));
    }
}
