/*
 * Stand-in for Minecraft's ItemStack, which no registry serves. Its data components (a custom
 * name, enchantments, max_stack_size, ...) are plain name-to-value text; a stack holds up to 64
 * unless its max_stack_size says otherwise.
 */
package net.minecraft.world.item;

import java.util.Map;

public class ItemStack {
    private final Item item;
    private int count;
    private final Map<String, String> components;

    public ItemStack(Item item, int count, Map<String, String> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public static boolean isSameItemSameComponents(ItemStack stack, ItemStack other) {
        return stack.item == other.item && stack.components.equals(other.components);
    }

    public Item getItem() { return item; }
    public int getCount() { return count; }
    public void grow(int increment) { count += increment; }
    public boolean isStackable() { return Integer.parseInt(components.getOrDefault("max_stack_size", "64")) > 1; }

    @Override
    public String toString() { return item + " x" + count + (components.isEmpty() ? "" : " " + components); }
}
