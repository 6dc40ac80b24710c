package com.ixlatro.ixlatro;

/**
 * Detail of the variant tapped in Full_Detail's list, whose _id is the "id" argument: its name, its
 * car's name, its price and its specification rows.
 */
public class Varint_Detail extends Specification {

	@Override
	String variantId() {
		return getArguments().getString("id");
	}
}
