/*
 * Order reasons with optional integer ids, where ORDER has a null id.
 */
package renbevio.app.com.renbevio.main.enums;

public enum OrderReasonTypes {
	
	ORDER(null),
	NEED_SET(1),
	BENEFIT(2)
	;
	
	private OrderReasonTypes(Integer id) {
		this.id = id;
	}
	
	
	/**
	 * Null ids are skipped, so ORDER is reached only as the fallback, as with getById(5) or
	 * getById(0).
	 */
	public static OrderReasonTypes getById(int id) {
		for (OrderReasonTypes pt : OrderReasonTypes.values())
			if (pt.id != null && pt.id == id)
				return pt;
		
		return OrderReasonTypes.ORDER;
	}
	
	public Integer id;
	
}
