/*
 * Adds, subtracts and multiplies Double values through BigDecimal built from their string form,
 * then rounds the result half-up to two decimals.
 */
package dorvenia.BusinessMgr.UtilClass;

import java.math.BigDecimal;

public final class DecimalUtil {
	private static double round2(double value) {
		BigDecimal db = new BigDecimal(Double.toString(value));
		// Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 1.005 becomes 1.01 and 2.344 becomes
		// 2.34.
		db = db.divide(new BigDecimal(1), 2, 4);
		return db.doubleValue();
	}

	public static Double add2(Double value1,Double value2)
	{
		// A null argument throws NullPointerException at toString.
		BigDecimal b1 = new BigDecimal(value1.toString());   
		BigDecimal b2 = new BigDecimal(value2.toString());   
		return round2(b1.add(b2).doubleValue());   		
	}
	
	public static Double subtract2(Double value1,Double value2)
	{
		BigDecimal b1 = new BigDecimal(value1.toString());   
		BigDecimal b2 = new BigDecimal(value2.toString());   
		return round2(b1.subtract(b2).doubleValue());   		
	}
	
	public static Double multiply2(Double value1,Double value2)
	{
		BigDecimal b1 = new BigDecimal(value1.toString());   
		BigDecimal b2 = new BigDecimal(value2.toString());   
		return round2(b1.multiply(b2).doubleValue());   		
	}
}
