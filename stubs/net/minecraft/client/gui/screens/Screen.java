// Stand-in for Minecraft's client Screen: a menu the game shows (nothing is drawn here).
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
