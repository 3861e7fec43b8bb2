// Stand-in for net.minecraft.client.Timer, which can't be had here.
package net.minecraft.client;

public class Timer {
    public float f_92518_;
    public float f_92519_;
    private long f_92520_;
    private final float f_92521_;

    public Timer(float ticksPerSecond, long time) {
        this.f_92521_ = 1000.0F / ticksPerSecond;
        this.f_92520_ = time;
    }

    // Returns how many whole ticks have passed since the last call; the fraction carries over.
    public int advanceTime(long time) {
        this.f_92519_ = (float) (time - this.f_92520_) / this.f_92521_;
        this.f_92520_ = time;
        this.f_92518_ += this.f_92519_;
        int i = (int) this.f_92518_;
        this.f_92518_ -= (float) i;
        return i;
    }
}
