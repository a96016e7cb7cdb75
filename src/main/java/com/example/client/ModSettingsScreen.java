/*
 * Builds a centred settings panel for the mod's config, with a scrollable list of slider rows, a
 * description box for the hovered or focused slider, three action buttons and a full-width Presets
 * button. init snapshots the current config values, builds one OptionDef per setting with getter
 * and setter lambdas over ExampleMod.CONFIG, and computes the panel geometry. It then calls
 * rebuildOptionWidgets, which must run after that geometry is set. Sliders write straight into the
 * shared config object as they move; Undo Changes restores the snapshot, and Done is the button
 * here that saves the config. Scrolling shifts a five-row window and rebuilds every widget, and
 * rendering draws the panel and description before the widgets on top.
 */
package com.example.client;

import com.example.ExampleMod;
import com.example.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ParticleStatus;

public class ModSettingsScreen extends Screen {

    // ── Palette ───────────────────────────────────────────────────────────────
    private static final int COLOR_DIM_BACKGROUND  = 0xB0000000;
    private static final int COLOR_PANEL_BORDER    = 0xFF000000;
    private static final int COLOR_PANEL_BG        = 0xF0202225;
    private static final int COLOR_HEADER_BG       = 0xF02D2F33;
    private static final int COLOR_ACCENT          = 0xFF3E8FD0;
    private static final int COLOR_TITLE_TEXT      = 0xFFFFFFFF;
    private static final int COLOR_DESC_BG         = 0xFF18191B;
    private static final int COLOR_DESC_TEXT       = 0xFFAAAAAA;
    private static final int COLOR_DESC_TITLE      = 0xFF5DAEEF;

    private static final int COLOR_SCROLLBAR_TRACK = 0xFF101113;
    private static final int COLOR_SCROLLBAR_THUMB = 0xFF3E8FD0;

    // ── Layout constants ──────────────────────────────────────────────────────
    private static final int PANEL_WIDTH       = 320;
    private static final int PADDING           = 14;
    private static final int HEADER_HEIGHT     = 26;
    private static final int GAP_AFTER_HEADER  = 8;
    private static final int ROW_HEIGHT        = 20;
    private static final int ROW_GAP           = 6;
    private static final int GAP_BEFORE_DESC   = 10;
    private static final int DESC_HEIGHT       = 32;
    private static final int GAP_BEFORE_BUTTONS = 10;
    private static final int BUTTON_HEIGHT     = 20;

    /**
     * Number of slider rows shown at once; with the seven options built here, two rows stay hidden
     * and are reached by scrolling.
     */
    private static final int VISIBLE_ROWS      = 5;
    /**
     * Vertical distance from one row's top to the next: 20 + 6 = 26 pixels.
     */
    private static final int ROW_STRIDE        = ROW_HEIGHT + ROW_GAP;

    private static final int SCROLLBAR_WIDTH   = 4;
    private static final int SCROLLBAR_GAP     = 6;

    // ── Option definition (metadata for all 7 sliders) ────────────────────────
    private record OptionDef(String name, double min, double max, boolean isInteger,
                              DoubleSupplier valueSupplier, DoubleConsumer onChange,
                              String[] description) {}

    // ── Fields ────────────────────────────────────────────────────────────────
    private final List<OptionDef> optionDefs = new ArrayList<>();
    /**
     * These two lists hold the widgets and definitions of the rows in view, index for index, so
     * findHoveredOption can map a hovered slider back to its definition; both are refilled
     * together on every rebuild.
     */
    private final List<SodiumSlider> visibleSliders = new ArrayList<>(); // 5 or fewer
    private final List<OptionDef> visibleDefs = new ArrayList<>();      // parallel to visible sliders

    /**
     * Config values captured in init; undoChanges copies them back.
     */
    private int snapHopperThrottle, snapMobAiThrottle;
    private double snapMobAiDistance, snapItemMergeDistance, snapEntityRenderDistance;
    private int snapMaxItems, snapMaxMergedStack;

