/*
 * Throttles hopper item movement by cancelling most move attempts, counting allowed and skipped
 * attempts in static counters shared by every hopper, and logging then resetting them about every
 * five seconds of wall-clock time.
 */
package com.example.mixin;

import com.example.ExampleMod;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HopperBlockEntity.class)
public class HopperMixin {
    private static int allowedCount = 0;
    private static int skippedCount = 0;
    private static long lastReportTime = 0;

    /**
     * Runs before the original method body. Setting the return value to false and cancelling
     * reports that no items moved.
     */
    @Inject(at = @At("HEAD"), method = "tryMoveItems", cancellable = true)
    private static void onTryMoveItems(Level level, BlockPos pos, BlockState state, HopperBlockEntity entity, BooleanSupplier validateBlockState, CallbackInfoReturnable<Boolean> cir) {
        
        // Configurasyon değeri
        int throttle = ExampleMod.CONFIG.hopperThrottleTicks; 
        // Wall-clock milliseconds, used only for report timing and independent of the game's tick
        // rate.
        long currentTime = System.currentTimeMillis();

        // getGameTime oyun tick'lerini sayar; yalnızca her throttle tick'te bir hareket izin verilir.
        if (throttle > 1 && level.getGameTime() % throttle != 0) {
            // For example, with throttle 4 at game time 10, 10 % 4 = 2, so this attempt is
            // skipped. A throttle of 1 or less never skips and never reaches the modulo.
            skippedCount++;
            cir.setReturnValue(false);
            cir.cancel();
        } else {
            allowedCount++;
        }

        // With lastReportTime starting at 0, the first call logs at once. Later reports appear
        // only when some hopper calls this method.
        if (currentTime - lastReportTime >= 5000) {
            ExampleMod.LOGGER.info("Hopper check stats: allowed=" + allowedCount + " skipped=" + skippedCount + " (throttle=" + throttle + ")");
            allowedCount = 0;
            skippedCount = 0;
            lastReportTime = currentTime;
        }
    }
}
