/*
 * Registers server tick handlers that time each tick and, every hundredth tick, tidy up the
 * dropped items in each level, and also registers an /entitycount command. The start-tick handler
 * stamps the time and the end-tick handler reads it, so the two share one field per tick. In each
 * cleanup pass the live item entities are first merged pairwise into larger stacks, then trimmed
 * to the configured cap. CONFIG is read from file in onInitialize before these handlers are
 * registered.
 */
package com.example;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExampleMod implements ModInitializer {
    public static final String MOD_ID = "modid";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Static so other classes, such as the presets screen, can change the same config object that
     * the tick handler reads on its next cleanup pass.
     */
    public static ModConfig CONFIG;

    /**
     * Written by the start-tick lambda and read by the end-tick lambda of the same tick.
     */
    private long tickStartTime;
    /**
     * Incremented once per end tick and used only to pick every hundredth tick for cleanup.
     */
    private int tickCounter = 0;

    @Override
    public void onInitialize() {
        CONFIG = ModConfig.get();
        LOGGER.info("Performance mod loaded! Config loaded from file.");

        // Benchmark tick times
        ServerTickEvents.START_SERVER_TICK.register(server -> tickStartTime = System.currentTimeMillis());
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Wall-clock milliseconds between the two callbacks. For example, start 1000 and end
            // 1063 gives 63, which is over 50, so a warning is logged.
            long tickDuration = System.currentTimeMillis() - tickStartTime;
            if (tickDuration > 50) { // longer than one 50ms tick
                LOGGER.warn("Slow tick! Took " + tickDuration + "ms");
            }

            // Item merging + limiting
            tickCounter++;
            if (tickCounter % 100 == 0) { // every 5 seconds
                for (ServerLevel level : server.getAllLevels()) {
                    // The items are copied into a list first, so the merge loops walk a fixed,
                    // indexable list while entities are discarded.
                    List<ItemEntity> items = new ArrayList<>();
                    for (Entity entity : level.getAllEntities()) {
                        if (entity instanceof ItemEntity itemEntity) {
                            items.add(itemEntity);
                        }
                    }

                    // Combine nearby stackable stacks of the same item and data
                    int merged = 0;
                    // Each pair with i < j is checked once. Survivor a keeps absorbing later
                    // stacks while the total fits. For example, counts 30, 20 and 20 with a cap of
                    // 64 become 50, and the third stack stays because 70 > 64.
                    for (int i = 0; i < items.size(); i++) {
                        ItemEntity a = items.get(i);
                        // Discarded entities stay in the list, so skip any already absorbed
                        // earlier in this pass.
                        if (a.isRemoved()) continue;
                        for (int j = i + 1; j < items.size(); j++) {
                            ItemEntity b = items.get(j);
                            if (b.isRemoved()) continue;
                            // Distance is strictly less than the configured value, and the
                            // combined count may equal maxMergedStackSize.
                            if (ItemStack.isSameItemSameComponents(a.getItem(), b.getItem())
                                    && a.getItem().isStackable()
                                    && a.distanceTo(b) < CONFIG.itemMergeDistance
                                    && a.getItem().getCount() + b.getItem().getCount() <= CONFIG.maxMergedStackSize) {

                                a.getItem().grow(b.getItem().getCount()); // absorb b into a
                                b.discard(); // remove b
                                merged++;
                            }
                        }
                    }
                    // items.size() still counts the discarded entities here, so it reports the
                    // count before merging.
                    LOGGER.info("Checked items: found " + items.size() + " items, merged " + merged + " of them.");

                    // If too many items remain, remove the excess ones
                    items.removeIf(ItemEntity::isRemoved);
                    if (items.size() > CONFIG.maxItemsPerLevel) {
                        // For example, 600 items of which 200 merged away leave 400, under a cap
                        // of 500, so none is removed. With a cap of 300, the first 100 that remain
                        // are removed.
                        int toRemove = items.size() - CONFIG.maxItemsPerLevel;
                        // The items removed are the first ones in the order getAllEntities
                        // returned them.
                        for (int i = 0; i < toRemove; i++) {
                            items.get(i).discard();
                        }
                        LOGGER.info("Removed " + toRemove + " excess dropped items to prevent lag.");
                    }
                }
            }
        });

        // Command reporting the number of loaded entities across all levels
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(Commands.literal("entitycount")
                    .executes(context -> {
                        // Counts every entity of every type in every loaded level, not just items.
                        int count = 0;
                        for (ServerLevel level : context.getSource().getServer().getAllLevels()) {
                            for (Entity ignored : level.getAllEntities()) {
                                count++;
                            }
                        }
                        // An effectively final copy is needed because the message lambda captures
                        // it.
                        int finalCount = count;
                        // Passing false keeps the message from being broadcast to other operators.
                        context.getSource().sendSuccess(() -> Component.literal("Total entities loaded: " + finalCount), false);
                        // 1 is the command's success result.
                        return 1;
                    })
            );
        });
    }
}
