// Stand-in for Fabric Loader's Version: a mod's version as fabric.mod.json gives it.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
