// Stand-in for DataFixerUpper's Codec. The stand-in host saves no worlds, so a codec here only marks
// a data component as persistent.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};
    Codec<Boolean> BOOL = new Codec<>() {};
    Codec<String> STRING = new Codec<>() {};
    Codec<Long> LONG = new Codec<>() {};
}
