// Stand-in for Minecraft's basic stream codecs.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Integer> INT = new StreamCodec<>() {
        public Integer decode(FriendlyByteBuf buf) { return buf.readInt(); }
        public void encode(FriendlyByteBuf buf, Integer value) { buf.writeInt(value); }
    };
    StreamCodec<FriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(FriendlyByteBuf buf) { return buf.readBoolean(); }
        public void encode(FriendlyByteBuf buf, Boolean value) { buf.writeBoolean(value); }
    };
    StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        public String decode(FriendlyByteBuf buf) { return buf.readUtf(); }
        public void encode(FriendlyByteBuf buf, String value) { buf.writeUtf(value); }
    };
    /**
     * Written as a fixed eight-byte long here, unlike Minecraft's variable-length encoding.
     */
    StreamCodec<FriendlyByteBuf, Long> VAR_LONG = new StreamCodec<>() {
        public Long decode(FriendlyByteBuf buf) { return buf.readLong(); }
        public void encode(FriendlyByteBuf buf, Long value) { buf.writeLong(value); }
    };
}
