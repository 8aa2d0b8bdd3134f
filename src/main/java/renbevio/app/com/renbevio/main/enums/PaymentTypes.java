/*
 * Payment kinds shown as spinner items, each with a numeric id and a string resource whose text
 * getName looks up through the shared app context.
 */
package renbevio.app.com.renbevio.main.enums;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.controlls.BaseSpinnerAdapter;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;

public enum PaymentTypes implements BaseSpinnerAdapter.Item{

	BANK(1, R.string.payment_type_bank),
	CASHBOX(0, R.string.payment_type_cashbox)
	;

	PaymentTypes(int id, int label) {
		this.id = id;
		this.label = label;
	}

	/**
	 * An unknown id falls back to CASHBOX, whose id is 0.
	 */
	public static PaymentTypes getById(int id) {
		for (PaymentTypes pt : PaymentTypes.values())
			if (pt.id == id)
				return pt;

		return PaymentTypes.CASHBOX;
	}

	/**
	 * Puts the given value first, then the others in declaration order: getAsList(CASHBOX) gives
	 * [CASHBOX, BANK], and passing null gives [null, BANK, CASHBOX].
	 */
	public static ArrayList<PaymentTypes> getAsList(PaymentTypes fantom) {
		ArrayList<PaymentTypes> list = new ArrayList<>();
		list.add(fantom);

		for (PaymentTypes v : PaymentTypes.values())
			if (v != fantom)
				list.add(v);

		return list;
	}

	public int id;
	public int label;


	@Override
	public BaseSpinnerAdapter.ItemTypes getType() {
		return BaseSpinnerAdapter.ItemTypes.ITEM;
	}

	@Override
	public String getName() {
		return RenbevioContext.getInstance().getContext().getString(label);
	}

	@Override
	public long getId() {
		return id;
	}
}
