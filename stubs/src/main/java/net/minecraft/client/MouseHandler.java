// Stand-in for net.minecraft.client.MouseHandler, which can't be had here.
package net.minecraft.client;

public class MouseHandler {
    private double f_91507_;
    private double f_91508_;

    public double m_91589_() {
        return this.f_91507_;
    }

    public double m_91594_() {
        return this.f_91508_;
    }

    // The host calls this when the cursor moves.
    public void m_91561_(double x, double y) {
        this.f_91507_ = x;
        this.f_91508_ = y;
    }
}
