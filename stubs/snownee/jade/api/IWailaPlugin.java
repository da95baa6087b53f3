// Stand-in for Jade's IWailaPlugin: registers a mod's providers, common then client.
package snownee.jade.api;

public interface IWailaPlugin {

    default void register(IWailaCommonRegistration registration) {
    }

    default void registerClient(IWailaClientRegistration registration) {
    }
}
