// Stand-in for Minecraft's Holder: a registered value that can be checked against tags.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);
}
