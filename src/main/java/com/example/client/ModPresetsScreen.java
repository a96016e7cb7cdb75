/*
 * Shows a centered dark panel with four quick-preset buttons in two rows, three custom-slot rows
 * with Save and Load buttons, and a Back button. init places the widgets and extractRenderState
 * draws the panel, section labels and slot names behind them, using the same layout constants. The
 * two calculations must therefore stay in step. Applying a preset writes into ExampleMod.CONFIG
 * and returns to the parent screen. Saving reopens this screen so the slot states are rebuilt.
 */
package com.example.client;

import com.example.ConfigPreset;
import com.example.ExampleMod;
import com.example.ModPresetManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// Dark-themed screen for applying built-in presets and saving/loading custom slots
public class ModPresetsScreen extends Screen {

    // Dark theme palette
    private static final int COLOR_DIM_BACKGROUND = 0xB0000000;
    /**
     * Colours are ARGB, with alpha in the top byte.
     */
    private static final int COLOR_PANEL_BORDER = 0xFF000000;
    private static final int COLOR_PANEL_BG = 0xF0202225;
    private static final int COLOR_HEADER_BG = 0xF02D2F33;
    private static final int COLOR_ACCENT = 0xFF3E8FD0;
    private static final int COLOR_TITLE_TEXT = 0xFFFFFFFF;
    private static final int COLOR_LABEL_TEXT = 0xFF5DAEEF;
    private static final int COLOR_HINT_TEXT = 0xFFAAAAAA;

    /**
     * With a screen narrower than 320, panelLeft comes out negative and the panel runs off both
     * edges.
     */
    private static final int PANEL_WIDTH = 320;
    private static final int PADDING = 14;
    private static final int HEADER_HEIGHT = 26;
    private static final int GAP_AFTER_HEADER = 10;
    private static final int LABEL_HEIGHT = 12;
    private static final int BUTTON_HEIGHT = 20;
    private static final int ROW_GAP = 6;
    private static final int SECTION_GAP = 14;

    private final Screen parent;
    private int panelLeft;
    private int panelTop;
    private int panelHeight;

