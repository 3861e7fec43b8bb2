/*
 * Prints one random int, from 0 up to but excluding Integer.MAX_VALUE, to standard output.
 */
package net.dalravan.bluearchivescraft.tools;

import java.util.concurrent.ThreadLocalRandom;

public class LongMain {
    public static void main(String[] args) {
        var salt = ThreadLocalRandom.current().nextInt(Integer.MAX_VALUE);
        System.out.println(salt);
    }
}
