/* Stand-in for Minecraft's Level, which no registry serves. */
package net.minecraft.world.level;

public abstract class Level {
    protected long gameTime;

    public long getGameTime() { return gameTime; }
}
