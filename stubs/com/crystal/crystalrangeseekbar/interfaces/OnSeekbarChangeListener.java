/*
 * Replacement for the CrystalRangeSeekbar library, which no registry here serves. Only the members
 * this app calls.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
