/*
 * Holds the pump's Forge Energy: outside callers may push energy in but never pull it out, while
 * the pump itself spends energy through consume. The capacity is read from the config on every
 * call rather than stored, and the change listener runs after every real change made through
 * receiveEnergy or consume.
 */
package obritor.pollutantpump.reforged.core.energy;

import net.neoforged.neoforge.energy.IEnergyStorage;

import obritor.pollutantpump.reforged.core.config.PumpConfig;

public final class PumpEnergyStorage implements IEnergyStorage {

    private final Runnable changeListener;
    private int storedEnergy;

    public PumpEnergyStorage(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        // A negative request counts as 0; if the config capacity was lowered below the stored
        // amount, the room goes negative and nothing is accepted. Stored 950 of 1000 with 100
        // offered accepts 50.
        int accepted = Math.min(Math.max(toReceive, 0), getMaxEnergyStored() - storedEnergy);

        if (accepted <= 0) {
            return 0;
        }

        if (!simulate) {
            storedEnergy += accepted;
            changeListener.run();
        }

        return accepted;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        return 0;
    }

    @Override
    public int getEnergyStored() {
        return storedEnergy;
    }

    @Override
    public int getMaxEnergyStored() {
        return PumpConfig.ENERGY_CAPACITY.getAsInt();
    }

    @Override
    public boolean canExtract() {
        return false;
    }

    @Override
    public boolean canReceive() {
        return true;
    }

    /**
     * Spends all or nothing: too little energy leaves the store untouched and returns false, and a
     * zero or negative amount succeeds without notifying the listener.
     */
    public boolean consume(int amount) {
        if (amount > storedEnergy) {
            return false;
        }

        if (amount > 0) {
            storedEnergy -= amount;
            changeListener.run();
        }

        return true;
    }

    /**
     * Clamps into 0..capacity and deliberately skips the change listener.
     */
    public void setStored(int energy) {
        storedEnergy = Math.min(Math.max(energy, 0), getMaxEnergyStored());
    }
}
