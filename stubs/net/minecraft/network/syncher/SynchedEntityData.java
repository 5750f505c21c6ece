// Stand-in for Minecraft's SynchedEntityData: the builder an entity declares its synced values on.
// No entity of the mod declares one, so it holds none.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {
    }
}
