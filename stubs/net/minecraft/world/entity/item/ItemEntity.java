/* Stand-in for Minecraft's ItemEntity, which no registry serves: a dropped stack. */
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(double x, double y, double z, ItemStack stack) {
        super(x, y, z);
        this.stack = stack;
    }

    public ItemStack getItem() { return stack; }
}
