/*
 * Renders a flat slider that stores its position as a fraction from 0 to 1 and maps it onto the
 * min..max range given at construction. The label and formatted value form the widget's message,
 * drawn centred over a bordered track filled up to the current position. When the base slider
 * applies a new value, applyValue passes the mapped value to the onChange callback, which is how
 * the settings screen writes into its config.
 */
package com.example.client;

import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * Square-style slider: no rounded handle — the track fills solid up to the
 * current value, label and value are rendered as a single "Name: Value"
 * message centered on the widget.
 */
public class SodiumSlider extends AbstractSliderButton {

    // ── Palette (border / track dark fill) ────────────────────────────────────
    private static final int COLOR_BORDER        = 0xFF000000;
    private static final int COLOR_TRACK         = 0xFF202225;

    // ── Palette (fill — normal / hovered) ─────────────────────────────────────
    private static final int COLOR_FILL          = 0xFF3E8FD0;
    private static final int COLOR_FILL_HOVERED  = 0xFF5DAEEF;

    // ── Palette (text) ────────────────────────────────────────────────────────
    private static final int COLOR_TEXT          = 0xFFFFFFFF;

    private final Font font;
    private final String label;
    private final double min;
    private final double max;
    private final boolean isInteger;
    private final DoubleConsumer onChange;

    public SodiumSlider(Font font, int x, int y, int width, int height,
                        String label, double min, double max, double initialValue,
                        boolean isInteger, DoubleConsumer onChange) {
        // The initial value is clamped into 0..1 before it reaches the base class; the message is
        // built only after the fields it reads are set.
        super(x, y, width, height, Component.empty(), normalize(initialValue, min, max));
        this.font     = font;
        this.label    = label;
        this.min      = min;
        this.max      = max;
        this.isInteger = isInteger;
        this.onChange  = onChange;
        updateMessage();
    }

    /**
     * Maps a value to its position in min..max, clamped to 0..1; for 1..20, the value 10 gives
     * about 0.47. When min equals max the division yields NaN or an infinity, which become 0 or a
     * clamped bound.
     */
    private static double normalize(double value, double min, double max) {
        double n = (value - min) / (max - min);
        if (Double.isNaN(n)) return 0;
        return Math.max(0, Math.min(1, n));
    }

    public double currentValue() {
        // Inverse of normalize; integer sliders round to the nearest whole number, so position 0.5
        // on 1..20 gives 10.5, shown and applied as 11.
        double raw = min + (max - min) * this.value;
        return isInteger ? Math.round(raw) : raw;
    }

    public void setCurrentValue(double actualValue) {
        this.setValue(normalize(actualValue, min, max));
        updateMessage();
    }

    private String formattedValue() {
        double v = currentValue();
        // Integers print without a decimal part, and other values with one decimal place using the
        // default locale.
        return isInteger ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    @Override
    protected void updateMessage() {
        this.setMessage(Component.literal(label + ": " + formattedValue()));
    }

    @Override
    protected void applyValue() {
        onChange.accept(currentValue());
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x0 = getX();
        int y0 = getY();
        int x1 = x0 + getWidth();
        int y1 = y0 + getHeight();

        // Border + dark track
        guiGraphics.fill(x0, y0, x1, y1, COLOR_BORDER);
        guiGraphics.fill(x0 + 1, y0 + 1, x1 - 1, y1 - 1, COLOR_TRACK);

        // Solid fill up to the current value
        int fillWidth = (int) ((getWidth() - 2) * this.value);
        if (fillWidth > 0) {
            boolean active = isHovered() || isFocused();
            int fillColor = active ? COLOR_FILL_HOVERED : COLOR_FILL;
            guiGraphics.fill(x0 + 1, y0 + 1, x0 + 1 + fillWidth, y1 - 1, fillColor);
        }

        // Centered "Name: Value"
        String text = getMessage().getString();
        int textWidth = font.width(text);
        int textX = x0 + (getWidth() - textWidth) / 2;
        // For a 20-pixel-tall slider the text starts 6 pixels below the top.
        int textY = y0 + (getHeight() - 8) / 2;
        guiGraphics.text(font, text, textX, textY, COLOR_TEXT);
    }
}
