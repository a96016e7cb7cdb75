/* Stand-in for Minecraft's server, which no registry serves: three levels and their ticks. */
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() {
        for (String name : new String[]{"overworld", "the_nether", "the_end"}) {
            levels.put(name, new ServerLevel(name));
        }
    }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public ServerLevel getLevel(String name) { return levels.get(name); }
    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() { return dispatcher; }

    /** One tick; workMillis stands for the time the world's work takes, as a heavy build makes it. */
    public void tickServer(long workMillis) throws InterruptedException {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        Thread.sleep(workMillis);
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
