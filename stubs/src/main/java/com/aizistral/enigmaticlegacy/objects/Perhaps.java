// Stand-in for com.aizistral.enigmaticlegacy.objects.Perhaps, which can't be had here.
package com.aizistral.enigmaticlegacy.objects;

/** A chance or factor held as a whole percentage. */
public class Perhaps {
    private final int percentage;

    public Perhaps(int percentage) {
        this.percentage = percentage;
    }

    public int asPercentage() {
        return percentage;
    }
}
