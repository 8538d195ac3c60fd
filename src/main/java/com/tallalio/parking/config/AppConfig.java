package com.tallalio.parking.config;

public class AppConfig {
   public static String databaseName = "cg_parking.db";
   public static double searchRadiusKm = 10.0D;
   public static int listPageSize = 20;
   public static float mapZoomLevel = 14.0F;

   public static int pushChannelType = 3;
   public static int systemType = 0;
   public static int fetchCount = 20;
   public static int maxNumber = 99;
   // number of charge stations requested per page
   public static int pageSize = 20;
   public static String reservationType = "reservition";
   public static String rechargeType = "recharge";
   public static String weixinPayType = "weixin_pay";
   // records per page of the history lists
   public static int defaultPageSize = 10;
}