    /**
     * Screen-space geometry computed in init and read by layout, scrolling and rendering; it must
     * be set before rebuildOptionWidgets runs.
     */
    private int panelLeft, panelTop, panelHeight;
    private int viewportTop, viewportBottom;
    private int descBoxTop;

    /**
     * Index of the first option shown, kept between 0 and maxScrollIndex, which is the number of
     * options beyond the visible five (0 when all fit).
     */
    private int scrollIndex = 0;
    private int maxScrollIndex = 0;

    public ModSettingsScreen() {
        super(Component.literal("Performance Mod Settings"));
    }

    @Override
    protected void init() {
        // init runs each time the screen is initialised, so the snapshot below records the config
        // as it stands at that moment.
        ModConfig config = ExampleMod.CONFIG;

        snapHopperThrottle     = config.hopperThrottleTicks;
        snapMobAiThrottle      = config.mobAiThrottleTicks;
        snapMobAiDistance      = config.mobAiPlayerDistance;
        snapMaxItems           = config.maxItemsPerLevel;
        snapMaxMergedStack     = config.maxMergedStackSize;
        snapItemMergeDistance  = config.itemMergeDistance;
        snapEntityRenderDistance = config.maxEntityRenderDistance;

        // Definitions are rebuilt before maxScrollIndex is computed from their count.
        buildOptionDefs(config);

        // Five rows with gaps between them but not after the last: 5 * 26 - 6 = 124 pixels.
        int optionsAreaHeight = VISIBLE_ROWS * ROW_STRIDE - ROW_GAP;
        // Header, options area, description box and two button rows with their paddings and gaps:
        // 14 + 26 + 8 + 124 + 10 + 32 + 10 + 20 + 6 + 20 + 14 = 284 pixels.
        panelHeight = PADDING + HEADER_HEIGHT + GAP_AFTER_HEADER + optionsAreaHeight
                    + GAP_BEFORE_DESC + DESC_HEIGHT + GAP_BEFORE_BUTTONS
                    + BUTTON_HEIGHT + ROW_GAP + BUTTON_HEIGHT + PADDING;

        // Centered on screen.
        panelLeft = (this.width - PANEL_WIDTH) / 2;
        panelTop = (this.height - panelHeight) / 2;

        // The slider viewport starts 48 pixels below the panel top, under the header and its gap.
        viewportTop = panelTop + PADDING + HEADER_HEIGHT + GAP_AFTER_HEADER;
        viewportBottom = viewportTop + optionsAreaHeight;

        descBoxTop = viewportBottom + GAP_BEFORE_DESC;

        // With seven options and five visible rows this gives 2; the scroll position is reset so
        // every init starts at the top of the list.
        maxScrollIndex = Math.max(0, optionDefs.size() - VISIBLE_ROWS);
        scrollIndex = 0;

        rebuildOptionWidgets();
    }

