// Stand-in for net.minecraft.client.gui.components.EditBox, which can't be had here.
package net.minecraft.client.gui.components;

public class EditBox {
}
