// Stand-in for net.minecraft.client.OptionInstance, which can't be had here.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public void m_231514_(T value) {
        this.value = value;
    }
}
