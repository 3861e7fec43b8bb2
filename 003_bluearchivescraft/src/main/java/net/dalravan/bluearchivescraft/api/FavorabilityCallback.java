/*
 * Contract for reporting that a student's favorability has reached a required value.
 */
package net.dalravan.bluearchivescraft.api;

public interface FavorabilityCallback {
    void onFavorabilityReached(String studentId, int newValue, int requiredValue);
}
