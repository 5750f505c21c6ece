// Stand-in for Mojang's game window: a real GLFW window with no graphics context (nothing is drawn
// to pixels), 854x480 at GUI scale 2.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

public class Window {
    private final long window;
    private final int width = 854;
    private final int height = 480;
    private final int guiScale = 2;

    public Window(String title) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: is there a display (DISPLAY, or xvfb-run)?");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        window = GLFW.glfwCreateWindow(width, height, title, 0, 0);
        if (window == 0) throw new IllegalStateException("GLFW could not open the window");
        GLFW.glfwShowWindow(window);
        GLFW.glfwFocusWindow(window);
    }

    public long getWindow() {
        return window;
    }

    /**
     * Minecraft's Window returns this scale as a double set from the options and window size; this
     * stub fixes it at 2 as an int.
     */
    public int getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }

    public boolean shouldClose() {
        return GLFW.glfwWindowShouldClose(window);
    }

    public void close() {
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
    }
}
