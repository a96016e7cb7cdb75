/* Stand-in for Minecraft's ServerLevel, which no registry serves. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

public class ServerLevel extends Level {
    private final String dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final List<HopperBlockEntity> hoppers = new ArrayList<>();

    public ServerLevel(String dimension) {
        this.dimension = dimension;
    }

    public String dimension() { return dimension; }
    public void addFreshEntity(Entity entity) { entities.add(entity); }
    public void setBlockEntity(HopperBlockEntity hopper) { hoppers.add(hopper); }

    /** Discarded entities have left the level. */
    public Iterable<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        return entities;
    }

    public void tick() {
        gameTime++;
        for (HopperBlockEntity hopper : hoppers) {
            // Each hopper tries a transfer on every tick here, with no transfer cooldown as in
            // Minecraft.
            HopperBlockEntity.tryMoveItems(this, hopper.getBlockPos(), hopper.getBlockState(), hopper, () -> true);
        }
    }
}
