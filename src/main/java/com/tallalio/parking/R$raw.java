package com.tallalio.parking;

/**
 * Raw resource IDs; type byte 0x06 here, and beep is entry zero.
 */
public final class R$raw {
    public static final int beep = 0x7f060000;
}
