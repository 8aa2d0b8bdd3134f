package renbevio.app.com.renbevio.main.enums;

/**
 * How a product is counted, by its UnitFactor: in whole units or in fractions.
 */
public enum UnitTypes {

	FLOATS(0),
	INTEGERS(1);

	UnitTypes(int type) {
		this.type = type;
	}

	public int type;
}
