/*
 * A standalone main that prints today's date as yyyy-MM-dd, then the same date with the dashes
 * removed, then the position of "rm" in a fixed code list.
 */
package com.zallatec;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Untitled1 {
  public Untitled1() {
  }

  public static void main(String[] args) {
    Untitled1 untitled1 = new Untitled1();
    String timeFormat = "yyyy-MM-dd" ;//定义时间的显示模式
          SimpleDateFormat timeFormatter = new SimpleDateFormat(timeFormat) ;
          String sDate = timeFormatter.format(new Date()) ;//按定义的模式显示系统时间
          System.out.println(sDate);
          String ls="";
          // The three substrings take the characters at positions 0-3, 5-6 and 8-9 and skip the
          // dashes, so yyyy-MM-dd becomes yyyyMMdd.
          ls=ls+sDate.substring(0,4)+sDate.substring(5,7)+sDate.substring(8,10);
          System.out.println(ls);
     String token="192.168.1.100";
     String codes=",30sa,2sa,0sa,4sa,1sa,";
     // The code list holds no "rm", so indexOf returns -1 and that value is printed.
     int index=codes.indexOf("rm");
     System.out.println(index);
  }
}
