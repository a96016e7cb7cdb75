/*
 * Stand-in game: it plays the host, Minecraft started by Fabric Loader, neither of which any
 * registry serves. It loads each mod through its fabric.mod.json (entrypoints and mixin configs),
 * runs a server of three levels and a client window, and takes a player's actions from standard
 * input, one a line. It renders nothing: it prints what the game would show.
 */
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Main {
    /** The mods' @Inject(at = @At("HEAD")) handlers, by the name of the method they target. */
    private static final Map<String, List<Method>> HEAD_INJECTIONS = new HashMap<>();

    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft client = new Minecraft(640, 360);
    private final Map<String, Item> items = new HashMap<>();
    private final boolean realTime;
    private long nextTickTime;
    private long lagMillis;
    private int mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        Main game = new Main(true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!game.handle(line)) break;
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }

    /** Starts the game; with realTime false, ticks run without the 20-a-second wait. */
    public Main(boolean realTime) throws Exception {
        this.realTime = realTime;
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        ClassLoader loader = Main.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = parse(url);
            mods.add(mod);
            for (JsonElement config : array(mod, "mixins")) {
                loadMixins(parse(loader.getResource(config.getAsString())));
            }
        }
        for (JsonObject mod : mods) {
            for (JsonElement entrypoint : array(mod.getAsJsonObject("entrypoints"), "main")) {
                ((ModInitializer) newInstance(entrypoint)).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (JsonElement entrypoint : array(mod.getAsJsonObject("entrypoints"), "client")) {
                ((ClientModInitializer) newInstance(entrypoint)).onInitializeClient();
            }
        }
        // Fabric API passes a registry access and an environment to this callback; here both are
        // null.
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommandDispatcher(), null, null);
    }

    private static JsonObject parse(URL url) throws Exception {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Iterable<JsonElement> array(JsonObject json, String key) {
        return json != null && json.has(key) ? json.getAsJsonArray(key) : List.of();
    }

    private static Object newInstance(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }

    private static void loadMixins(JsonObject config) throws Exception {
        for (JsonElement name : array(config, "mixins")) {
            for (Method handler : Class.forName(config.get("package").getAsString() + "." + name.getAsString()).getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                // Only injections whose first point is HEAD are kept, while Mixin applies every
                // injection point.
                if (inject == null || !inject.at()[0].value().equals("HEAD")) continue;
                handler.setAccessible(true);
                for (String target : inject.method()) {
                    HEAD_INJECTIONS.computeIfAbsent(target, key -> new ArrayList<>()).add(handler);
                }
            }
        }
    }

    /**
     * Runs the head handlers of a target method with its arguments. Returns the callback of the
     * handler that cancelled, whose return value the method returns at once, or null.
     */
    public static <R> CallbackInfoReturnable<R> injectHead(String method, Object... args) {
        for (Method handler : HEAD_INJECTIONS.getOrDefault(method, List.of())) {
            CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, handler.getAnnotation(Inject.class).cancellable());
            Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
            handlerArgs[args.length] = cir;
            try {
                // Handlers are called by reflection with no instance, taking the target's
                // arguments and then the callback, rather than being woven into the target class
                // as Mixin does.
                handler.invoke(null, handlerArgs);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (cir.isCancelled()) return cir;
        }
        return null;
    }

    /** Runs one action of the player's; returns false when the game stops. */
    public boolean handle(String line) throws Exception {
        String[] a = line.trim().split("\\s+");
        switch (a[0]) {
            case "item" -> {
                Map<String, String> components = new TreeMap<>();
                for (int i = 6; i < a.length; i++) {
                    String[] component = a[i].split("=", 2);
                    if (component.length == 2) components.put(component[0], component[1]);
                }
                level(a, 6).addFreshEntity(new ItemEntity(number(a[3]), number(a[4]), number(a[5]),
                        new ItemStack(items.computeIfAbsent(a[1], Item::new), Integer.parseInt(a[2]), components)));
            }
            case "entity" -> level(a, 4).addFreshEntity(new Entity(number(a[1]), number(a[2]), number(a[3])));
            case "hopper" -> level(a, 4).setBlockEntity(new HopperBlockEntity(
                    new BlockPos((int) number(a[1]), (int) number(a[2]), (int) number(a[3])), new BlockState()));
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
            }
            case "lag" -> lagMillis = Long.parseLong(a[1]);
            case "items" -> {
                for (ServerLevel level : server.getAllLevels()) {
                    System.out.println(level.dimension() + ":");
                    for (Entity entity : level.getAllEntities()) {
                        if (entity instanceof ItemEntity item) {
                            System.out.println("  " + item.getItem()
                                    + " at " + entity.getX() + " " + entity.getY() + " " + entity.getZ());
                        }
                    }
                }
            }
            case "key" -> {
                if (a[1].equals("escape")) screen().onClose();
                else KeyMapping.click(Character.toUpperCase(a[1].charAt(0)));
                client.tick();
            }
            case "click" -> screen().mouseClicked(number(a[1]), number(a[2]));
            case "scroll" -> screen().mouseScrolled(number(a[1]), number(a[2]), 0, number(a[3]));
            case "move" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
            }
            case "render" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                screen().extractRenderState(graphics, mouseX, mouseY, 0);
                graphics.drawn.forEach(System.out::println);
            }
            case "" -> { }
            case "quit" -> { return false; }
            default -> {
                if (!a[0].startsWith("/")) throw new IllegalArgumentException("Unknown action: " + line);
                server.getCommandDispatcher().execute(line.trim().substring(1), new CommandSourceStack(server));
            }
        }
        return true;
    }

    /** The level named at index i of the action, or the overworld. */
    private ServerLevel level(String[] a, int i) {
        ServerLevel level = server.getLevel(a.length > i && !a[i].contains("=") ? a[i] : "overworld");
        if (level == null) throw new IllegalArgumentException("No level " + a[i]);
        return level;
    }

    private static double number(String text) { return Double.parseDouble(text); }

    private Screen screen() {
        if (client.screen == null) throw new IllegalStateException("No screen is open.");
        return client.screen;
    }

    /** Ticks start 50 ms apart, as a server runs 20 a second; a client tick follows each. */
    private void tick() throws InterruptedException {
        long now = System.currentTimeMillis();
        if (realTime && now < nextTickTime) Thread.sleep(nextTickTime - now);
        // A late tick restarts the schedule from now, so lost time is never made up. With lag 120,
        // a tick starting at 0 sets the next due at 50. That tick then starts near 120, so the one
        // after is due at 170. Minecraft's server instead runs overdue ticks back to back to catch
        // up.
        nextTickTime = Math.max(now, nextTickTime) + 50;
        server.tickServer(lagMillis);
        lagMillis = 0;
        client.tick();
    }
}