    public ModPresetsScreen(Screen parent) {
        super(Component.literal("Mod Presets"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Mirrors every y advance made below and adds the padding twice. The total is 266, so on a
        // 480-high screen panelTop = (480 - 266) / 2 = 107.
        this.panelHeight = PADDING + HEADER_HEIGHT + GAP_AFTER_HEADER + LABEL_HEIGHT + ROW_GAP + 2 * BUTTON_HEIGHT + ROW_GAP + SECTION_GAP + LABEL_HEIGHT + ROW_GAP + 3 * (BUTTON_HEIGHT + ROW_GAP) + SECTION_GAP - ROW_GAP + BUTTON_HEIGHT + PADDING;
        this.panelLeft = (this.width - PANEL_WIDTH) / 2;
        this.panelTop = (this.height - panelHeight) / 2;

        int x = panelLeft + PADDING;
        int buttonWidth = PANEL_WIDTH - 2 * PADDING;
        // This is top + 68, the first quick-preset row under the "Quick Presets" label.
        int y = panelTop + PADDING + HEADER_HEIGHT + GAP_AFTER_HEADER + LABEL_HEIGHT + ROW_GAP;

        // Two buttons with an 8-pixel gap. With buttonWidth 292, each is (292 - 8) / 2 = 142, and
        // the second starts at x + 150.
        int halfWidth = (buttonWidth - 8) / 2;
        addQuickPresetButton(x, y, halfWidth, "PvP");
        addQuickPresetButton(x + halfWidth + 8, y, halfWidth, "Trappers");
        y += BUTTON_HEIGHT + ROW_GAP;
        addQuickPresetButton(x, y, halfWidth, "Smooth FPS");
        addQuickPresetButton(x + halfWidth + 8, y, halfWidth, "Normal");
        y += BUTTON_HEIGHT + SECTION_GAP;

        // Custom slot rows: [Save] then [Load], buttons sized with fixed padding between
        y += LABEL_HEIGHT + ROW_GAP;
        int saveButtonWidth = 70;
        int loadButtonWidth = 70;
        // 292 - 70 - 70 - 16 = 136 pixels are left of the Save button for the slot text drawn in
        // extractRenderState.
        int slotNameWidth = buttonWidth - saveButtonWidth - loadButtonWidth - 2 * 8;

        for (String slotName : ModPresetManager.CUSTOM_SLOT_NAMES) {
            // slotName is a fresh variable on each loop pass, so each button writes to its own
            // slot.
            addRenderableWidget(Button.builder(Component.literal("Save"), btn -> {
                ModPresetManager.saveCustomSlot(slotName, ExampleMod.CONFIG);
                // A new instance runs init again and keeps the same parent, so Back and preset
                // buttons still return there.
                Minecraft.getInstance().setScreen(new ModPresetsScreen(parent)); // refresh to update load button enabled state
            }).bounds(x + slotNameWidth + 8, y, saveButtonWidth, BUTTON_HEIGHT).build());

            Button loadButton = Button.builder(Component.literal("Load"), btn -> {
                ConfigPreset preset = ModPresetManager.getCustomSlot(slotName);
                // A missing slot does nothing and leaves this screen open.
                if (preset != null) {
                    preset.applyTo(ExampleMod.CONFIG);
                    Minecraft.getInstance().setScreen(parent);
                }
            }).bounds(x + slotNameWidth + 8 + saveButtonWidth + 8, y, loadButtonWidth, BUTTON_HEIGHT).build();
            // Evaluated only once, in init, which is why saving rebuilds the screen.
            loadButton.active = ModPresetManager.hasCustomSlot(slotName);
            addRenderableWidget(loadButton);

            y += BUTTON_HEIGHT + ROW_GAP;
        }

        // The loop already added ROW_GAP after the last slot, so this brings the gap up to
        // SECTION_GAP, with Back at top + 232.
        y += SECTION_GAP - ROW_GAP;
        addRenderableWidget(Button.builder(Component.literal("Back"), btn ->
            Minecraft.getInstance().setScreen(parent))
            .bounds(x, y, buttonWidth, BUTTON_HEIGHT)
            .build());
    }

    private void addQuickPresetButton(int x, int y, int width, String presetName) {
        addRenderableWidget(Button.builder(Component.literal(presetName), btn -> {
            ModPresetManager.getBuiltIn(presetName).applyTo(ExampleMod.CONFIG);
            Minecraft.getInstance().setScreen(parent);
        }).bounds(x, y, width, BUTTON_HEIGHT).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Dim background
        guiGraphics.fill(0, 0, this.width, this.height, COLOR_DIM_BACKGROUND);

        int left = panelLeft;
        int right = panelLeft + PANEL_WIDTH;
        int top = panelTop;
        int bottom = panelTop + panelHeight;

        // Outer border
        guiGraphics.fill(left - 1, top - 1, right + 1, bottom + 1, COLOR_PANEL_BORDER);
        // Panel body
        guiGraphics.fill(left, top, right, bottom, COLOR_PANEL_BG);
        // Header band
        int headerBottom = top + HEADER_HEIGHT;
        guiGraphics.fill(left, top, right, headerBottom, COLOR_HEADER_BG);
        // Accent line under header
        guiGraphics.fill(left, headerBottom, right, headerBottom + 2, COLOR_ACCENT);

        // Title (centered)
        String titleText = this.title.getString();
        int titleWidth = this.font.width(titleText);
        // Centered on the screen's middle, which is also the panel's middle, 9 pixels down inside
        // the 26-pixel header.
        guiGraphics.text(this.font, titleText, this.width / 2 - titleWidth / 2, top + 9, COLOR_TITLE_TEXT);

        // Section labels
        int x = left + PADDING;
        int quickLabelY = top + PADDING + HEADER_HEIGHT + GAP_AFTER_HEADER;
        guiGraphics.text(this.font, "Quick Presets", x, quickLabelY, COLOR_LABEL_TEXT);

        // Works out to top + 128, the same y that init uses for this label's row.
        int customLabelY = quickLabelY + LABEL_HEIGHT + ROW_GAP + 2 * (BUTTON_HEIGHT + ROW_GAP) + SECTION_GAP - ROW_GAP;
        guiGraphics.text(this.font, "Custom Saves", x, customLabelY, COLOR_LABEL_TEXT);

        // Saved slot names (or "empty") drawn to the left of their Save/Load buttons
        int slotY = customLabelY + LABEL_HEIGHT + ROW_GAP;
        for (String slotName : ModPresetManager.CUSTOM_SLOT_NAMES) {
            // This runs every frame but reads only the cached map after the first load.
            String slotText = ModPresetManager.hasCustomSlot(slotName) ? slotName : slotName + " (empty)";
            // Shifted 6 pixels down inside the 20-pixel button row to sit level with the buttons.
            guiGraphics.text(this.font, slotText, x, slotY + 6, COLOR_HINT_TEXT);
            slotY += BUTTON_HEIGHT + ROW_GAP;
        }

        // Let the Button widgets render themselves over our panel background
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a singleplayer game running while this screen is open.
        return false;
    }
}
