package com.tallalio.parking;

public final class R {
}
