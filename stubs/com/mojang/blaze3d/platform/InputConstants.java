// Stand-in for Mojang's input keys: a key is its kind and its GLFW code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static Key getKey(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.getOrCreate(scanCode) : Type.KEYSYM.getOrCreate(keyCode);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        @Override
        public String toString() {
            return type == Type.KEYSYM && value >= 'A' && value <= 'Z' ? String.valueOf((char) value) : type + " " + value;
        }
    }
}