    /**
     * Each definition reads and writes one field of the given config through lambdas, so sliders
     * change the live config object directly; integer options cast the slider value to int on
     * write. The order of the adds is the display order, and each description has two lines.
     */
    private void buildOptionDefs(ModConfig config) {
        // Cleared first so repeated init calls do not append duplicate rows.
        optionDefs.clear();

        // 1. Hopper Throttle (int, 1-20)
        optionDefs.add(new OptionDef("Hopper Throttle", 1, 20, true,
                () -> config.hopperThrottleTicks, v -> config.hopperThrottleTicks = (int) v,
                new String[]{"How often hoppers check for items to move.",
                             "Higher = less lag, slower item transport."}));

        // 2. Mob AI Throttle (int, 1-20)
        optionDefs.add(new OptionDef("Mob AI Throttle", 1, 20, true,
                () -> config.mobAiThrottleTicks, v -> config.mobAiThrottleTicks = (int) v,
                new String[]{"How often distant mobs run AI logic.",
                             "Higher = less lag from idle mobs."}));

        // 3. Mob AI Distance (double, 8-64)
        optionDefs.add(new OptionDef("Mob AI Distance", 8, 64, false,
                () -> config.mobAiPlayerDistance, v -> config.mobAiPlayerDistance = v,
                new String[]{"Mobs within this range of a player",
                             "always run AI every tick."}));

        // 4. Max Items Per World (int, 50-1000)
        optionDefs.add(new OptionDef("Max Items Per World", 50, 1000, true,
                () -> config.maxItemsPerLevel, v -> config.maxItemsPerLevel = (int) v,
                new String[]{"Maximum dropped items allowed per",
                             "dimension before excess are removed."}));

        // 5. Max Merged Stack Size (int, 64-6400)
        optionDefs.add(new OptionDef("Max Merged Stack Size", 64, 6400, true,
                () -> config.maxMergedStackSize, v -> config.maxMergedStackSize = (int) v,
                new String[]{"Largest stack size allowed when",
                             "merging nearby dropped items."}));

        // 6. Item Merge Distance (double, 0.5-5)
        optionDefs.add(new OptionDef("Item Merge Distance", 0.5, 5, false,
                () -> config.itemMergeDistance, v -> config.itemMergeDistance = v,
                new String[]{"Max distance between dropped item",
                             "stacks for them to merge together."}));

        // 7. Entity Render Distance (double, 8-128)
        optionDefs.add(new OptionDef("Entity Render Distance", 8, 128, true,
                () -> config.maxEntityRenderDistance, v -> config.maxEntityRenderDistance = v,
                new String[]{"How far away mobs/items are rendered.",
                             "Lower = big FPS gain, things pop in closer."}));
    }

    /** Clears and recreates the visible slider widgets for the current scrollIndex. */
    private void rebuildOptionWidgets() {
        // Removes every widget, including the buttons, which is why the buttons are added again at
        // the end of this method.
        this.clearWidgets();
        visibleSliders.clear();
        visibleDefs.clear();

        int rowX = panelLeft + PADDING;
        int rowWidth = PANEL_WIDTH - PADDING * 2;
        // Leaves room on the right for the scrollbar drawn in extractRenderState: 292 - (4 + 6) =
        // 282 pixels with seven options.
        if (needsScrollbar()) {
            rowWidth -= SCROLLBAR_WIDTH + SCROLLBAR_GAP;
        }

        // Window of at most five definitions starting at scrollIndex; for scrollIndex 2 and seven
        // options this covers indices 2 to 6.
        int endIndex = Math.min(optionDefs.size(), scrollIndex + VISIBLE_ROWS);
        for (int i = scrollIndex; i < endIndex; i++) {
            OptionDef def = optionDefs.get(i);
            int rowIndexInView = i - scrollIndex;
            int y = viewportTop + rowIndexInView * ROW_STRIDE;

            // Each slider is seeded from its definition's getter, so a rebuild after undo or
            // performance mode shows the config's current values.
            var slider = new SodiumSlider(this.font, rowX, y, rowWidth, ROW_HEIGHT,
                    def.name(), def.min(), def.max(), def.valueSupplier().getAsDouble(),
                    def.isInteger(), def.onChange());
            addRenderableWidget(slider);
            visibleSliders.add(slider);
            visibleDefs.add(def);
        }

        // Action buttons pinned below the description box.
        int buttonRowWidth = PANEL_WIDTH - PADDING * 2;
        // Three buttons share the 292-pixel row with two 8-pixel gaps: (292 - 16) / 3 = 92 pixels
        // each.
        int buttonWidth = (buttonRowWidth - 8 * 2) / 3;
        int x = panelLeft + PADDING;
        int buttonsY = descBoxTop + DESC_HEIGHT + GAP_BEFORE_BUTTONS;

        addRenderableWidget(Button.builder(Component.literal("Performance Mode"),
                btn -> applyPerformanceMode())
                .bounds(x, buttonsY, buttonWidth, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(Component.literal("Undo Changes"),
                btn -> undoChanges())
                .bounds(x + buttonWidth + 8, buttonsY, buttonWidth, BUTTON_HEIGHT).build());

        // Saves the shared config before closing; undo and performance mode change the mod's
        // values only in memory.
        addRenderableWidget(Button.builder(Component.literal("Done"),
                btn -> { ExampleMod.CONFIG.save(); this.onClose(); })
                .bounds(x + (buttonWidth + 8) * 2, buttonsY, buttonWidth, BUTTON_HEIGHT).build());

        // Second row — Presets button, full width
        int row2Y = buttonsY + BUTTON_HEIGHT + ROW_GAP;
        addRenderableWidget(Button.builder(Component.literal("Presets"),
                btn -> Minecraft.getInstance().setScreen(new ModPresetsScreen(this)))
                .bounds(x, row2Y, buttonRowWidth, BUTTON_HEIGHT).build());
    }

    private boolean needsScrollbar() {
        return optionDefs.size() > VISIBLE_ROWS;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // When every option fits there is nothing to scroll, so the event goes to the default
        // handling.
        if (maxScrollIndex <= 0) return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);

        // Only wheel movement over the slider rows scrolls the list; elsewhere the default
        // handling applies.
        boolean inViewport = mouseX >= panelLeft && mouseX <= panelLeft + PANEL_WIDTH
                          && mouseY >= viewportTop && mouseY <= viewportBottom;
        if (!inViewport) return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);

