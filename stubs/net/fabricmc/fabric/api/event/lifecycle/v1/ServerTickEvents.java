/* Stand-in for Fabric API's ServerTickEvents, which no registry serves. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Lacks Fabric API's per-world START_WORLD_TICK and END_WORLD_TICK events.
 */
public final class ServerTickEvents {
    public static final Event<StartTick> START_SERVER_TICK =
        new Event<>(listeners -> server -> listeners.forEach(listener -> listener.onStartTick(server)));
    public static final Event<EndTick> END_SERVER_TICK =
        new Event<>(listeners -> server -> listeners.forEach(listener -> listener.onEndTick(server)));

    public interface StartTick { void onStartTick(MinecraftServer server); }
    public interface EndTick { void onEndTick(MinecraftServer server); }
}
