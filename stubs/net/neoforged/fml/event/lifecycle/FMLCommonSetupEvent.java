// Stand-in for NeoForge's FMLCommonSetupEvent: common setup, whose enqueued work runs on the loading thread.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public final class FMLCommonSetupEvent extends Event {

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        return CompletableFuture.runAsync(work, Runnable::run);
    }
}
