// Stand-in for AdPother's AbstractGas: a pollution cloud block carrying an amount of pollution.
package com.endertech.minecraft.mods.adpother.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractGas extends Block {

    private final int carriedAmount;

    protected AbstractGas(int carriedAmount) {
        super(BlockBehaviour.Properties.of());
        this.carriedAmount = carriedAmount;
    }

    public int getCarriedPollutionAmount(BlockState state) {
        return carriedAmount;
    }
}
