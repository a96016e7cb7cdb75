/* Stand-in for Minecraft's HopperBlockEntity, which no registry serves: it moves no items. */
package net.minecraft.world.level.block.entity;

import java.util.function.BooleanSupplier;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class HopperBlockEntity {
    private final BlockPos pos;
    private final BlockState state;

    public HopperBlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public BlockPos getBlockPos() { return pos; }
    public BlockState getBlockState() { return state; }

    /** Returns whether the hopper moved; here a transfer that runs moves nothing and returns true. */
    public static boolean tryMoveItems(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper, BooleanSupplier validateBlockState) {
        CallbackInfoReturnable<Boolean> cir = Main.injectHead("tryMoveItems", level, pos, state, hopper, validateBlockState);
        if (cir != null) return cir.getReturnValue();
        return true;
    }
}
