// Stand-in for net.minecraft.client.Options, which can't be had here.
package net.minecraft.client;

/**
 * Holds only default values: unlike the game's Options, whose constructor loads the saved options
 * file, nothing here is ever loaded.
 */
public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, "key.categories.movement");
    public final KeyMapping f_92086_ = new KeyMapping("key.left", 65, "key.categories.movement");
    public final KeyMapping f_92087_ = new KeyMapping("key.back", 83, "key.categories.movement");
    public final KeyMapping f_92088_ = new KeyMapping("key.right", 68, "key.categories.movement");
    public boolean f_92125_;
    public final OptionInstance<Boolean> f_92044_ = new OptionInstance<>(false);
}
