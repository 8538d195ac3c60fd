/*
 * Keeps the user's session values and app settings in one private SharedPreferences file named by
 * the caller. One editor is created up front and reused. Every setter and remover commits at once,
 * so the write is finished when the call returns. Getters fall back to defaults when a key is
 * missing: an empty string for text, -1 for userId and upgrade, and 0.0f for coordinates.
 */
package com.tallalio.parking.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;

  public PreferenceStore(Context context, String name) {
    this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    this.editor = prefs.edit();
  }

  public void setToken(String token) {
    editor.putString("token", token);
    editor.commit();
  }

  public String getToken(){
    String result = prefs.getString("token", "");
    return result;
  }

  /**
   * The Long is unboxed, so passing null throws NullPointerException.
   */
  public void setUserId(Long userId) {
    editor.putLong("userId", userId);
    editor.commit();
  }

  public Long getUserId(){
    Long result = prefs.getLong("userId", -1L);
    return result;
  }

  public void setChannelId(String channel_id) {
    editor.putString("channel_id", channel_id);
    editor.commit();
  }

  public String getChannelId(){
    String result = prefs.getString("channel_id", "");
    return result;
  }

  public void setPhoneNumber(String phoneNumber) {
    editor.putString("phone_number", phoneNumber);
    editor.commit();
  }

  public String getPhoneNumber(){
    String result = prefs.getString("phone_number", "");
    return result;
  }

  public void setOutTradeNo(String outTradeNo) {
    editor.putString("out_trade_no", outTradeNo);
    editor.commit();
  }

  public String getOutTradeNo(){
    String result = prefs.getString("out_trade_no", "");
    return result;
  }

  public void setGuideActivity(String name) {
    editor.putString("guide_activity", name);
    editor.commit();
  }


  public String getGuideActivity() {
    String name = prefs.getString("guide_activity", "");
    return name;
  }


  public void setLongitude(float longitude) {
    editor.putFloat("longitude", longitude);
    editor.commit();
  }

  /**
   * Coordinates are stored as float, so reads return only float precision.
   */
  public float getLongitude(){
    float result = prefs.getFloat("longitude", 0.0f);
    return result;
  }

  public void setLatitude(float latitude) {
    editor.putFloat("latitude", latitude);
    editor.commit();
  }

  public float getLatitude(){
    float result = prefs.getFloat("latitude", 0.0f);
    return result;
  }

  /**
   * ExitDialogListener writes 0 here; getUpgrade returns -1 until some value has been stored.
   */
  public void setUpgrade(int state) {
    editor.putInt("upgrade", state);
    editor.commit();
  }

  public int getUpgrade(){
    int result = prefs.getInt("upgrade", -1);
    return result;
  }

  /**
   * After a remove, the matching getter returns its default again; for example, getPhoneNumber
   * gives an empty string.
   */
  public void removePhoneNumber(){
      editor.remove("phone_number");
      editor.commit();
  }

  public void removeUserId(){
    editor.remove("userId");
    editor.commit();
  }

  public void removeToken(){
    editor.remove("token");
    editor.commit();
  }

  public void removeOutTradeNo(){
    editor.remove("out_trade_no");
    editor.commit();
  }

}
