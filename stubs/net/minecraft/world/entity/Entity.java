/* Stand-in for Minecraft's Entity, which no registry serves: a position and whether it is removed. */
package net.minecraft.world.entity;

public class Entity {
    private final double x, y, z;
    private boolean removed;

    public Entity(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }

    public float distanceTo(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
