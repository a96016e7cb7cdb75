/* Stand-in for Minecraft's AbstractSliderButton, which no registry serves: value is a fraction from 0 to 1. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    /** A click takes the value at its place across the width. */
    @Override
    protected void onClick(double mouseX, double mouseY) {
        setValue((mouseX - getX()) / getWidth());
    }

    protected void setValue(double value) {
        double old = this.value;
        this.value = Math.max(0, Math.min(1, value));
        if (old != this.value) applyValue();
        updateMessage();
    }

    protected abstract void updateMessage();
    protected abstract void applyValue();
}
