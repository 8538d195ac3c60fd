package com.tallalio.parking;

/**
 * These are the ids of the three vehicle-keyboard XML resources, each distinct.
 */
public final class R$xml {
  public static final int keyboard_vehicle_code = 2131034112;
  public static final int keyboard_vehicle_number = 2131034113;
  public static final int keyboard_vehicle_province = 2131034114;
}