        // Moves one row per event regardless of wheel magnitude: a positive scrollY (wheel up)
        // moves toward the first option, a negative one toward the last.
        int direction = scrollY > 0 ? -1 : (scrollY < 0 ? 1 : 0);
        int newIndex = scrollIndex + direction;
        // Clamped to 0..maxScrollIndex; widgets are rebuilt only when the index changes, and the
        // event is reported as handled either way.
        if (newIndex < 0) newIndex = 0;
        if (newIndex > maxScrollIndex) newIndex = maxScrollIndex;
        if (newIndex != scrollIndex) {
            scrollIndex = newIndex;
            rebuildOptionWidgets();
        }
        return true;
    }

    /**
     * Writes a fixed low-cost set of game options and saves them at once, then lowers four of the
     * mod's values, which stay unsaved until Done is pressed.
     */
    private void applyPerformanceMode() {
        Options opt = Minecraft.getInstance().options;
        opt.renderDistance().set(4);
        opt.simulationDistance().set(5);
        opt.particles().set(ParticleStatus.MINIMAL);
        opt.cloudStatus().set(CloudStatus.OFF);
        opt.entityShadows().set(false);
        opt.ambientOcclusion().set(false);
        opt.mipmapLevels().set(0);
        opt.biomeBlendRadius().set(0);
        opt.entityDistanceScaling().set(0.5);
        opt.vignette().set(false);
        opt.chunkSectionFadeInTime().set(0.0);
        opt.framerateLimit().set(260);
        opt.enableVsync().set(false);
        opt.save();

        // Item limit, merged stack size and merge distance are left as they are.
        ModConfig config = ExampleMod.CONFIG;
        config.hopperThrottleTicks     = 20;
        config.mobAiThrottleTicks      = 20;
        config.mobAiPlayerDistance      = 8.0;
        config.maxEntityRenderDistance  = 16.0;

        // Rebuild sliders so they pick up the new config values
        rebuildOptionWidgets();
    }

    /**
     * Restores all seven values captured in init and rebuilds so the sliders show them; nothing is
     * saved here, and game options set by Performance Mode are not touched.
     */
    private void undoChanges() {
        ModConfig config = ExampleMod.CONFIG;
        config.hopperThrottleTicks     = snapHopperThrottle;
        config.mobAiThrottleTicks      = snapMobAiThrottle;
        config.mobAiPlayerDistance      = snapMobAiDistance;
        config.maxItemsPerLevel        = snapMaxItems;
        config.maxMergedStackSize      = snapMaxMergedStack;
        config.itemMergeDistance        = snapItemMergeDistance;
        config.maxEntityRenderDistance  = snapEntityRenderDistance;

        rebuildOptionWidgets();
    }

    /**
     * Draws back to front: dimmed backdrop, bordered panel, header with accent line and title,
     * scrollbar, description box, then the widgets via super.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Dim whatever is behind the panel.
        guiGraphics.fill(0, 0, width, height, COLOR_DIM_BACKGROUND);

        int panelRight = panelLeft + PANEL_WIDTH;
        int panelBottom = panelTop + panelHeight;

        // The border is the panel rectangle grown by one pixel on each side, then mostly covered
        // by the panel fill.
        guiGraphics.fill(panelLeft - 1, panelTop - 1, panelRight + 1, panelBottom + 1, COLOR_PANEL_BORDER);
        guiGraphics.fill(panelLeft, panelTop, panelRight, panelBottom, COLOR_PANEL_BG);

        // Header strip + accent line
        int headerBottom = panelTop + HEADER_HEIGHT;
        guiGraphics.fill(panelLeft, panelTop, panelRight, headerBottom, COLOR_HEADER_BG);
        guiGraphics.fill(panelLeft, headerBottom, panelRight, headerBottom + 2, COLOR_ACCENT);

        String titleText = title.getString();
        int titleWidth = font.width(titleText);
        // Centred on the screen's middle, which is also the panel's middle because init centres
        // the panel.
        guiGraphics.text(font, titleText, width / 2 - titleWidth / 2, panelTop + PADDING - 5, COLOR_TITLE_TEXT);

        // ── Scrollbar track + thumb ───────────────────────────────────────────
        if (needsScrollbar()) {
            // The track sits inside the right padding, in the strip the narrower rows leave free.
            int trackX = panelRight - PADDING - SCROLLBAR_WIDTH;
            int trackHeight = viewportBottom - viewportTop;
            guiGraphics.fill(trackX, viewportTop, trackX + SCROLLBAR_WIDTH, viewportBottom, COLOR_SCROLLBAR_TRACK);

            // Thumb height is proportional to the share of options in view, at least 14 pixels:
            // 124 * 5 / 7 = 88.
            int thumbHeight = Math.max(14, trackHeight * VISIBLE_ROWS / optionDefs.size());
            int thumbRange = trackHeight - thumbHeight;
            // Thumb offset follows the scroll position: with 124 - 88 = 36 pixels of travel and
            // maxScrollIndex 2, scrollIndex 1 puts the thumb 18 pixels down.
            int thumbY = viewportTop + (maxScrollIndex == 0 ? 0 : (thumbRange * scrollIndex / maxScrollIndex));
            guiGraphics.fill(trackX, thumbY, trackX + SCROLLBAR_WIDTH, thumbY + thumbHeight, COLOR_SCROLLBAR_THUMB);
        }

        // ── Description box ───────────────────────────────────────────────────
        int descLeft = panelLeft + PADDING;
        int descRight = panelRight - PADDING;
        int descBottom = descBoxTop + DESC_HEIGHT;
        guiGraphics.fill(descLeft, descBoxTop, descRight, descBottom, COLOR_DESC_BG);

        // Shows help for the slider under the mouse or with keyboard focus, or a placeholder line
        // when there is none.
        OptionDef hovered = findHoveredOption();

        int textX = descLeft + 6;
        if (hovered != null) {
            guiGraphics.text(font, hovered.name(), textX, descBoxTop + 4, COLOR_DESC_TITLE);
            // The first description line is always read; the second is drawn only if present.
            guiGraphics.text(font, hovered.description()[0], textX, descBoxTop + 14, COLOR_DESC_TEXT);
            if (hovered.description().length > 1) {
                guiGraphics.text(font, hovered.description()[1], textX, descBoxTop + 23, COLOR_DESC_TEXT);
            }
        } else {
            guiGraphics.text(font, "Hover over an option to see details.", textX, descBoxTop + 12, COLOR_DESC_TEXT);
        }

        // Called last so the sliders and buttons render on top of the panel fills.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Returns the first visible slider's definition that is hovered or focused, found through the
     * parallel visibleDefs list; null when none is.
     */
    private OptionDef findHoveredOption() {
        for (int i = 0; i < visibleSliders.size(); i++) {
            SodiumSlider slider = visibleSliders.get(i);
            if (slider.isHovered() || slider.isFocused()) {
                return visibleDefs.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps a single-player game running while the screen is open.
        return false;
    }
}
