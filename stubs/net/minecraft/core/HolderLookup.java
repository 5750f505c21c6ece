// Stand-in for Minecraft's HolderLookup: the data run hands its providers an empty lookup.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
