package com.GarriRa.TongKai.util;

import java.math.BigDecimal;

public class TextUtil {

    public static String getSize(double size) {
        // BigDecimal.valueOf(double) uses the double's shortest decimal string. So getSize(2.25)
        // gives "2.3", and getSize(0.15) gives "0.2".
        BigDecimal bigDecimal = BigDecimal.valueOf(size);
        BigDecimal setScale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        return setScale.toString();
    }

    public static double getSizeTow(double size) {
        // The result is a double, so trailing zeros go away: 1.50 comes back as 1.5.
        BigDecimal bigDecimal = new BigDecimal(size);
        BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

        return setScale.doubleValue();
    }
}
