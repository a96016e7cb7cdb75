/* Stand-in for Minecraft's ItemStack, which no registry serves. */
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return item; }
    public int getCount() { return count; }
    public void grow(int increment) { count += increment; }
}
